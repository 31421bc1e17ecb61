/*
 * Holds a set of filter choices with plain getters and setters: seven strings and one hasPrice
 * flag. There are no @SerializedName annotations, so any Gson output uses the Java field names as
 * keys. toString prints every field for logging.
 */
package com.weltelin.www.webserver.request.requestsParamters;

public class FilterParameters {

    private String spec;
    private String price;
    private String depotId;
    private String count;
    private String accountSort;
    private String year;
    private String teaType;
    /**
     * This is a primitive, so an unset flag reads as false, never null, unlike the string fields.
     */
    private boolean hasPrice;

    public String getAccountSort() {
        return accountSort;
    }

    public void setAccountSort(String accountSort) {
        this.accountSort = accountSort;
    }

    public void setHasPrice(boolean hasPrice) {
        this.hasPrice = hasPrice;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDepotId() {
        return depotId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    /**
     * The name isHasPrice follows the JavaBean pattern for a boolean field called hasPrice.
     */
    public boolean isHasPrice() {
        return hasPrice;
    }

    public String getTeaType() {
        return teaType;
    }

    /**
     * The printed label is MFilterParameters, not the class name, so log searches must use that
     * text. An unset string prints as spec='null', inside the quotes.
     */
    @Override
    public String toString() {
        return "MFilterParameters{" +
                "spec='" + spec + '\'' +
                ", price='" + price + '\'' +
                ", depotId='" + depotId + '\'' +
                ", count='" + count + '\'' +
                ", accountSort='" + accountSort + '\'' +
                ", year='" + year + '\'' +
                ", teaType='" + teaType + '\'' +
                ", hasPrice=" + hasPrice +
                '}';
    }
}
