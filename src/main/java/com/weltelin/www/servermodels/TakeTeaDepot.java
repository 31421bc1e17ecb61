/*
 * Holds a user's list of stored teas, read by Gson from the userTeaList key. Each UserTeaBean
 * keeps its counts and state as Strings, and isCanTake is the only logic here: it turns the
 * canGetState text into a boolean. Counts are never parsed or checked here, so callers that do
 * arithmetic must parse them and handle null or non-numeric text.
 */
package com.weltelin.www.servermodels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeTeaDepot {

    @SerializedName(value = "userTeaList")
    private List<UserTeaBean> userTeaList;

    public List<UserTeaBean> getUserTeaList() {
        return userTeaList;
    }

    public void setUserTeaList(List<UserTeaBean> userTeaList) {
        this.userTeaList = userTeaList;
    }

    /**
     * Static nested class, so Gson can build it without an outer TakeTeaDepot instance.
     */
    public static class UserTeaBean {

        @SerializedName(value = "canGetState")
        private String canGetState;
        /**
         * Piece and slice counts stay as sent. sliceCountStandard is kept alongside sliceCount,
         * and this class does not compare the two.
         */
        @SerializedName(value = "pieceCount")
        private String pieceCount;
        @SerializedName(value = "remark")
        private String remark;
        @SerializedName(value = "sliceCount")
        private String sliceCount;
        @SerializedName(value = "sliceCountStandard")
        private String sliceCountStandard;
        @SerializedName(value = "spuId")
        private String spuId;
        @SerializedName(value = "teaName")
        private String teaName;


        public String getCanGetState() {
            return canGetState;
        }

        public String getPieceCount() {
            return pieceCount;
        }

        public String getRemark() {
            return remark;
        }

        public String getSliceCount() {
            return sliceCount;
        }

        public String getSliceCountStandard() {
            return sliceCountStandard;
        }

        public String getSpuId() {
            return spuId;
        }

        public String getTeaName() {
            return teaName;
        }

        /**
         * TextUtils.equals checks null on both sides, so a null state gives false rather than an
         * exception. The match is exact and case-sensitive: "on" gives true, while "On", "ON" or "
         * on" give false.
         */
        public boolean isCanTake() {
            String canTake = this.getCanGetState();
            if (TextUtils.equals(canTake, "on")) {
                return true;
            }
            return false;
        }

        public void setCanGetState(String canGetState) {
            this.canGetState = canGetState;
        }

        public void setPieceCount(String pieceCount) {
            this.pieceCount = pieceCount;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSliceCount(String sliceCount) {
            this.sliceCount = sliceCount;
        }

        public void setSliceCountStandard(String sliceCountStandard) {
            this.sliceCountStandard = sliceCountStandard;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }
    }
}
