/*
 * Pairs the invoiceable items from invoiceOrderChildList with an invoiceTip string from the same
 * response. Gson fills both, and each stays null if its key is absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Description: 开票子项列表
 */
public class InvoiceOrderChildList {
    @SerializedName("invoiceOrderChildList")
    private ArrayList<InvoiceOrder> invoiceOrderChildList;

    /**
     * invoiceTip is kept exactly as sent; nothing here formats or checks it before display.
     */
    @SerializedName("invoiceTip")
    private String invoiceTip;

    public ArrayList<InvoiceOrder> getInvoiceOrderChildList() {
        return invoiceOrderChildList;
    }

    public String getInvoiceTip() {
        return invoiceTip;
    }

    public void setInvoiceOrderChildList(ArrayList<InvoiceOrder> invoiceOrderChildList) {
        this.invoiceOrderChildList = invoiceOrderChildList;
    }

    public void setInvoiceTip(String invoiceTip) {
        this.invoiceTip = invoiceTip;
    }
}
