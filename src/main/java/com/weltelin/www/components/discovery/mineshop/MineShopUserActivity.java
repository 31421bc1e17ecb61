/*
 * Shows the user's shop sell list with cart quantities, filtered by year, price sort and tea type
 * or by a search keyword, and submits the selected cart items as a purchase. Each server call
 * builds a BasicBeanRequest that holds a command, the platform and a JSON data field, and tags it
 * with a numeric code. onSucceed switches on that code to rebuild goodsList, show the buy popup,
 * open the order screen or show the unread count. refreshView and updateTotal both read goodsList.
 * List replies replace goodsList, while the cart event handler edits it in place. filterParams
 * carries the current filters into every reload and search.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.discovery.mineshop.model.ShopAddressResponse;
import com.weltelin.www.components.discovery.mineshop.model.ShopCartResponse;
import com.weltelin.www.components.discovery.mineshop.model.ShopGoodsItem;
import com.weltelin.www.components.discovery.mineshop.model.ShopOrderInfo;
import com.weltelin.www.components.discovery.mineshop.model.ShopSellResponse;
import com.weltelin.www.components.discovery.mineshop.model.ShopStatsInfo;
import com.weltelin.www.components.discovery.mineshop.view.ShopNoticeView;
import com.weltelin.www.components.discovery.shopmarket.view.SearchLayout;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.FilterParameters;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the recycler item listener and as the header view's filter and year listener. Each
 * request passes this activity as its callback, so replies arrive in onSucceed.
 */
