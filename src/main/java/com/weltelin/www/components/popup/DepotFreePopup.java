/*
 * Asks whether to pay a depot fee in a dimmed popup. The pay row reports the depot_free_pay code
 * with an empty payload to the item-click listener, and both rows close the popup. Touches on the
 * bare root close it as well.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.util.ScreenUtil;

public class DepotFreePopup extends BasePopupWindow implements View.OnClickListener {

    private Context context;

    @SuppressLint("ClickableViewAccessibility")
    public DepotFreePopup(Context context, ViewGroup parent) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View contentView = inflater.inflate(R.layout.pw_depot_free, parent, false);

        bindViews(contentView);

        setContentView(contentView);
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK & 0x80FFFFFF));

        contentView.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });
    }

    private void bindViews(View contentView) {
        // The first lookup is the cancel row and the second is the pay row. onClick tells them
        // apart by view id, not by variable.
        LinearLayout depotFeeLayout = contentView.findViewById(R.id.ll_depot_free_cancel);
        LinearLayout depotFeeCancelLayout = contentView.findViewById(R.id.ll_depot_free_pay);

        depotFeeLayout.setOnClickListener(this);
        depotFeeCancelLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without an item-click listener both rows do nothing; only root and outside touches close
        // the popup.
        if (onItemClickListener != null) {
            if (v.getId() == R.id.ll_depot_free_pay) {
                onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.depot_free_pay), "");
            }
            dismiss();
        }
    }

}
