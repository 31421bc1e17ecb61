/*
 * Holds one row of three display strings (date, price, count), set only through the constructor
 * and read back by BuyPriceAdapter through the getters.
 */
package com.weltelin.www.components.discovery.buy;

public class AnalysisRow {
    private String date;
    private String price;
    private String count;

    public AnalysisRow() {
    }

    public AnalysisRow(String date, String price, String count) {
        this.price = price;
        this.date = date;
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }

    public String getCount() {
        return count;
    }

}
