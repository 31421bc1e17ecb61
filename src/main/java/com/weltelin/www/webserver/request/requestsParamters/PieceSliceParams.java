/*
 * Groups an spuId, piece count, slice count and depotId as strings under matching JSON keys. It
 * does not extend BaseParameters, so only these four fields are serialized.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

public class PieceSliceParams {
    @SerializedName("spuId")
    private String spuId;
    @SerializedName("pieceCount")
    private String pieceCount;
    @SerializedName("sliceCount")
    private String sliceCount;
    @SerializedName("depotId")
    private String depotId;

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setPieceCount(String pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

}
