/*
 * Builds the display state of one tea card, either from a market listing (BuyTeaModel) or from a
 * search result (Search). The listing constructor derives a per-unit price label, yes/no flags, a
 * release-date label and an action-button label from the sale period and depot counts. The search
 * constructor fills only the ids, name, picture, a mapped tea type and the price, leaving the
 * flags false and preTime and btnState null. Both constructors read the resource strings through
 * the application, so they need a live BankApplication.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.BuyTeaModel;
import com.weltelin.www.servermodels.DepotTea;
import com.weltelin.www.servermodels.Search;
import com.weltelin.www.util.DateUtils2;
import com.weltelin.www.util.format.MoneyFormatter;

import java.util.Calendar;
import java.util.List;

public class BuyTeaViewModel {
    private String spuId;
    private String teaId;
    private String teaName;
    private String pictureAddr;
    private String  teaType;
    /**
     * True unless the listing's title equals the zero resource string.
     */
    private boolean isHotSell;
    private String price;
    private boolean isNewTea;
    private boolean isAttention;
    /**
     * Holds a label rather than a timestamp: a placeholder, the on-sale text, or "MM月dd日发售".
     */
    private String preTime;
    /**
     * Holds the resource text of the action button, and stays null for an unknown period or an
     * empty depot list.
     */
    private String btnState;


    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getTeaId() {
        return teaId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public String getTeaType() {
        return teaType;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public boolean isHotSell() {
        return isHotSell;
    }

    public void setHotSell(boolean hotSell) {
        isHotSell = hotSell;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isNewTea() {
        return isNewTea;
    }

    public void setNewTea(boolean newTea) {
        isNewTea = newTea;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public String getPreTime() {
        return preTime;
    }

    public void setPreTime(String preTime) {
        this.preTime = preTime;
    }

    public String getBtnState() {
        return btnState;
    }

    public void setBtnState(String btnState) {
        this.btnState = btnState;
    }

    public BuyTeaViewModel() {

    }

    /**
     * model must be non-null, and getDepotTeas() must be non-null whenever the period is the
     * presale one, because isEmpty is called on the list.
     */
    public BuyTeaViewModel(BankApplication application, BuyTeaModel model) {
        this.spuId = model.getSpuId();
        this.teaId = model.getTeaId();
        this.teaName = model.getTeaName();
        this.pictureAddr = model.getPictureAddr();
        this.teaType = model.getTeaType();

        // A standardEn equal to the piece resource gives "¥<amount>/<piece unit>". Any other
        // non-empty value falls to the slice unit. An empty value leaves price null.
        if (!TextUtils.isEmpty(model.getStandardEn())) {
            if (TextUtils.equals(model.getStandardEn(), application.getString(R.string.standard_en_piece))) {
                this.price = "¥" + MoneyFormatter.formatMoney(model.getPrice()) + "/" + application.getString(R.string.piece);
            } else {
                this.price = "¥" + MoneyFormatter.formatMoney(model.getPrice()) + "/" + application.getString(R.string.slice);
            }
        }

        // Only the exact lowercase string "yes" counts as true; null or any other value gives
        // false.
        this.isNewTea = TextUtils.equals("yes", model.getIsNewTea()) ? true : false;
        this.isAttention = TextUtils.equals("yes", model.getIsAttention()) ? true : false;
        // A null title is not equal to the zero string, so it marks the tea as hot-selling.
        this.isHotSell = TextUtils.equals(application.getString(R.string.zero), model.getTitle()) ? false : true;
        // An empty preTime, or one equal to the zero resource string, shows the placeholder
        // "-月-日发售".
        if (TextUtils.isEmpty(model.getPreTime()) ||
                (TextUtils.equals(application.getString(R.string.zero), model.getPreTime()))) {
            this.preTime = "-月-日发售";
        } else {
            String timeAll[] = model.getPreTime().split(" ");
            if (timeAll[0] != null) {
                //  发售时间
                String year = timeAll[0].substring(0, 4);
                String month = timeAll[0].substring(5, 7);
                String day = timeAll[0].substring(8, 10);
                int currentDay = DateUtils2.getCurrentDay();
                if (!TextUtils.isEmpty(day)) {
                    // The release date is compared with today's date. At or before it
                    // shows "热售中", otherwise "MM月dd日发售".
                    Calendar now = Calendar.getInstance();
                    // Packs each date as year*10000 + month*100 + day, so month 3, day 7 adds 307,
                    // and the integers compare in calendar order. The year and month come from
                    // Calendar, and the day comes from DateUtils2.getCurrentDay().
                    int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + currentDay;
                    // A release on today's date already counts as on sale.
                    if (Integer.parseInt(year) * 10000 + Integer.parseInt(month) * 100 + Integer.parseInt(day) <= today) {
                        this.preTime = "热售中";
                    } else {
                        this.preTime = String.format("%1$s月%2$s日发售", month, day);
                    }
                } else {
                    this.preTime = String.format("%1$s月%2$s日发售", month, day);
                }
            } else {
                this.preTime = "-月-日发售";
            }
        }
        List<DepotTea> list = model.getDepotTeas();
        String period = model.getPeriod();

        // The unpublicised and publicised periods show coming-soon, and presale shows sold-out or
        // pre-book. Presale-ended, delivered and closed all show the ended text. An empty or
        // unrecognised period leaves btnState null.
        if (!TextUtils.isEmpty(period)) {
            if (TextUtils.equals(period, application.getString(R.string
                    .pre_tea_unpublicty)) || TextUtils.equals(period, application.getString(R.string
                    .pre_tea_publicty))) {
                // 即将发售
                this.btnState = application.getString(R.string.coming_soon);
            } else if (TextUtils.equals(period, application.getString(R.string.pre_tea_presale))) {
                // An empty depot list returns at once, leaving btnState null. Because this is the
                // constructor's last step, no other field is skipped.
                if (!list.isEmpty()) {
                    // Sold out only when the first and, when present, the second depot entry
                    // have the zero count.
                    if (TextUtils.equals(list.get(0).getCount(), application.getString(R.string.zero)) &&
                            (list.size() < 2 || TextUtils.equals(list.get(1).getCount(), application.getString(R.string.zero)))) {
                        this.btnState = application.getString(R.string.sold_out);
                    } else {
                        this.btnState = application.getString(R.string.pre_book);
                    }
                } else {
                    return;
                }
            } else if (TextUtils.equals(period, application.getString(R.string.pre_tea_preSaleEnd)) ||
                    TextUtils.equals(period, application.getString(R.string.pre_tea_delivered)) ||
                    TextUtils.equals(period, application.getString(R.string.pre_tea_closed))) {
                this.btnState = application.getString(R.string.pre_has_end);
            }
        }
    }

    /**
     * Only ids, name, picture, tea type and price are filled here. The boolean flags stay false,
     * and preTime and btnState stay null.
     */
    public BuyTeaViewModel(BankApplication application, Search search) {
        this.spuId = search.getSpuId();
        this.teaId = search.getTeaId();
        this.teaName = search.getTeaName();
        this.pictureAddr = search.getPictureAddr();
        // Unlike the listing constructor, which copies teaType as-is, this one maps it: the sheng
        // resource becomes the raw-tea label, and any other non-empty value becomes the cooked-tea
        // label.
        if (!TextUtils.isEmpty(search.getTeaType())) {
            if (TextUtils.equals(search.getTeaType(), application.getString(R.string.tea_sheng))) {
                this.teaType = application.getString(R.string.raw_tea);
            } else {
                this.teaType = application.getString(R.string.cooked_tea);
            }
        }


        // Uses the same unit rule as the listing constructor: piece when standardEn matches the
        // piece resource, slice for anything else, and no price when it is empty.
        if (!TextUtils.isEmpty(search.getStandardEn())) {
            if (TextUtils.equals(search.getStandardEn(), application.getString(R.string.standard_en_piece))) {
                this.price = "¥" + MoneyFormatter.formatMoney(search.getPrice()) + "/" + application.getString(R.string.piece);
            } else {
                this.price = "¥" + MoneyFormatter.formatMoney(search.getPrice()) + "/" + application.getString(R.string.slice);
            }
        }
    }
}
