package com.weltelin.www.components.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.util.ScreenUtil;

/**
 * Centered tip that shows content and is closed through the row with id ll_i_know.
 */
public class InvoiceTipPopup extends BasePopupWindow implements View.OnClickListener {

    public TextView knowView;

    public InvoiceTipPopup(Context context, ViewGroup parent, String content) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View contentView = inflater.inflate(R.layout.pw_invoice_tip, parent, false);

        TextView contentView1 = contentView.findViewById(R.id.tv_invoice_tip);
        knowView = contentView.findViewById(R.id.tv_i_know);
        LinearLayout knowLayout = contentView.findViewById(R.id.ll_i_know);
        knowLayout.setOnClickListener(this);

        contentView1.setText(content);
        setContentView(contentView);
        // Unlike the other popups here, no focus, outside-touch or background is set.
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Closes without checking onItemClickListener, and nothing is reported back.
        if (v.getId() == R.id.ll_i_know) {
            dismiss();
        }
    }
}
