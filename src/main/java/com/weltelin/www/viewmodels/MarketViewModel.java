/*
 * Builds a market listing for display from a MarketModel. Raw ids and names are copied, the tea
 * type code becomes one of two Chinese labels, and the unit standard chooses both the price suffix
 * and the count line. Unit words and format patterns come from BankApplication string resources.
 * The setters change single fields without recomputing the derived strings.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.models.MarketModel;

public class MarketViewModel {
    private String currentCount;
    private String depotId;
    private String depotName;
    /**
     * This keeps the model's string value as it is rather than converting it to a boolean.
     */
    private String isCurrentUser;
    private String marketId;
    private String showPrice;
    private String standardEn;
    private String teaId;
    private String teaName;
    private String teaType;
    private String unitPrice;

    public MarketViewModel() {
    }

    public MarketViewModel(BankApplication app, MarketModel marketModel) {
        marketId = marketModel.getMarketId();
        teaId = marketModel.getTeaId();
        teaName = marketModel.getTeaName();
        depotId = marketModel.getDepotId();
        depotName = marketModel.getDepotName();
        standardEn = marketModel.getStandardEn();
        unitPrice = marketModel.getUnitPrice();
        isCurrentUser = marketModel.getIsCurrentUser();
        // Only the exact code "sheng" maps to the first label, and every other value, null
        // included, gets the second.
        teaType = TextUtils.equals("sheng", marketModel.getTeaType()) ? "生茶" : "熟茶";

        // When standardEn is empty or null, showPrice and currentCount stay null.
        if (!TextUtils.isEmpty(standardEn)) {
            // A standard matching R.string.standard_en_piece shows a per-piece price. Any other
            // non-empty standard is treated as per-slice.
            if (TextUtils.equals(marketModel.getStandardEn(), app.getString(R.string.standard_en_piece))) {
                showPrice = "¥" + MoneyFormatter.formatMoney(unitPrice) + "/" + app.getString(R.string.piece);
                // String.format fills the resource placeholders in order, so market_current_price
                // takes two arguments (the waiting count and the slice price) and
                // market_current_slice takes one. Changing a resource's placeholders means
                // changing these argument lists too.
                currentCount = String.format(app.getString(R.string.market_current_price), marketModel.getWaitCount(),marketModel.getSliceOfPrice());
            } else {
                showPrice = "¥" + MoneyFormatter.formatMoney(unitPrice) + "/" + app.getString(R.string.slice);
                currentCount = String.format(app.getString(R.string.market_current_slice), marketModel.getWaitCount());
            }
        }
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getIsCurrentUser() {
        return isCurrentUser;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaId() {
        return teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setIsCurrentUser(String isCurrentUser) {
        this.isCurrentUser = isCurrentUser;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
