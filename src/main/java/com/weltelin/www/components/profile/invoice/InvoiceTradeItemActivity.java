/*
 * Lists the trade entries of one invoice, whose id comes from the intent extra extra_id. onCreate
 * sets up a vertical RecyclerView and sends one request. onSucceed parses the reply into items,
 * and showItems hands them to an InvoiceTradeAdapter. There is no empty-state view: an empty list
 * is passed to the adapter like any other, and a failed reply shows its message as a toast.
 */
package com.weltelin.www.components.profile.invoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.InvoiceOrder;
import com.weltelin.www.servermodels.InvoiceOrderChildList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class InvoiceTradeItemActivity extends BaseActivity {
    private RecyclerView itemList;
    private InvoiceTradeAdapter adapter;
    /**
     * Null until the first successful reply, then replaced on each later one.
     */
    private ArrayList<InvoiceOrder> items;

    /**
     * 获取开票条目
     */
    private void requestItems() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters profileParas = new ProfileParameters();
            profileParas.setCommand(getString(R.string.command_getInvoiceChildList));
            // This is the same extra_id that DetailOfInvoiceActivity forwards; if the extra is
            // missing, the invoice id is set to null.
            profileParas.setInvoiceId(getIntent().getStringExtra("extra_id"));
            request.add(getString(R.string.command), profileParas.getCommand());
            request.add(getString(R.string.platform), profileParas.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(profileParas));
            request.setCancelSign(this.toString());
            // 1042 is the what code passed back to onSucceed, which does not check it.
            RequestHelper.getInstance().addRequest(this, request, this,
                    1042, true, true, true);
        } else {
            // Without a network only a toast appears and the list stays empty.
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void showItems(){
        // The adapter is built once with the first list; later lists go through updateData.
        if (adapter == null) {
            adapter = new InvoiceTradeAdapter(InvoiceTradeItemActivity.this, items, 1);
            itemList.setAdapter(adapter);
        } else {
            adapter.updateData(items);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_trade_item, "发票条目");
        itemList = findView(R.id.rv_invoice_trade_item);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);  //设置为竖向走
        itemList.setLayoutManager(manager);
        requestItems();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean != null) {
            if (basicBean.isSuccess()) {
                items = basicBean.parseData(InvoiceOrderChildList.class).getInvoiceOrderChildList();
                // A null list from the parsed reply is ignored, leaving the previous rows in
                // place.
                if (items != null) {
                    showItems();
                }
            } else {
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }
}
