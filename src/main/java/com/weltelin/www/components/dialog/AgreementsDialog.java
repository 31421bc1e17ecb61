/*
 * Shows one agreement page in a web view inside a dialog-style activity, choosing the address from
 * AddressSettings by matching the flag passed in "extra_agreement_flag" against string resources.
 * start opens it from a fragment for a result. The agree button returns RESULT_OK with the flag
 * under the R.string.agreement_flag key and closes. The "don't show again" icon flips a local flag
 * and stores it in the application object, without closing. Touches and a first back press are
 * swallowed, so the dialog stays open until the agree button is tapped.
 */
package com.weltelin.www.components.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseDialogActivity;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.views.ProgressWebView;
import com.weltelin.www.webserver.callback.ResponseCallback;

public class AgreementsDialog extends BaseDialogActivity implements View
        .OnClickListener, ResponseCallback<BasicBean> {
    private LinearLayout parentLayout;
    private ProgressWebView webView;
    private ImageView notTipCheck;

    /**
     * Starts false each time the dialog opens and is changed only by the "don't show again" icon.
     */
    private boolean agreed;
    /**
     * Read in onCreate before initViews; if the extra is missing it is null and no is...Agreement
     * helper matches.
     */
    private String agreementFlag;

    private void initViews() {
        parentLayout = findView(R.id.ll_agreement_parent);
        webView = findView(R.id.agreements_web_view);
        notTipCheck = findView(R.id.iv_next_not_tip);
        Button agreeAndComeButton = findView(R.id.btn_agree_and_come);
        notTipCheck.setOnClickListener(this);
        agreeAndComeButton.setOnClickListener(this);

        String url;
        // The first matching flag wins; an unmatched flag returns before loadUrl, so the page
        // stays empty while the buttons still work.
        if (isDepotAgreement()) {
            url = AddressSettings.getInstance().getTransportFeeStandardAddress();
        } else if (isPreTeaAgreement()) {
            url = AddressSettings.getInstance().getPreTeaDealContract();
        } else if (isBuyTeaAgreement()) {
            url = AddressSettings.getInstance().getNowTeaDealContract();
        } else if (isShopAgreement()) {
            url = AddressSettings.getInstance().getShopServiceRulesAddress();
        } else if (isMyShopAgreement()) {
            url = AddressSettings.getInstance().getMyShopContract();
        } else if (isShopShopAgreement()) {
            url = AddressSettings.getInstance().getShopShopContract();
        } else {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * The result comes back to the fragment's onActivityResult with this requestCode.
     */
    public static void start(BaseFragment fragment, int requestCode, String flag) {
        Intent intent = new Intent(fragment.getContext(), AgreementsDialog.class);
        intent.putExtra("extra_agreement_flag", flag);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * TextUtils.equals accepts nulls, so a null flag just yields false here and in the helpers
     * below.
     */
    private boolean isDepotAgreement() {
        return TextUtils.equals(getString(R.string.agreement_depot), agreementFlag);
    }

    private boolean isPreTeaAgreement() {
        return TextUtils.equals(getString(R.string.agreement_pre_tea), agreementFlag);
    }

    private boolean isBuyTeaAgreement() {
        return TextUtils.equals(getString(R.string.agreement_buy_tea), agreementFlag);
    }

    private boolean isShopAgreement() {
        return TextUtils.equals(getString(R.string.agreement_shop), agreementFlag);
    }

    private boolean isMyShopAgreement() {
        return TextUtils.equals(getString(R.string.agreement_my_shop), agreementFlag);
    }

    private boolean isShopShopAgreement() {
        return TextUtils.equals(getString(R.string.agreement_shop_shop), agreementFlag);
    }

    /**
     * Reporting every touch as handled stops the activity's default handling, which could close a
     * dialog-themed activity on an outside tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findView looks views up in it.
        setContentView(R.layout.activity_agreements);
        agreementFlag = getIntent().getStringExtra("extra_agreement_flag");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is taken out of its parent and cleared before it is destroyed; if onCreate
        // never reached initViews, webView is null and this is skipped.
        if (webView != null) {
            parentLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroyWebView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is reported as handled, so the dialog stays open; super.onKeyDown is
        // never called for any key.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree_and_come:
                Intent result = new Intent();
                result.putExtra(getString(R.string.agreement_flag), agreementFlag);
                setResult(RESULT_OK, result);
                break;
            case R.id.iv_next_not_tip:
                // Each tap flips the value and the check image; flags with no branch below change
                // only the image.
                agreed = !agreed;
                notTipCheck.setImageResource(agreed ? R.drawable.iv_select_sel : R.drawable
                        .iv_select_primary_color);
                if (isDepotAgreement()) {
                    application.setDepotAgreement(agreed);
                } else if (isPreTeaAgreement()) {
                    application.setPreTeaAgreement(agreed);
                } else if (isBuyTeaAgreement()) {
                    application.setBuyTeaAgreement(agreed);
                } else if (isMyShopAgreement()) {
                    application.setMyShopAgreement(agreed);
                } else if (isShopShopAgreement()) {
                    application.setShopShopAgreement(agreed);
                }
                // 勾选"下次不再提示"不关闭对话框
                return;
            default:
                break;
        }
        // Reached by the agree button, after its result is set, and by any other view id.
        finish();
    }
}
