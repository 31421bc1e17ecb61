/*
 * Lists the teas on sale in a shop and lets the user take one off sale. On create and on each new
 * intent it posts a list request, and onSucceed turns the reply into view models in mList and
 * binds them to a ShopShelvesAdapter. The right header text toggles a sold-out mode in which a
 * chosen row is confirmed through a SoldOutPw popup. Confirming sends a remove request, and its
 * success triggers a fresh list request. mType picks the my-shop or shop-shop command for both
 * requests.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.components.discovery.shopmarket.model.ShopShelvesList;
import com.weltelin.www.components.discovery.shopmarket.model.ShopShelvesViewModel;
import com.weltelin.www.components.popup.SoldOutPw;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ShopShelvesActivity extends BaseActivity {

    /**
     * Intent extra key carrying the type string that isMyShop compares against.
     */
    private static final String ENTER_TYPE = "enter_type";
    /**
     * Request codes passed to RequestHelper and returned as the what argument of onSucceed to tell
     * the two replies apart.
     */
    private final static int LIST_SHELVES_WHAT = 70;
    private final static int REMOVE_SHELVES_WHAT = 71;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_center)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_no_result)
    LinearLayout llEmpty;
    @BindView(R.id.tv_no_result)
    TextView tvEmpty;
    @BindView(R.id.iv_no_result)
    ImageView ivEmpty;
    @BindView(R.id.rv_shop_shelves_list)
    RecyclerView rvShopShelves;
    @BindView(R.id.iv_shelves)
    ImageView ivShelves;
    @BindView(R.id.btn_shop_selling_balance)
    Button btnDown;

    /**
     * Shelves currently shown; replaced as a whole on each successful list reply and handed to the
     * adapter on each bind.
     */
    private List<ShopShelvesViewModel> mList;
    private String mType;
    private ShopShelvesAdapter mAdapter;
    /**
     * The popup and window attributes are kept so the dim applied in launchSoldOut can be undone
     * on dismiss, and so onDestroy can close the popup before the window goes away.
     */
    private SoldOutPw soldOutPw;
    private WindowManager.LayoutParams attributes;
    /**
     * Id of the chosen shelf item, set just before the popup opens and read by unShelvesRequest.
     */
    private String mId;

    /**
     * type selects which shop's shelves are listed; it is compared against the myShopOrder string.
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, ShopShelvesActivity.class);
        intent.putExtra(ENTER_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_selling);
        ButterKnife.bind(this);

        mType = getIntent().getStringExtra(ENTER_TYPE);

        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.mine_selling));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.mine_sold_out));

        // mList must be non-null before any reply arrives, because bindAdapter calls isEmpty on
        // it.
        mList = new ArrayList<>();
        bindRecyclerView();
        listRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soldOutPw != null) {
            soldOutPw.dismiss();
            soldOutPw = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        listRequest();
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.btn_shop_selling_balance, R.id.iv_shelves})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // toggle sold-out mode
            case R.id.tv_right:
                // Sold-out mode is not entered while there is nothing to choose from.
                if (mList == null || mList.isEmpty())
                    return;

                rightClick();
                break;
            case R.id.iv_shelves:
                ShelvesActivity.start(this, mType);
                break;
            // sold out
            case R.id.btn_shop_selling_balance:
                // take the id of the chosen item
                mId = null;
                // The loop does not stop at the first match. With several chosen rows the last one
                // in list order wins, and with none mId stays null.
                for (ShopShelvesViewModel listMyTeaBean : mList) {
                    if (listMyTeaBean.isChoose()) {
                        mId = listMyTeaBean.getId();
                    }
                }
                // Guards against opening a second popup over one that is already showing.
                if (soldOutPw == null || !soldOutPw.isShowing())
                    launchSoldOut();
                break;
            default:
                break;
        }
    }

    /**
     * The current right-hand text decides the direction. While it reads mine_sold_out, a click
     * enters sold-out mode: it hides the shelves icon, shows the confirm button and switches the
     * title. Otherwise the click restores the selling header. Entering the mode clears every
     * item's choose flag, and both directions reset the adapter selection to -1 before rebinding
     * with normal set to the opposite of the mode.
     */
    public void rightClick() {
        boolean cancelSoldOut = TextUtils.equals(getString(R.string.mine_sold_out), tvRight.getText());
        tvRight.setText(getString(cancelSoldOut ? R.string.cancel_sold_out : R.string.mine_sold_out));
        tvTitle.setText(getString(cancelSoldOut ? R.string.mine_sold_out_tea : R.string.mine_selling));
        ivShelves.setVisibility(cancelSoldOut ? View.GONE : View.VISIBLE);
        btnDown.setVisibility(cancelSoldOut ? View.VISIBLE : View.GONE);
        // clear choice
        if (cancelSoldOut) {
            for (ShopShelvesViewModel modifyTeaChoiceViewModel : mList)
                modifyTeaChoiceViewModel.setChoose(false);
        }
        // clear choice
        if (mAdapter != null)
            mAdapter.setSelected(-1);
        bindAdapter(!cancelSoldOut);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A null body ends handling without touching the list or the views.
        BasicBean responseData = response.get();
        if (responseData == null)
            return;

        if (responseData.isSuccess()) {
            switch (what) {
                case LIST_SHELVES_WHAT:
                    ShopShelvesList result = responseData.parseData(ShopShelvesList.class);
                    // A missing payload or list leaves the previous mList and view state
                    // unchanged.
                    if (result == null)
                        return;
                    List<ShopShelvesViewModel> models = new ArrayList<>();
                    List<ShopShelvesList.ShopShelves> list = result.getList();
                    if (list == null)
                        return;
                    for (ShopShelvesList.ShopShelves shelves : list)
                        models.add(new ShopShelvesViewModel(application, shelves));
                    // The old list is replaced, not merged, so bindAdapter shows exactly the
                    // shelves in this reply.
                    mList = models;
                    break;
                case REMOVE_SHELVES_WHAT:
                    // After a removal the list is fetched again and the selling-mode controls are
                    // reset. Returning here skips bindAdapter, which runs when the new list reply
                    // arrives.
                    listRequest();
                    ivShelves.setVisibility(View.VISIBLE);
                    btnDown.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        } else if (!responseData.isNothing()) {
            ToastUtil.showToast(responseData.getMsg());
            return;
        }
        bindAdapter(true);
    }

    private void listRequest() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            // The command depends on mType. The whole params object is serialized with Gson into
            // the data field, next to the command and platform fields.
            params.setCommand(getString(isMyShop() ? R.string.command_queryMyShopTeaList : R.string.command_queryShopShopTeaList));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            // The activity's toString() is the cancel sign, the key NoHttp uses to cancel requests
            // as a group.
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, LIST_SHELVES_WHAT, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void bindAdapter(boolean sold_out) {
        // The adapter is created once, with selection mode 1 and its click listener. Later binds
        // only update its normal flag and data, so the listener set here stays for the adapter's
        // life.
        if (!mList.isEmpty()) {
            llEmpty.setVisibility(View.GONE);
            rvShopShelves.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new ShopShelvesAdapter(this, mList, 1);
                mAdapter.setNormal(sold_out);
                final ShopShelvesActivity activity = this;
                mAdapter.setOnItemClickListener((v, position, item) -> {
                    // A fresh model is the fallback when the clicked item is not a
                    // ShopShelvesViewModel; the edit branch then passes that model's id and name.
                    ShopShelvesViewModel model = new ShopShelvesViewModel();
                    if (item instanceof ShopShelvesViewModel)
                        model = (ShopShelvesViewModel) item;
                    // The edit control opens ModifyShelvesActivity for the row; the choose-state
                    // icon marks the row as selected and redraws the whole list.
                    if (v.getId() == R.id.tv_shop_shelves_edit) {
                        ModifyShelvesActivity.start(activity, mType, model.getId(), model.getName());
                    } else if (v.getId() == R.id.iv_shop_shelves_choose_state) {
                        activity.mAdapter.setSelected(position);
                        activity.mAdapter.notifyDataSetChanged();
                    }
                });
                rvShopShelves.setAdapter(mAdapter);
            } else {
                mAdapter.setNormal(sold_out);
                mAdapter.updateData(mList);
            }
        } else {
            // With no shelves, the list is hidden and a fixed message and picture are shown in its
            // place.
            rvShopShelves.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("当前没有上架的茶品");
            ivEmpty.setBackgroundResource(R.drawable.iv_no_tea);
        }
    }

    private void bindRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvShopShelves.setItemAnimator(new DefaultItemAnimator());
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        rvShopShelves.setLayoutManager(linearLayoutManager);
        rvShopShelves.setHasFixedSize(true);
    }

    private boolean isMyShop() {
        return TextUtils.equals(getString(R.string.myShopOrder), mType);
    }

    /**
     * Halves the window's alpha to dim the screen while the popup is up; the dismiss listener sets
     * it back to 1.
     */
    private void launchSoldOut() {
        Window window = getWindow();
        attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        soldOutPw = new SoldOutPw(this, llParent);
        final ShopShelvesActivity activity = this;
        // Any item click from the popup runs soldOut, whatever type and confirmClick it reports.
        soldOutPw.setOnItemClickListener((type, confirmClick) -> soldOut());
        soldOutPw.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        soldOutPw.setOnDismissListener(() -> {
            activity.attributes.alpha = 1f;
            window.setAttributes(activity.attributes);
        });
    }

    /**
     * The header returns to selling mode at once, before the remove request is sent, instead of
     * waiting for the reply.
     */
    private void soldOut() {
        tvRight.setText(getString(R.string.mine_sold_out));
        tvTitle.setText(getString(R.string.mine_selling));
        ivShelves.setVisibility(View.VISIBLE);
        btnDown.setVisibility(View.GONE);
        unShelvesRequest();
    }

    private void unShelvesRequest() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(isMyShop() ? R.string.command_myShopRemoveTea : R.string.command_shopShopRemoveTea));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            // The chosen id goes into the sell-id field that matches the shop type; mId is null if
            // no row was chosen.
            if (isMyShop())
                params.setMyShopSellId(mId);
            else
                params.setShopShopSellId(mId);


            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, REMOVE_SHELVES_WHAT, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }
}
