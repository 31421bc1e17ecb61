/*
 * Shapes a delivery address for display from a DeliveryAddrModel. It copies the id, name and
 * phone, joins the address parts into one string, and marks the address as default when its state
 * equals the address_default string resource. The source model is kept for later use.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.DeliveryAddrModel;

public class DeliveryAddrViewModel {
    private String addUuid;
    private String userName;
    private String telephone;
    private String totalAddr;
    private String state;
    private DeliveryAddrModel model;
    /**
     * Derived from state only in the constructor; the two fields can drift apart through their
     * setters.
     */
    private boolean isDefault;

    public DeliveryAddrViewModel() {}

    public DeliveryAddrViewModel(BankApplication application, DeliveryAddrModel model) {
        this.addUuid = model.getAddrUuid();
        this.userName = model.getUserName();
        this.telephone = model.getTelephone();
        // The parts are joined with no separator, so "A", "B", "C", "D" give "ABCD". A null part
        // appears as the text "null".
        this.totalAddr = model.getProvince()
                         + model.getCity()
                         + model.getRegion()
                         + model.getDetails();
        this.state = model.getState();
        // An empty or null state leaves isDefault false.
        if(!TextUtils.isEmpty(state)) {
            this.isDefault = TextUtils.equals(state, application.getString(R.string.address_default));
        }
        if(model != null) {
            this.model = model;
        } else {
            this.model = new DeliveryAddrModel();
        }
    }

    public String getAddUuid() {
        return addUuid;
    }

    public void setAddUuid(String addUuid) {
        this.addUuid = addUuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTotalAddr() {
        return totalAddr;
    }

    public void setTotalAddr(String totalAddr) {
        this.totalAddr = totalAddr;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DeliveryAddrModel getModel() {
        return model;
    }

    public void setModel(DeliveryAddrModel model) {
        this.model = model;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Only the flag changes; state keeps its old text.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
