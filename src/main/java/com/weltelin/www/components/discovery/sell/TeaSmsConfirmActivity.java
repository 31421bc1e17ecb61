/*
 * Asks for an SMS verification code and then submits one of two orders with it: a tea sale when
 * extra_type equals the pay_sell_tea string, and a get-tea order otherwise. onCreate shows the
 * last four digits of the user's phone, reads the intent extras, sends a code and starts a 60
 * second timer on the get-code view. The confirm button posts the sale (what 2017) or the get
 * order (what 2018), and code requests use 2016. onSucceed routes each reply by that code. A
 * successful order opens the next screen and finishes with RESULT_OK; a failure may resend the
 * code with another type or show an arrears popup or a bank card warning.
 */
package com.weltelin.www.components.discovery.sell;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseDialogActivity;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.popup.DepotFreePopup;
import com.weltelin.www.components.result.SellTeaResultActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.ConfirmOrder;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.ValidationUtils;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.weltelin.www.webserver.request.requestsParamters.PieceSliceParams;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.parceler.Parcels;

public class TeaSmsConfirmActivity extends BaseDialogActivity implements View.OnClickListener {
  private TextView tvInputTelephone;
  private TextView tvGetCode;
  private EditText etCode;
  private KPSwitchPanelLinearLayout panelRoot;
  private KPSwitchRootRelativeLayout rlParent;

  /**
   * Values copied from the intent and from the code field. Which ones are filled depends on type:
   * price, count and tea ids for a sale; spu, address and counts for a get order.
   */
  private String type, phone, code, priceTeaId, teaNumber, unitPrice, depotId, teaId, spuId, addressId, priceCount, sliceCount;
  private boolean isSlice;
  /**
   * Holds the most recent request; each send replaces it.
   */
  private Request<BasicBean> request;
  private DepotFreePopup popup;
  private CodeCountDownTimer countDownTimer;
  /**
   * Window attributes saved when the arrears popup dims the screen and reused by
   * restoreWindowAlpha; the field is null until the popup has been shown.
   */
  private WindowManager.LayoutParams layoutParams;

  private void readIntentExtras() {
    type = getIntent().getStringExtra("extra_type");
    depotId = getIntent().getStringExtra("depot_id");
    boolean isOnly = getIntent().getBooleanExtra("is_only_piece", false);
    if (TextUtils.equals(type, getString(R.string.pay_sell_tea))) {
      unitPrice = getIntent().getStringExtra("unit_price");
      teaNumber = getIntent().getStringExtra("tea_number");
      priceTeaId = getIntent().getStringExtra("price_tea_id");
      // When is_only_piece is set, teaId is also the price tea id, so slice and piece sales send
      // the same id; otherwise teaId is the slice tea id.
      teaId = (isOnly ? getIntent().getStringExtra("price_tea_id") : getIntent().getStringExtra("slice_tea_id"));
      // A missing is_slice extra counts as a slice sale.
      isSlice = getIntent().getBooleanExtra("is_slice", true);
    } else {
      spuId = getIntent().getStringExtra("spu_id");
      addressId = getIntent().getStringExtra("address_id");
      priceCount = getIntent().getStringExtra("price_count");
      sliceCount = getIntent().getStringExtra("slice_count");
    }
  }

  /**
   * The popup's item index and data are not used; any item opens the depot fee charge screen with
   * the arrear type.
   */
  private void openDepotFeeCharge(int which, Object data) {
    Intent intent = new Intent(TeaSmsConfirmActivity.this, ChargeDepotFeeActivity.class);
    intent.putExtra(ChargeDepotFeeActivity.EXTRA_TYPE, getString(R.string.arrear));
    startActivity(intent);
  }

  /**
   * Undoes the 0.5 alpha set by showArrearsPopup and uses the layoutParams saved there.
   */
  private void restoreWindowAlpha(Window window) {
    layoutParams.alpha = 1f;
    window.setAttributes(layoutParams);
  }

  /**
   * This type parameter shadows the field; it is the code type returned by
   * ValidationUtils.countAttempt, not the order type.
   */
  private void sendVerificationCode(String type) {
    if (NetworkUtils.isNetworkAvailable(this)) {
      request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

      OrderQueryParameters queryParameters = new OrderQueryParameters();
      queryParameters.setCommand(getString(R.string.command_sendCode));
      queryParameters.setTelephone(phone);
      queryParameters.setType(type);

      request.add(getString(R.string.command), queryParameters.getCommand());
      request.add(getString(R.string.platform), queryParameters.getPlatform());
      request.add(getString(R.string.data), new Gson().toJson(queryParameters));

      request.setCancelSign(toString());

      // The reply comes back to onSucceed as what 2016.
      RequestHelper.getInstance().addRequest(this, request, this, 2016, false, false, true);
    } else {
      ToastUtil.showToast(getString(R.string.network_error));
    }
  }

