/*
 * Shows a full-screen chooser offering the current year, read from DateUtils2, and the year before
 * it. The year passed in as currentYear is highlighted in the primary color. Clicking either year
 * sends its displayed text to the item click listener with the user_bill_year flag and closes the
 * popup. Pressing below the top edge of ll_filter_parent, outside the year views, also closes it.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.util.DateUtils2;

public class YearSelectPw extends BasePopupWindow implements View.OnClickListener {
    private Context context;

    public YearSelectPw(Context context, ViewGroup parent, String currentYear) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        assert mLayoutInflater != null;
        final View popupView = mLayoutInflater.inflate(
                R.layout.pw_select_year, parent, false);
        bindYears(popupView, currentYear);

        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int parentTop = popupView
                        .findViewById(R.id.ll_filter_parent).getTop();
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y > parentTop) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void bindYears(View popupView, String currentYear) {
        // " - - " is the placeholder shown when no year can be read.
        String mCurrentYear = " - - ";
        String mPreYear = " - - ";
        TextView mPreYearView = popupView.findViewById(R.id.tv_pre_year);
        TextView mCurrentYearView = popupView.findViewById(R.id.tv_current_year);

        mPreYearView.setOnClickListener(this);
        mCurrentYearView.setOnClickListener(this);
        String mCurrentYr = DateUtils2.getCurrentYear();
        if (!TextUtils.isEmpty(mCurrentYr)) {
            // Only the part before the first "-" is kept, so a value of the form N-M yields N.
            String[] splitStr = mCurrentYr.split("-");
            mCurrentYear = splitStr[0];
        }
        mCurrentYearView.setText(mCurrentYear);

        // The previous year is found by parsing the shown current-year text and subtracting one,
        // so it relies on that text being a number.
        if (!TextUtils.isEmpty(mCurrentYear)) {
            mPreYear = String.valueOf(Integer.parseInt(mCurrentYear) - 1);
        }
        mPreYearView.setText(mPreYear);

        // When currentYear matches neither shown year, both views keep the colors set by the
        // layout.
        if (TextUtils.equals(currentYear, mCurrentYear)) {
            mPreYearView.setTextColor(ContextCompat.getColor(context, R.color.black_x));
            mCurrentYearView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else if (TextUtils.equals(currentYear, mPreYear)) {
            mPreYearView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            mCurrentYearView.setTextColor(ContextCompat.getColor(context, R.color.black_x));
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener set, clicks neither report nor dismiss.
        if (onItemClickListener != null) {
            switch (view.getId()) {
                // Both year views share one case, and the value reported is the view's text, so
                // the listener receives the year string exactly as displayed.
                case R.id.tv_current_year:
                case R.id.tv_pre_year:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.user_bill_year),
                            ((TextView)view).getText().toString());
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }
}
