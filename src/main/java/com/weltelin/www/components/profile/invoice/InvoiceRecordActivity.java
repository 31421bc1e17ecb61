/*
 * Lists the current user's invoice history. onCreate sets up a vertical RecyclerView and the
 * empty-state views, then sends one request with the user id. onSucceed stores the returned list
 * in records and calls showRecords, which either shows the empty-state layout or hands the list to
 * an InvoiceRecordAdapter. The same empty state is also shown when the server reports that there
 * is nothing to return.
 */
package com.weltelin.www.components.profile.invoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.InvoiceRecord;
import com.weltelin.www.servermodels.InvoiceRecordList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRecordActivity extends BaseActivity {

  private ImageView noResultIcon;

  private TextView noResultText;

  private LinearLayout noResultLayout;

  private RecyclerView recordList;

  /**
   * Starts as an empty list and is replaced by the parsed server list on each successful reply.
   */
  private List<InvoiceRecord> records = new ArrayList<>();

  private InvoiceRecordAdapter adapter;

  /**
   * 获取开票历史记录
   */
  private void requestRecords() {
    if (NetworkUtils.isNetworkAvailable(this)) {
      Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
      ProfileParameters profileParas = new ProfileParameters();
      profileParas.setCommand(getString(R.string.command_getInvoiceHistoryList));
      profileParas.setUserId(application.getUserId());
      request.add(getString(R.string.command), profileParas.getCommand());
      request.add(getString(R.string.platform), profileParas.getPlatform());
      request.add(getString(R.string.data), new Gson().toJson(profileParas));
      request.setCancelSign(this.toString());
      // 1522 is the what code passed back to onSucceed. The request can be cancelled through this
      // activity's toString sign.
      RequestHelper.getInstance().addRequest(this, request, this,
          1522, true, true, true);
    } else {
      ToastUtil.showToast(getString(R.string.network_error));
    }
  }

  /**
   * 展示历史记录
   */
  private void showRecords() {
      // An empty list hides the RecyclerView and shows the no-record message and icon instead.
      if(records.isEmpty()){
          noResultLayout.setVisibility(View.VISIBLE);
          recordList.setVisibility(View.GONE);
          noResultText.setText("当前暂无已开发票");
          noResultIcon.setImageResource(R.drawable.iv_no_record);
      }else{
          // The adapter is created on the first non-empty result; later results go through
          // updateData instead of replacing the adapter.
          if (adapter == null) {
              adapter = new InvoiceRecordAdapter(InvoiceRecordActivity.this, records, 1);
              recordList.setAdapter(adapter);
          } else {
              adapter.updateData(records);
          }
      }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invoice_record, "开票历史");
    recordList = findView(R.id.rv_invoice_record);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);  //设置为竖向走
    recordList.setLayoutManager(manager);
      // The empty-state views are looked up before the request is sent, since onSucceed and
      // showRecords use them.
      noResultLayout = findView(R.id.ll_no_result);
      noResultText = findView(R.id.tv_no_result);
      noResultIcon = findView(R.id.iv_no_result);
    requestRecords();
  }

  @Override
  public void onSucceed(int what, Response<BasicBean> response) {
    BasicBean basicBean = response.get();
    if (basicBean != null) {
      if (basicBean.isSuccess()) {
        records = basicBean.parseData(InvoiceRecordList.class).getInvoiceHistoryList();
        // A null list is ignored, leaving the screen as it was.
        if (records != null) {
          showRecords();
        }
      } else {
          // A failed reply that means no data shows the empty state; any other failure shows the
          // server's message as a toast.
          if (basicBean.isNothing()) {
              noResultLayout.setVisibility(View.VISIBLE);
              recordList.setVisibility(View.GONE);
              noResultText.setText("当前暂无已开发票");
              noResultIcon.setImageResource(R.drawable.iv_no_record);
          } else {
              ToastUtil.showToast(basicBean.getMsg());
          }
      }
    }
  }
}
