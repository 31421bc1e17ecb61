/*
 * Feedback screen. The user types a suggestion, and a counter shows how many characters remain out
 * of a limit read from resources. The right navigation button sends the trimmed text to the server
 * as a feedback command with what code 1. onSucceed closes the screen when the server reports
 * success and shows the server's message otherwise.
 */
package com.weltelin.www.components.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 意见反馈界面
 */
public class SuggestActivity extends BaseActivity {
  private EditText suggestInput;
  private TextView remainFontView;
  /**
   * The character limit shown in the hint and in the counter.
   */
  private Integer maxFontLength;

  @SuppressLint("StringFormatMatches")
  private void initSuggestViews() {
    suggestInput = findView(R.id.et_suggest_font);
    suggestInput.setHint(String.format(getString(R.string.max_font),maxFontLength));
    remainFontView = findViewById(R.id.tv_remain_font);
    remainFontView.setText(String.format(getString(R.string.remain_font),maxFontLength));
    suggestInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        int inputFontLength = suggestInput.getText().length();
        // Recomputed from the whole text after every edit. For example, with a limit of 200 and 15
        // characters typed, the counter shows 185.
        int remainFont = maxFontLength - inputFontLength;
        String remainStr = String.format(getString(R.string.remain_font),remainFont);
        remainFontView.setText(remainStr);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_suggest, R.string.activity_title_suggest, R.string.suggest_release);
    // This must run before initSuggestViews, which formats the value into the hint and the
    // counter. Otherwise the hint shows null and the first edit fails when the value is unboxed.
    maxFontLength = getResources().getInteger(R.integer.suggest_max_length);
    initSuggestViews();
  }

  @Override
  public void navRightClick() {
    // The message defaults to the network error. It changes only when the network is up but the
    // trimmed input is empty. No toast appears when a submission starts.
    int message = R.string.network_error;
    if (NetworkUtils.isNetworkAvailable(this)) {
      String suggest = suggestInput.getText().toString().trim();
      if(!TextUtils.isEmpty(suggest)){
        submitSuggest(suggest);

        return;
      }
      message = R.string.please_write_your_suggest;
    }
    ToastUtil.showToast(getString(message));
  }

  private void submitSuggest(String suggest) {
    // The feedback command, user id and content are serialized together as JSON in the data field,
    // next to the command and platform taken from the same parameters.
    Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
    ProfileParameters parameters = new ProfileParameters();
    parameters.setCommand(getString(R.string.command_feedback));
    parameters.setUserId(application.getUserId());
    parameters.setContent(suggest);
    request.add(getString(R.string.command), parameters.getCommand());
    request.add(getString(R.string.platform), parameters.getPlatform());
    request.add(getString(R.string.data), new Gson().toJson(parameters));
    // The activity's string is the cancel sign, which groups its requests so they can be cancelled
    // together. The 1 is the what code that onSucceed switches on.
    request.setCancelSign(this.toString());
    RequestHelper.getInstance().addRequest(this,request,this,1,false,false,true);
  }

  @Override
  public void onSucceed(int what, Response<BasicBean> response) {
    BasicBean basicBean = response.get();
    // An empty response body is ignored: no toast is shown and the screen stays open.
    if(null == basicBean){
      return;
    }
    switch (what){
      case 1:
        if(basicBean.isSuccess()){
          this.finish();
        }else {
          ToastUtil.showToast(basicBean.getMsg());
        }
        break;
    }
  }
}
