/*
 * Wraps the invoiceHistoryList array so Gson can produce a List of InvoiceRecord entries, or null
 * when the key is missing.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: 发票开票记录列表
 */
public class InvoiceRecordList {
    @SerializedName("invoiceHistoryList")
    private List<InvoiceRecord> invoiceHistoryList;

    public List<InvoiceRecord> getInvoiceHistoryList() {
        return invoiceHistoryList;
    }

    public void setInvoiceHistoryList(List<InvoiceRecord> invoiceHistoryList) {
        this.invoiceHistoryList = invoiceHistoryList;
    }
}