  private static void logKeyboardState(boolean show) {
    Logger.i(String.format("keyboard is %s", show ? "showing" : "hiding"));
  }

  private void initViews() {
    rlParent = findView(R.id.rl_parent_sms_confirm);
    panelRoot = findView(R.id.panel_root_sms_confirm);
    ImageView ivDelete = findView(R.id.iv_sms_confirm_delete);
    tvInputTelephone = findView(R.id.tv_sms_confirm_input_telephone);
    tvGetCode = findView(R.id.tv_get_code_sms_confirm);
    etCode = findView(R.id.et_sms_confirm_code);
    Button btnConfirm = findView(R.id.btn_sms_confirm);

    ivDelete.setOnClickListener(this);
    tvGetCode.setOnClickListener(this);
    btnConfirm.setOnClickListener(this);

    // KeyboardUtil ties the panel to the soft keyboard and reports show and hide changes, which
    // are only logged here.
    KeyboardUtil.attach(this, panelRoot, TeaSmsConfirmActivity::logKeyboardState);
  }

  private void submitSellTea() {
    if (NetworkUtils.isNetworkAvailable(application)) {
      request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

      OrderQueryParameters queryParameters = new OrderQueryParameters();
      queryParameters.setCommand(getString(R.string.command_sellTeaPieceSliceJx));
      queryParameters.setUserId(application.getUserId());
      queryParameters.setDepotId(depotId);
      queryParameters.setUnitPrice(unitPrice);
      queryParameters.setCount(teaNumber);
      queryParameters.setCode(code);

      // A slice sale sends teaId with the slice standard; a piece sale sends priceTeaId with the
      // piece standard.
      if (isSlice) {
        queryParameters.setTeaId(teaId);
        queryParameters.setStandardEn(getString(R.string.standard_en_slice));
      } else {
        queryParameters.setStandardEn(getString(R.string.standard_en_piece));
        queryParameters.setTeaId(priceTeaId);
      }

      request.add(getString(R.string.command), queryParameters.getCommand());
      request.add(getString(R.string.platform), queryParameters.getPlatform());
      request.add(getString(R.string.data), new Gson().toJson(queryParameters));

      request.setCancelSign(toString());

      RequestHelper.getInstance().addRequest(this, request, this, 2017, true, true, true);
    } else {
      ToastUtil.showToast(getString(R.string.network_error));
    }
  }

  private void submitGetTea() {
    if (NetworkUtils.isNetworkAvailable(application)) {
      request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

      SpuOrderParameters orderParameters = new SpuOrderParameters();
      orderParameters.setCommand(getString(R.string.command_getTeaV31));
      orderParameters.setUserId(application.getUserId());
      // The get request takes a list of spu entries; this screen always sends exactly one, with
      // the piece and slice counts from the intent.
      ArrayList<PieceSliceParams> spuList = new ArrayList<>();
      PieceSliceParams pieceSliceParams = new PieceSliceParams();
      pieceSliceParams.setSpuId(spuId);
      pieceSliceParams.setDepotId(depotId);
      pieceSliceParams.setPieceCount(priceCount);
      pieceSliceParams.setSliceCount(sliceCount);

      spuList.add(pieceSliceParams);

      orderParameters.setSpuList(spuList);
      orderParameters.setAddressId(addressId);
      orderParameters.setCode(code);

      request.add(getString(R.string.command), orderParameters.getCommand());
      request.add(getString(R.string.platform), orderParameters.getPlatform());
      request.add(getString(R.string.data), new Gson().toJson(orderParameters));

      request.setCancelSign(toString());

      RequestHelper.getInstance().addRequest(this, request, this, 2018, true, true, true);
    } else {
      ToastUtil.showToast(getString(R.string.network_error));
    }
  }

