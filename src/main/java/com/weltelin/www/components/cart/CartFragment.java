/*
 * Shopping cart screen that loads the user's cart from the server and lets them tick rows for
 * checkout or, in edit mode, for deletion, while keeping a running total price and selected count.
 * Normal and edit state share cartItems, selectedCount, allSelected and totalPrice; the finish
 * text toggles between the states and resets all four. Every server call builds a BasicBeanRequest
 * with platform, command and JSON data fields and tags it with a request code. onSucceed
 * dispatches on that code to reload the list, apply count changes, open order confirmation or show
 * the count warning popup. Most state changes end in refreshList, which rebuilds the adapter data
 * and the bottom bar.
 */
package com.weltelin.www.components.cart;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.components.popup.CartWarningPw;
import com.weltelin.www.components.discovery.buy.BuyTeaActivity;
import com.weltelin.www.components.discovery.confirmorder.ConfirmOrderActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Cart;
import com.weltelin.www.servermodels.CartChooseSize;
import com.weltelin.www.servermodels.ShoppingCartList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.viewmodels.CartViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ShoppingCartItem;
import com.weltelin.www.webserver.request.requestsParamters.ShoppingCartParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CartFragment extends BaseFragment implements View.OnClickListener,
        BaseRecyclerAdapter.OnRecyclerItemClickListener {
    /**
     * Request codes passed to RequestHelper and switched on in onSucceed to tell the responses
     * apart, so they must stay distinct.
     */
    private final int cartListRequestCode = 1030;
    private final int clearInvalidRequestCode = 1032;
    private final int modifyCountRequestCode = 1033;
    private final int bulkPayRequestCode = 1034;
    /*View*/
    private LinearLayout cartListParent;
    private RecyclerView cartList;

    private TextView titleText;
    private TextView finishText;
    private ImageView selectAllIcon;
    private TextView totalMoneyText;
    private Button balanceButton;
    private TextView totalCountText;

    private LinearLayout noResultLayout;
    private ImageView noResultIcon;
    private TextView noResultText;
    private Button goLookButton;

    /**
     * Created on the first refreshList with a non-empty cart and reused after that.
     */
    private CartAdapter2 adapter;
    private CartWarningPw popup;
    /**
     * Window attributes captured by showDimPopup so the dismiss listener can restore full opacity.
     */
    private WindowManager.LayoutParams windowParams;

    /**
     * False is the checkout state, where the choose flag marks rows; true is the delete state,
     * where the deleted flag marks them.
     */
    private boolean editMode = false;
    private boolean allSelected = false;
    private BigDecimal totalPrice = BigDecimal.ZERO;
    /**
     * Number of rows currently ticked; compared with the count of valid rows to decide
     * allSelected, and shown on the bottom button.
     */
    private int selectedCount = 0;
    /**
     * Holds only the most recently built request; each request method overwrites it.
     */
    private Request<BasicBean> request;

    /**
     * Backing list of rows, replaced wholesale by initData and by a cart list response.
     */
    private List<CartViewModel> cartItems = com.google.common.collect.Lists.newArrayList();
    /**
     * Rows that were chosen when checkout was pressed; sent in the bulk pay request and passed on
     * to the order screen.
     */
    private List<CartViewModel> selectedItems = com.google.common.collect.Lists.newArrayList();
    /**
     * Pending count edits keyed by cart id. A later edit of the same row replaces the earlier
     * entry, so only the last count is sent. Cleared after a successful count update or list
     * reload.
     */
    private HashMap<String, ShoppingCartItem> modifiedCounts = com.google.common.collect.Maps.newHashMap();

    /**
     * Undoes the 0.5 dim applied in showDimPopup; windowParams must have been set there first.
     */
    private void restoreWindowAlpha(Window window) {
        windowParams.alpha = 1.0f;
        window.setAttributes(windowParams);
    }

    /**
     * Recomputes the total of the chosen valid items, cents included, as a selection does.
     */
    private void recomputeTotalPrice() {
        // Starts from zero and sums unit price times count over the chosen, valid rows, skipping
        // rows with an empty price or count. For example, rows "5.00" x 2 and "3.25" x 1 give
        // 13.25.
        totalPrice = BigDecimal.ZERO;
        for (CartViewModel item : cartItems) {
            if (item.isChoose() && !item.isInvalid()) {
                String itemUnitPrice = item.getUnitPrice();
                if (!TextUtils.isEmpty(itemUnitPrice) && !TextUtils.isEmpty(item.getCount()))
                    totalPrice = totalPrice.add(new BigDecimal(itemUnitPrice).multiply(new BigDecimal(item.getCount())));
            }
        }
    }

    @Override
    public void initView(View view) {
        // All views are looked up and click listeners wired in hideLoadingView.
        hideLoadingView();
    }

    /**
     * Called from a row checkbox click. The row's current choose flag decides direction: true adds
     * its price to the total and raises selectedCount, false subtracts and lowers it. In edit mode
     * the same flag drives the deleted flag instead, and the price is left alone.
     */
    private void toggleItemSelection(CartViewModel cartViewModel) {
        boolean selected = cartViewModel.isChoose();
        if (!editMode) {
            String itemUnitPrice = cartViewModel.getUnitPrice();
            if (selected) {
                // The cents are kept: "12.50" with a count of 3 adds 37.50.
                totalPrice = totalPrice.add(new BigDecimal(itemUnitPrice).multiply(new BigDecimal(cartViewModel.getCount())));
                selectedCount++;
                cartViewModel.setChoose(true);
            } else {
                // An empty price or count leaves the total unchanged while selectedCount still
                // drops by one.
                if (!TextUtils.isEmpty(itemUnitPrice) && !TextUtils.isEmpty(cartViewModel.getCount()))
                    totalPrice = totalPrice.subtract(new BigDecimal(itemUnitPrice).multiply(new BigDecimal(cartViewModel.getCount())));
                selectedCount--;
                cartViewModel.setChoose(false);
            }
            totalMoneyText.setText("¥" + MoneyFormatter.formatMoney(totalPrice.toPlainString()));
            // Invalid rows are not counted, so all-selected means the selection covers every valid
            // row. For example, 4 rows with 1 invalid needs a selectedCount of 3.
            int validCartSize = 0;
            for (int i = 0; i < cartItems.size(); i++) {
                if (!cartItems.get(i).isInvalid())
                    validCartSize++;
            }
            if (selectedCount == validCartSize) {
                allSelected = true;
            } else {
                allSelected = false;
            }
            refreshList(application.getString(R.string.cart_normal_state));
        } else {
            if (selected) {
                selectedCount++;
                cartViewModel.setDeleted(true);
            } else {
                selectedCount--;
                cartViewModel.setDeleted(false);
            }
            // Same all-selected rule as in normal mode.
            int validCartSize = 0;
            for (int i = 0; i < cartItems.size(); i++) {
                if (!cartItems.get(i).isInvalid())
                    validCartSize++;
            }
            if (selectedCount == validCartSize) {
                allSelected = true;
            } else {
                allSelected = false;
            }
            refreshList(application.getString(R.string.cart_edit_state));
        }
    }

    /**
     * Shows either the list or the empty-cart layout, passes cartState to the adapter, then
     * updates the bottom bar. In edit state only valid rows go to the adapter, so invalid rows are
     * hidden while editing; in normal state the adapter gets cartItems itself. An existing adapter
     * always gets the new state string, but new data only when the list is idle.
     */
    private void refreshList(String cartState) {
        if (!cartItems.isEmpty()) {
            noResultLayout.setVisibility(View.GONE);
            goLookButton.setVisibility(View.GONE);
            cartList.setVisibility(View.VISIBLE);
            finishText.setVisibility(View.VISIBLE);
            if (null == cartItems) return;
            List<CartViewModel> data = new ArrayList<>();
            // The state is compared by its resource string, and any other value is treated as
            // normal.
            if (TextUtils.equals(activity.getString(R.string.cart_edit_state), cartState)) {
                for (CartViewModel item : cartItems) {
                    if (!item.isInvalid()) {
                        data.add(item);
                    }
                }
            } else {
                data = cartItems;
            }
            if (null == adapter) {
                adapter = new CartAdapter2(activity, data, 1);
                adapter.setCartState(cartState);
                cartList.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                adapter.setCartState(cartState);
                // The data update is skipped while the RecyclerView scrolls or computes layout;
                // the bottom bar below is still refreshed.
                if (isListNotScrolling()) {
                    adapter.updateData(data);
                }
            }
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.GONE);
            noResultText.setText(R.string.empty_cart);
            goLookButton.setVisibility(View.VISIBLE);
            finishText.setVisibility(View.GONE);
            noResultIcon.setBackgroundResource(R.drawable.iv_no_cart);
        }
        updateBottomBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void initData() {
        super.initData();
        // Starts from the locally cached carts, and a null cache keeps the empty list. When logged
        // in, onResume then asks the server for the list, which replaces it.
        List<CartViewModel> cvm = viewModelManager.loadCarts();
        if (null != cvm) {
            cartItems = cvm;
        }
    }

    /**
     * Sends one batch clear command for a set of cart ids: with delete true, the rows flagged
     * deleted in edit mode; otherwise, every invalid row. Only ids are sent. On success onSucceed
     * reloads the cart.
     */
    private void requestClearInvalidGoods(boolean delete) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ShoppingCartParameters shoppingCartParameters = new ShoppingCartParameters();
            shoppingCartParameters.setCommand(application.getString(R.string.command_clearInvalidGoodsInBatch));
            shoppingCartParameters.setUserId(application.getAccount());
            ArrayList<ShoppingCartItem> shoppingCartList = new ArrayList<>();
            for (CartViewModel item : cartItems) {
                if (delete) {
                    if (item.isDeleted()) {
                        ShoppingCartItem sci = new ShoppingCartItem();
                        sci.setId(item.getCartId());
                        shoppingCartList.add(sci);
                    }
                } else {
                    if (item.isInvalid()) {
                        ShoppingCartItem sci = new ShoppingCartItem();
                        sci.setId(item.getCartId());
                        shoppingCartList.add(sci);
                    }
                }
            }
            // With no matching row, it returns after the request is built but before it is queued,
            // so no network call is made and no message is shown.
            if (shoppingCartList.isEmpty()) return;
            shoppingCartParameters.setShoppingCartList(shoppingCartList);
            request.add(application.getString(R.string.platform), shoppingCartParameters.getPlatform());
            request.add(application.getString(R.string.command), shoppingCartParameters.getCommand());
            request.add(application.getString(R.string.data), new Gson().toJson(shoppingCartParameters));
            // The cancel sign is this fragment's string form, the same for each of its requests.
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(activity, request,
                    this, clearInvalidRequestCode,
                    true, true, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Looks up every view and wires click listeners; it must run before refreshList or
     * updateBottomBar, which use these fields.
     */
    private void hideLoadingView() {
        View topBar = findView(R.id.status_view);
        topBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorStatusBar));
        cartListParent = findView(R.id.ll_cart_list_parent);
        cartList = findView(R.id.rv_cart_goods_list);
        titleText = findView(R.id.tv_my_cart_title);
        finishText = findView(R.id.tv_my_cart_finish);
        selectAllIcon = findView(R.id.iv_cart_select_all);
        totalMoneyText = findView(R.id.tv_cart_total_money);
        balanceButton = findView(R.id.btn_cart_balance);
        totalCountText = findView(R.id.tv_show_text_total);

        noResultLayout = findView(R.id.ll_no_result);
        noResultIcon = findView(R.id.iv_no_result);
        noResultText = findView(R.id.tv_no_result);
        goLookButton = findView(R.id.btn_cart_go_look);

        LinearLayout selectAllParent = findView(R.id.ll_select_all_cart);
        selectAllIcon.setOnClickListener(this);
        balanceButton.setOnClickListener(this);
        finishText.setOnClickListener(this);
        goLookButton.setOnClickListener(this);
        selectAllParent.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager's vertical orientation.
        layoutManager.setOrientation(1);
        cartList.setLayoutManager(layoutManager);
    }

    /**
     * The title shows the total row count, invalid rows included. In edit mode the main button
     * becomes the delete action with the selected count and the price texts are hidden; in normal
     * mode it is the checkout action and the total is shown. A selectedCount of zero disables the
     * button in both modes.
     */
    private void updateBottomBar() {
        titleText.setText("购物车(" + cartItems.size() + ")");
        if (editMode) {
            finishText.setText(application.getString(R.string.finished));
            totalCountText.setVisibility(View.GONE);
            totalMoneyText.setVisibility(View.GONE);
            if (selectedCount == 0) {
                balanceButton.setText("删除");
                balanceButton.setEnabled(false);
                balanceButton.setBackgroundResource(R.drawable.selector_enable_not_corners);
            } else {
                balanceButton.setBackgroundResource(R.drawable.selector_confirm_not_corners);
                balanceButton.setEnabled(true);
                balanceButton.setText("删除(" + selectedCount + ")");
            }
        } else {
            finishText.setText(R.string.cart_edit);
            if (selectedCount == 0) {
                balanceButton.setText("结算");
                balanceButton.setEnabled(false);
                balanceButton.setBackgroundResource(R.drawable.selector_enable_not_corners);
            } else {
                balanceButton.setEnabled(true);
                balanceButton.setBackgroundResource(R.drawable.selector_confirm_not_corners);
                balanceButton.setText("结算(" + selectedCount + ")");
            }
            totalCountText.setVisibility(View.VISIBLE);
            totalMoneyText.setVisibility(View.VISIBLE);
            totalMoneyText.setText("¥" + MoneyFormatter.formatMoney(totalPrice.toPlainString()));
        }
        // The select-all icon is redrawn from allSelected on every refresh.
        selectAllIcon.setBackgroundResource(allSelected ? R.drawable.iv_select_sel : R.drawable.iv_select_primary_color);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_cart_finish:
                // Leaving edit mode clears the choose flags and the totals, then sends any counts
                // edited while editing.
                if (editMode) {
                    editMode = false;
                    int itemSize = cartItems.size();
                    for (int i = 0; i < itemSize; i++) {
                        cartItems.get(i).setChoose(false);
                    }
                    allSelected = false;
                    selectedCount = 0;
                    totalPrice = BigDecimal.ZERO;
                    if (isListNotScrolling()) {
                        refreshList(application.getString(R.string.cart_normal_state));
                    }
                    // Sent even when the list refresh was skipped; an empty modifiedCounts sends
                    // nothing.
                    requestModifyCount();
                } else {
                    // Entering edit mode clears both choose and deleted flags, so no checkout
                    // selection carries over into deletion.
                    int itemSize = cartItems.size();
                    for (int i = 0; i < itemSize; i++) {
                        cartItems.get(i).setChoose(false);
                        cartItems.get(i).setDeleted(false);
                    }
                    editMode = true;
                    allSelected = false;
                    selectedCount = 0;
                    totalPrice = BigDecimal.ZERO;
                    if (isListNotScrolling()) {
                        refreshList(application.getString(R.string.cart_edit_state));
                    }
                }
                break;
            case R.id.iv_cart_select_all:
            case R.id.ll_select_all_cart:
                // The icon is flipped at once from the old allSelected; the toggle methods then
                // set the new value, and refreshList redraws it.
                selectAllIcon.setBackgroundResource(allSelected ? R.drawable.iv_select_primary_color : R.drawable.iv_select_sel);
                if (editMode) {
                    toggleEditSelectAll();
                } else {
                    toggleNormalSelectAll();
                }
                break;
            case R.id.btn_cart_balance:
                if (editMode) {
                    // Nothing is ticked for deletion.
                    if (selectedCount == 0) return;
                    requestClearInvalidGoods(true);
                } else {
                    // The chosen rows are gathered into selectedItems before the pay request,
                    // because both the request and the later order screen read that list.
                    selectedItems.clear();
                    if (null != cartItems) {
                        int cartItemSize = cartItems.size();
                        for (int i = 0; i < cartItemSize; i++) {
                            if (cartItems.get(i).isChoose()) {
                                selectedItems.add(cartItems.get(i));
                            }
                        }
                    }
                    requestBulkPay();
                }
                break;
            case R.id.btn_cart_go_look:
                startActivity(new Intent(activity, BuyTeaActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps it from outliving the fragment; its dismiss listener
        // restores window opacity.
        if (null != popup) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Row clicks arrive with the clicked child view and the row's model, and data that isn't a
     * CartViewModel is ignored. The view id picks a checkbox toggle, a count edit or the clearing
     * of invalid rows.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        CartViewModel itemData = null;
        if (data instanceof CartViewModel) {
            itemData = (CartViewModel) data;
        }
        if (null == itemData) return;
        switch (view.getId()) {
            case R.id.rl_cart_list_checkbox:
                toggleItemSelection(itemData);
                break;
            case R.id.et_cart_tea_count:
                // An edited count is recorded in modifiedCounts and the row is marked modified. In
                // edit mode the change waits until editing is finished; in normal mode the total
                // is recomputed and the change is sent at once.
                if (!TextUtils.isEmpty(itemData.getCount())) {
                    modifiedCounts.put(itemData.getCartId(),
                            new ShoppingCartItem(itemData.getCartId(), itemData.getCount()));
                    itemData.setModifed(true);
                    if (editMode) {
                        if (isListNotScrolling()) refreshList(application.getString(R.string.cart_edit_state));
                    } else {
                        // recomputeTotalPrice reads each row's count, so the edited value must
                        // already be in the model.
                        recomputeTotalPrice();
                        if (isListNotScrolling()) refreshList(application.getString(R.string.cart_normal_state));
                        requestModifyCount();
                    }
                }
                break;
            case R.id.tv_clear_invalid_goods:
                requestClearInvalidGoods(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the server list is fetched on every resume, and its response replaces
        // cartItems. Selection totals are reset and the list is redrawn right away from the rows
        // already held.
        if (application.isLoggedIn()) {
            requestCartList();
        }
        selectedCount = 0;
        totalPrice = BigDecimal.ZERO;
        allSelected = false;
        refreshList(application.getString(R.string.cart_normal_state));
    }


    /**
     * When not all rows are selected, every valid row gets both choose and deleted flags, and
     * selectedCount becomes the number of valid rows. Otherwise the flags are cleared on chosen
     * rows and the count drops to zero.
     */
    private void toggleEditSelectAll() {
        if (!allSelected) {
            selectedCount = 0;
            int cartItemsSize = cartItems.size();

            for (int i = 0; i < cartItemsSize; i++) {
                CartViewModel cvm = cartItems.get(i);
                if (!cvm.isInvalid()) {
                    selectedCount++;
                    cvm.setChoose(true);
                    cvm.setDeleted(true);
                }
            }
            balanceButton.setText("删除(" + selectedCount + ")");
            allSelected = true;
        } else {
            int cartItemsSize = cartItems.size();
            for (int i = 0; i < cartItemsSize; i++) {
                CartViewModel cvm = cartItems.get(i);
                if (cvm.isChoose()) {
                    cvm.setChoose(false);
                    cvm.setDeleted(false);
                }
            }
            allSelected = false;
            selectedCount = 0;
            balanceButton.setText("删除");
        }
        refreshList(application.getString(R.string.cart_edit_state));
    }

    /**
     * Selecting all chooses every valid row and rebuilds the total from scratch; for example,
     * valid rows "10" x 1 and "2.5" x 4 give 20. Deselecting clears the choose flags and sets the
     * total to zero.
     */
    private void toggleNormalSelectAll() {
        if (!allSelected) {
            selectedCount = 0;
            int allCartItemsSize = cartItems.size();
            for (int i = 0; i < allCartItemsSize; i++) {
                if (!cartItems.get(i).isInvalid()) {
                    cartItems.get(i).setChoose(true);
                    selectedCount++;
                }
            }
            allSelected = true;
            balanceButton.setText("结算(" + selectedCount + ")");
            int validCartSize = cartItems.size();
            totalPrice = BigDecimal.ZERO;
            for (int i = 0; i < validCartSize; i++) {
                if (!cartItems.get(i).isInvalid()) {
                    String itemUnitPrice = cartItems.get(i).getUnitPrice();
                    // Cents kept as in a single-row selection. For example, "8.9" with a count
                    // of 2 adds 17.8.
                    totalPrice = totalPrice.add(new BigDecimal(cartItems.get(i).getCount()).multiply(new BigDecimal(itemUnitPrice)));
                }
            }
            totalMoneyText.setText("¥" + MoneyFormatter.formatMoney(totalPrice.toPlainString()));
        } else {
            int allCartItemsSize = cartItems.size();
            for (int i = 0; i < allCartItemsSize; i++) {
                if (cartItems.get(i).isChoose())
                    cartItems.get(i).setChoose(false);
            }
            totalMoneyText.setText("¥" + 0);
            balanceButton.setText("结算");
            selectedCount = 0;
            totalPrice = BigDecimal.ZERO;
            allSelected = false;
        }
        refreshList(application.getString(R.string.cart_normal_state));
    }


    /**
     * Dims the activity window to half opacity and shows the cart warning popup centred over the
     * list; a popup that is already showing is left as it is. The captured window is restored to
     * full opacity on dismiss.
     */
    private void showDimPopup() {
        if (popup != null && popup.isShowing()) return;
        Window window = activity.getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);
        popup = new CartWarningPw(activity, cartListParent);
        popup.setOnItemClickListener((position, data) -> { });
        popup.showAtLocation(cartListParent, Gravity.CENTER, 0, 0);
        popup.setOnDismissListener(() -> restoreWindowAlpha(window));

    }

    /**
     * Scroll state 0 is RecyclerView's idle state; both checks keep adapter updates out of a
     * scroll or layout pass.
     */
    private boolean isListNotScrolling() {
        return cartList.getScrollState() == 0 && !cartList.isComputingLayout();
    }


    /**
     * Dispatches on the request code. A success reloads, applies or forwards data per code. A
     * "nothing" result empties the cart only for the list request. A count-invalid result is
     * handled only for bulk pay, where per-row wait counts are copied from the response and the
     * warning popup is shown. Any other failure shows the server message.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basic = response.get();
        // A response without a parsed body is ignored.
        if (null == basic) return;
        if (basic.isSuccess()) {
            switch (what) {
                case clearInvalidRequestCode:
                    requestCartList();
                    ToastUtil.showToast("成功刪除商品");
                    break;
                case cartListRequestCode:
                    // A reload leaves edit mode and clears the totals and pending count edits,
                    // since the server list replaces every row.
                    ShoppingCartList scl = basic.parseData(ShoppingCartList.class);
                    if (null == scl) return;
                    ArrayList<Cart> cartList = scl.getShoppingCartList();
                    if (null == cartList) return;
                    cartItems = viewModelManager.replaceCarts(cartList);
                    editMode = false;
                    selectedCount = 0;
                    totalPrice = BigDecimal.ZERO;
                    if (null == cartItems) return;
                    modifiedCounts.clear();
                    for (CartViewModel item : cartItems) item.setModifed(false);
                    refreshList(application.getString(R.string.cart_normal_state));
                    break;
                case bulkPayRequestCode:
                    CartChooseSize ccs = basic.parseData(CartChooseSize.class);
                    Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                    intent.putExtra("extra_order_id", ccs.getOrderId());
                    // selectedItems holds the rows gathered when checkout was pressed.
                    intent.putExtra("extra_cart_view_model", Parcels.wrap(selectedItems));
                    intent.putExtra("extra_actual_paid", ccs.getTeaTotalPrice());
                    intent.putExtra("extra_result_type", getString(R.string.pay_cart_tea));
                    startActivity(intent);
                    break;
                case modifyCountRequestCode:
                    // Each row marked modified takes its count from the pending entry under its
                    // cart id, then the pending map is cleared.
                    for (CartViewModel item : cartItems) {
                        if (item.isModifed()) {
                            String modifiedCartId = item.getCartId();
                            String modifedCount = modifiedCounts.get(modifiedCartId).getCount();
                            item.setCount(modifedCount);
                            item.setModifed(false);
                        }
                    }
                    modifiedCounts.clear();
                    refreshList(application.getString(R.string.cart_normal_state));
                    break;
                default:
                    break;
            }
        } else {
            if (basic.isNothing()) {
                switch (what) {
                    case clearInvalidRequestCode:
                        break;
                    case cartListRequestCode:
                        cartItems = new ArrayList<>();
                        refreshList(application.getString(R.string.cart_normal_state));
                        break;
                    case bulkPayRequestCode:
                        break;
                    default:
                        break;
                }
            } else if (basic.isCountInvalid()) {
                if (what == bulkPayRequestCode) {
                    Logger.i("Basic json " + new Gson().toJson(basic));
                    ShoppingCartList scl = basic.parseData(ShoppingCartList.class);
                    ArrayList<Cart> cartList = scl.getShoppingCartList();
                    if (null == cartList) return;
                    // Rows are matched to the returned carts by cart id, and unmatched rows keep
                    // their wait count; the scan compares every row with every returned cart.
                    for (CartViewModel invalidItem : cartItems) {
                        for (Cart invalidCart : cartList) {
                            if (TextUtils.equals(invalidItem.getCartId(), invalidCart.getId())) {
                                invalidItem.setWaitCount(invalidCart.getWaitCount());
                            }
                        }
                    }
                    refreshList(application.getString(R.string.cart_normal_state));
                    ToastUtil.showToast(basic.getMsg());
                    showDimPopup();
                }
            } else {
                ToastUtil.showToast(basic.getMsg());
            }
        }
    }

    /**
     * Asks the server for the user's cart, and the answer arrives in onSucceed under the list
     * code. Without a network only a toast is shown and the current list stays.
     */
    private void requestCartList() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ShoppingCartParameters shoppingCartParameters = new ShoppingCartParameters();
            shoppingCartParameters.setUserId(application.getAccount());
            shoppingCartParameters.setCommand(application.getString(R.string.command_shoppingCartList));
            request.add(application.getString(R.string.platform), shoppingCartParameters.getPlatform());
            request.add(application.getString(R.string.command), shoppingCartParameters.getCommand());
            request.add(application.getString(R.string.data), new Gson().toJson(shoppingCartParameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(activity, request,
                    this, cartListRequestCode,
                    true, true, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Sends one entry per pending count edit, with id and latest count, in a single batch; an
     * empty map sends nothing. Rows keep their modified flag until the response applies the
     * counts.
     */
    private void requestModifyCount() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ShoppingCartParameters scp = new ShoppingCartParameters();
            scp.setCommand(getString(R.string.command_modifyCartCountInBatch));
            scp.setUserId(application.getAccount());
            ArrayList<ShoppingCartItem> shoppingCartList = new ArrayList<>();
            Set<Map.Entry<String, ShoppingCartItem>> entries = modifiedCounts.entrySet();
            for (Map.Entry<String, ShoppingCartItem> entry : entries) {
                ShoppingCartItem countItem = new ShoppingCartItem();
                countItem.setId(entry.getKey());
                countItem.setCount(entry.getValue().getCount());
                shoppingCartList.add(countItem);
            }
            if (shoppingCartList.isEmpty()) return;
            scp.setShoppingCartList(shoppingCartList);
            request.add(application.getString(R.string.platform), scp.getPlatform());
            request.add(application.getString(R.string.command), scp.getCommand());
            request.add(application.getString(R.string.data), new Gson().toJson(scp));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(activity, request, this,
                    modifyCountRequestCode, true,
                    true, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Sends id and count for each row in selectedItems, with no empty check of its own; the button
     * that triggers it is disabled while selectedCount is zero. Success opens order confirmation,
     * and a count-invalid answer brings up the warning popup.
     */
    private void requestBulkPay() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ShoppingCartParameters scp = new ShoppingCartParameters();
            scp.setCommand(application.getString(R.string.command_bulkPayV31));
            scp.setUserId(application.getAccount());
            ArrayList<ShoppingCartItem> shoppingCartList = new ArrayList<>();
            for (CartViewModel item : selectedItems) {
                ShoppingCartItem invalidCart = new ShoppingCartItem();
                invalidCart.setId(item.getCartId());
                invalidCart.setCount(item.getCount());
                shoppingCartList.add(invalidCart);
            }
            scp.setShoppingCartList(shoppingCartList);
            request.add(application.getString(R.string.platform), scp.getPlatform());
            request.add(application.getString(R.string.command), scp.getCommand());
            request.add(application.getString(R.string.data), new Gson().toJson(scp));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(activity, request, this, bulkPayRequestCode,
                    true, true, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }
}
