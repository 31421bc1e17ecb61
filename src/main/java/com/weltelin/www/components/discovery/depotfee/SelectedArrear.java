package com.weltelin.www.components.discovery.depotfee;

/**
 * A fee item the user picked in unarrear mode, with the number of months chosen for it.
 * ChargeDepotFeeActivity copies both values into the FeeItem list it sends.
 */
public class SelectedArrear {

    private String id;
    private String month;

    public SelectedArrear(String id, String month) {
        this.id = id;
        this.month = month;
    }

    public String getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }
}
