/*
 * Shows the details of one invoice whose id arrives in the intent extra extra_id. onCreate sets
 * the layout, finds the views and sends one request. The network helper calls back onSucceed,
 * which parses the reply into invoiceDetail and then fills the text views. Tapping the item count
 * line opens InvoiceTradeItemActivity with the same id.
 */
package com.weltelin.www.components.profile.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.InvoiceDetail;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class DetailOfInvoiceActivity extends BaseActivity {
    private TextView stateView;
    private TextView timeView;
    private TextView emailView;
    private TextView titleView;
    private TextView typeView;
    private TextView moneyView;
    private TextView applyTimeView;
    private TextView itemView;
    private InvoiceDetail invoiceDetail;

    private void initViews() {
        stateView = findView(R.id.tv_invoice_detail_state);
        timeView = findView(R.id.tv_invoice_detail_time);
        emailView = findView(R.id.tv_invoice_detail_email);
        titleView = findView(R.id.tv_invoice_detail_title);
        typeView = findView(R.id.tv_invoice_detail_type);
        moneyView = findView(R.id.tv_invoice_detail_money);
        applyTimeView = findView(R.id.tv_invoice_detail_apply_time);
        itemView = findView(R.id.tv_invoice_detail_item);
        // Forwards the same extra_id so the trade item screen loads the entries of this invoice.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    //跳转至发票条目页面
                startActivity(new Intent(DetailOfInvoiceActivity.this, InvoiceTradeItemActivity.class)
                        .putExtra("extra_id", getIntent().getStringExtra("extra_id")));
            }
        });
    }

    /**
     * 请求发票详情
     */
    private void requestInvoiceDetail() {
        // Without a network only a toast is shown; no request is sent and the views keep their
        // layout defaults.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters profileParas = new ProfileParameters();
            profileParas.setCommand(getString(R.string.command_getInvoiceDetails));
            profileParas.setInvoiceId(getIntent().getStringExtra("extra_id"));
            request.add(getString(R.string.command), profileParas.getCommand());
            request.add(getString(R.string.platform), profileParas.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(profileParas));
            // The cancel sign is this activity's toString, which ties pending requests to this
            // particular activity instance.
            request.setCancelSign(this.toString());
            // 1204 is the what code passed back to onSucceed, and this activity is passed as the
            // receiver of the response.
            RequestHelper.getInstance().addRequest(this, request, this,
                    1204, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void showInvoiceDetail() {
        stateView.setText(invoiceDetail.getState());
        timeView.setText(invoiceDetail.getTime());
        emailView.setText(invoiceDetail.getEmail());
        titleView.setText(invoiceDetail.getHead());
        typeView.setText(invoiceDetail.getType());
        // The amount gets a ¥ prefix, so a money value of 100 is shown as ¥100.
        moneyView.setText("¥" + invoiceDetail.getMoney());
        applyTimeView.setText(invoiceDetail.getApplyTime());
        // The summary reads as one invoice containing N trade items, with N taken from
        // getChildNum.
        itemView.setText("1张发票，含" + invoiceDetail.getChildNum() + "个交易条目");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_invoice_detail, "开票详情");
        initViews();
        requestInvoiceDetail();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean != null) {
            if (basicBean.isSuccess()) {
                // invoiceDetail must be set before showInvoiceDetail runs, because that method
                // reads every field from it.
                invoiceDetail = basicBean.parseData(InvoiceDetail.class);
                showInvoiceDetail();
            }
        }
    }
}
