/*
 * Gson target for a floor listing: a comment count as a string and the floors from floorList.
 */
package com.weltelin.www.servermodels.publish;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PublishFloorList {
    /**
     * Read from its own key and not worked out from floors, so it may differ from floors.size(),
     * for instance when only one page of floors is returned.
     */
    @SerializedName("commentNum")
    private String commentNum;
    @SerializedName("floorList")
    private ArrayList<PublishFloor> floors;


    public String getCommentNum() {
        return commentNum;
    }

    public ArrayList<PublishFloor> getFloors() {
        return floors;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setFloors(ArrayList<PublishFloor> floors) {
        this.floors = floors;
    }
}
