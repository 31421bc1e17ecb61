/*
 * Shows one bound bank card from the parcel passed to startWithBankInfo and lets the user unbind
 * it. Tapping the unbind button dims the window to half opacity and shows a DeleteBankcardPopup. A
 * click on any popup item sends the unbind request, and dismissing the popup restores full
 * opacity. The server's answer comes back through onSucceed.
 */
package com.weltelin.www.components.profile.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.components.popup.DeleteBankcardPopup;
import com.weltelin.www.components.result.UnBindBankcardSc;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.Bank;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

public class UnBindBankCardActivity extends BaseActivity {
    private static final int    REQUEST_UNBIND_BANKCARD = 11;
    private static final String EXTRA_BANK_INFO = "extra_bank_info";

    private Bank                    bankInfo;
    private ImageView               bankPicture;
    private TextView                bankNameView, bankNumberView;
    private DeleteBankcardPopup     optionPopup;
    private LinearLayout            unbindLayout;
    /**
     * Shared between showOptionPopup, which sets alpha to 0.5, and restoreWindowAlpha, which sets
     * it back to 1.0 when the popup is dismissed.
     */
    private WindowManager.LayoutParams  windowParams;

    private void initViews() {
        unbindLayout = findView(R.id.ll_un_bind_patent);
        bankPicture = findView(R.id.iv_my_bank_picture);
        bankNameView = findView(R.id.tv_my_bank_name);
        bankNumberView = findView(R.id.tv_my_bank_number);
        findView(R.id.btn_un_bind).setOnClickListener(view -> onUnbindClick(view));
    }

    /**
     * Position and item are ignored, so any popup item triggers the unbind.
     */
    private void onPopupItemClick(int position, Object item) {
        unbindBankCard();
    }

    public static void startWithBankInfo(Activity activity, Parcelable bankcard) {
        Intent  intent = new Intent(activity, UnBindBankCardActivity.class);

        intent.putExtra(EXTRA_BANK_INFO, bankcard);

        activity.startActivity(intent);
    }

    /**
     * Ignores taps when no card was passed in or a popup is already showing, so at most one popup
     * is open at a time.
     */
    private void onUnbindClick(View view) {
        if (bankInfo == null) return;

        if (optionPopup != null && optionPopup.isShowing()) {
            return;
        }

        showOptionPopup();
    }

    private void restoreWindowAlpha(Window window) {
        windowParams.alpha = 1.0F;

        window.setAttributes(windowParams);
    }

    private void showOptionPopup() {
        Window  window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5F;
        window.setAttributes(windowParams);

        optionPopup = new DeleteBankcardPopup(this, unbindLayout);
        optionPopup.setOnItemClickListener((position, item) -> onPopupItemClick(position, item));
        optionPopup.showAtLocation(unbindLayout, Gravity.CENTER, 0, 0);
        optionPopup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    private void unbindBankCard() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_unbindBankCard));
            parameters.setUserId(application.getUserId());
            // bankInfo is non-null here, because the popup only opens once it is set.
            parameters.setCardNo(bankInfo.getCardId());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this, REQUEST_UNBIND_BANKCARD,
                    true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Skipped when the intent carried no card, which leaves the views as laid out.
     */
    private void fillBankInfo() {
        if (bankInfo != null) {
            Glide.with(this).load(bankInfo.getPicAddr()).into(bankPicture);
            bankNameView.setText(bankInfo.getTitle());
            bankNumberView.setText(bankInfo.getContent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_bank_card,
                R.string.activity_bankcard_title);

        // Unwraps the parcel from startWithBankInfo into a Bank; it stays null if no card was
        // passed.
        bankInfo = (Bank) Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_BANK_INFO));

        initViews();

        fillBankInfo();
    }

    /**
     * Success toasts and opens UnBindBankcardSc without finishing this screen; failure only toasts
     * the server message.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean   basicBean = response.get();

        if (basicBean == null) return;

        if (basicBean.isSuccess()) {
            ToastUtil.showToast("解绑成功");
            startActivity(new Intent(this, UnBindBankcardSc.class));

        } else {
            ToastUtil.showToast(basicBean.getMsg());
        }
    }
}
