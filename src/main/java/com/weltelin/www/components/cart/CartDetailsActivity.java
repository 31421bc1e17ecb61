/*
 * Drives the cart checkout screen. It receives the selected cart items and a server order summary
 * through intent extras, lists the items, totals them by unit, and lets the user choose between
 * depot storage and delivery. Choosing delivery shows either the order's address or an add-address
 * prompt, and the address screens send their results back through onActivityResult. The pay button
 * checks the address and posts the chosen method to the server; onSucceed routes each reply by its
 * request code and opens order confirmation on success. Backing out asks for confirmation first
 * and cancels the order on the server before the screen finishes.
 */
package com.weltelin.www.components.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.dialog.OtherLoginDialog;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.profile.DeliveryAddrActivity;
import com.weltelin.www.components.profile.EditAddrActivity;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.BulkPayChooseType;
import com.weltelin.www.servermodels.CartChooseSize;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.CartViewModel;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;
import com.weltelin.www.views.DepotFeeLayout;
import com.weltelin.www.views.SaveMethodLayout;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.weltelin.www.webserver.request.requestsParamters.ShoppingCartItem;
import com.weltelin.www.webserver.request.requestsParamters.ShoppingCartParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens both to view clicks and to the save-method layout's choices; network replies arrive in
 * onSucceed, with this activity passed to RequestHelper as the listener.
 */
public class CartDetailsActivity extends BaseActivity implements View.OnClickListener, SaveMethodLayout.SaveChoiceListener {
    private ImageView backButton;
    private LinearLayout parentLayout;
    private RecyclerView cartRecycler;
    private TextView regulationText;
    private Button payButton;
    private SaveMethodLayout saveMethodLayout;
    private DepotFeeLayout monthFeeLayout;
    private LinearLayout addAddressLayout;
    private LinearLayout addressLayout;
    private TextView addressDetailText;
    private TextView addressUsernameText;
    private TextView addressTelephoneText;
    private ImageView addressForwardIcon;

    /**
     * Starts as an empty list so the loops in countItems and requestChooseSize have a list even
     * when no extra is passed.
     */
    private List<CartViewModel> cartItems = new ArrayList<>();
    private CartAdapter cartAdapter;
    /**
     * Order summary holding the order id and address fields; it is replaced by the intent extra
     * and again by any parsed reply to requestChooseSize.
     */
    private CartChooseSize chooseSize = new CartChooseSize();

    /**
     * 网络请求
     */
    private Request<BasicBean> request;
    /**
     * Request codes passed to RequestHelper and compared against what in onSucceed to tell the
     * replies apart; the cancel request uses the literal 1037 for the same purpose.
     */
    private final int requestChooseSize = 1035;
    private final int requestPayType = 1036;

    /**
     * 保存方式
     */
    private String saveMethod;

    /**
     * 收货地址id
     */
    private String addressId;

    /**
     * 个数合计
     */
    private int pieceCount;
    /**
     * 片数合计
     */
    private int sliceCount;

    /**
     * 茶叶个数
     */
    private String countPriceText="0";

    /**
     * 茶叶片数
     */
    private String countSliceText="0";

    /**
     * 接收上一页面传过来的数据
     */
    private void loadIntentExtras() {
        // Overwrites the default instance with the value the caller wrapped, so every later read
        // of the order id goes through this value.
        chooseSize = Parcels.unwrap(getIntent().getParcelableExtra("extra_cart_choose_size"));
        List<CartViewModel> cartViewModels = Parcels.unwrap(getIntent().getParcelableExtra("extra_cart_view_model"));
        // A missing list extra keeps the empty list instead of replacing it with null.
        if (cartViewModels != null) {
            cartItems = cartViewModels;
        }

    }

