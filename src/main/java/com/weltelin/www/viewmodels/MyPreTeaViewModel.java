/*
 * Turns one MyPreTeaModel into display strings and two flags, all in the constructor, using the
 * application only to read string resources for labels, units and comparison values. Prices get
 * formatted with MoneyFormatter. Piece and slice counts are joined with their unit words, and the
 * creation time is cut down to minutes. The flags isShowActualPrice and isCanLookEle are set first
 * from the period and then from the reserve type, so a non-empty reserve type decides the final
 * values. The getters only return the stored results, and the setters replace them without
 * re-deriving anything from the model.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.MyPreTeaModel;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.util.format.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class MyPreTeaViewModel {
    private String spuId;
    private String teaName;
    private String teaType;
    private String period;
    private String message;
    private String totalPrice;// 总价
    private String avgPrice;// 件/片平均价格
    private String sumCount;// 数量, 件/片
    private String sumShopCount;
    private String time;
    /**
     * isShowActualPrice starts false and isCanLookEle starts true, and the constructor keeps these
     * defaults when both period and reserve type are empty.
     */
    private boolean isShowActualPrice;// 显示实付金额
    private boolean isCanLookEle = true;
    private String reserveType;// 预留类型
    private String actualPaid;// 实付金额
    private String pieceCountOut;// 实提件数
    private String sliceCountOut;// 实提片数
    private String depotTotalFee;// 总计费用
    /**
     * These empty lists only survive the no-argument constructor, because the model constructor
     * replaces them with whatever the model's depot getters return.
     */
    private List<Depot> depots = new ArrayList<>();
    private List<Depot> shopDepots = new ArrayList<>();

    private MyPreTeaModel model;

    /**
     * Leaves every string and the model null, so callers must fill it through the setters.
     */
    public MyPreTeaViewModel() {
    }

    public MyPreTeaViewModel(BankApplication application, MyPreTeaModel model) {
        this.spuId = model.getSpuId();
        this.teaName = model.getTeaName();
        // Only a type equal to the tea_sheng resource text maps to raw_tea, and any other
        // non-empty type maps to cooked_tea. An empty type leaves teaType null.
        if (!TextUtils.isEmpty(model.getTeaType())) {
            this.teaType = application.getString(TextUtils.equals(application.getString(R.string.tea_sheng), model.getTeaType()) ? R.string.raw_tea : R.string.cooked_tea);
        }
        this.period = model.getPeriod();
        // When the period matches the fixed literal, both flags are turned off. Any other
        // non-empty period turns on the actual price and leaves isCanLookEle at its current value.
        if (!TextUtils.isEmpty(model.getPeriod())) {
            if (TextUtils.equals(model.getPeriod(), "公示期")) {
                this.isShowActualPrice = false;
                this.isCanLookEle = false;
            } else {
                this.isShowActualPrice = true;
            }
        }
        // This runs after the period check and overrides it. For example, if the period matched
        // the literal but reserveType is some value other than pre_tea_shop, both flags end up
        // true.
        if (!TextUtils.isEmpty(model.getReserveType())) {
            if (TextUtils.equals(model.getReserveType(), application.getString(R.string.pre_tea_shop))) {
                this.isShowActualPrice = false;
                this.isCanLookEle = false;
            } else {
                this.isShowActualPrice = true;
                this.isCanLookEle = true;
            }
        }
        // The message is always wrapped in parentheses, so a null message is shown as the text
        // (null).
        this.message = "(" + model.getMessage() + ")";
        // totalPrice and avgPrice stay null when the source value is empty, whereas actualPaid and
        // depotTotalFee below are always formatted.
        if (!TextUtils.isEmpty(model.getTotalPrice())) {
            this.totalPrice = MoneyFormatter.formatMoney(model.getTotalPrice()) + "元";
        }
        if (!TextUtils.isEmpty(model.getAvgPrice())) {
            this.avgPrice = String.format(application.getString(R.string.unit_price_of_price),MoneyFormatter.formatMoney(model.getAvgPrice()));
        }
        // A zero count drops its unit. For example, piece count "0" with slice count "3" gives "3"
        // plus the slice word, piece count "2" with slice count "0" gives "2" plus the piece word,
        // and "2" and "3" give both parts. When both are zero, the first branch yields "0" plus
        // the slice word.
        if (TextUtils.equals(application.getString(R.string.zero),model.getSumPCount())) {
            this.sumCount = model.getSumSCount()+application.getString(R.string.slice);
        } else if (TextUtils.equals(application.getString(R.string.zero),model.getSumSCount())){
            this.sumCount = model.getSumPCount() + application.getString(R.string.piece);
        } else {
            this.sumCount = model.getSumPCount() + application.getString(R.string.piece) + model.getSumSCount()+application.getString(R.string.slice);
        }
        // Applies the same zero rule as sumCount, using the shop piece and slice totals.
        if (TextUtils.equals(application.getString(R.string.zero),model.getShopSumPriceCount())) {
            this.sumShopCount = model.getShopSumSliceCount()+application.getString(R.string.slice);
        } else if (TextUtils.equals(application.getString(R.string.zero),model.getShopSumSliceCount())){
            this.sumShopCount = model.getShopSumPriceCount() + application.getString(R.string.piece);
        } else {
            this.sumShopCount = model.getShopSumPriceCount() + application.getString(R.string.piece) + model.getShopSumSliceCount()+application.getString(R.string.slice);
        }
        // A value shaped "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm". This needs a space and
        // at least five characters after it, or Java throws an index exception.
        if (!TextUtils.isEmpty(model.getCreateAt())) {
            String[] strings = model.getCreateAt().split(" ");
            String substring = strings[1].substring(0, 5);
            this.time = strings[0] + " " + substring;
        }
        this.reserveType = model.getReserveType();
        if (model != null) this.model = model;
        else this.model = new MyPreTeaModel();

        // From here on, the lists are the ones the model returned and not the empty defaults.
        depots = model.getDepots();
        shopDepots = model.getShopDepots();

        // The currency sign comes first and the formatting keeps cents, which differs from
        // totalPrice, where formatMoney is used and a unit word is appended.
        this.actualPaid = "¥" + MoneyFormatter.formatMoneyWithCents(model.getActualPaid());
        this.pieceCountOut = model.getPieceCountOut();
        this.sliceCountOut = model.getSliceCountOut();
        this.depotTotalFee = MoneyFormatter.formatMoneyWithCents(model.getDepotTotalFee())+"元";
    }

    public String getActualPaid() {
        return actualPaid;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getDepotTotalFee() {
        return depotTotalFee;
    }

    public List<Depot> getDepots() {
        return depots;
    }

    public String getMessage() {
        return message;
    }

    public MyPreTeaModel getModel() {
        return model;
    }

    public String getPeriod() {
        return period;
    }

    public String getPieceCountOut() {
        return pieceCountOut;
    }

    public String getReserveType() {
        return reserveType;
    }

    public List<Depot> getShopDepots() {
        return shopDepots;
    }

    public String getSliceCountOut() {
        return sliceCountOut;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSumCount() {
        return sumCount;
    }

    public String getSumShopCount() {
        return sumShopCount;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTime() {
        return time;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public boolean isCanLookEle() {
        return isCanLookEle;
    }

    public boolean isShowActualPrice() {
        return isShowActualPrice;
    }

    /**
     * Setters only overwrite the stored display value and do not touch the model or the flags.
     */
    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setCanLookEle(boolean canLookEle) {
        isCanLookEle = canLookEle;
    }

    public void setDepotTotalFee(String depotTotalFee) {
        this.depotTotalFee = depotTotalFee;
    }

    public void setDepots(List<Depot> depots) {
        this.depots = depots;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(MyPreTeaModel model) {
        this.model = model;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPieceCountOut(String pieceCountOut) {
        this.pieceCountOut = pieceCountOut;
    }

    public void setReserveType(String reserveType) {
        this.reserveType = reserveType;
    }

    public void setShopDepots(List<Depot> shopDepots) {
        this.shopDepots = shopDepots;
    }

    public void setShowActualPrice(boolean showActualPrice) {
        isShowActualPrice = showActualPrice;
    }

    public void setSliceCountOut(String sliceCountOut) {
        this.sliceCountOut = sliceCountOut;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSumCount(String sumCount) {
        this.sumCount = sumCount;
    }

    public void setSumShopCount(String sumShopCount) {
        this.sumShopCount = sumShopCount;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

}
