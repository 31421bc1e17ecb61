/*
 * Shows one shop listing's detail and keeps its cart quantity in step with the server. onCreate
 * sends a detail query and a cart query. Every request goes through RequestHelper with this
 * activity as listener and a numeric code (13 detail, 17 cart list, 18 cart change, 14 purchase),
 * and onSucceed switches on that code. Once the detail is shown, each non-empty edit of the count
 * field sends a cart change. Its success re-reads the cart, which replaces cartItems and
 * recomputes the total. The cart popup opens only from the cart-list response, after the open
 * button has set buyPopupOpen.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.discovery.mineshop.model.ShopOrderInfo;
import com.weltelin.www.components.discovery.mineshop.model.ShopProductDetail;
import com.weltelin.www.components.discovery.mineshop.model.ShopSellResponse;
import com.weltelin.www.components.discovery.pre.GraphicDetailAdapter;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Pic;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.views.MyScrollView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.glide.GlideImageLoader;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MineShopUserDetailActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    @BindView(R.id.ll_pre_tea_detail_parent)
    LinearLayout mParent;
    @BindView(R.id.ll_pre_tea_detail_navigation)
    LinearLayout rlNavigation;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.pre_tea_detail_top)
    MyScrollView topScrollView;
    @BindView(R.id.tv_pre_tea_detail_tea_name)
    TextView tvTeaName;
    @BindView(R.id.tv_pre_tea_detail_stock)
    TextView tvStock;
    @BindView(R.id.tv_pre_tea_detail_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_pre_tea_detail_standard_cn)
    TextView tvStandardCn;
    @BindView(R.id.tv_pre_tea_standard)
    TextView tvStandard;
    @BindView(R.id.tv_count_minus)
    TextView tvMins;
    @BindView(R.id.tv_count_plus)
    TextView tvPlus;
    @BindView(R.id.et_has_count)
    EditText etCount;
    @BindView(R.id.pre_tea_detail_banner)
    Banner mBanner;
    @BindView(R.id.rv_pre_tea_parameter)
    RecyclerView rvParameter;
    @BindView(R.id.rv_pre_tea_graphic)
    RecyclerView rvGraphic;
    @BindView(R.id.ll_footers)
    LinearLayout llBottom;
    @BindView(R.id.tv_shop_user_total_money)
    TextView tvTotal;
    @BindView(R.id.btn_shop_user_balance)
    Button btnBalance;

    /**
     * Listing id from the launching intent. It is sent as the sell id in the detail query and as
     * the relevant id when the typed count is pushed to the cart.
     */
    private String itemId;
    /**
     * Holds only the most recently built request; each query method overwrites it.
     */
    private Request<BasicBean> request;

    /**
     * Distance over which the navigation bar fades. It is refreshed on every global layout and
     * stays 0 until the first one.
     */
    private int bannerHeight;
    /**
     * Available quantity from the detail response, kept as a string. While it is null or empty,
     * the count controls apply no upper limit.
     */
    private String stockCount;
    /**
     * Filled by showDetail from the SKU pictures: those typed "heng" go to the banner as
     * addresses, and all others go to the graphic list.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    private List<Pic> graphicPics = new ArrayList<>();
    private List<ShopProductDetail.ShopProductSku.ShopSkuProperty> parameters = new ArrayList<>();
    private GraphicDetailAdapter graphicAdapter;
    private ParameterAdapter parameterAdapter;


    @Override
    public boolean needTranslucentStatus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_shop_user_detail);
        ButterKnife.bind(this);
        // Unregistered in onDestroy, so cart-item events reach this activity only while it exists.
        EventBus.getDefault().register(this);

        itemId = getIntent().getStringExtra("extra_id");

        setupViews();
        initLayoutManagers();

        // Both requests are in flight together and may answer in either order; onSucceed tells
        // them apart by code.
        queryDetail();
        queryCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The popup is anchored to this activity's views, so it is closed before the activity goes
        // away.
        if (buyPopup != null) {
            buyPopup.dismiss();
            buyPopup = null;
        }
    }

    /**
     * If a loaded cart entry's id matches the incoming item's relevant id, the count field is set
     * to that entry's stored count. Once showDetail has attached countWatcher, this setText also
     * fires it. The item's own count is then sent as a cart change for its relevant id.
     */
    @Subscribe
    public void onEventMainThread(ValueHolder<ShopSellResponse.ShopSellItem> holder) {
        ShopSellResponse.ShopSellItem item = holder.getValue();
        if (item == null) return;

        for (ShopSellResponse.ShopSellItem cartItem : cartItems) {
            if (TextUtils.equals(cartItem.getId(), item.getRelevantId())) {
                etCount.setText(cartItem.getCount());
            }
        }
        addToCart(item.getRelevantId(), item.getCount());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.bumptech.glide.Glide.with(getApplicationContext()).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.bumptech.glide.Glide.with(getApplicationContext()).resumeRequests();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    /**
     * The listing id travels under "extra_id", the key onCreate reads back.
     */
    public static void start(BaseActivity activity, String item) {
        Intent intent = new Intent(activity, MineShopUserDetailActivity.class);
        intent.putExtra("extra_id", item);
        activity.startActivity(intent);
    }

    private void setupViews() {
        topScrollView.setOnScrollListener(this);
        MineShopUserDetailActivity activity = this;
        // The listener is never removed, so onLayoutReady runs after every layout pass and keeps
        // bannerHeight current.
        mParent.getViewTreeObserver().addOnGlobalLayoutListener(activity::onLayoutReady);

        mBanner.setIndicatorGravity(6);
        mBanner.setBannerStyle(2);
    }

    /**
     * The count field is filled before countWatcher is attached. Showing the server's cart count
     * therefore sends no cart change back; only later edits do.
     */
    private void showDetail(ShopProductDetail detail) {
        ShopProductDetail.ShopProductSku sku = detail.getSkuInfo();
        stockCount = detail.getWaitCount();

        // Pictures are rebuilt only when the SKU has a list; otherwise the banner and graphics
        // keep their earlier content.
        if (sku.getPics() != null) {
            bannerImages.clear();
            graphicPics.clear();
            for (Pic pic : sku.getPics()) {
                if (TextUtils.equals(pic.getType(), "heng")) {
                    bannerImages.add(pic.getPicAddr());
                } else {
                    graphicPics.add(pic);
                }
            }

            mBanner
                .setImages(bannerImages)
                .setImageLoader(new GlideImageLoader())
                .start();

            refreshGraphics();
        }

        // sku param
        tvTeaName.setText(sku.getName());
        // The wait count and the standardCn text are joined with no space, e.g. 12 and "box" give
        // "12box", then placed into the storage_number format.
        tvStock.setText(String.format(getString(R.string.storage_number), new StringBuffer().append(detail.getWaitCount()).append(sku.getStandardCn())));
        tvUnitPrice.setText(String.format(getString(R.string.total_price), MoneyFormatter.formatMoney(detail.getUnitPrice())));
        tvStandardCn.setText(new StringBuilder().append("/").append(sku.getStandardCn()));
        tvStandard.setText(new StringBuffer().append("（").append(sku.getStandardDetail()).append("）"));

        etCount.setText(detail.getShoppingCartCount());
        etCount.addTextChangedListener(countWatcher);

        if (sku.getProperties() != null) {
            // addAll appends, so entries from any earlier detail response stay in the list.
            parameters.addAll(sku.getProperties());
            refreshParameters();
        }
    }

    /**
     * Sends a cart quantity change (code 18) for relevantId. cartItems and the total catch up only
     * after its success and the cart query that follows. With no network it only shows a toast.
     */
    private void addToCart(String relevantId, String count) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_modifyMyShopShopingCart));
            params.setUserId(application.getUserId());
            params.setRelevantId(relevantId);
            params.setCount(count);
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, 18, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Asks for the listing detail (code 13) by itemId for the current user; onSucceed hands the
     * parsed result to showDetail.
     */
    private void queryDetail() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_queryMyShopSellDetail));
            params.setUserId(application.getUserId());
            params.setMyShopSellId(itemId);
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, 13, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Asks for the user's whole cart (code 17). The response replaces cartItems, updates the total
     * and may open the cart popup.
     */
    private void queryCart() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_queryMyShopShopingCartList));
            params.setUserId(application.getUserId());

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, 17, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Buys whatever cartItems held after the last cart response (code 14), sending each entry's id
     * and count. An empty cart yields an empty list.
     */
    private void submitOrder() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_myShopBuy));
            params.setUserId(application.getUserId());

            List<OrderSubmitParams.CartItemParams> list = new ArrayList<>();
            for (ShopSellResponse.ShopSellItem item : cartItems) {
                OrderSubmitParams.CartItemParams itemParams = new OrderSubmitParams.CartItemParams();
                itemParams.setId(item.getId());
                itemParams.setCount(item.getCount());

                list.add(itemParams);
            }
            params.setList(list);

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, 14, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void initLayoutManagers() {
        LinearLayoutManager l = new LinearLayoutManager(this);
        l.setOrientation(LinearLayoutManager.VERTICAL);
        rvParameter.setLayoutManager(l);

        LinearLayoutManager l2 = new LinearLayoutManager(this);
        l2.setOrientation(LinearLayoutManager.VERTICAL);
        rvGraphic.setLayoutManager(l2);
    }

    private void refreshParameters() {
        if (parameterAdapter == null) {
            parameterAdapter = new ParameterAdapter(this, parameters, 1);
            rvParameter.setAdapter(parameterAdapter);
        } else {
            parameterAdapter.updateData(parameters);
        }
    }

    private void refreshGraphics() {
        if (graphicAdapter == null) {
            graphicAdapter = new GraphicDetailAdapter(this, graphicPics, 1);
            rvGraphic.setAdapter(graphicAdapter);
        } else {
            graphicAdapter.updateData(graphicPics);
        }
    }

    /**
     * Clearing the flag stops later cart responses from reopening the popup until the open button
     * is tapped again.
     */
    private void onBuyPopupDismissed() {
        buyPopupOpen = false;
    }

    /**
     * onScrolled runs before bannerHeight is re-read, so it uses the previous pass's height, which
     * is 0 on the first pass.
     */
    private void onLayoutReady() {
        onScrolled(topScrollView.getScrollY());
        bannerHeight = mBanner.getHeight();
    }

    // Fades the navigation bar in while the banner scrolls out of view
    @Override
    public void onScrolled(int t) {
        // The middle branch needs t > 0 and t <= bannerHeight, so bannerHeight is at least 1 there
        // and the division cannot be by zero. For example, bannerHeight 400 and t 100 give alpha
        // 0.25 and an alpha byte of 63. Past the banner the bar is opaque and the back icon
        // switches drawable.
        if (t <= 0) {
            rlNavigation.setBackgroundColor(Color.argb(0, 61, 50, 39));
            ivBack.setImageResource(R.drawable.pre_tea_back);
        } else if (t <= bannerHeight) {
            float alpha = (float) t / bannerHeight;
            rlNavigation.setBackgroundColor(Color.argb((int) (alpha * 255), 61, 50, 39));
            ivBack.setImageResource(R.drawable.pre_tea_back);
        } else {
            rlNavigation.setBackgroundColor(Color.argb(255, 61, 50, 39));
            ivBack.setImageResource(R.drawable.selector_common_back);
        }
    }

    /**
     * Set when the user taps open, before the cart response arrives, and cleared when the popup is
     * dismissed.
     */
    private SelectBuyPw buyPopup;
    private boolean buyPopupOpen;
    /**
     * Replaced wholesale by each cart response; read by updateTotal, submitOrder and the event
     * handler.
     */
    private List<ShopSellResponse.ShopSellItem> cartItems = new ArrayList<>();

    /**
     * Measuring with 0,0 (unspecified) gives the popup's natural height, so its bottom edge sits
     * on the footer's top, lifted by the navigation bar height. For example, footer top 1700,
     * popup 600 and bar 120 give y = 980.
     */
    private void showBuyPopup(List<ShopSellResponse.ShopSellItem> list) {
        buyPopup = new SelectBuyPw(this, mParent, list);
        int[] poses = new int[2];
        llBottom.getLocationOnScreen(poses);
        buyPopup.getContentView().measure(0, 0);
        int offset = buyPopup.getContentView().getMeasuredHeight();
        buyPopup.showAtLocation(llBottom,
            Gravity.NO_GRAVITY,
            poses[0], poses[1] - offset - ScreenUtil.getNavigationBarHeight(this));
        MineShopUserDetailActivity activity = this;
        buyPopup.setOnDismissListener(activity::onBuyPopupDismissed);
    }

    /**
     * Sums count times unit price over cartItems as floats, and both strings must parse. For
     * example, 2 at 12.5 plus 1 at 30 gives 55.0, shown after "¥". The button shows 2, the number
     * of entries rather than units.
     */
    private void updateTotal() {
        float total = 0;
        int size = 0;
        for (ShopSellResponse.ShopSellItem item : cartItems) {
            total += Integer.parseInt(item.getCount()) * Float.parseFloat(item.getSellInfo().getUnitPrice());
            size++;
        }

        tvTotal.setText(new StringBuilder()
            .append("¥")
            .append(MoneyFormatter.formatMoney(String.valueOf(total))));
        btnBalance.setText(String.format(getString(R.string.btn_shop_user_balance), String.valueOf(size)));
    }

    TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the cursor at the end, then clamps to stockCount. The clamping setText
            // re-enters this method with a value equal to the stock, which is not greater, so it
            // recurses only once.
            if (s.length() > 0) {
                etCount.setSelection(s.length());
                Logger.e("S : " + s + " max : " + stockCount);
                if (!TextUtils.isEmpty(stockCount) && Integer.parseInt(s.toString()) > Integer.parseInt(stockCount)) {
                    etCount.setText(stockCount);
                    ToastUtil.showToast("已超过库存数量");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The total is recomputed at once from the current cartItems. The new count appears in
            // it only after the cart change and the following cart query complete.
            if (!TextUtils.isEmpty(s.toString())) {
                updateTotal();
                addToCart(itemId, s.toString());
            }
        }
    };

    @OnClick({
        R.id.iv_back,
        R.id.tv_count_minus,
        R.id.tv_count_plus,
        R.id.tv_shop_user_open,
        R.id.btn_shop_user_balance
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                hideInputSoft();
                finish();
                break;
            // Minus never goes below zero: 3 becomes 2, while 1 or 0 becomes the zero string. An
            // empty field is left alone.
            case R.id.tv_count_minus:
                String count = etCount.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    return;
                }
                int intCount = Integer.parseInt(count);
                if (intCount > 1) {
                    etCount.setText(String.valueOf(intCount - 1));
                } else {
                    etCount.setText(getString(R.string.zero));
                }
                break;
            case R.id.tv_count_plus:
                String s = etCount.getText().toString().trim();
                // An empty field becomes 1.
                if (TextUtils.isEmpty(s)) {
                    etCount.setText("1");
                    return;
                }
                // Below the stock, or with no stock known, the count rises by one. At or above the
                // stock it is pinned there with a tip; for example, stock 5 and count 5 stay 5.
                int i = Integer.parseInt(s);
                if (TextUtils.isEmpty(stockCount) || i < Integer.parseInt(stockCount)) {
                    etCount.setText(String.valueOf(i + 1));
                } else {
                    etCount.setText(stockCount);
                    ToastUtil.showToast(getString(R.string.max_count_tip));
                }
                break;
            // Only sets the flag and reloads the cart; the popup opens in the code-17 branch of
            // onSucceed once the list arrives.
            case R.id.tv_shop_user_open:
                buyPopupOpen = true;
                queryCart();
                break;
            case R.id.btn_shop_user_balance:
                submitOrder();
                break;
        }
    }

    /**
     * A null body is ignored, and a failed one shows the server message whatever its code.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();

        if (basicBean == null) return;

        if (basicBean.isSuccess()) {
            if (what == 13) {
                ShopProductDetail detail = basicBean.parseData(ShopProductDetail.class);
                if (detail != null) {
                    showDetail(detail);
                }
            } else if (what == 17) {
                ShopSellResponse response1 = basicBean.parseData(ShopSellResponse.class);
                if (response1 != null) {
                    cartItems = response1.getList();

                    // Needs the user's request and no visible popup, so the cart re-reads after
                    // each count change do not stack popups.
                    if (buyPopupOpen && (buyPopup == null || !buyPopup.isShowing())) {
                        showBuyPopup(response1.getList());
                    }

                    updateTotal();
                }
            } else if (what == 18) {
                // The change response is not parsed; the cart is re-read instead to refresh
                // cartItems and the total.
                queryCart();
            } else if (what == 14) {
                ShopOrderInfo info = basicBean.parseData(ShopOrderInfo.class);
                MineShopUserOrderActivity.start(this, info);
            }
        } else {
            ToastUtil.showToast(basicBean.getMsg());
        }
    }
}
