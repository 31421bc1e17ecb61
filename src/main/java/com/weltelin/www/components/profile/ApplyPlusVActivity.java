/*
 * Shows a web page loaded from the configured server address with an apply button below it.
 * Tapping the button, or a successful reply tagged 1013, opens ApplyVipScActivity under request
 * code 34, and when that screen comes back with RESULT_OK this one closes as well. The web view is
 * detached and destroyed when the activity goes away.
 */
package com.weltelin.www.components.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.ProgressWebView;
import com.yanzhenjie.nohttp.rest.Response;

public class ApplyPlusVActivity extends BaseActivity implements View.OnClickListener {

    private TextView applyButton;
    private ProgressWebView webView;
    private LinearLayout llParent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the apply screen started with code 34 closes this page; backing
        // out of the apply screen leaves the user here.
        if (requestCode == 34 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_apply_vip) {
            startActivityForResult(new Intent(ApplyPlusVActivity.this, ApplyVipScActivity.class), 34);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_plusv,
                getString(R.string.activity_apply_plusv_title));
        llParent = findView(R.id.ll_parent);
        webView = findView(R.id.web_view_plus_v);
        applyButton = findView(R.id.btn_apply_vip);
        applyButton.setOnClickListener(this);
        webView.loadUrl(AddressSettings.getInstance().getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is removed from its parent before its children are cleared and it is
        // destroyed, so the layout no longer holds a view that is being torn down.
        if (webView != null) {
            llParent.removeView(webView);
            webView.removeAllViews();
            webView.destroyWebView();
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        // Only replies tagged 1013 that carry a parsed body are handled: success shows the server
        // message and opens the apply screen, failure only shows the message.
        if (what == 1013 && bean != null) {
            if (bean.isSuccess()) {
                ToastUtil.showToast(bean.getMsg());
                startActivityForResult(new Intent(ApplyPlusVActivity.this, ApplyVipScActivity.class), 34);
                return;
            }
            ToastUtil.showToast(bean.getMsg());
        }
    }
}
