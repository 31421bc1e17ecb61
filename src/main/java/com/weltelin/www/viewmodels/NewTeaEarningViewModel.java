/*
 * Builds display fields for a new-tea entry from a NewTeaEarningModel. It formats the quota with a
 * label and unit, maps the tea type to one of two labels, and reduces the period start and end to
 * a "(MM/dd - MM/dd)" range, or "0" when no range can be built. Everything is computed once in the
 * constructor, and the setters just replace the values.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.models.NewTeaEarningModel;
import com.weltelin.www.util.format.MoneyFormatter;

public class NewTeaEarningViewModel {
    private String spuId;
    private String teaPicAddr;
    private String teaName;
    private String teaType;
    private String period;
    private String periodEn;
    private String ration;
    private String time;

    public NewTeaEarningViewModel() {
    }

    public NewTeaEarningViewModel(NewTeaEarningModel model) {
        this.teaPicAddr = model.getNewTeaPicAddr();
        this.teaName = model.getNewTeaName();
        // The ration is passed through formatMoney and framed by a fixed label and unit, so it
        // reads as the whole quota.
        this.ration = "总配额 " + MoneyFormatter.formatMoney(model.getNewTeaRation()) + "件";
        this.period = model.getNewTeaPeriod();
        // This value is always overwritten below, because every branch of the period check assigns
        // time.
        this.time = "(" + model.getNewTeaTime() + ")";
        // Only the exact value "sheng" picks the first label, and anything else, including null,
        // picks the second.
        this.teaType = TextUtils.equals(model.getTeaType(), "sheng") ? "生茶" : "熟茶";
        String periodDateFrom = model.getPeriodDateFrom();
        // Start and end are each taken as "yyyy-MM-dd ...", and the month and day of each are
        // joined. For example, dates of the form yyyy-03-05 and yyyy-04-10 give "(03/05 - 04/10)".
        // An empty start, or a start or end of "0", gives "0".
        if (!TextUtils.isEmpty(periodDateFrom) && !TextUtils.equals("0", periodDateFrom)) {
            String[] split = periodDateFrom.split(" ");

            String[] dateArr1 = split[0].split("-");
            String periodDateTo = model.getPeriodDateTo();
            // Past this point periodDateTo must be non-null, because equals is called on it
            // directly.
            if (!periodDateTo.equals("0")) {
                String[] splits2 = periodDateTo.split(" ");
                String[] dateArr2 = splits2[0].split("-");
                this.time = "(" + dateArr1[1] + "/" + dateArr1[2] + " - " + dateArr2[1] + "/" + dateArr2[2] + ")";
            } else {
                this.time = "0";
            }
        } else {
            this.time = "0";
        }
        this.spuId = model.getSpuId();
        this.periodEn = model.getPeriodEn();
    }

    public String getPeriod() {
        return period;
    }

    public String getPeriodEn() {
        return periodEn;
    }

    public String getRation() {
        return ration;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaPicAddr() {
        return teaPicAddr;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTime() {
        return time;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriodEn(String periodEn) {
        this.periodEn = periodEn;
    }

    public void setRation(String ration) {
        this.ration = ration;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaPicAddr(String teaPicAddr) {
        this.teaPicAddr = teaPicAddr;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
