/*
 * Second step of invoicing: collects the title type, invoice title, taxpayer number, email and
 * optional extra details for the orders chosen on the previous screen, then submits them. onCreate
 * unwraps the selected models from "extra_models", and initViews shows the amount from
 * "extra_money". The company/personal toggle sets isCompanyInvoice and shows or hides the taxpayer
 * row. The more-info row opens InvoiceMoreInfoActivity with request code 20, and its reply fills
 * remark, addressOrTelephone and bankAndAccount. The commit button validates the inputs and calls
 * commitInvoice, which sends every field together with the order ids; a success reply opens
 * OpenInvoiceScActivity.
 */
package com.weltelin.www.components.profile.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.result.OpenInvoiceScActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.ValidationUtils;
import com.weltelin.www.viewmodels.InvoiceOrderViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderChildParams;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class OpenInvoiceNextActivity extends BaseActivity implements View.OnClickListener {

    private TextView companyTitleView;//单位抬头
    private TextView personalTitleView;//个人抬头
    private TextView taxTipView;//税票提示
    private TextView moneyView;
    private EditText invoiceTitleInput;//发票抬头
    private LinearLayout identificationLayout;//纳税人识别码 布局
    private EditText identificationInput;
    private EditText emailInput;
    private Button commitButton;
    private RelativeLayout moreInfoLayout;
    /**
     * remark, addressOrTelephone and bankAndAccount stay null until the more-info screen replies;
     * commitInvoice replaces any empty value with "0" before sending.
     */
    private String remark,  //备注
            identificationNumber,
            addressOrTelephone, //地址电话
            bankAndAccount;
    private ArrayList<InvoiceOrderViewModel> selectedOrders = new ArrayList<>();
    //单位抬头为真，为个人抬头为假
    private boolean isCompanyInvoice = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for request 20 with RESULT_OK.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            String info = data.getStringExtra("more_info");
            if (!TextUtils.isEmpty(info)) {
                // Limit -1 keeps trailing empty fields: "note-/addr-/bank" gives three values, and
                // "note-/-/" gives "note", "" and "". The reply must contain at least two "-/"
                // separators for the three indexes to exist.
                String[] infos = info.split("-/", -1);
                remark = infos[0];
                addressOrTelephone = infos[1];
                bankAndAccount = infos[2];
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_invoice_next, "开具发票");
        // The list holds the order models chosen on the previous screen; only their ids are sent
        // on commit.
        selectedOrders = (ArrayList<InvoiceOrderViewModel>) Parcels.unwrap(getIntent().getParcelableExtra("extra_models"));
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        companyTitleView = findView(R.id.tv_invoice_company_title);
        personalTitleView = findView(R.id.tv_invoice_personal_title);
        taxTipView = findView(R.id.tv_tip_open_invoice);
        moneyView = findView(R.id.tv_invoice_money);

        invoiceTitleInput = findView(R.id.et_invoice_title);
        identificationLayout = findView(R.id.ll_invoice_identification_number);
        identificationInput = findView(R.id.et_invoice_identification_number);
        emailInput = findView(R.id.et_invoice_email);
        commitButton = findView(R.id.btn_open_invoice_commit);
        moreInfoLayout = findView(R.id.rl_open_invoice_more_info);

        companyTitleView.setOnClickListener(this);
        personalTitleView.setOnClickListener(this);
        moreInfoLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        String money = getIntent().getStringExtra("extra_money");
        // The amount is shown with a ¥ prefix exactly as the previous screen formatted it.
        moneyView.setText(new StringBuilder().append("¥").append(money));
        SpannableString taxTip = new SpannableString("我们为您开具的是电子发票（如需纸质发票，可上门开具）。根据国家的相关规定，电子发票的法律效力、基本用途、基本使用规定等与税务机关及税务机关的增值税普通发票相同");
        // Characters 0 to 11 are coloured with the primary colour: the twelve characters before
        // the opening parenthesis.
        taxTip.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        taxTipView.setText(taxTip);
    }

    /**
     * 发票信息提交.
     */
    private void commitInvoice() {
        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        ProfileParameters requestModel = new ProfileParameters();
        requestModel.setCommand(getString(R.string.command_commitInvoiceInfor));
        requestModel.setUserId(application.getUserId());
        requestModel.setHead(invoiceTitleInput.getText().toString().trim());
        // The amount is sent as the string passed in by the previous screen, not recomputed from
        // selectedOrders.
        requestModel.setMoney(getIntent().getStringExtra("extra_money"));
        requestModel.setEmail(emailInput.getText().toString().trim());
        // Optional fields left empty are sent as "0", and the value is also written back into the
        // field.
        if (TextUtils.isEmpty(remark)) remark = "0";
        requestModel.setRemark(remark);
        // A personal title always sends "0" as the taxpayer number, even if the hidden input still
        // holds text.
        if (!isCompanyInvoice || TextUtils.isEmpty(identificationInput.getText().toString().trim())) {
            identificationNumber = "0";
        } else {
            identificationNumber = identificationInput.getText().toString().trim();
        }
        requestModel.setIdentityNumber(identificationNumber);
        if (TextUtils.isEmpty(addressOrTelephone)) addressOrTelephone = "0";
        requestModel.setAddressOrTelephone(addressOrTelephone);
        if (TextUtils.isEmpty(bankAndAccount)) bankAndAccount = "0";
        requestModel.setBankAndAccount(bankAndAccount);
        ArrayList<OrderChildParams> list = new ArrayList<>();
        // Each selected order is sent by its id only, wrapped in an OrderChildParams.
        for (int i = 0; i < selectedOrders.size(); i++) {
            OrderChildParams params = new OrderChildParams(selectedOrders.get(i).getId());
            list.add(params);
        }
        requestModel.setOrderChildList(list);
        request.add(getString(R.string.command), requestModel.getCommand());
        request.add(getString(R.string.platform), requestModel.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(requestModel));
        request.setCancelSign(this.toString());
        // 851 is passed as the what code, but onSucceed doesn't check it, so any successful reply
        // opens the result screen.
        RequestHelper.getInstance().addRequest(this, request, this, 851, true, true, true);
    }

    /**
     * 设置抬头背景
     */
    private void setTitleBackgrounds(int companyView, int personalView) {
        companyTitleView.setBackgroundResource(companyView);
        personalTitleView.setBackgroundResource(personalView);
    }

    /**
     * 设置抬头字体颜色
     */
    private void setTitleColors(int companyView, int personalView) {
        companyTitleView.setTextColor(ContextCompat.getColor(this, companyView));
        personalTitleView.setTextColor(ContextCompat.getColor(this, personalView));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invoice_company_title:
                //设置是否是单位抬头为真
                isCompanyInvoice = true;
                // The active title gets the confirm stroke and primary text colour, and the other
                // one the cancel stroke and black.
                setTitleBackgrounds(R.drawable.selector_confirm_stroke, R.drawable.selector_cancel_stroke);
                setTitleColors(R.color.colorPrimary, R.color.black_x);
                identificationLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_invoice_personal_title:
                //设置是否是单位抬头为假
                isCompanyInvoice = false;
                setTitleBackgrounds(R.drawable.selector_cancel_stroke, R.drawable.selector_confirm_stroke);
                setTitleColors(R.color.black_x, R.color.colorPrimary);
                //设置纳税人识别码 布局 消失
                identificationLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_open_invoice_more_info:
                startActivityForResult(new Intent(this, InvoiceMoreInfoActivity.class), 20);
                break;
            case R.id.btn_open_invoice_commit:
                // Checks run in order: title, then taxpayer number only for a company title, then
                // email present, then email format. The first failure shows a toast and nothing is
                // sent.
                if (TextUtils.isEmpty(invoiceTitleInput.getText().toString().trim())) {
                    ToastUtil.showToast("请填写开票抬头");
                } else if (isCompanyInvoice && TextUtils.isEmpty(identificationInput.getText().toString().trim())) {
                    ToastUtil.showToast("请填写纳税人识别码");
                } else if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                    ToastUtil.showToast("请填写电子邮件");
                } else if (!ValidationUtils.isValidEmail(emailInput.getText().toString().trim())) {
                    ToastUtil.showToast("请填写合法的电子邮件");
                } else {
                    commitInvoice();
                }
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean != null) {
            if (bean.isSuccess()) {
                // On success the result screen opens; this activity isn't finished here and stays
                // in the back stack.
                startActivity(new Intent(this, OpenInvoiceScActivity.class));

            } else {
                ToastUtil.showToast(bean.getMsg());
            }
        }
    }

}
