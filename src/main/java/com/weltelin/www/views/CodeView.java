/*
 * Verification-code field that also asks the server to send the code. setTelephone stores a number
 * and posts a sendCode request at once, while the obtain-code button first checks the stored
 * number and then posts the same request. Requests go through RequestHelper with this view as the
 * ResponseCallback, so onSucceed and onFailed handle the reply and, in most outcomes, start
 * countDownTimer, which drives obtainCodeButton. Views, listeners and the timer exist only after
 * onFinishInflate, so setTelephone, setHintText and getCode must be called after XML inflation;
 * detaching from the window cancels the timer.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class CodeView extends FrameLayout implements ResponseCallback<BasicBean> {

  private EditText codeInput;
  private TextView obtainCodeButton;
  /**
   * Built in onFinishInflate with obtainCodeButton, so it stays null until inflation completes;
   * every use is null-guarded.
   */
  private CodeCountDownTimer countDownTimer;
  private Context context;
  /**
   * Null until setTelephone runs, in which case the button click shows the please_input_telephone
   * toast.
   */
  private String telephone;

  public CodeView(Context context) {
    super(context);
    this.context = context;
  }

  public CodeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  private void bindViews(View view) {
    codeInput = view.findViewById(R.id.et_code);
    obtainCodeButton = view.findViewById(R.id.tv_obtain_code);
    codeInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    codeInput.setOnFocusChangeListener((v, hasFocus) -> {
    });

    obtainCodeButton.setOnClickListener((v) -> onObtainCodeClick(v));
  }

  /**
   * Only the length is checked. For example "13800001111" has 11 characters and passes, while
   * "1380000111" has 10 and shows please_input_legal_mobile.
   */
  private boolean validateTelephone() {
    if (TextUtils.isEmpty(telephone)) {
      ToastUtil.showToast(context.getString(R.string.please_input_telephone));
      return false;
    }

    if (telephone.length() == 11) {
      return true;
    }

    ToastUtil.showToast(context.getString(R.string.please_input_legal_mobile));
    return false;
  }

  /**
   * Without a network it only shows a toast and the timer is not started. Otherwise it posts a
   * POST request to the configured address with the command, platform and the JSON of the whole
   * ProfileParameters. The cancel sign is this view's toString(), and the reply comes back to
   * onSucceed or onFailed with what = 100.
   */
  private void sendCode() {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      ToastUtil.showToast(context.getString(R.string.network_error));
      return;
    }

    Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress(), RequestMethod.POST);


    ProfileParameters data = new ProfileParameters();
    data.setCommand(context.getString(R.string.command_sendCode));
    data.setUserId(BankApplication.getInstance().getAccount());
    data.setPhone(telephone);
    request.add(context.getString(R.string.command), data.getCommand());
    request.add(context.getString(R.string.platform), data.getPlatform());
    request.add(context.getString(R.string.data), new Gson().toJson(data));
    request.setCancelSign(toString());
    RequestHelper.getInstance().addRequest(context, request, this, 100, false, false, true);
  }

  private void onObtainCodeClick(View view) {
    boolean validate = validateTelephone();
    if (!validate) {
      return;
    }

    sendCode();
  }

  /**
   * gain code
   */
  public String getCode() { return codeInput.getText().toString().trim(); }

  /**
   * Cancelling here stops the timer from running after the view has left the window.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (null != countDownTimer) {
      countDownTimer.cancel();
    }
  }

  @Override
  public void onFailed(int what, Object object, Exception exception, long responseMillis) {
    if (null != exception) {
      ToastUtil.showToast(exception.getMessage());
      if (null != countDownTimer) {
        countDownTimer.start();
      }
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    View body = LayoutInflater.from(getContext()).inflate(R.layout.item_mobile_code_2, this, false);
    addView(body);
    bindViews(body);
    // Created after bindViews so that obtainCodeButton is already bound when it is passed in; the
    // two numbers are 60000 and 1000 milliseconds.
    countDownTimer = new CodeCountDownTimer(60000, 1000, obtainCodeButton);
  }

  @Override
  public void onSucceed(int what, Response<BasicBean> response) {
    BasicBean basicBean = response.get();
    if (null == basicBean) {
      return;
    }
    if (basicBean.isSuccess()) {
      if (null != countDownTimer) {
        countDownTimer.start();
      }
      return;
    }

    if (basicBean.isChangeCodeType()) {
      sendCode();
      if (null != countDownTimer) {
        countDownTimer.start();
      }
      return;
    }
    ToastUtil.showToast(basicBean.getMsg());
    if (null != countDownTimer) {
      countDownTimer.start();
    }
  }

  public void setHintText(int id) {
    codeInput.setHint(id);
    invalidate();
  }

  /**
   * Sends right away without validateTelephone, so a blank or short number still goes to the
   * server.
   */
  public void setTelephone(String telephone) {
    this.telephone = telephone;
    sendCode();
  }
}