public class MineShopUserActivity extends BaseActivity
        implements BaseRecyclerAdapter.OnRecyclerItemClickListener,
        ShopHeaderView.OnChooseListener, ShopHeaderView.OnYearListener {

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.shop_notice) ShopNoticeView noticeView;
    @BindView(R.id.ll_mine_shop_user_no_search) LinearLayout llNoSearch;
    @BindView(R.id.mine_shop_user_search) SearchLayout searchLayout;
    @BindView(R.id.shop_header_view) ShopHeaderView shopHeaderView;
    @BindView(R.id.ll_mine_shop_user_bottom) LinearLayout llBottom;
    @BindView(R.id.tv_shop_user_total_money) TextView tvTotal;
    @BindView(R.id.btn_shop_user_balance) Button btnBalance;
    @BindView(R.id.rv_shop_user_goods_list) RecyclerView rvBuyList;
    @BindView(R.id.divider_bottom_mine_shop) View mDivider;
    @BindView(R.id.ll_no_result) LinearLayout llEmpty;
    @BindView(R.id.tv_no_result) TextView tvEmpty;
    @BindView(R.id.iv_no_result) ImageView ivEmpty;

    /**
     * Holds the most recently built request; each network method overwrites it, so it only refers
     * to the last call made.
     */
    private Request<BasicBean> request;
    private ShopAdapter goodsAdapter;
    /**
     * Holds the rows shown by the adapter and summed by updateTotal. Each list reply replaces it
     * whole, cart events edit it in place, and submitBuy reads it to pick the items to buy.
     */
    private List<ShopGoodsItem> goodsList;
    /**
     * onCreate starts it with the default price sort, onChoose replaces it, and yearSuccess resets
     * its fields.
     */
    private FilterParameters filterParams; // 筛选的参数
    private SelectBuyPw buyPopup;
    /**
     * True only after a search reply reports nothing; refreshView then shows the no-search layout
     * instead of the list or the empty view.
     */
    private boolean noSearchResult;
    /**
     * Set by yearSuccess and never cleared here, so after the first year load every onResume and
     * onNewIntent re-queries the sell list.
     */
    private boolean needReload; // 是否需要重新刷新数据

    private void initListeners() {
        // The keyboard search key goes to onSearchAction; the search layout's callback reloads the
        // plain sell list with the current filters.
        searchLayout.getEtInput().setOnEditorActionListener(this::onSearchAction);
        searchLayout.setCallback(this::reloadSellList);
    }

    /**
     * Plain launch with no extras; the screen loads everything it needs from the server after
     * creation.
     */
    public static void start(BaseActivity activity) {
        Intent i = new Intent(activity, MineShopUserActivity.class);
        activity.startActivity(i);
    }

    /**
     * 打开订单页面
     */
    private void openOrderDetail(ShopAddressResponse response) {
        // Opens the address from the shop info reply in the web detail screen, with a blank title.
        WebDetailActivity.startWebDetailWithNavigation(this, " ", response.getAddress(), false);
    }

    /**
     * 更新/删除购物车
     */
    private void modifyShopCart(String relevantId, String count) {
        // Every request method checks connectivity first; when offline it only shows a network
        // error toast and queues nothing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Each request posts to the configured server address with three fields: the command,
            // the platform, and the whole params object as JSON under the data key.
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams encryptParams = new OrderSubmitParams();
            encryptParams.setCommand(getString(R.string.command_modifyMyShopShopingCart));
            encryptParams.setUserId(application.getUserId());
            encryptParams.setRelevantId(relevantId);
            encryptParams.setCount(count);

            request.add(getString(R.string.command), encryptParams.getCommand());
            request.add(getString(R.string.platform), encryptParams.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(encryptParams));
            // The activity's string form is the cancel sign, so all of this screen's requests
            // share one sign.
            request.setCancelSign(this.toString());

            // onSucceed matches code 18 and only logs the success. A failed reply shows the server
            // message, and the local count stays as edited.
            RequestHelper.getInstance().addRequest(this, request, this,
                    18, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 查询在售列表
     */
    private void querySellList(String year, String price, String teaType) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderQueryParameters encryptParams = new OrderQueryParameters();
            encryptParams.setCommand(getString(R.string.command_queryMyShopSellList));
            encryptParams.setUserId(application.getUserId());
            encryptParams.setYear(year);
            encryptParams.setPriceSort(price);
            encryptParams.setTypeEn(teaType);

            request.add(getString(R.string.command), encryptParams.getCommand());
            request.add(getString(R.string.platform), encryptParams.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(encryptParams));
            request.setCancelSign(this.toString());

            // Code 12 marks a plain list reply, which onSucceed handles together with search code
            // 15.
            RequestHelper.getInstance().addRequest(this, request, this,
                    12, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 搜索
     */
    private void searchSellList(String id, String year, String price, String teaType) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams encryptParams = new OrderSubmitParams();
            encryptParams.setCommand(getString(R.string.command_searchMyShopSellList));
            encryptParams.setUserId(application.getUserId());
            encryptParams.setId(id);
            encryptParams.setYear(year);
            encryptParams.setPriceSort(price);
            encryptParams.setTypeEn(teaType);
            // Unlike querySellList, this request also sends the text currently typed in the search
            // layout.
            encryptParams.setContent(searchLayout.getInputKey());

            request.add(getString(R.string.command), encryptParams.getCommand());
            request.add(getString(R.string.platform), encryptParams.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(encryptParams));
            request.setCancelSign(this.toString());

            // Code 15 makes an empty reply show the no-search layout rather than the generic empty
            // view.
            RequestHelper.getInstance().addRequest(this, request, this,
                    15, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 购买弹窗
     */
    private void showBuyPopup(List<ShopSellResponse.ShopSellItem> sellList) {
        // 确认购买
        buyPopup = new SelectBuyPw(this, llParent, sellList);
        // 计算出弹出位置
        int[] positions = new int[2];
        // Gets the screen coordinates of the bottom bar; the popup is placed so its bottom edge
        // sits above the bar.
        llBottom.getLocationOnScreen(positions);
        // Measuring with UNSPECIFIED before showing gives the content's natural height, because
        // the popup window has not been laid out yet.
        buyPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 获取PopupWindow的高度
        int popH = buyPopup.getContentView().getMeasuredHeight();
        // Y is the bar top minus the popup height minus the navigation bar height. For example, a
        // bar at 1700, a popup of 600 and a navigation bar of 120 put the popup at 980.
        buyPopup.showAtLocation(llBottom, Gravity.NO_GRAVITY, positions[0],
                positions[1] - popH - ScreenUtil.getNavigationBarHeight(this));
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled; returning false for other actions lets the
        // editor run its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideInputSoft(); // 隐藏键盘
            // An empty key still consumes the action but sends nothing, so the current list stays.
            if (TextUtils.isEmpty(searchLayout.getInputKey())) {
                return true;
            }
            // Searches with the zero id resource and the current filters, so a search keeps the
            // chosen year, price sort and tea type.
            searchSellList(getString(R.string.zero), filterParams.getYear(),
                    filterParams.getPrice(), filterParams.getTeaType());

            return true;
        }

        return false;
    }

    private void initRecyclerView() {
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvBuyList.setItemAnimator(new DefaultItemAnimator());

        //创建纵向管理器
        layoutManager.setOrientation(1);
        // 设置layoutManager
        rvBuyList.setLayoutManager(layoutManager);

        rvBuyList.setHasFixedSize(true); // 提高性能
    }

    /**
     * 打开消息
     */
    private void openMessageDetail(ShopAddressResponse response) {
        WebDetailActivity.startWebDetailWithNavigation(this,
                " ", response.getAddress(), false);
    }

    /**
     * Chooses one of three states: the no-search layout, the list with its bottom bar, or the
     * generic empty view. The search flag is checked before the empty check, so a failed search
     * never shows the generic empty view.
     */
    private void refreshView() {
        if (noSearchResult) {
            llEmpty.setVisibility(View.GONE);
            rvBuyList.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            llNoSearch.setVisibility(View.VISIBLE);
            return;
        }

        if (!goodsList.isEmpty()) {
            llEmpty.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            rvBuyList.setVisibility(View.VISIBLE);
            llNoSearch.setVisibility(View.GONE);

            // The adapter is created on the first non-empty list and reused afterwards, and its
            // item listener is set only once.
            if (goodsAdapter == null) {
                goodsAdapter = new ShopAdapter(this, goodsList, 1);
                rvBuyList.setAdapter(goodsAdapter);
                goodsAdapter.setOnItemClickListener(this);
            } else {
                // The update is skipped while the list is scrolling or laying out. The adapter
                // then keeps its old rows until a later refresh, although the total below already
                // uses the new list.
                if (isListIdle()) {
                    goodsAdapter.updateData(goodsList);
                }
            }

            updateTotal();
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            rvBuyList.setVisibility(View.GONE);
            llNoSearch.setVisibility(View.GONE);

            tvEmpty.setText("当前没有更多的茶品");
            ivEmpty.setBackgroundResource(R.drawable.iv_no_tea);
        }
    }

    /**
     * Sums count times price over the items whose cart is visible and counts those items for the
     * balance button. For example, counts 2 and 3 at prices 150 and 40 give 420 for two items.
     */
    private void updateTotal() {
        // 计算总价、结算数量
        int total = 0;
        int openNumber = 0;
        for (ShopGoodsItem goods : goodsList) {
            if (goods.isCartVisible()) {
                // Both strings must hold whole numbers; any other text throws
                // NumberFormatException here, and int overflow is not checked.
                total += Integer.parseInt(goods.getCartCount())
                        * Integer.parseInt(goods.getPriceText());

                openNumber++;
            }
        }

        // MoneyFormatter formats the total, which is shown after the currency sign.
        tvTotal.setText(new StringBuilder().append("¥")
                .append(MoneyFormatter.formatMoney(String.valueOf(total))));
        btnBalance.setText(String.format(getString(R.string.btn_shop_user_balance), String.valueOf(openNumber)));
    }

    /**
     * True only when the list is not scrolling and RecyclerView is not computing a layout, the
     * moments when adapter changes are allowed without errors.
     */
    private boolean isListIdle() {
        return rvBuyList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !rvBuyList.isComputingLayout();

    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // logic

    /**
     * 打开购物车
     */
    private void queryShoppingCart() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams encryptParams = new OrderSubmitParams();
            encryptParams.setCommand(getString(R.string.command_queryMyShopShopingCartList));
            encryptParams.setUserId(application.getUserId());

            request.add(getString(R.string.command), encryptParams.getCommand());
            request.add(getString(R.string.platform), encryptParams.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(encryptParams));
            request.setCancelSign(this.toString());

            // The code 17 reply opens the buy popup with the returned sell items.
            RequestHelper.getInstance().addRequest(this, request, this,
                    17, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 提交购买
     */
    private void submitBuy() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams encryptParams = new OrderSubmitParams();
            encryptParams.setCommand(getString(R.string.command_myShopBuy));
            encryptParams.setUserId(application.getUserId());

            List<OrderSubmitParams.CartItemParams> list = new ArrayList<>();
            // Only items whose cart is visible are sent, each as its id and cart count; the list
            // is empty if no cart is visible.
            for (ShopGoodsItem goods : goodsList) {
                if (goods.isCartVisible()) {
                    OrderSubmitParams.CartItemParams item = new OrderSubmitParams.CartItemParams();
                    item.setId(goods.getId());
                    item.setCount(goods.getCartCount());

                    list.add(item);
                }
            }

            encryptParams.setList(list);

            request.add(getString(R.string.command), encryptParams.getCommand());
            request.add(getString(R.string.platform), encryptParams.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(encryptParams));
            request.setCancelSign(this.toString());

            // The code 14 reply opens the order screen with the parsed order info.
            RequestHelper.getInstance().addRequest(this, request, this,
                    14, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 查询数量
     */
    private void queryUnreadNotify() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams encryptParams = new OrderSubmitParams();
            encryptParams.setCommand(getString(R.string.command_queryMyShopMsgNotifyUnReadNum));
            encryptParams.setUserId(application.getUserId());
            // Unlike the other requests, this one also sends the current shop id from the
            // application.
            encryptParams.setShopId(application.getCurrentShopId());

            request.add(getString(R.string.command), encryptParams.getCommand());
            request.add(getString(R.string.platform), encryptParams.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(encryptParams));
            request.setCancelSign(this.toString());

            // The code 19 reply shows the unread count in the notice view.
            RequestHelper.getInstance().addRequest(this, request, this,
                    19, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Serves as the search layout's callback and runs the plain query with the current filters,
     * without the search keyword.
     */
    private void reloadSellList() {
        querySellList(filterParams.getYear(), filterParams.getPrice(), filterParams.getTeaType());
    }

    @Override
    public void onChoose(FilterParameters params) {
        // Stores the header's filters first so that later reloads, searches and resumes use them.
        filterParams = params;
        // When a search key is typed, the new filters apply to the search; otherwise they apply to
        // the plain list.
        if (TextUtils.isEmpty(searchLayout.getInputKey())) {
            querySellList(filterParams.getYear(),
                    filterParams.getPrice(), filterParams.getTeaType());
        } else {
            searchSellList(getString(R.string.zero), filterParams.getYear(),
                    filterParams.getPrice(), filterParams.getTeaType());
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // OnClick

    @OnClick({R.id.iv_back, R.id.iv_message, R.id.tv_shop_user_open,
            R.id.iv_mine_shop_user_order, R.id.btn_shop_user_balance, R.id.tv_release_ask_buy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                hideInputSoft();
                finish();
                break;
            case R.id.iv_message:
                // Fetches the message page address for the buyer role; openMessageDetail then
                // opens it.
                ShopInfoRequest.getInstance(this::openMessageDetail).requestShopInfo(getApplicationContext(),
                        getString(R.string.command_myShopMsgUrl), getString(R.string.zero),
                        getString(R.string.role_buy));
                break;
            case R.id.tv_shop_user_open:
                queryShoppingCart();
                break;
            case R.id.iv_mine_shop_user_order:
                // Same flow for the order page address, ending in openOrderDetail.
                ShopInfoRequestHelper.getInstance(this::openOrderDetail).requestShopInfo(getApplicationContext(),
                        getString(R.string.command_myShopOrderOrderUrl), getString(R.string.zero),
                        getString(R.string.role_buy));
                break;
            case R.id.btn_shop_user_balance:
                submitBuy();
                break;
            case R.id.tv_release_ask_buy:
                // Sets the shared AppConfig refresh flag before leaving for AskBuyActivity.
                AppConfig.needRefresh = true;
                AskBuyActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_shop_user);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy; without this call, cart-count events would not reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

        shopHeaderView.setChooseListener(this);
        shopHeaderView.setYearListener(this);
        shopHeaderView.setHasPrice(true);

        goodsList = new ArrayList<>();
        filterParams = new FilterParameters();
        // The price sort starts at the default resource; year and tea type stay unset until
        // yearSuccess fills them.
        filterParams.setPrice(getString(R.string._default));
        // The balance button shows a zero count until a list reply runs updateTotal.
        btnBalance.setText(String.format(getString(R.string.btn_shop_user_balance), getString(R.string.zero)));

        initRecyclerView();
        initListeners();
        // No sell list is queried here; the first list load comes from yearSuccess, the search
        // layout or a filter choice.
        queryUnreadNotify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing the popup here keeps it from outliving the activity's window.
        if (buyPopup != null) {
            buyPopup.dismiss();
            buyPopup = null;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires needReload, which only yearSuccess sets, so resuming before the filters load
        // sends no query.
        if (needReload) {
            querySellList(filterParams.getYear(), filterParams.getPrice(), filterParams.getTeaType());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.i("onNewIntent()");
        super.onNewIntent(intent);
        // Same reload rule as onResume, applied to a relaunch delivered to this instance.
        if (needReload) {
            querySellList(filterParams.getYear(), filterParams.getPrice(), filterParams.getTeaType());
        }
    }

    @Override
    public void onItemClick(View v, int position, Object data) {
        if (data instanceof ShopGoodsItem) {
            ShopGoodsItem goods = (ShopGoodsItem) data;
            // Recomputes the total from the item's current cart count and sends that same count to
            // the server.
            if (v.getId() == R.id.et_has_count) { // 点击输入框,立即更新价格
                updateTotal();
                // 更新服务器
                modifyShopCart(goods.getId(), goods.getCartCount());
            } else {
                // Any other click on a row opens that item's detail screen.
                MineShopUserDetailActivity.start(this, goods.getId());
            }
        }
    }

    /**
     * 购物车中数量变化
     */
    @Subscribe
    public void onEventMainThread(ValueHolder<ShopSellResponse.ShopSellItem> holder) {
        ShopSellResponse.ShopSellItem sellBean = holder.getValue();
        // A holder without a value is ignored, so nothing is refreshed or sent.
        if (sellBean == null) return;

        for (ShopGoodsItem goods : goodsList) {
            // Every row with the matching id is updated, not just the first.
            if (TextUtils.equals(goods.getId(), sellBean.getRelevantId())) {
                // 设置数据
                goods.setCartCount(sellBean.getCount());
                // A count equal to the zero resource hides the row's cart; other counts leave its
                // visibility as it was.
                if (TextUtils.equals(sellBean.getCount(), getString(R.string.zero))) {
                    goods.setCartVisible(false);
                }
            }
        }

        // The view refreshes before the server sync, so the total changes even if the request
        // later fails.
        refreshView();
        modifyShopCart(sellBean.getRelevantId(), sellBean.getCount());
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A reply with no parsed body is dropped without touching the view.
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            switch (what) {
                case 12:
                case 15:
                    // Any successful list reply clears the no-search state.
                    noSearchResult = false;
                    ShopCartResponse cartResponse = basicBean.parseData(ShopCartResponse.class);
                    if (cartResponse == null) {
                        return;
                    }
                    // Builds a fresh list so the field is replaced rather than edited; a null item
                    // list leaves only the placeholder added below.
                    List<ShopGoodsItem> goodsList = new ArrayList<>();
                    List<ShopCartResponse.ShopCartItem> list = cartResponse.getList();
                    if (list != null) {
                        for (ShopCartResponse.ShopCartItem item : list) {
                            goodsList.add(new ShopGoodsItem(application, item));
                        }
                    }

                    this.goodsList = goodsList;
                    // The placeholder item with id -1 keeps the list non-empty after any
                    // successful reply, so refreshView shows the list branch even with zero goods.
                    this.goodsList.add(new ShopGoodsItem("-1")); // 加一条空布局
                    break;
                case 17:
                    ShopSellResponse sellResponse = basicBean.parseData(ShopSellResponse.class);
                    if (sellResponse != null) {
                        // 弹窗已显示则不再弹出
                        if (buyPopup != null && buyPopup.isShowing()) {
                            // A second cart reply is dropped while the popup is already open.
                            return;
                        }
                        this.showBuyPopup(sellResponse.getList());
                    }
                    // Returns so a cart reply does not refresh the list view.
                    return;

                case 18:
                    Logger.i("修改成功");
                    return;

                case 14:
                    // The parsed order info goes straight to the order screen.
                    MineShopUserOrderActivity.start(this, basicBean.parseData(ShopOrderInfo.class));
                    return;

                case 19:
                    ShopStatsInfo statsInfo = basicBean.parseData(ShopStatsInfo.class);
                    // The notice shows only when a count was parsed and differs from the zero
                    // resource; otherwise the notice keeps its current visibility.
                    if (statsInfo != null && !TextUtils.equals(statsInfo.getTotalNumber(), getString(R.string.zero))) {
                        noticeView.setVisibility(View.VISIBLE);
                        noticeView.setNoticeText(String.format(getString(R.string.shop_un_read_number_msg),
                                statsInfo.getTotalNumber())); // 消息总数
                    }
                    return;
                default:
                    return;
            }
        } else {
            // Failures other than an empty result show the server message and leave the view
            // unchanged.
            if (!basicBean.isNothing()) {
                ToastUtil.showToast(basicBean.getMsg());
                return;
            }
            switch (what) {
                case 12:
                case 15:
                    // An empty result clears the list. Search code 15 sets noSearchResult so the
                    // no-search layout appears, while code 12 shows the generic empty view.
                    goodsList = new ArrayList<>();
                    // 如果是搜索,使用搜索为空状态提示
                    noSearchResult = (what == 15);
                    break;
                default:
                    return;
            }
        }

        // Only list replies with codes 12 and 15 reach this refresh; every other code has returned
        // above.
        refreshView();
    }

    @Override
    public void yearSuccess() {
        // Set even when no years came back, which enables reloads on later resumes.
        needReload = true;
        // Resets the filters to the first year, the first tea type and the default price sort,
        // then loads the list with them. When there are no years, nothing is queried.
        if (!shopHeaderView.getYears().isEmpty()) {
            // 重置筛选条件
            filterParams.setPrice(getString(R.string._default));
            if (!shopHeaderView.getTeaTypes().isEmpty()) {
                filterParams.setTeaType(shopHeaderView.getTeaTypes().get(0).getValue());
            }
            filterParams.setYear(shopHeaderView.getYears().get(0).getValue());

            querySellList(filterParams.getYear(), filterParams.getPrice(), filterParams.getTeaType());
        }
    }
}
