/*
 * Asks for an SMS verification code sent to a given phone number, and building the popup
 * immediately requests a code from the server. On success a countdown timer starts on the get-code
 * view, and a change-code-type reply triggers another request with a different type. Confirming
 * reports the trimmed code with tag 90 to the item-click listener. dismiss cancels any pending
 * request and the timer so neither keeps running after the popup closes.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.ValidationUtils;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class VerificationCodePopup extends BasePopupWindow implements View.OnClickListener {
    private String phone;
    private BaseActivity activity;

    private EditText codeEdit;
    private CodeCountDownTimer timer;
    private TextView getCodeView;
    /**
     * Holds the most recent send request, which is replaced on each retry, so dismiss cancels the
     * latest one.
     */
    private Request<BasicBean> sendRequest;

    public VerificationCodePopup(Context context, ViewGroup parent, String phoneStr) {
        // The context must be a BaseActivity. It is cast here and used for strings, the network
        // check, the request queue and the keyboard.
        activity = (BaseActivity) context;
        phone = phoneStr;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View contentView = inflater.inflate(R.layout.pw_dis_code, parent, false);
        // The content view is set before bindViews runs, because bindViews looks its views up
        // through findView rather than from the inflated view.
        setContentView(contentView);
        bindViews();
        // The code request goes out during construction, so every new popup triggers one send. Its
        // type comes from ValidationUtils.countAttempt applied to the default code-type string.
        sendCode(ValidationUtils.countAttempt(activity.getString(R.string.verification_code_default)));
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CsbBank_Pw_Bottom_Animation);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK & 0x80FFFFFF));
    }

    private void bindViews() {
        TextView phoneView = findView(R.id.tv_dis_code_telephone);
        codeEdit = findView(R.id.et_dis_code);
        Button confirmButton = findView(R.id.btn_dis_code_confirm);
        codeEdit.setFocusable(true);
        codeEdit.setFocusableInTouchMode(true);
        codeEdit.requestFocus();
        getCodeView = findView(R.id.tv_dis_code_get);
        // Only an 11-character number is masked: "12345678901" keeps its first three and last four
        // characters to give "123****8901" inside the prompt. Any other length, or a null or empty
        // number, shows the "failed to get phone number, cannot send code" message instead, which
        // also keeps both substring calls in range.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            StringBuilder phoneCode = new StringBuilder();
            phoneCode.append(phone.substring(0, 3))
                    .append("****")
                    .append(phone.substring(7, 11));
            phoneView.setText(new StringBuilder().append("请输入手机").append(phoneCode).append("收到的短信验证码"));
        } else {
            phoneView.setText("手机号获取失败，无法发送验证码");
        }
        confirmButton.setOnClickListener(this);
        activity.showInputSoft(true);
    }

    private void sendCode(String type) {
        // With no network, a toast is shown and no request is made, so sendRequest is unchanged
        // and no timer starts.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            ProfileParameters profileParameters = new ProfileParameters();
            profileParameters.setCommand(activity.getString(R.string.command_sendCode));
            profileParameters.setTelephone(phone);
            profileParameters.setType(type);

            request.add(activity.getString(R.string.command), profileParameters.getCommand());
            request.add(activity.getString(R.string.platform), profileParameters.getPlatform());
            request.add(activity.getString(R.string.data), new Gson().toJson(profileParameters));
            // The cancel sign is this popup's toString, which ties the request to this instance.
            request.setCancelSign(this.toString());
            sendRequest = request;
            RequestHelper.getInstance().addRequest(activity, request, new ResponseCallback<BasicBean>() {
                @Override
                public void onSucceed(int what, Response<BasicBean>
                        response) {
                    BasicBean bean = response.get();
                    // A null response body is ignored and no toast is shown.
                    if (bean == null) {
                        return;
                    }
                    if (bean.isSuccess()) {
                        // 开始倒计时
                        timer = new CodeCountDownTimer(60000L, 1000L,
                                getCodeView);
                        timer.start();
                    } else if (bean.isChangeCodeType()) {
                        sendCode(ValidationUtils.countAttempt(activity.getString(R.string.verification_code_change)));
                        return;
                    }
                    ToastUtil.showToast(bean.getMsg());
                }

                @Override
                public void onFailed(int what,
                                     Object tag,
                                     Exception
                                             exception,
                                     long responseTime) {
                    // Transport failures only toast the exception's message, and a null exception
                    // shows nothing.
                    if (exception != null) {
                        ToastUtil.showToast(exception.getMessage());
                    }
                }
            }, 11, false, false, true);
        } else {
            ToastUtil.showToast(activity.getString(R.string.network_error));
        }
    }

    @Override
    public void dismiss() {
        // The popup is closed first, then the pending request and the running timer are cancelled.
        // Either may be null if no request was sent or none succeeded.
        super.dismiss();
        if (sendRequest != null) {
            sendRequest.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Without an item-click listener the confirm button does nothing. An empty or
        // whitespace-only code shows a toast and returns without closing, so the user can try
        // again. Otherwise the trimmed code is reported with tag 90 and the popup closes, which
        // also cancels the timer.
        if (onItemClickListener != null) {
            if (v.getId() == R.id.btn_dis_code_confirm) {
                String verificationCode = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtil.showToast("请输入您的验证码");
                    return;
                }
                onItemClickListener.onItemClick(90, verificationCode);
            }
            dismiss();
        }
    }
}
