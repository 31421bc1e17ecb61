/*
 * Lists the teas the user can sell and opens the selling screen for the tea that is tapped. Each
 * onResume first shows the list from mVMcreator.loadSellTeas, then asks the server for the user's
 * tea list. onSucceed converts the reply to view models, replaces teaList and calls refreshView
 * again. refreshView switches between the rows and an empty-state layout, and it creates the
 * adapter on first use. Taps come back through onItemClick, which the adapter only fires for items
 * whose spu id is not empty.
 */
package com.weltelin.www.components.discovery.sell;

import android.content.Intent;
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
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.SellTea;
import com.weltelin.www.servermodels.SellTeaList;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.SellTeaViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.parceler.Parcels;

public class SellTeaActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener {
  /**
   * Current rows; onResume and onSucceed replace the whole list and never edit it in place.
   * refreshView reads it, so it has to be set before refreshView runs.
   */
  private ArrayList<SellTeaViewModel> teaList;

  /**
   * Request code for the tea list, and onSucceed matches replies by this value; it is a constant,
   * so it can serve as a switch case.
   */
  private final int initialType = 0;

  private ImageView noResultImage;
  private TextView noResultText, tipText;
  private LinearLayout noResultLayout;
  private RecyclerView teaListView;
  private SellTeaAdapter adapter;

  private void initViews() {
    noResultLayout = findView(R.id.ll_no_result);
    noResultImage = findView(R.id.iv_no_result);
    noResultText = findView(R.id.tv_no_result);
    tipText = findView(R.id.tv_sell_tea_tip);
    teaListView = findView(R.id.rv_sell_tea_list);
    LinearLayoutManager ms = new LinearLayoutManager(this);
    ms.setOrientation(LinearLayoutManager.VERTICAL);
    teaListView.setLayoutManager(ms);
  }


  private void requestTeaList() {
    // When offline, only a toast is shown, and the screen keeps whatever onResume loaded.
    if (NetworkUtils.isNetworkAvailable(this)) {

      Request<BasicBean> basicBeanRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
      OrderQueryParameters requestParameters = new OrderQueryParameters();
      requestParameters.setCommand(getString(R.string.command_userTeaList));
      requestParameters.setUserId(application.getUserId());

      basicBeanRequest.add(getString(R.string.command), requestParameters.getCommand());
      basicBeanRequest.add(getString(R.string.platform), requestParameters.getPlatform());
      // The command and platform are sent as separate fields, and the whole parameter object is
      // sent again as JSON under the data key.
      basicBeanRequest.add(getString(R.string.data), new Gson().toJson(requestParameters));

      // Tags the request with this activity's string form, so pending requests can be cancelled by
      // that sign.
      basicBeanRequest.setCancelSign(toString());

      // The reply arrives in onSucceed with what equal to initialType.
      RequestHelper.getInstance().addRequest(this, basicBeanRequest, this, initialType, true, true, true);
    } else {
      ToastUtil.showToast(getString(R.string.network_error));
    }
  }


  private void refreshView() {
    if (!teaList.isEmpty()) {
      noResultLayout.setVisibility(View.GONE);
      tipText.setVisibility(View.VISIBLE);
      teaListView.setVisibility(View.VISIBLE);
      // The adapter is built for the first non-empty list and reused afterwards. Later lists go
      // through updateData instead of replacing the RecyclerView's adapter.
      if (adapter == null) {
        adapter = new SellTeaAdapter(this, teaList, 1);
        teaListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
      } else {
        adapter.updateData(teaList);
      }
    } else {
      // An empty list hides the rows and the tip and shows the no-tea picture and text.
      noResultLayout.setVisibility(View.VISIBLE);
      teaListView.setVisibility(View.GONE);
      noResultImage.setBackgroundResource(R.drawable.iv_no_tea);
      tipText.setVisibility(View.GONE);
      noResultText.setText(R.string.current_no_sell_tea);
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sell_tea, getString(R.string.sell_tea));
    initViews();
    AppConfig.pendingUrl = "sell_list";
  }

  @Override
  public void onItemClick(View view, int position, Object data) {
    // Guards the cast; the adapter passes the row's view model as data.
    if (data instanceof SellTeaViewModel) {
      SellTeaViewModel tea = (SellTeaViewModel) data;
      Intent intent = new Intent(SellTeaActivity.this, IWantSellTeaActivity.class);
      intent.putExtra("extra_tea_name", tea.getTeaName());
      intent.putExtra("extra_spu_id", tea.getSpuId());
      // The row carries no storage, so a new empty Depot is wrapped for extra_depot.
      intent.putExtra("extra_depot", Parcels.wrap(new Depot()));
      startActivity(intent);
    }
  }

  @Override
  public void onSucceed(int what, Response<BasicBean> response) {
    BasicBean basicBean = response.get();
    // A null body is ignored and the screen stays as it was.
    if (basicBean != null) {
      if (basicBean.isSuccess()) {
        switch (what) {
          case initialType:
            ArrayList<SellTea> sellTeas = basicBean.parseData(SellTeaList.class).getSellTeas();
            teaList = (ArrayList) mVMcreator.toSellTeaViewModels(sellTeas);
            break;
          // Only the list request is handled; any other request code returns without redrawing.
          default:
            return;
        }
      } else {
        // A failure other than the nothing case shows the server message and keeps the current
        // rows. The nothing case empties the list so the empty state appears.
        if (!basicBean.isNothing()) {
          ToastUtil.showToast(basicBean.getMsg());
          return;
        }
        teaList = new ArrayList<>();
      }

      refreshView();
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    // The rows from loadSellTeas are drawn before the request returns, so the screen fills at once
    // and is redrawn when onSucceed runs.
    teaList = (ArrayList) mVMcreator.loadSellTeas();
    requestTeaList();
    refreshView();
  }
}
