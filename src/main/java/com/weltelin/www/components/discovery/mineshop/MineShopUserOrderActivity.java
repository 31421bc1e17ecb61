/*
 * Shows the confirmation screen for a shop order passed in through the intent, lets the user
 * settle a delivery address, and then either goes on to payment or cancels the order. onCreate
 * unwraps the order, fills the tea list and prices, and asks the server for the user's default
 * address. The user can pick an address (result 35), create one (result 36, which re-queries the
 * default), or confirm cancelling (result 37). Every server call reuses the shared request field
 * and is told apart in onSucceed by its what code: 1 loads the default address, 2 saves the
 * address to the order, 3 cancels the order. Payment only opens after code 2 succeeds, and only
 * when both the order id and the address id are set.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.dialog.OtherLoginDialog;
import com.weltelin.www.components.discovery.mineshop.model.ShopOrderInfo;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.profile.DeliveryAddrActivity;
import com.weltelin.www.components.profile.EditAddrActivity;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.TakeTeaInterface;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.parceler.Parcels;

public class MineShopUserOrderActivity extends BaseActivity {


    /*------------------view----------------------------*/
    @BindView(R.id.layout_address)
    LinearLayout llEditAddress;//收货地址layout

    @BindView(R.id.addr_detail)
    TextView tvAddressDetail;

    @BindView(R.id.addr_username)
    TextView tvAddressUserName;

    @BindView(R.id.addr_telephone)
    TextView tvAddressPhone;

    @BindView(R.id.addr_forward)//箭头
    ImageView ivAddrForward;

    @BindView(R.id.rl_add_address) //添加地址layout
    LinearLayout llAddAddress;//添加地址layout

    @BindView(R.id.tv_logistics_money) //物流费用
    TextView tvLogisicsMoney;

    @BindView(R.id.tv_total_money)//总价
    TextView tvTotalMoney;

    @BindView(R.id.tv_total_money_bottom)//底部总价
    TextView tvBottomMoney;

    @BindView(R.id.rv_shop_buy_tea_list) //茶list
    RecyclerView rvChildTea;

    /*---------------------param---------------------------*/
    private String shopOrderId;

    /**
     * Set only in showAddress; while it is null or empty the pay button does nothing.
     */
    private String addrUuid; //地址id

    /**
     * Each network method overwrites this field, so it only ever refers to the most recently built
     * request.
     */
    private Request<BasicBean> request;

    private ShopOrderInfo shopOrderInfo;

    /**
     * Replaced both by the default-address response and by a pick from the address list;
     * showAddress reads whichever came last.
     */
    private DeliveryAddrViewModel addressViewModel;

    /**
     * Created on the first setupTeaList call and reused afterwards, so later calls only swap its
     * data.
     */
    private  MineShopOrderAdapter orderAdapter;//茶list adapter

    /**
     * Expects shopOrderInfo to be non-null. Both total views show the same getActualPaid() value.
     */
    private void refreshPrices(){
        tvLogisicsMoney.setText(MoneyFormatter.formatMoneyWithCents(shopOrderInfo.getLogisticsFee()));
        // The total_price format string receives the actual paid amount already formatted with
        // cents.
        tvTotalMoney.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(shopOrderInfo.getActualPaid())));//总价
        tvBottomMoney.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(shopOrderInfo.getActualPaid()))); //底部总价

    }

    /**
     * The order is wrapped with Parceler under "shop_order_info", the same key onCreate unwraps.
     */
    public static void start(Activity activity, ShopOrderInfo shopOrderInfo) {
        Intent intent = new Intent(activity, MineShopUserOrderActivity.class);
        intent.putExtra("shop_order_info",Parcels.wrap(shopOrderInfo));
        activity.startActivity(intent);
    }


    //编辑地址
    private void openEditAddress(DeliveryAddrViewModel viewModel) {
        Intent intent = new Intent(this, EditAddrActivity.class);
        intent.putExtra("extra_delivery_model", Parcels.wrap(viewModel.getModel()));
        // An OK result for 36 carries nothing that is read; onActivityResult re-queries the
        // default address instead.
        startActivityForResult(intent, 36);
    }


    /**
     * 设置茶list
     */
    private void setupTeaList(List<ShopOrderInfo.ListBean> viewModels) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set again on every call, even when an adapter already exists.
        rvChildTea.setLayoutManager(layoutManager);

        if (orderAdapter == null) {
            orderAdapter = new MineShopOrderAdapter(this,viewModels,1);
            rvChildTea.setAdapter(orderAdapter);
        } else {
            // Later calls keep the existing adapter and only hand it the new list.
            orderAdapter.updateData(viewModels);
        }
    }

    /**
     * 显示地址
     */
    private void showAddress(){
        // Storing the id here is what lets the pay button go ahead.
        addrUuid=addressViewModel.getAddUuid();//地址id
        tvAddressDetail.setText(addressViewModel.getTotalAddr());
        tvAddressUserName.setText(String.format(getString(R.string.delivery_people), addressViewModel.getUserName()));
          tvAddressPhone.setText(String.format(getString(R.string.addr_telephone), addressViewModel.getTelephone()) );
        ivAddrForward.setVisibility(View.VISIBLE);
    }


    /**
     * 查询地址
     */
    private void queryDefaultAddress() {
        // Without a network only a toast is shown, no request is sent and the address views stay
        // as they were.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_queryDefaultAddress));
            params.setUserId(application.getUserId());
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            // Tagging with this activity's toString lets all requests from this instance be
            // cancelled together.
            request.setCancelSign(toString());
            // What code 1 sends the response to the default-address branch of onSucceed.
            RequestHelper.getInstance().addRequest(this, request, this, 1, true, true, true);

        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }


    /**
     * 确定address_id
     */
    private void modifyAddress(){
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_modifyMyShopOrderAddress));
            params.setUserId(application.getUserId());
            params.setOrderId(shopOrderId);
            // Sends the order id together with the currently shown address id so the server can
            // attach the address to the order.
            params.setAddressId(addrUuid);
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            // What code 2; on success onSucceed opens payment.
            RequestHelper.getInstance().addRequest(this, request, this, 2, true, true, true);

        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }

    }

    /**
     * 选择地址
     */

    private void chooseAddress(){
        Intent intent = new Intent(this, DeliveryAddrActivity.class);
        // The chosen address comes back as a Parceler-wrapped extra under the choose_address
        // string key, which onActivityResult reads.
        intent.putExtra("extra_flag",true);
        startActivityForResult(intent, 35);
    }

    /**
     *  取消订单
     */
    private void cancelUnpaidOrder(){
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_myShopOrderUnPaidCancel));
            params.setUserId(application.getUserId());
            // Unlike the other two requests, this one also sends the current shop id.
            params.setShopId(application.getCurrentShopId());
            params.setOrderId(shopOrderId);//订单id
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            // What code 3; on success onSucceed finishes the activity.
            RequestHelper.getInstance().addRequest(this, request, this, 3, true, true, true);

        } else {
            ToastUtil.showToast(getString(R.string.network_error));
         }
    }


    @Override
    public void navLeftClick() {
        // The toolbar back button and the system back key both open the same confirmation dialog;
        // the order is only cancelled if it returns RESULT_OK.
        OtherLoginDialog.startForResult(this, 37, getString(R.string.cancel_pay));
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for all three request codes.
        if (resultCode==Activity.RESULT_OK){
            if (requestCode == 35) {
                // A null data intent on 35 leaves the current address untouched.
                if (data!=null){
                    Parcelable parcelable = data.getParcelableExtra(getString(R.string.choose_address));
                    DeliveryAddrModel model = Parcels.unwrap(parcelable);
                    addressViewModel = new DeliveryAddrViewModel(application, model);
                    showAddress();
                }
            } else if (requestCode == 36) { //编辑地址
                queryDefaultAddress();
            }else if(requestCode==37){//取消订单
                cancelUnpaidOrder();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it only closes after a
        // successful cancel (what code 3).
        OtherLoginDialog.startForResult(this, 37, getString(R.string.cancel_pay));
    }


    @OnClick({R.id.layout_address, R.id.rl_add_address,  R.id.btn_pay_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_address://新建地址
                // An empty view model opens the editor for a brand-new address.
                openEditAddress(new DeliveryAddrViewModel());
                break;
            case R.id.layout_address: //选择地址
                chooseAddress();//选择地址
                break;
            case R.id.btn_pay_now:  //现在支付
                if (TextUtils.isEmpty(shopOrderId)||TextUtils.isEmpty(addrUuid)){
                    return;
                }

                // Payment does not start here; PayActivity opens only once the server accepts the
                // address, in the what == 2 branch of onSucceed.
                modifyAddress();//保存地址

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_shop_user_order,R.string.confirm_order_title);
        ButterKnife.bind(this);
        shopOrderInfo = Parcels.unwrap(getIntent().getParcelableExtra("shop_order_info"));
        // A missing order returns before prices are set and before the address query, leaving
        // shopOrderId null, so the pay button stays a no-op.
        if (shopOrderInfo==null){ return;}
        shopOrderId=shopOrderInfo.getId();//我的店铺订单id
        List<ShopOrderInfo.ListBean> shopOrderInfoList = shopOrderInfo.getList();//我的店铺订单list
        // A null or empty list skips adapter creation entirely, leaving the RecyclerView with no
        // adapter.
        if (shopOrderInfoList != null &&!shopOrderInfoList.isEmpty()) {
            setupTeaList(shopOrderInfoList);//初始化茶列表
        }
        refreshPrices();
        // Sent after prices are shown; its response decides whether the add-address or the address
        // layout is visible.
        queryDefaultAddress();

    }


    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        // A null body is dropped silently, without a toast.
        if (basicBean==null){return;}
        if (basicBean.isSuccess()){
            if (what==1){ //默认收货信息如果不为空，则显示有收货地址
                TakeTeaInterface takeTeaData = basicBean.parseData(TakeTeaInterface.class);
                if (takeTeaData!=null){
                    // When the flag equals the noAddress string, only the add-address layout is
                    // shown and addrUuid is left unset, so paying stays blocked until an address
                    // is chosen or created.
                    if (TextUtils.equals(takeTeaData.getAddressFlag(), getString(R.string.noAddress))){
                        llAddAddress.setVisibility(View.VISIBLE);
                        llEditAddress.setVisibility(View.GONE);
                    }else{
                        llAddAddress.setVisibility(View.GONE);
                        llEditAddress.setVisibility(View.VISIBLE);
                        // Otherwise the returned address is wrapped into a model and shown, which
                        // also sets addrUuid.
                        DeliveryAddrModel mode =new DeliveryAddrModel(takeTeaData.getAddr());
                        addressViewModel = new DeliveryAddrViewModel(application, mode);
                        showAddress();
                    }

                }

            }else if (what==2){//修改地址成功，去支付
                // Both ids are checked again before payment opens, with the same guard as the pay
                // button.
                if (TextUtils.isEmpty(shopOrderId)|| TextUtils.isEmpty(addrUuid)){
                    return;
                }
                // The amount passed to payment is the order's actual paid value, the same one
                // shown in both total views.
                PayActivity.start(this, shopOrderId, shopOrderInfo.getActualPaid(), application.getString(R.string.myShopOrder));



            }else if (what==3){
                finish();
            }


        }else{
            // A failed response shows the server message, whatever the what code.
            ToastUtil.showToast(basicBean.getMsg());
        }


    }
}