  private void showArrearsPopup() {
    // Does nothing while a popup is already showing, so repeated arrears replies cannot stack
    // popups.
    if (popup == null || !popup.isShowing()) {
      Window window = getWindow();
      layoutParams = window.getAttributes();
      // Dims the whole window to half opacity while the popup is up; the dismiss listener set
      // below restores full opacity.
      layoutParams.alpha = 0.5f;
      window.setAttributes(layoutParams);

      popup = new DepotFreePopup(this, rlParent);
      popup.setOnItemClickListener(this::openDepotFeeCharge);
      popup.showAtLocation(rlParent, Gravity.BOTTOM, 0, 0);
      popup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Releasing back while the panel is visible closes the panel and the keyboard and consumes the
    // event, so the screen stays open; otherwise back behaves normally.
    if ((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && panelRoot.getVisibility() == View.VISIBLE) {
      KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_sms_confirm_delete:
        finish();
        break;
      case R.id.tv_get_code_sms_confirm:
        // Requests another code and restarts the countdown, but only if onCreate created it; the
        // timer is null when no phone number was found.
        sendVerificationCode(ValidationUtils.countAttempt(getString(R.string.verification_code_default)));
        if (countDownTimer != null) {
          countDownTimer.start();
        }
        break;
      case R.id.btn_sms_confirm:
        // Whitespace is trimmed, so input made only of spaces counts as empty.
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
          ToastUtil.showToast(getString(R.string.please_input_code));
        } else if (TextUtils.equals(type, getString(R.string.pay_sell_tea))) {
          submitSellTea();
        } else {
          submitGetTea();
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sms_confirm);
    initViews();

    phone = application.getTelephone();
    // With no phone number, setup stops here: the extras are not read, no code is sent and no
    // timer is created.
    if (TextUtils.isEmpty(phone)) {
      return;
    }

    // Shows the characters at index 7 to 10, so 12345678901 shows 8901. A shorter number leaves
    // the prompt text unchanged.
    if (phone.length() >= 11) {
      String phoneLast = phone.substring(7, 11);
      tvInputTelephone.setText(String.format(getString(R.string.please_input_telephone_code), phoneLast));
    }

    // The extras have to be read before any submit; here they are read before the first code is
    // sent.
    readIntentExtras();
    sendVerificationCode(ValidationUtils.countAttempt(getString(R.string.verification_code_default)));

    // Runs for 60,000 ms in total with a tick every 1,000 ms, bound to the get-code view.
    countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, tvGetCode);
    countDownTimer.start();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dismisses the popup and cancels the timer so that neither outlives the activity.
    if (popup != null) {
      popup.dismiss();
      popup = null;
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @Override
  public void onSucceed(int what, Response<BasicBean> response) {
    BasicBean basicBean = response.get();

    if (basicBean != null) {
      if (basicBean.isSuccess()) {
        switch (what) {
          // A sent code only shows the server message and keeps the screen open.
          case 2016:
            ToastUtil.showToast(basicBean.getMsg());
            return;
          case 2017:
            startActivity(new Intent(TeaSmsConfirmActivity.this, SellTeaResultActivity.class));
            break;
          case 2018:
            ConfirmOrder confirmOrder = basicBean.parseData(ConfirmOrder.class);
            // Without order data, no next screen opens and this screen stays open.
            if (confirmOrder == null) {
              return;
            }
            Intent intent = new Intent(TeaSmsConfirmActivity.this, ConfirmOrderActivity.class);
            intent.putExtra("extra_confirm_order", Parcels.wrap(confirmOrder));
            intent.putExtra("extra_result_type", getString(R.string.pay_get_tea));
            intent.putExtra("extra_spu_id", spuId);
            intent.putExtra("extra_depot_id", depotId);
            // The tea and depot names are passed straight through from this activity's own intent.
            intent.putExtra("extra_tea_name", getIntent().getStringExtra("tea_name"));
            intent.putExtra("extra_depot_name", getIntent().getStringExtra("depot_name"));

            intent.putExtra("extra_address_id", addressId);
            intent.putExtra("extra_count_price", priceCount);
            intent.putExtra("extra_count_slice", sliceCount);
            startActivity(intent);
            break;
          default:
            return;
        }
        // Reached only after a successful sale or get order; the caller receives RESULT_OK and
        // this screen closes.
        setResult(RESULT_OK);
        finish();
      } else {
        // A change-code-type reply resends the code with the changed type only when it answered
        // the code request; for an order reply it ends silently.
        if (basicBean.isChangeCodeType()) {
          if (what == 2016) {
            sendVerificationCode(ValidationUtils.countAttempt(getString(R.string.verification_code_change)));
          }
          return;
        }
        // For arrears, shows the message and then the popup that leads to paying the depot fee.
        if (basicBean.isHasArrears()) {
          ToastUtil.showToast(basicBean.getMsg());
          showArrearsPopup();
          return;
        }
        if (basicBean.isNoBankcard()) {
          WarningDialog.start(this, getString(R.string.sell_tea_bind_card_tip));
          return;
        }

        basicBean.isCountInvalid();

        // Any other failure shows the server's message.
        ToastUtil.showToast(basicBean.getMsg());
      }
    }
  }
}
