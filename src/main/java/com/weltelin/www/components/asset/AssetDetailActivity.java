/*
 * Shows the stock detail of one tea item (spuId) for each depot that holds it. onCreate reads the
 * spuId, binds views with ButterKnife and requests the detail with code 1006. onSucceed keeps the
 * depot list and builds one segment tab per depot name. It then binds the depot at selectedIndex
 * to the name, type, stock and remark views and switches between the data and empty panels.
 * Changing the segment calls selectDepot, which does the same binding for another index. The sell
 * button either opens the depot-fee popup over a dimmed window or opens the sell screen.
 */
package com.weltelin.www.components.asset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.sell.IWantSellTeaActivity;
import com.weltelin.www.components.popup.DepotFreePopup;
import com.weltelin.www.components.popup.OrderCancelPopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.WarehouseDetail;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.SegmentControl;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存详情.
 */
public class AssetDetailActivity extends BaseActivity
        implements BasePopupWindow.OnPopupItemClickListener,
        BaseRecyclerAdapter.OnRecyclerItemClickListener {

    @BindView(R.id.segment_control)
    SegmentControl mSegmentControl;
    @BindView(R.id.tv_tea_type)
    TextView tvTeaType;
    @BindView(R.id.tv_tea_name)
    TextView tvTeaName;
    @BindView(R.id.tv_stock_count)
    TextView tvTeaStockCount;
    @BindView(R.id.tv_can_sell_count)
    TextView tvCanSell;
    @BindView(R.id.tv_can_take_count)
    TextView tvCanTake;
    @BindView(R.id.tv_un_order_total_count)
    TextView tvUnTotalCount;
    @BindView(R.id.tv_ordering_total_count)
    TextView tvOrderingCount;
    @BindView(R.id.rv_ordering_list)
    RecyclerView rvOrdering;
    @BindView(R.id.tv_asset_remark)
    TextView tvRemark;
    @BindView(R.id.rl_asset_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_no_result)
    LinearLayout llEmpty;
    @BindView(R.id.ll_show_data)
    LinearLayout llShowData;
    @BindView(R.id.ll_un_order)
    LinearLayout llUnOrder;
    @BindView(R.id.ll_ordering)
    LinearLayout llOrdering;

    /**
     * Window attributes saved by showDepotPopup and reused by restoreAlpha, so the dim set there
     * can be undone on dismiss.
     */
    private WindowManager.LayoutParams windowParams;
    private DepotFreePopup depotPopup;
    /**
     * Depot list from the last successful 1006 response; null until then and indexed by
     * selectedIndex.
     */
    private List<WarehouseDetail.DepotBean> depots;
    private OrderCancelPopup menuPopup;
    /**
     * Kept across re-requests so a reload shows the same depot; onSucceed resets it to 0 when the
     * new list is shorter.
     */
    private int selectedIndex = 0;
    /**
     * Read once from the "extra_spu_id" extra in onCreate; sent with every detail request and
     * passed on to the sell screen.
     */
    private String spuId;


    /**
     * Result arrives in onSucceed under code 1006; without a network only a toast is shown.
     */
    private void requestDetail() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            SpuOrderParameters parameters = new SpuOrderParameters();
            parameters.setCommand(getString(R.string.command_queryUserTeaDetails));
            parameters.setUserId(application.getUserId());
            parameters.setSpuId(spuId);

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this, 1006, true, true, true);
        } else ToastUtil.showToast(getString(R.string.network_error));
    }


    /**
     * An index at or past the list size, or a call before depots has loaded, is ignored and leaves
     * selectedIndex unchanged.
     */
    private void selectDepot(int index) {
        if (depots != null && depots.size() > index) {
            refreshDepot(depots.get(index));
            updateStockView(depots.get(index));
            this.selectedIndex = index;
        }
    }

    /**
     * The extras are read in onCreate: "extra_title" becomes the screen title and "extra_spu_id"
     * the spuId.
     */
    public static void start(Activity activity, String title, String spuId, String type) {
        activity.startActivity(new Intent(activity, AssetDetailActivity.class)
                .putExtra("extra_title", title)
                .putExtra("extra_spu_id", spuId)
                .putExtra("extra_type", type));
    }

    /**
     * Relies on windowParams having been filled by showDepotPopup, which sets this as the popup's
     * dismiss action.
     */
    private void restoreAlpha(Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    /**
     * Needs a non-null depot list; onSucceed calls it only after checking the list is non-empty.
     */
    private void setupSegment() {
        List<String> names = new ArrayList<>();
        for (WarehouseDetail.DepotBean depot : depots) {
            names.add(depot.getDepotName());
        }
        int count = names.size();
        // setup the layout params
        ViewGroup.LayoutParams params = mSegmentControl.getLayoutParams();
        // Each tab gets 75dp, so three depots give a control 225dp wide by 26dp high.
        params.width = ScreenUtil.dp2px(75) * count;
        params.height = ScreenUtil.dp2px(26);
        mSegmentControl.setLayoutParams(params);
        // Set values
        String[] array = new String[count];
        mSegmentControl.setTexts(names.toArray(array));
        mSegmentControl.setOnSegmentChangedListener(index -> selectDepot(index));
    }

    /**
     * The remark row is hidden when the remark is empty or equals the R.string.zero value; its
     * text is still set either way.
     */
    private void bindDepot(WarehouseDetail.DepotBean depot) {
        boolean show = TextUtils.isEmpty(depot.getRemark()) || TextUtils.equals(depot.getRemark(), getString(R.string.zero));
        rlRemark.setVisibility(show ? View.GONE : View.VISIBLE);
        tvRemark.setText(depot.getRemark());
        tvTeaName.setText(depot.getName());
        tvTeaType.setText(depot.getTeaTypeCn());
        tvTeaStockCount.setText(depot.getTotalContent());
    }

    /**
     * Returns early while a popup is showing, so the window isn't dimmed again and no second popup
     * opens. Otherwise it dims the window to half alpha and restores it on dismiss through the
     * captured window.
     */
    private void showDepotPopup() {
        if (depotPopup != null && depotPopup.isShowing()) return;
        Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);
        depotPopup = new DepotFreePopup(this, llParent);
        depotPopup.setOnItemClickListener(this);
        depotPopup.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        depotPopup.setOnDismissListener(() -> restoreAlpha(window));
    }

    private void onDepotChanged(WarehouseDetail.DepotBean depot) {

    }

    /**
     * A null depot leaves the panels unchanged. A total equal to the R.string.zero value shows the
     * empty panel on a white background; any other value shows the data panel.
     */
    private void updateStockView(WarehouseDetail.DepotBean depot) {
        if (depot == null) {
            return;
        }
        if (TextUtils.equals(depot.getTotalContent(), getString(R.string.zero))) {
            llShowData.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmpty.setBackgroundResource(R.color.white_x);
        } else {
            llShowData.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

    }

    private void onDepotLoaded(WarehouseDetail.DepotBean depot) {
    }

    /**
     * Only the id matching the depot_free_pay integer resource acts: it opens
     * ChargeDepotFeeActivity with the arrear type. Any other id is ignored.
     */
    public void handlePopupItem(int viewId, String extra) {
        int depotPayStockId = resources.getInteger(R.integer.depot_free_pay);
        if (viewId == depotPayStockId) {
            Intent intent = new Intent(this, ChargeDepotFeeActivity.class);
            intent.putExtra(ChargeDepotFeeActivity.EXTRA_TYPE, getString(R.string.arrear));
            startActivity(intent);
        }
    }

    /**
     * Rebinds the views for the given depot; selectDepot follows this with updateStockView.
     */
    public void refreshDepot(WarehouseDetail.DepotBean depot) {
        bindDepot(depot);
        onDepotChanged(depot);
        onDepotLoaded(depot);
    }

    /**
     * The close icon hides the remark row. The sell button checks the application's arrears
     * string: a match with depot_free_hasArrears shows the fee popup, otherwise the sell screen
     * opens. The tea name passed on is whatever bindDepot last put into tvTeaName.
     */
    @OnClick({R.id.iv_asset_remark_close, R.id.tv_i_want_sell_tea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_asset_remark_close:
                rlRemark.setVisibility(View.GONE);
                break;
            case R.id.tv_i_want_sell_tea:
                if (TextUtils.equals(application.getArrears(), getString(R.string.depot_free_hasArrears))) {
                    showDepotPopup();
                } else {
                    Intent intenta = new Intent(this, IWantSellTeaActivity.class);
                    intenta.putExtra("extra_tea_name", tvTeaName.getText().toString());
                    intenta.putExtra("extra_spu_id", this.spuId);
                    intenta.putExtra("extra_depot", Parcels.wrap(new Depot()));
                    startActivity(intenta);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_detail, getIntent().getStringExtra("extra_title"));
        AppConfig.defaultTab = getClass().getSimpleName();

        AppConfig.pendingUrl = "depot_details";

        spuId = getIntent().getStringExtra("extra_spu_id");
        ButterKnife.bind(this);

        LinearLayoutManager ordersLayoutManager = new LinearLayoutManager(this);
        ordersLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrdering.setLayoutManager(ordersLayoutManager);

        // request data
        requestDetail();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (depotPopup != null) {
            depotPopup.dismiss();
            depotPopup = null;
        }
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
    }

    @Override
    public void onItemClick(int position, Object object) {
        handlePopupItem(position, (String) object);
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        view.getId();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requestDetail();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null) return;

        if (basicBean.isSuccess()) {

            if (what == 1006) {
                WarehouseDetail detail = basicBean.parseData(WarehouseDetail.class);
                if (detail == null) return;
                depots = detail.getDepotList();
                if (depots == null || depots.isEmpty()) return;
                // Clamps the saved index when a reload returns fewer depots, e.g. index 2 with two
                // depots becomes 0.
                if (selectedIndex >= depots.size()) selectedIndex = 0;
                setupSegment();
                bindDepot(depots.get(selectedIndex));
                onDepotChanged(depots.get(selectedIndex));
                onDepotLoaded(depots.get(selectedIndex));
                updateStockView(depots.get(selectedIndex));
            } else if (what == 1007) {
                // update the data .
                requestDetail();
            }

        } else {
            ToastUtil.showToast(basicBean.getMsg());
        }
    }
}
