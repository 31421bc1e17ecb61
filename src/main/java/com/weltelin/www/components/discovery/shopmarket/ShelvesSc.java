/*
 * Result screen shown after listing or editing a shelf item: a boolean extra picks the title and
 * tip texts, and either of two bound views opens ShopShelvesActivity.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

public class ShelvesSc extends BaseActivity {

    /**
     * Extra key written by start and read in onCreate.
     */
    private static final String SHELVES_TYPE = "shelves_type";

    @BindView(R.id.tv_shelves_sc_tip)
    TextView tvTip;
    @BindView(R.id.tv_result_title)
    TextView tvTitle;

    public static void start(Activity activity, boolean isShelves) {
        final Intent intent = new Intent(activity, ShelvesSc.class);
        intent.putExtra(SHELVES_TYPE, isShelves);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelves_sc);
        ButterKnife.bind(this);

        // Defaults to true when the extra is absent, so the listing-success texts are shown.
        boolean type = getIntent().getBooleanExtra(SHELVES_TYPE, true);
        tvTitle.setText(type ? "上架结果" : "编辑结果");
        tvTip.setText(type ? "上架成功！" : "修改成功！");
    }

    @OnClick({R.id.ll_result_finished, R.id.tv_result_bottom})
    public void onClick(View view) {
        // Both bound ids do the same thing, and this screen is not finished before the new one
        // starts.
        startActivity(new Intent(this, ShopShelvesActivity.class));
    }
}
