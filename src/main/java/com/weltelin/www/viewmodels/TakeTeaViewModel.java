/*
 * Turns one user tea holding from the take-tea response into text and numbers for a selection
 * list. The constructor reads the piece count, the slice count and the slices-per-piece standard,
 * works out the total in slices, formats the standard label and builds the can-take text, leaving
 * out whichever part is zero. The selection state (isChoose and the hasChoose fields) starts at
 * its defaults and changes only through setters.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.TakeTeaDepot;

public class TakeTeaViewModel {
    private String spuId;
    private String teaName;
    private String showStandard;
    private String sliceCount;
    private String pieceCount;
    private String canTakeCount;
    private String hasChooseCount;
    /**
     * Piece and slice selections start as the text "0" so that a reader sees zero before any
     * choice is stored, while hasChooseCount starts null.
     */
    private String hasChoosePiece = "0";
    private String hasChooseSlice = "0";
    private String remark;
    private boolean isChoose;
    private boolean isCanTake;
    private boolean isOnlySlice;
    private String standard;
    /**
     * Whole holding in slices, used as a single number instead of the separate piece and slice
     * strings.
     */
    private int totalCount;


    public TakeTeaViewModel(BankApplication application, TakeTeaDepot.UserTeaBean teaBean) {
        spuId = teaBean.getSpuId();
        // Only the exact text "on" enables taking; null or any other value gives false.
        isCanTake = TextUtils.equals("on", teaBean.getCanGetState());
        teaName = teaBean.getTeaName();
        sliceCount = teaBean.getSliceCount();
        pieceCount = teaBean.getPieceCount();
        // All of it in slices: with pieceCount 3, sliceCount 2 and standard 7 this is 3*7 + 2 = 23.
        // Integer.parseInt throws NumberFormatException on null or non-numeric text.
        totalCount = Integer.parseInt(teaBean.getPieceCount()) * (Integer.parseInt(teaBean.getSliceCountStandard())) + Integer.parseInt(teaBean.getSliceCount());
        standard = teaBean.getSliceCountStandard();
        // The standard is passed as its raw string into the slice_count_of_price format.
        showStandard = String.format(application.getString(R.string.slice_count_of_price), teaBean.getSliceCountStandard());
        remark = teaBean.getRemark();
        StringBuilder sb = new StringBuilder();
        // Zero is matched as text against the zero resource, so a value such as "00" is not
        // treated as zero. With pieceCount "0" and sliceCount "4" the text is "4" plus the slice
        // suffix, and the row is marked slice-only.
        if (TextUtils.equals(application.getString(R.string.zero), teaBean.getPieceCount())) {
            sb.append(teaBean.getSliceCount()).append(application.getString(R.string.slice));
            isOnlySlice = true;
        } else {
            // With pieces present, zero slices gives, say, "3" plus the piece suffix. Otherwise
            // both parts appear, as in "3" plus the piece suffix followed by "2" plus the slice
            // suffix.
            if (TextUtils.equals(application.getString(R.string.zero), teaBean.getSliceCount())) {
                sb.append(teaBean.getPieceCount()).append(application.getString(R.string.piece));
            } else {
                sb.append(teaBean.getPieceCount()).append(application.getString(R.string.piece)).append(teaBean.getSliceCount()).append(application.getString(R.string.slice));
            }
            isOnlySlice = false;
        }
        // The StringBuilder is passed as the format argument, and String.format renders it through
        // its toString.
        canTakeCount = String.format(application.getString(R.string.tea_can_take_count), sb);
    }


    public String getCanTakeCount() {
        return canTakeCount;
    }

    public String getHasChooseCount() {
        return hasChooseCount;
    }

    public String getHasChoosePiece() {
        return hasChoosePiece;
    }

    public String getHasChooseSlice() {
        return hasChooseSlice;
    }

    public String getPieceCount() {
        return pieceCount;
    }


    public String getRemark() {
        return remark;
    }

    public String getShowStandard() {
        return showStandard;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getStandard() {
        return standard;
    }

    public String getTeaName() {
        return teaName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isCanTake() {
        return isCanTake;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public boolean isOnlySlice() {
        return isOnlySlice;
    }

    public void setCanTake(boolean canTake) {
        isCanTake = canTake;
    }

    public void setCanTakeCount(String canTakeCount) {
        this.canTakeCount = canTakeCount;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setHasChooseCount(String hasChooseCount) {
        this.hasChooseCount = hasChooseCount;
    }

    public void setHasChoosePiece(String hasChoosePiece) {
        this.hasChoosePiece = hasChoosePiece;
    }

    public void setHasChooseSlice(String hasChooseSlice) {
        this.hasChooseSlice = hasChooseSlice;
    }

    public void setOnlySlice(boolean onlySlice) {
        isOnlySlice = onlySlice;
    }

    public void setPieceCount(String pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowStandard(String showStandard) {
        this.showStandard = showStandard;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
