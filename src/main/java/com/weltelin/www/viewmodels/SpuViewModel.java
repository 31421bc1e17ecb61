/*
 * Builds one display row of a pre-sale tea list, either from a server Spu (a product row) or from
 * a PreTeaHeader (a header row), and the type field tells the two apart. The Spu constructor
 * copies the product fields and matches the server state against string resources to choose a
 * button label and the isNormal flag. It then walks the depot entries to build the piece and slice
 * count labels. The header constructor cuts month and day out of the start and end times and
 * formats them into one period line. Setters only overwrite single fields and recompute nothing.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.DepotTea;
import com.weltelin.www.servermodels.PreTeaHeader;
import com.weltelin.www.servermodels.Spu;

import java.util.ArrayList;

public class SpuViewModel {
    private String pictureAddr;
    private String spuId;
    private String teaName;
    private String endTimePicUrl;
    private String showStockContent;
    private String introduction;
    private String priceCount;
    private String sliceCount;
    /**
     * Holds the period_pre_tea resource text for product rows and the literal "header" for header
     * rows, so a consumer can branch on it to choose the row layout.
     */
    private String type;
    private String prePeriod;
    private String prePeriodTime;
    private String preTip;
    /**
     * Stays null, with isNormal false, when the state is empty or matches none of the state
     * resources checked below.
     */
    private String btnState;
    private boolean isNormal;


    public SpuViewModel() {
    }


    /**
     * Both arguments and spu.getDepotTeas() are dereferenced without checks, so none may be null,
     * although the depot list may be empty.
     */
    public SpuViewModel(BankApplication application, Spu spu) {
        type = application.getString(R.string.period_pre_tea);
        spuId = spu.getSpuId();
        teaName = spu.getTeaName();
        pictureAddr = spu.getPictureAddr();
        endTimePicUrl = spu.getEndTimePicUrl();
        showStockContent = spu.getShowStockContent();
        introduction = spu.getIntroduction();

        ArrayList<DepotTea> depotTeas = spu.getDepotTeas();

        // States are compared as exact text against string resources, so the server value must
        // equal the resource text for a branch to match. An unmatched state falls through with
        // btnState null and isNormal false.
        if (!TextUtils.isEmpty(spu.getState())) {
            // Unpublicity and publicity both come before the sale opens, so the row shows the
            // coming-soon label but still counts as normal.
            if (TextUtils.equals(spu.getState(), application.getString(R.string.pre_tea_unpublicty)) || TextUtils.equals(spu.getState(), application.getString(R.string.pre_tea_publicty))) {
                btnState = application.getString(R.string.coming_soon);
                isNormal = true;
            } else if (TextUtils.equals(spu.getState(), application.getString(R.string.pre_tea_presale))) {

                // Reads entry 0 and, when present, entry 1. An empty list
                // leaves btnState null and isNormal false.
                if (!depotTeas.isEmpty()) {
                    // Sold out only when each of the first two entries (or the only one) carries
                    // exactly the zero string as its count. Any other text, including a blank,
                    // counts as in stock.
                    if (TextUtils.equals(depotTeas.get(0).getCount(), application.getString(R.string.zero)) && (depotTeas.size() < 2 || TextUtils.equals(depotTeas.get(1).getCount(), application.getString(R.string.zero)))) {
                        btnState = application.getString(R.string.sold_out);
                        isNormal = false;
                    } else {
                        btnState = application.getString(R.string.pre_book);
                        isNormal = true;
                    }
                }

            } else if (TextUtils.equals(spu.getState(), application.getString(R.string.pre_tea_preSaleEnd)) || TextUtils.equals(spu.getState(), application.getString(R.string.pre_tea_delivered)) || TextUtils.equals(spu.getState(), application.getString(R.string.pre_tea_closed))) {
                btnState = application.getString(R.string.pre_has_end);
                isNormal = false;
            }
        }

        // Entries whose English standard equals the piece resource feed priceCount, and every
        // other entry feeds sliceCount. For example, a piece entry with count 5 and a slice entry
        // with count 2 give "5" plus the piece text and "2" plus the slice text. If two entries
        // share a standard, the later one overwrites the earlier.
        for (DepotTea tea : depotTeas) {
            if (TextUtils.equals(tea.getStandardEn(), application.getString(R.string.standard_en_piece))) {
                priceCount = new StringBuffer().append(tea.getCount()).append(application.getString(R.string.piece)).toString();
            } else {
                sliceCount = new StringBuffer().append(tea.getCount()).append(application.getString(R.string.slice)).toString();
            }
        }
    }

    /**
     * Header-row constructor: it sets only type, prePeriod, prePeriodTime and preTip, and leaves
     * every product field null.
     */
    public SpuViewModel(BankApplication application, PreTeaHeader preTeaHeader) {
        type = "header";
        String startMonth = null;
        String startDay = null;
        String endMonth = null;
        String endDay = null;
        if (!TextUtils.isEmpty(preTeaHeader.getStartTime())) {
            String start_str = preTeaHeader.getStartTime();
            // The time is split on a space, and the first token is expected to hold the date with
            // the month at indexes 5–6 and the day at indexes 8–9. A first token shorter than 10
            // characters makes substring throw StringIndexOutOfBoundsException.
            String tmp_str1[] = start_str.split(" ");

            startMonth = tmp_str1[0].substring(5, 7);
            startDay = tmp_str1[0].substring(8, 10);
        }
        if (!TextUtils.isEmpty(preTeaHeader.getEndTime())) {
            String end_str = preTeaHeader.getEndTime();
            String tmp_str1[] = end_str.split(" ");

            endMonth = tmp_str1[0].substring(5, 7);
            endDay = tmp_str1[0].substring(8, 10);
        }
        prePeriod = preTeaHeader.getPeriod();
        // When a start or end time is empty, its month and day stay null and are passed as null
        // format arguments.
        prePeriodTime = String.format(application.getString(R.string.pre_tea_period), startMonth, startDay, endMonth, endDay);
        preTip = preTeaHeader.getMessage();
    }


    public String getBtnState() {
        return btnState;
    }

    public String getEndTimePicUrl() {
        return endTimePicUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }

    public String getPrePeriod() {
        return prePeriod;
    }

    public String getPrePeriodTime() {
        return prePeriodTime;
    }

    public String getPreTip() {
        return preTip;
    }

    public String getPriceCount() {
        return priceCount;
    }

    public String getShowStockContent() {
        return showStockContent;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getType() {
        return type;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public void setBtnState(String btnState) {
        this.btnState = btnState;
    }

    public void setEndTimePicUrl(String endTimePicUrl) {
        this.endTimePicUrl = endTimePicUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public void setPrePeriod(String prePeriod) {
        this.prePeriod = prePeriod;
    }

    public void setPrePeriodTime(String prePeriodTime) {
        this.prePeriodTime = prePeriodTime;
    }

    public void setPreTip(String preTip) {
        this.preTip = preTip;
    }

    public void setPriceCount(String priceCount) {
        this.priceCount = priceCount;
    }

    public void setShowStockContent(String showStockContent) {
        this.showStockContent = showStockContent;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setType(String type) {
        this.type = type;
    }


}
