/*
 * Prepares messages for a list view and a detail view. Each constructor builds a short time label
 * by comparing the message date with today's date from TimeUtil. The list constructor also colours
 * the model's keyword red inside the content. compareTo orders instances by sortKey, and each
 * constructor fills only its own fields, so getters for the other path return null.
 */
package com.weltelin.www.viewmodels;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.TextFormatter;
import com.weltelin.www.util.TimeUtil;
import com.weltelin.www.models.MsgInnerModel;
import com.weltelin.www.models.MsgModel;

/**
 * Display model for a message. It is built either from a list MsgModel (timeOut and highlighted
 * content) or from a MsgInnerModel (timeInner). Ordering uses the inner model's createAt, or
 * timeInner when there is none.
 */
public class MsgViewModel implements Comparable<MsgViewModel> {
    private SpannedString content;
    private String id;
    private String keyWord;
    private MsgModel model;
    /**
     * No constructor sets relevantId or relevantChildId; only their setters fill them.
     */
    private String relevantChildId;
    private String relevantId;
    private String timeInner;
    private String timeOut;
    private String type;
    private String typeCn;
    private boolean readState;

    /**
     * This is set only by the MsgInnerModel constructor, and sortKey reads its createAt first.
     */
    private MsgInnerModel innerMsgModel;

    public MsgViewModel() {
    }

    public MsgViewModel(BankApplication app, MsgModel msgModel) {
        id = msgModel.getId();
        type = msgModel.getMsgType();
        typeCn = msgModel.getMsgTypeCn();

        // currentDay is the date part before the first space of the current time, or null when
        // TimeUtil returns empty. A null currentDay matches no non-empty date, so every message
        // then gets the month-day form.
        String currentTime = TimeUtil.getCurrentDateTime();
        String currentDay = null;
        if (!TextUtils.isEmpty(currentTime)) {
            currentDay = currentTime.split(" ")[0];
        }

        // A createAt equal to R.string.zero is treated like a missing one, and both cases show the
        // " - - " placeholder.
        if (!TextUtils.isEmpty(msgModel.getCreateAt()) && !TextUtils.equals(app.getString(R.string.zero), msgModel.getCreateAt())) {
            String createAt[] = msgModel.getCreateAt().split(" ");
            if (!TextUtils.isEmpty(createAt[0])) {
                // This assumes createAt has the form "yyyy-MM-dd HH:mm:ss". The first five
                // characters of the time part give "HH:mm", and characters 5–7 and 8–10 of the
                // date give "MM" and "dd".
                String createTime = createAt[1].substring(0, 5);

                // A message from today shows only "HH:mm", while an older one shows only "MM-dd".
                if (TextUtils.equals(currentDay, createAt[0])) {
                    timeOut = createTime;
                } else {
                    timeOut = "";
                    String md = createAt[0].substring(5, 7) + "-"
                            + createAt[0].substring(8, 10);
                    timeOut = timeOut + md;
                }
            }
        } else {
            timeOut = " - - ";
        }

        // The message counts as read only when readState is exactly "on"; any other value, null
        // included, means unread.
        readState = TextUtils.equals(msgModel.getReadState(), "on");
        keyWord = msgModel.getKeyWord();
        model = msgModel;


        String kw = msgModel.getKeyWord();
        String ct = msgModel.getContent();

        // A keyword equal to R.string.zero means nothing is highlighted, and the content is
        // wrapped unchanged.
        if (TextUtils.equals(kw, app.getString(R.string.zero))) {
            content = new SpannedString(msgModel.getContent());
        } else {
            // On this path, empty or null content leaves the content field null.
            if (!TextUtils.isEmpty(ct)) {
                // Every literal occurrence of the keyword is replaced with the %1$s placeholder,
                // which TextFormatter.format then fills with the red keyword span. For example,
                // "pay X now" with keyword "X" becomes "pay %1$s now". If the keyword does not
                // occur, the text gets no placeholder.
                if (ct.contains(kw)) {
                    int start = ct.indexOf(kw);
                    int end = start + kw.length();
                    String m = ct.substring(start, end);
                    String n = ct.replace(m, "%1$s");
                    ct = n;
                }


                SpannedString ss = TextFormatter.format(ct, getColoredSpannable(kw, app));
                content = ss;
            }
        }

    }


