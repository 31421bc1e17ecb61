/*
 * Builds one warehouse list row from a WareHouseModel. It copies the id, name and type, formats
 * the total into the storage_number text when one is present, and shows an on-shelf line only when
 * the frozen amount is non-empty and non-zero. The source model is kept for getModel.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.WareHouseModel;

public class WareHouseViewModel {
    private String spuId;
    private String teaName;
    private String teaType;
    private String storage;
    private boolean isShowOrdering;
    /**
     * Returned by getOrdering as the same mutable builder, so a caller that appends to it changes
     * the stored text.
     */
    private StringBuilder ordering;
    private WareHouseModel model;

    public WareHouseViewModel() {

    }

    public WareHouseViewModel(BankApplication application, WareHouseModel model) {

        spuId = model.getSpuId();
        teaName = model.getTeaName();
        teaType = model.getTeaType();
        // An empty or null total leaves storage null rather than formatting an empty value.
        if (!TextUtils.isEmpty(model.getTotalContent())) {
            storage = String.format(application.getString(R.string.storage_number),model.getTotalContent());
        }
        // Zero is matched as text against the zero resource. For frozen content "3" the line is
        // the fixed prefix followed by "3", while "0" or empty hides it and leaves ordering null.
        if (!TextUtils.isEmpty(model.getFreezeContent()) && !TextUtils.equals(model.getFreezeContent(),application.getString(R.string.zero))) {
            isShowOrdering = true;
            ordering = new StringBuilder().append("已上架：").append(model.getFreezeContent());
        }else {
            isShowOrdering = false;
        }

        this.model = model;
    }

    public WareHouseModel getModel() {
        return model;
    }

    public StringBuilder getOrdering() {
        return ordering;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getStorage() {
        return storage;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public boolean isShowOrdering() {
        return isShowOrdering;
    }

    /**
     * Replaces the reference only; storage, ordering and isShowOrdering keep the values worked out
     * from the earlier model.
     */
    public void setModel(WareHouseModel model) {
        this.model = model;
    }

    public void setOrdering(StringBuilder ordering) {
        this.ordering = ordering;
    }

    public void setShowOrdering(boolean showOrdering) {
        isShowOrdering = showOrdering;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }
}