    /**
     * 显示所选地址信息
     */
    private void showAddressInfo(DeliveryAddrViewModel addrViewModel) {
        // 显示联系信息布局,隐藏添加联系信息页面,隐藏茶仓布局
        monthFeeLayout.setVisibility(View.GONE);
        // An empty id and an id equal to the zero string resource both mean the chosen address has
        // no usable id, so the add-address prompt is shown instead.
        if (TextUtils.isEmpty(addrViewModel.getAddUuid()) || TextUtils.equals(addrViewModel.getAddUuid(), getString(R.string.zero))) {
            // 未获取到收货地址id
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else {
            // 获取到收货地址id
            addressId = addrViewModel.getAddUuid();
            addAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            addressDetailText.setText(addrViewModel.getTotalAddr());
            addressUsernameText.setText(String.format(getString(R.string.delivery_people), addrViewModel.getUserName()));
            addressTelephoneText.setText(String.format(getString(R.string.addr_telephone), addrViewModel.getTelephone()));
            addressForwardIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Must run after setContentView and before any method that touches these views, since each of
     * these fields starts out null.
     */
    private void initViews() {
        backButton = findView(R.id.iv_back);
        parentLayout = findView(R.id.ll_cart_details_parent);
        cartRecycler = findView(R.id.rv_cart_details);
        regulationText = findView(R.id.tv_look_depot_regulation);
        payButton = findView(R.id.btn_cart_details_pay);

        saveMethodLayout = findView(R.id.layout_save_method);
        monthFeeLayout = findView(R.id.layout_month_fee);

        addAddressLayout = findView(R.id.rl_add_address);
        addressLayout = findView(R.id.layout_address);
        addressDetailText = findView(R.id.addr_detail);
        addressUsernameText = findView(R.id.addr_username);
        addressTelephoneText = findView(R.id.addr_telephone);
        addressForwardIcon = findView(R.id.addr_forward);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cartRecycler.setLayoutManager(layoutManager);
        backButton.setOnClickListener(this);
        regulationText.setOnClickListener(this);
        payButton.setOnClickListener(this);

        // Both the empty prompt and the filled address block are clickable; onClick sends the
        // first to the address editor and the second to the address list.
        addAddressLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        saveMethodLayout.setListener(this);
    }

    /**
     * Adds each item's count to the piece or slice total depending on its English standard; items
     * with another standard or an empty count are skipped. For example, items of piece 2, slice 3
     * and piece 1 give pieceCount 3 and sliceCount 3, so both texts become "3". The totals are not
     * reset here, so the method is called once, from onCreate. A count that is not a plain integer
     * makes Integer.parseInt throw.
     */
    private void countItems() {
        if (cartItems != null) {
            for (CartViewModel cartItem : cartItems) {
                if (!TextUtils.isEmpty(cartItem.getCount())) {
                    if (TextUtils.equals(cartItem.getStandardEn(), getString(R.string.standard_en_piece))) {
                        pieceCount += Integer.parseInt(cartItem.getCount());
                    } else if (TextUtils.equals(cartItem.getStandardEn(), getString(R.string.standard_en_slice))) {
                        sliceCount += Integer.parseInt(cartItem.getCount());
                    }
                }
            }

            // These string forms are what onSucceed hands to ConfirmOrderActivity; they stay "0"
            // when the list is empty, because onCreate then skips this method.
            countPriceText = String.valueOf(pieceCount);
            countSliceText = String.valueOf(sliceCount);
        }

    }

    /**
     * Creates the adapter on first use, and after that only pushes the new list into it, so the
     * same adapter stays attached to the recycler.
     */
    private void setupAdapter() {
        if (cartAdapter == null) {
            cartAdapter = new CartAdapter(this, cartItems, 1);
            cartRecycler.setAdapter(cartAdapter);
        } else {
            cartAdapter.updateData(cartItems);
        }

    }

    /**
     * Only the delivery method needs an address, so depot storage always passes. With delivery and
     * no addressId, a toast asks for an address and payment stops.
     */
    private boolean validateAddress() {
        if (TextUtils.equals(saveMethod, getString(R.string.save_method_delivery)) && TextUtils.isEmpty(addressId)) {
            ToastUtil.showToast(getString(R.string.please_add_address));
            return false;
        }
        return true;
    }

    // 提交保存方式并获取支付信息
    private void requestPayChooseType() {
        // Builds the bulk pay choose-type request from the current order id, save method and
        // address, and posts it under requestPayType so that onSucceed opens the confirmation
        // screen. Without a network it only shows a toast.
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters queryParameters = new OrderQueryParameters();
            queryParameters.setCommand(getString(R.string.command_bulkPayChooseTypeV31));
            queryParameters.setUserId(application.getUserId());
            queryParameters.setOrderId(chooseSize.getOrderId());
            queryParameters.setType(saveMethod);
            // Depot storage sends month "0" and the zero string as the address id, while delivery
            // sends the selected addressId and the zero string as the month.
            if (TextUtils.equals(saveMethod, getString(R.string.save_method_depot))) {
                queryParameters.setMonth("0");
                queryParameters.setAddressId(getString(R.string.zero));
            } else {
                queryParameters.setAddressId(addressId);
                queryParameters.setMonth(getString(R.string.zero));
            }
            // The server receives command and platform as separate fields, plus the whole
            // parameter object as JSON under the data key.
            request.add(getString(R.string.command), queryParameters.getCommand());
            request.add(getString(R.string.platform), queryParameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(queryParameters));
            // Tags the request with this activity's string form as its NoHttp cancel sign, so all
            // requests from this screen can be cancelled together by that sign.
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, requestPayType, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Used for depot storage, where the address prompt, the address block and the month fee layout
     * are all hidden.
     */
    private void hideAddressViews() {
        addAddressLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        monthFeeLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the address straight from chooseSize rather than from an address screen result. Unlike
     * showAddressInfo, an empty or zero id also clears addressId, so validateAddress then blocks
     * payment until an address is chosen.
     */
    private void showDeliveryAddress() {
        monthFeeLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(chooseSize.getAddressId()) || TextUtils.equals(chooseSize.getAddressId(), getString(R.string.zero))) {
            // 未获取到收货地址id
            addressId = null;
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else {
            // 获取到收货地址id
            addressId = chooseSize.getAddressId();
            addAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            addressDetailText.setText(chooseSize.getAddress());
            addressUsernameText.setText(String.format(getString(R.string.delivery_people), chooseSize.getAddressee()));
            addressTelephoneText.setText(String.format(getString(R.string.addr_telephone), chooseSize.getTelephone()));
            addressForwardIcon.setVisibility(View.VISIBLE);
        }
    }

    // Cart 的网络请求
    private void requestChooseSize() {
        // Sends every cart item's id and count as the shopping-cart list under the bulk pay
        // command; its reply replaces chooseSize and redraws the address area.
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ShoppingCartParameters shoppingCartParameters = new ShoppingCartParameters();
            shoppingCartParameters.setCommand(getString(R.string.command_bulkPayV31));
            shoppingCartParameters.setUserId(application.getUserId());
            ArrayList<ShoppingCartItem> shoppingCartItems = new ArrayList<>();
            for (CartViewModel cartItem : cartItems) {
                ShoppingCartItem shoppingCartItem = new ShoppingCartItem();
                shoppingCartItem.setId(cartItem.getCartId());
                shoppingCartItem.setCount(cartItem.getCount());
                shoppingCartItems.add(shoppingCartItem);
            }
            shoppingCartParameters.setShoppingCartList(shoppingCartItems);
            request.add(getString(R.string.platform), shoppingCartParameters.getPlatform());
            request.add(getString(R.string.command), shoppingCartParameters.getCommand());
            request.add(getString(R.string.data), new Gson().toJson(shoppingCartParameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, requestChooseSize, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Asks the server to cancel the current order. It runs only after the user confirms the
     * cancel-pay dialog, and its success reply under code 1037 finishes the activity.
     */
    private void requestCancelOrder() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters queryParameters = new OrderQueryParameters();
            queryParameters.setCommand(getString(R.string.command_cancelOrder));
            queryParameters.setUserId(application.getUserId());
            queryParameters.setOrderId(chooseSize.getOrderId());
            request.add(getString(R.string.command), queryParameters.getCommand());
            request.add(getString(R.string.platform), queryParameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(queryParameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, 1037, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * title is the text of the tapped choice; it only matters for the indication row, where it
     * decides which introduction page to open.
     */
    @Override
    public void onSaveChoice(View view, String title) {
        int id = view.getId();
        switch (id) {
            case R.id.save_choice_delivery:
                // saveMethod is read back from the layout rather than derived from the view id, so
                // it matches whatever the layout reports as selected.
                saveMethod = saveMethodLayout.getSaveMethod();
                // 显示联系信息布局,隐藏添加联系信息页面,隐藏茶仓布局
                showDeliveryAddress();
                break;
            case R.id.rl_save_choice_indication:
                Intent intent = new Intent(this, WebDetailActivity.class);
                int otherTitle;
                // Any title other than the depot indication opens the logistics introduction with
                // the delivery title.
                if (TextUtils.equals(title, getString(R.string.depot_indication))) {
                    otherTitle = R.string.depot_indication;
                    intent.putExtra("extra_web_address", AddressSettings.getInstance().getDepotIntroductionAddress());
                } else {
                    otherTitle = R.string.delivery_indication;
                    intent.putExtra("extra_web_address", AddressSettings.getInstance().getLogisticsIntroductionAddress());
                }
                intent.putExtra("extra_title", getString(otherTitle));
                intent.putExtra("extra_flag", "");
                startActivity(intent);
                break;
            case R.id.save_choice_depot:
                saveMethod = saveMethodLayout.getSaveMethod();
                // 隐藏联系信息、添加联系信息布局和茶仓布局
                hideAddressViews();
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled address screen or dialog leaves the
     * current state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 38 is the request code used for the address list, 39 for the address editor and 5345
            // for the cancel-pay dialog, matching the calls in onClick and onBackPressed.
            if (requestCode == 38) {
                // 获取到收货地址信息
                if (data != null) {
                    // The address arrives wrapped under the choose_address string key and is
                    // turned into a view model before it is shown.
                    DeliveryAddrModel deliveryAddrModel = Parcels.unwrap(data.getParcelableExtra(getString(R.string.choose_address)));
                    DeliveryAddrViewModel addrViewModel = new DeliveryAddrViewModel(application, deliveryAddrModel);
                    showAddressInfo(addrViewModel);
                }
            } else if (requestCode == 39) {
                // 重新加载地址
                requestChooseSize();
            } else if (requestCode == 5345) {
                // 确认取消支付
                requestCancelOrder();
            }
        }
    }

    /**
     * Back never closes the screen directly; it opens the cancel-pay dialog, and the screen
     * finishes only after the cancel request succeeds.
     */
    @Override
    public void onBackPressed() {
        OtherLoginDialog.startForResult(this, 5345, getString(R.string.cancel_pay));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // 点击返回键
            case R.id.iv_back:
                OtherLoginDialog.startForResult(this, 5345, getString(R.string.cancel_pay));
                break;
            // 点击添加联系信息
            case R.id.rl_add_address:
                // A view model built without arguments supplies the model passed to the editor;
                // when the editor returns OK, requestChooseSize reloads the order summary to pick
                // up the new address.
                DeliveryAddrViewModel addrViewModel = new DeliveryAddrViewModel();
                Intent toEditAddr = new Intent(this, EditAddrActivity.class);
                toEditAddr.putExtra("extra_delivery_model", Parcels.wrap(addrViewModel.getModel()));
                startActivityForResult(toEditAddr, 39);
                break;
            // 点击联系信息
            case R.id.layout_address:
                Intent toAddrChoose = new Intent(this, DeliveryAddrActivity.class);
                toAddrChoose.putExtra("extra_flag", true);
                startActivityForResult(toAddrChoose, 38);
                break;
            // 点击查看茶仓使用规则
            case R.id.tv_look_depot_regulation:
                Intent toMine = new Intent(this, WebDetailActivity.class);
                toMine.putExtra("extra_web_address", AddressSettings.getInstance().getDepotIntroductionAddress());
                toMine.putExtra("extra_title", getString(R.string.depot_indication));
                startActivity(toMine);
                break;
            case R.id.btn_cart_details_pay:
                // 验证收货地址
                if (!validateAddress()) {
                    return;
                }
                if (cartItems != null) {
                    requestPayChooseType();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_details);
        // Depot storage is the starting method, so on creation the branch below hides the address
        // views until the user picks delivery.
        saveMethod = getString(R.string.save_method_depot);
        loadIntentExtras();
        initViews();
        // An empty or missing item list leaves the recycler without an adapter and the totals at
        // "0".
        if (cartItems != null && !cartItems.isEmpty()) {
            setupAdapter();
            countItems();
        }
        if (TextUtils.equals(saveMethod, getString(R.string.save_method_delivery))) {
            showDeliveryAddress();
        } else {
            hideAddressViews();
        }
    }

    /**
     * Replies with a null body are ignored; a body whose isSuccess is false shows its message as a
     * toast, whatever the request.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean != null) {
            if (basicBean.isSuccess()) {
                if (what == requestChooseSize) {
                    // A reply that cannot be parsed keeps the previous chooseSize, and the address
                    // area is redrawn either way.
                    CartChooseSize choose = basicBean.parseData(CartChooseSize.class);
                    if (choose != null) {
                        chooseSize = choose;
                    }
                    if (TextUtils.equals(saveMethod, getString(R.string.save_method_delivery))) {
                        showDeliveryAddress();
                    } else {
                        hideAddressViews();
                    }
                } else if (what == requestPayType) {
                    BulkPayChooseType chooseType = basicBean.parseData(BulkPayChooseType.class);
                    // Without a parsed pay type nothing happens, and the user stays on this
                    // screen.
                    if (chooseType == null) {
                        return;
                    }
                    Intent toConfirmOrder = new Intent(this, ConfirmOrderActivity.class);
                    toConfirmOrder.putExtra("extra_order_id", chooseSize.getOrderId());
                    toConfirmOrder.putExtra("extra_tea_money", chooseType.getTeaTotalPrice());
                    toConfirmOrder.putExtra("extra_actual_paid", chooseType.getActualPaid());
                    toConfirmOrder.putExtra("extra_result_type", getString(R.string.pay_cart_tea));
                    // The delivery extras are read back from the text views, so they carry the
                    // formatted strings set by showAddressInfo or showDeliveryAddress rather than
                    // raw address fields.
                    if (TextUtils.equals(saveMethod, getString(R.string.save_method_delivery))) {
                        toConfirmOrder.putExtra("extra_addressee", addressUsernameText.getText().toString());
                        toConfirmOrder.putExtra("extra_telephone", addressTelephoneText.getText().toString());
                        toConfirmOrder.putExtra("extra_address", addressDetailText.getText().toString());
                    }
                    toConfirmOrder.putExtra("extra_count_price", countPriceText);
                    toConfirmOrder.putExtra("extra_count_slice", countSliceText);
                    toConfirmOrder.putExtra("extra_save_method",saveMethod);
                    startActivity(toConfirmOrder);
                } else if (what == 1037) {
                    // 取消订单成功
                    finish();
                }

            } else {
                ToastUtil.showToast(basicBean.getMsg());
            }

        }
    }
}
