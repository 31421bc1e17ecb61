/*
 * Turns one ChooseDis record into display values for a tea item. It copies the identifiers and
 * maps the raw tea type to a localized label. It splits the total slice count into whole units and
 * loose slices, both kept as strings, and guarantees the depot list is not null. The no-argument
 * constructor leaves every field null. The setters store values only: changing sliceCount or
 * unitNum later does not recompute showPiece or showSlice.
 */
package com.weltelin.www.viewmodels.distribute;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.distribute.ChooseDis;

import java.util.ArrayList;
import java.util.List;

public class ChooseDisViewModel {

    /**
     * 茶的编号
     */
    private String spuId;

    /**
     * 茶的名称
     */
    private String teaName;

    /**
     * 茶的类型
     */
    private String teaType;

    /**
     * 该茶的总片数
     */
    private String sliceCount;

    /**
     * 一提茶饼的片数
     */
    private String unitNum;

    /**
     * 计算后 茶的整提数
     */
    private String showPiece;

    /**
     * 计算后 茶的散片数
     */
    private String showSlice;

    /**
     * 仓库列表
     */
    private List<Depot> depots;

    public ChooseDisViewModel() {
    }

    public ChooseDisViewModel(BankApplication app, ChooseDis choose) {

        this.spuId = choose.getSpuId();

        this.teaName = choose.getTeaName();

        // An empty type leaves teaType null. A value equal to the tea_sheng string maps to
        // raw_tea, and any other non-empty value maps to cooked_tea.
        if (!TextUtils.isEmpty(choose.getTeaType())) {
            this.teaType = app.getString(TextUtils.equals(app.getString(R.string.tea_sheng), choose
                    .getTeaType()) ? R.string.raw_tea : R.string.cooked_tea);
        }

        this.sliceCount = choose.getSliceCount();

        this.unitNum = choose.getUnitNum();

        // If either count is missing, both derived fields get the same placeholder and no parsing
        // is attempted.
        if (TextUtils.isEmpty(this.sliceCount) || TextUtils.isEmpty(unitNum)) {

            this.showPiece = "- - -";

            this.showSlice = "- - -";

        } else {

            // Non-numeric text makes parseInt throw NumberFormatException. A unitNum of "0" throws
            // ArithmeticException at the division below.
            int sliceCount = Integer.parseInt(this.sliceCount);

            int unitNum = Integer.parseInt(this.unitNum);

            //整提数
            int pieceCount = sliceCount / unitNum;

            //散片数
            int sliceNum = sliceCount % unitNum;

            // Example: a sliceCount of "17" and a unitNum of "7" give a pieceCount of 2 and a
            // sliceNum of 3, shown as "2" and "3".
            this.showPiece = String.valueOf(pieceCount);

            this.showSlice = String.valueOf(sliceNum);

        }

        // A null list becomes an empty one so callers can iterate without a check. A non-null list
        // is kept as the same instance that choose holds.
        this.depots = choose.getDepots() == null ? new ArrayList<>() : choose.getDepots();

    }

    public List<Depot> getDepots() {
        return depots;
    }

    public String getShowPiece() {
        return showPiece;
    }

    public String getShowSlice() {
        return showSlice;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setDepots(List<Depot> depots) {
        this.depots = depots;
    }

    public void setShowPiece(String showPiece) {
        this.showPiece = showPiece;
    }

    public void setShowSlice(String showSlice) {
        this.showSlice = showSlice;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }
}
