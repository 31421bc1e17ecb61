/*
 * Second step of adding a bank card. It reads the bank JSON, name and ID number sent by
 * AddBankCardActivity and shows the bank name with the card type. It lets the user pick a province
 * and city from RegionPopup and enter the phone number held by the bank. Once validateInput
 * passes, it forwards everything, along with the unchanged JSON, to WriteCodeActivity and closes.
 * While the region popup is open the window is dimmed, and it is restored when the popup is
 * dismissed.
 */
package com.weltelin.www.components.profile.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.popup.RegionPopup;
import com.weltelin.www.servermodels.account.BankCard;
import com.weltelin.www.util.ToastUtil;
import com.google.gson.Gson;

public class AddBankcardInfoActivity extends BaseActivity implements View.OnClickListener,
        BasePopupWindow.OnPopupItemClickListener {

    /**
     * province and city are set only by onCitySelected, so validation fails until a region is
     * picked.
     */
    private String bankInfo, realName, idCardNumber,province,city;
    private BankCard bankCard;
    private LinearLayout parentLayout;
    private TextView cardTypeView,placeView;
    private EditText phoneEdit;
    private String phone;
    private WindowManager.LayoutParams windowParams;
    private RegionPopup cityPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_bankcard_info, getString(R.string.add_bankcard_info));
        bankInfo = getIntent().getStringExtra(getString(R.string.add_bank_card));
        // The parsed object is used only for display; the raw string bankInfo is what gets
        // forwarded.
        bankCard = new Gson().fromJson(bankInfo, BankCard.class);
        // Views must be bound before showBankInfo, which writes to cardTypeView.
        initViews();
        realName = getIntent().getStringExtra(getString(R.string.realName));
        idCardNumber = getIntent().getStringExtra(getString(R.string.idCardNumber));
        showBankInfo();
    }

    private void showBankInfo() {

        // The label is left blank only when both bank name and card name are empty; the text shown
        // is the bank name followed directly by the card type.
        if (TextUtils.isEmpty(bankCard.getBankName()) &&
                TextUtils.isEmpty(bankCard.getCardName())) {
            return;
        }

        StringBuilder bankTypeBuilder = new StringBuilder();
        bankTypeBuilder.append(bankCard.getBankName()).append(bankCard.getCardType());
        cardTypeView.setText(bankTypeBuilder);
    }

    private void initViews() {
        parentLayout = findView(R.id.ll_parent_add_bankcard_info);
        cardTypeView = findView(R.id.tv_bankcard_card_type);
        phoneEdit = findView(R.id.et_bankcard_card_telephone);
        Button nextBtn = findView(R.id.btn_write_bankcard_info_next);
        LinearLayout placeLayout = findView(R.id.ll_choose_place_add_bankcard);
        placeView = findView(R.id.tv_place_add_bankcard);

        nextBtn.setOnClickListener(this);
        placeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_write_bankcard_info_next:
                if(validateInput()){
                    startActivity(new Intent(this, WriteCodeActivity.class)
                            .putExtra(getString(R.string.bankInfo),bankInfo)
                            .putExtra(getString(R.string.serviceTelephone),phone)
                            .putExtra(getString(R.string.realName), realName)
                            .putExtra(getString(R.string.idCardNumber),idCardNumber)
                            .putExtra(getString(R.string.choose_province),province)
                            .putExtra(getString(R.string.choose_city),city));
                    finish();
                }
                break;
            case R.id.ll_choose_place_add_bankcard:
                // Stops a second popup from opening while one is already showing.
                if (cityPopup == null || !cityPopup.isShowing()) {
                    showCityPopup();
                }
                break;
        }
    }

    private void showCityPopup() {
        final Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;//透明度
        window.setAttributes(windowParams);
        cityPopup = new RegionPopup(this,parentLayout);
        cityPopup.setOnItemClickListener(this);
        cityPopup.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        cityPopup.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undoes the dimming on every dismiss, whether by selection or by touching
                        // outside.
                        windowParams.alpha = 1f;
                        window.setAttributes(windowParams);
                    }
                });
    }

    @Override
    public void onItemClick(int type, Object first) {
        // The popup delivers the region as a single string, which onCitySelected splits.
        onCitySelected(type, (String)first);
    }

    /**
     * The checks run in order and the first failure is shown; the phone must be exactly 11
     * characters, so a 10-character entry gives the invalid-number message.
     */
    private boolean validateInput() {
        String errorMsg;
        phone = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(placeView.getText().toString().trim())) {
            errorMsg = "请选择银行卡开户地区";
        }  else if (TextUtils.isEmpty(province)) {
            errorMsg = "请选择银行卡开户省份";
        }  else if (TextUtils.isEmpty(city)) {
            errorMsg = "请选择银行卡开户城市";
        }else if (TextUtils.isEmpty(phone)) {
            errorMsg = "请填写银行预留的手机号码";
        } else if (phone.length() != 11) {
            errorMsg = "请输入合法的手机号";
        } else {
            return true;
        }
        ToastUtil.showToast(errorMsg);
        return false;
    }

    public void onCitySelected(int type, String city) {
        // Results of any other type from the popup are ignored.
        if (type == resources.getInteger(R.integer.city_result)) {
            if (!TextUtils.isEmpty(city)) {
                // A value such as "A-B" gives province "A" and city "B", and the label shows them
                // joined as "AB".
                String[] sep=city.split("-");
                province=sep[0];
                this.city=sep[1];
                placeView.setText(new StringBuffer().append(province).append(this.city));
            }
        }
    }
}