    public MsgViewModel(MsgInnerModel msgInnerModel) {
        id = msgInnerModel.getIid();
        content = new SpannedString(msgInnerModel.getContent());
        // Unlike the list constructor, timeOut here holds the raw createAt, and timeInner holds
        // the formatted label.
        timeOut = msgInnerModel.getCreateAt();

        String currentTime = TimeUtil.getCurrentDateTime();
        String currentDay = null;
        if (!TextUtils.isEmpty(currentTime)) {
            currentDay = currentTime.split(" ")[0];
        }

        if (!TextUtils.isEmpty(msgInnerModel.getCreateAt())) {
            String createAt[] = msgInnerModel.getCreateAt().split(" ");
            if (!TextUtils.isEmpty(createAt[0])) {
                String createTime = createAt[1].substring(0, 5);

                // A message from today shows "HH:mm", while an older one shows "MM-dd HH:mm".
                if (TextUtils.equals(currentDay, createAt[0])) {
                    timeInner = createTime;
                } else {
                    String month = createAt[0].substring(5, 7) + "-"
                            + createAt[0].substring(8, 10);
                    timeInner = month + " " + createTime;
                }
            }
        } else {
            // An empty or null createAt gives an empty timeInner, which compareTo treats as having
            // no key.
            timeInner = "";
        }

        if (msgInnerModel != null) {
            innerMsgModel = msgInnerModel;
        } else {
            innerMsgModel = new MsgInnerModel();
        }
    }

    /**
     * Wraps the whole text in one red foreground span from R.color.red_font.
     * SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge uncoloured.
     */
    private Spannable getColoredSpannable(String text, Context mContext) {
        Spannable spannable = new SpannableString(text);
        int _clr = ContextCompat.getColor(mContext, R.color.red_font);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(_clr);
        spannable.setSpan(redSpan, 0, text.length(), spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    /**
     * The other instance's key is compared against this one, which reverses natural string order:
     * with keys "b" and "a", "b" sorts first. An empty key sorts before any non-empty key, and two
     * empty keys compare equal.
     */
    @Override
    public int compareTo(MsgViewModel msgViewModel) {//排序规则
        String key = sortKey();
        String otherKey = msgViewModel.sortKey();
        if (TextUtils.isEmpty(key)) {
            return TextUtils.isEmpty(otherKey) ? 0 : -1;
        } else {
            if (!TextUtils.isEmpty(otherKey)) {
                return otherKey.compareTo(key);
            } else {
                return 1;
            }
        }

    }

    /**
     * This prefers the inner model's raw createAt and falls back to timeInner. Instances built by
     * the list constructor have neither, so their key is null and they compare as empty.
     */
    private String sortKey() {
        if (innerMsgModel != null && !TextUtils.isEmpty(innerMsgModel.getCreateAt())) {
            return innerMsgModel.getCreateAt();
        }
        return timeInner;
    }

    public SpannedString getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public MsgInnerModel getInnerMsgModel() {
        return innerMsgModel;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public MsgModel getModel() {
        return model;
    }

    public String getRelevantChildId() {
        return relevantChildId;
    }

    public String getRelevantId() {
        return relevantId;
    }

    public String getTimeInner() {
        return timeInner;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public String getType() {
        return type;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public boolean isReadState() {
        return readState;
    }

    public void setContent(SpannedString content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerMsgModel(MsgInnerModel innerMsgModel) {
        this.innerMsgModel = innerMsgModel;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setModel(MsgModel model) {
        this.model = model;
    }

    public void setReadState(boolean readState) {
        this.readState = readState;
    }

    public void setRelevantChildId(String relevantChildId) {
        this.relevantChildId = relevantChildId;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    public void setTimeInner(String timeInner) {
        this.timeInner = timeInner;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeCn(String typeCn) {
        this.typeCn = typeCn;
    }
}
