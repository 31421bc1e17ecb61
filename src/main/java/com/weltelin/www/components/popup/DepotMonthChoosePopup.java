/*
 * Shows a bottom-sliding sheet of four month options for a depot fee. Each option row reports its
 * own integer tag from resources to the OnMonthChooseListener, together with the same month string
 * built from the constructor's month argument, and then closes the sheet. The listener is set
 * through setListener after construction. The click handlers read the field at tap time, so
 * setting it any time before a tap works.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.servermodels.DepotFeeRatio;
import com.weltelin.www.viewmodels.ArrearViewModel;

public class DepotMonthChoosePopup extends BasePopupWindow {
    private LayoutInflater inflater;
    private Context context;

    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private LinearLayout thirdLayout;
    private LinearLayout fourthLayout;

    private OnMonthChooseListener listener;

    public interface OnMonthChooseListener {
        /**
         * tag is one of the four depot_fee_month_choose resource integers. month is the
         * constructor's month as a decimal string, so 3 becomes "3".
         */
        void onChoose(int tag, String month);
    }

    public void setListener(OnMonthChooseListener listener) {
        this.listener = listener;
    }

    public DepotMonthChoosePopup(Context context, ViewGroup parent, DepotFeeRatio ratio,
                                 ArrearViewModel viewModel, int month) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pw_depot_choose_month, parent, false);

        firstLayout = contentView.findViewById(R.id.ll_parent_depot_fee_item_first);
        secondLayout = contentView.findViewById(R.id.ll_parent_depot_fee_item_second);
        thirdLayout = contentView.findViewById(R.id.ll_parent_depot_fee_item_third);
        fourthLayout = contentView.findViewById(R.id.ll_parent_depot_fee_item_fourth);

        setContentView(contentView);
        // The sheet spans the full width and wraps its height, and it slides in with the bottom
        // animation style.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CsbBank_Pw_Bottom_Animation);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK & 0x80FFFFFF));
        // All four handlers follow one pattern. With no listener the tap is ignored and the sheet
        // stays open; with a listener the handler reports and then dismisses.
        firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoose(context.getResources().getInteger(R.integer.depot_fee_month_choose_one),
                            String.valueOf(month));
                    dismiss();
                }
            }
        });

        secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoose(context.getResources().getInteger(R.integer.depot_fee_month_choose_two),
                            String.valueOf(month));
                    dismiss();
                }
            }
        });

        thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoose(context.getResources().getInteger(R.integer.depot_fee_month_choose_three),
                            String.valueOf(month));
                    dismiss();
                }
            }
        });

        fourthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoose(context.getResources().getInteger(R.integer.depot_fee_month_choose_four),
                            String.valueOf(month));
                    dismiss();
                }
            }
        });
    }

}
