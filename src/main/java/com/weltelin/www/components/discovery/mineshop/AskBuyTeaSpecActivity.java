/*
 * Lets the user pick one spec of a tea item and send a want-to-buy request for it. onCreate binds
 * the views, requests the item's spec list and sets the first title. The list reply (code 124)
 * fills the adapter, which preselects the first spec, and showSpec stores each chosen spec's sku
 * id and updates the labels. The plus and minus clicks edit the quantity, and Next validates the
 * input and sends the submit request (code 125); a successful reply opens AskBuyReleaseSc.
 * AppConfig.needRefresh picks one of two command sets for both requests and decides whether the
 * current shop id is sent.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.mineshop.model.ShopSpuResponse;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class AskBuyTeaSpecActivity extends BaseActivity {
    @BindView(R.id.tv_ask_buy_title)
    TextView tvTitle;
    @BindView(R.id.rv_ask_buy_type_list)
    RecyclerView rvAskBuyType;
    @BindView(R.id.et_ask_buy_number)
    EditText etNumber;
    @BindView(R.id.tv_ask_buy_unit)
    TextView ivStandard;
    @BindView(R.id.tv_ask_buy_standard)
    TextView tvStandard;
    @BindView(R.id.et_ask_buy_unit_price)
    EditText etUnitPrice;
    @BindView(R.id.tv_ask_buy_unit_price_standard)
    TextView tvUnitPriceStandard;
    @BindView(R.id.tv_ask_buy_guide_price)
    TextView tvGuidePrice;
    /**
     * Created once, on the first non-empty list reply; later replies only replace its data.
     */
    private AskBuyAdapter adapter;
    /**
     * Set only by showSpec, so it stays null until a spec has been shown; submitWantToBuy sends
     * whatever it holds.
     */
    private String skuId;
    private List<ShopSpuResponse.ShopSpuInfo.ShopSpuItem> specList;


    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAskBuyType.setLayoutManager(layoutManager);
        // The resource is a format pattern filled with the item name that start passed in;
        // showSpec later replaces this title with the chosen spec's name.
        String title = getString(R.string.tea_has_choose_count);
        title = String.format(title, getIntent().getStringExtra("extra_spu_name"));
        tvTitle.setText(title);
        // Puts the cursor after the first character. setSelection throws if the field's text is
        // shorter than that, so the layout must give it at least one character.
        etNumber.setSelection(1);
    }

    /**
     * Callers pass the item id, which requestSpuDetail sends, and its name, which initView shows
     * in the title.
     */
    public static void start(Activity activity,String spuId,String spuName){
        Intent intent = new Intent(activity,AskBuyTeaSpecActivity.class);
        intent.putExtra("extra_spu_id",spuId);
        intent.putExtra("extra_spu_name",spuName);
        activity.startActivity(intent);
    }

    private void onSpecItemSelected(View view, int pos, ShopSpuResponse.ShopSpuInfo.ShopSpuItem item) {
        // The selection is stored in the adapter, and a full notify redraws every row so that each
        // row can show its selected state.
        adapter.setSelectedPosition(pos);
        adapter.notifyDataSetChanged();
        showSpec(item);
    }

    private void showSpec(ShopSpuResponse.ShopSpuInfo.ShopSpuItem item) {
        skuId = item.getId();
        tvTitle.setText(item.getName());
        ivStandard.setText(item.getStandardCn());
        // Wraps the detail in parentheses: a detail of 500g shows as (500g). The unit price suffix
        // below puts a slash before the unit name in the same way.
        tvStandard.setText(new StringBuffer().append("(").append(item.getStandardDetail()).append(")"));
        tvUnitPriceStandard.setText(new StringBuffer().append("/").append(item.getStandardCn()));
        tvGuidePrice.setText(item.getPriceRemark());
    }

    private void requestSpuDetail() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            // When AppConfig.needRefresh is true, the other command is used and no shop id is set.
            params.setCommand(getString(AppConfig.needRefresh ? R.string.command_queryMyShopWantToBuySpuDetail : R.string.command_queryShopShopWantToBuySpuDetail));
            params.setUserId(application.getUserId());
            if (!AppConfig.needRefresh) {
                params.setShopId(application.getCurrentShopId());
            }
            params.setTeaSpuId(getIntent().getStringExtra("extra_spu_id"));
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            // Tags the request with this activity's string identity, so that requests with this
            // sign can be cancelled together.
            request.setCancelSign(toString());
            // onSucceed uses code 124 to recognise this reply as the spec list.
            RequestHelper.getInstance().addRequest(this, request, this, 124, true, false, true);
        }else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void submitWantToBuy(){
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(AppConfig.needRefresh ? R.string.command_myShopRequestWantToBuy : R.string.command_shopShopRequestWantToBuy));
            params.setUserId(application.getUserId());
            if (!AppConfig.needRefresh) {
                params.setShopId(application.getCurrentShopId());
            }
            params.setTeaSkuId(skuId);
            // The count is trimmed but the unit price is sent as typed. checkInput has already
            // rejected empty or non-positive values before this runs.
            params.setCount(etNumber.getText().toString().trim());
            params.setUnitPrice(etUnitPrice.getText().toString());
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, 125, true, false, true);
        }else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void refreshAdapter(){
        if (adapter == null){
            adapter = new AskBuyAdapter(this,specList,1);
            adapter.setOnItemClickListener((view, pos, item) -> onSpecItemSelected(view, pos, (ShopSpuResponse.ShopSpuInfo.ShopSpuItem) item));
            // The first load preselects row 0 and shows it, so specList must hold at least one
            // item here; onSucceed skips empty lists while the adapter is null.
            adapter.setSelectedPosition(0);
            showSpec(specList.get(0));
            rvAskBuyType.setAdapter(adapter);
        }else {
            // This branch neither resets the selection nor calls showSpec; it only passes the new
            // list to updateData.
            adapter.updateData(specList);
        }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: empty count,
     * count below 1, empty price, then price below 1. It returns true only when all four pass, so
     * count 3 with price 0 fails at the last check.
     */
    private boolean checkInput(){
        String number = etNumber.getText().toString();
        String unitPrice = etUnitPrice.getText().toString();
        if (TextUtils.isEmpty(number)){
            ToastUtil.showToast("请输入求购数量");
        }else if (Integer.parseInt(number) <= 0){
            ToastUtil.showToast("求购数量不能少于1");
        }else if (TextUtils.isEmpty(unitPrice)){
            ToastUtil.showToast("请输入求购价格");
        }else if (Integer.parseInt(unitPrice) <= 0){
            ToastUtil.showToast("求购价格不能少于1");
        }else {
            return true;
        }
        return false;
    }

    /**
     * Empty text is left as it is. A value of 1 or less shows a toast and resets the field to the
     * one string resource, so 5 becomes 4, while 0 or 1 becomes the one value.
     */
    private void decreaseNumber(){
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)){
            return;
        }
        int currentNumber = Integer.parseInt(number);
        if (currentNumber <= 1){
            ToastUtil.showToast("求购数量不能小于1");
            etNumber.setText(getString(R.string.one));
        }else {
            currentNumber--;
            etNumber.setText(String.valueOf(currentNumber));
        }
    }

    /**
     * Empty text is set to the zero string resource instead of being incremented; any other value
     * goes up by one, so 4 becomes 5.
     */
    private void increaseNumber(){
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)){
            etNumber.setText(getString(R.string.zero));
        }else {
            int currentNumber = Integer.parseInt(number);
            currentNumber ++;
            etNumber.setText(String.valueOf(currentNumber));
        }
    }

    @OnClick({R.id.tv_ask_buy_add, R.id.iv_back, R.id.tv_ask_buy_minus, R.id.btn_ask_buy_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ask_buy_next:
                // Nothing is submitted unless checkInput passes; a failed check only shows its
                // toast.
                if (checkInput()){
                    submitWantToBuy();
                }
                break;
            case R.id.tv_ask_buy_add:
                increaseNumber();
                break;
            case R.id.tv_ask_buy_minus:
                decreaseNumber();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_buy_tea_spec);
        ButterKnife.bind(this);
        // The spec request is sent before initView sets the title, and that title is replaced once
        // a reply shows a spec.
        requestSpuDetail();
        initView();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null){
            return;
        }
        if (basicBean.isSuccess()){
            if (what == 124){
                ShopSpuResponse shopSpuResponse = basicBean.parseData(ShopSpuResponse.class);
                if (shopSpuResponse.getSpuInfo() == null){
                    return;
                }
                List<ShopSpuResponse.ShopSpuInfo.ShopSpuItem> result = shopSpuResponse.getSpuInfo().getList();
                // A null list is ignored. An empty list is ignored only on the first load, because
                // refreshAdapter would then read its item 0; once the adapter exists, an empty
                // list is passed to updateData.
                if (result == null || (adapter == null && result.isEmpty())){
                    return;
                }
                this.specList = result;
                refreshAdapter();
            }else if (what == 125){
                AskBuyReleaseSc.start(this);
            }
        }else {
            // Any unsuccessful reply, whatever its request code, shows the server message.
            ToastUtil.showToast(basicBean.getMsg());
        }
    }
}
