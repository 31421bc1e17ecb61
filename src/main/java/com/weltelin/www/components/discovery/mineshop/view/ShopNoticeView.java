/*
 * Frame layout that inflates a notice layout into itself once its own XML inflation finishes,
 * binds the text and close views, and hides itself when close is tapped. setNoticeText must run
 * after inflation, because the text view is bound only at that point.
 */
package com.weltelin.www.components.discovery.mineshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;

/**
 * 通知栏， 关闭后不显示
 *
 */

public class ShopNoticeView extends FrameLayout {
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_close_notice)
    ImageView ivClose;

    public ShopNoticeView(Context context) {
        super(context);
    }

    public ShopNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with attachToRoot false and then added explicitly, so the inflated root is the
        // view passed to ButterKnife for lookup.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_notice, this, false);
        addView(view);
        ButterKnife.bind(this, view);

        ivClose.setOnClickListener(v -> hideNotice(v));
    }

    /**
     * Sets the whole view to GONE; nothing here shows it again.
     */
    private void hideNotice(View view) {
        setVisibility(View.GONE);
    }

    public void setNoticeText(String text) {
        tvNotice.setText(text);
    }
}
