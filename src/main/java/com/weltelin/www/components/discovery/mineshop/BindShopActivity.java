/*
 * Binds the user's account to a shop in two steps: the user chooses a region, which fetches that
 * region's shops, then picks one of those shops and submits. Both choices come from popups that
 * dim the window while shown, and both popups report through onItemClick to handlePopupResult,
 * which parses a dash-separated result. The shop list request (code 1) and the bind request (code
 * 2) both end in onSucceed. A successful bind marks the application as bound, sets RESULT_OK and
 * finishes, so callers that used startForResult or startFromFragment get the result.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.popup.BankPopup;
import com.weltelin.www.components.popup.RegionPopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Shop;
import com.weltelin.www.servermodels.ShopList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class BindShopActivity extends BaseActivity implements View.OnClickListener, BasePopupWindow.OnPopupItemClickListener {
    private LinearLayout parentLayout;

    private TextView placeText;
    private TextView storeText;
    private BankPopup shopPopup;
    private RegionPopup areaPopup;
    /**
     * Shared by both popups: each show reads the window attributes into this field, and the
     * dismiss handlers write alpha back through it.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Starts as an empty list in onCreate and is replaced by each shop list reply; an empty-result
     * reply resets it to an empty list.
     */
    private List<Shop> shopList;
    /**
     * Set by a shop pick and cleared whenever a new region is picked, so changing the region drops
     * any earlier shop choice.
     */
    private String shopId;
    private String shopName;
    private String province;
    private String city;


    private void initViews() {
        parentLayout = findView(R.id.ll_parent);
        LinearLayout choosePlace = findViewById(R.id.ll_choose_place);
        placeText = findViewById(R.id.tv_place);
        LinearLayout chooseStore = findViewById(R.id.ll_choose_store);
        storeText = findViewById(R.id.tv_store);
        Button btnSubmit = findViewById(R.id.btn_commit_choose_place_store);

        choosePlace.setOnClickListener(this);
        chooseStore.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,BindShopActivity.class));
    }

    public static void startForResult(Activity activity,int requestCode){
        activity.startActivityForResult(new Intent(activity,BindShopActivity.class),requestCode);
    }

    private void showAreaPopup(){
        Window window = getWindow();
        layoutParams = window.getAttributes();
        // Dims the whole window to half opacity while the popup is up; restoreAlphaAfterAreaPopup
        // sets it back to 1.0 on dismiss.
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        areaPopup = new RegionPopup(this, parentLayout);
        areaPopup.setOnItemClickListener(this);
        areaPopup.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        areaPopup.setOnDismissListener(() -> restoreAlphaAfterAreaPopup(window));
    }

    public static void startFromFragment(BaseFragment fragment,int requestCode){
        // Builds the intent from the fragment's activity but calls the fragment's own
        // startActivityForResult, so the result comes back to the fragment.
        fragment.startActivityForResult(new Intent(fragment.activity,BindShopActivity.class),requestCode);
    }

    private void showShopPopup() {
        Window window = getWindow();
        layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        // Passes the list from the last reply and the current shopName, which is null after a
        // region change.
        shopPopup = new BankPopup(this, parentLayout,shopList,shopName);
        shopPopup.setOnItemClickListener(this);
        shopPopup.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        shopPopup.setOnDismissListener(() -> restoreAlphaAfterShopPopup(window));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit_choose_place_store:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    validateSelection();
                } else {
                    ToastUtil.showToast(resources.getString(R.string.network_error));
                }
                break;
            case R.id.ll_choose_place:
                // A tap while the region popup is already showing is ignored, so no second popup
                // is opened over it.
                if (areaPopup != null && areaPopup.isShowing()) {
                    return;
                }
                showAreaPopup();
                break;
            case R.id.ll_choose_store:
                // Shops are offered only after a region is chosen, and only when the last list
                // reply held at least one shop.
                if (placeText.getText().equals("")){
                    ToastUtil.showToast(resources.getString(R.string.remind_choose_shop));
                }else {
                    if (shopList == null || shopList.isEmpty()){
                        ToastUtil.showToast("没有所选地区的门店");
                    }else {
                        showShopPopup();
                    }
                }
                break;
        }
    }

    private void restoreAlphaAfterAreaPopup(Window window) {
        layoutParams.alpha = 1.0f;
        window.setAttributes(layoutParams);
    }

    private void restoreAlphaAfterShopPopup(Window window) {
        layoutParams.alpha = 1.0f;
        window.setAttributes(layoutParams);
    }

    /**
     * Returns with no message if either text is empty. Otherwise it compares both texts with the
     * placeholder resources, shows a toast if the region or the shop is still its placeholder, and
     * sends the bind request only when neither is.
     */
    private void validateSelection(){
        String place = placeText.getText().toString();
        String store = storeText.getText().toString();
        String message;
        if (TextUtils.isEmpty(place) || TextUtils.isEmpty(store)) {
            return ;
        }else if (place.equals(resources.getString(R.string.area))) {
            message = resources.getString(R.string.please_choose_area);
        }else if (store.equals(resources.getString(R.string.please_choose_shop))) {
            message = resources.getString(R.string.please_choose_shop);
        }else {
            bindShop();
            return ;
        }
        ToastUtil.showToast(message);
    }

    private void bindShop(){
        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        RegisterParameters parameters = new RegisterParameters();
        parameters.setCommand(getString(R.string.command_bindingShop));
        parameters.setShopId(shopId);
        parameters.setUserId(application.getUserId());
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(toString());
        // Code 2 sends the reply to the branch that reports success and closes this screen.
        RequestHelper.getInstance().addRequest(this,request,this,2,false,false,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_place_and_store,getString(R.string.bind_shop));
        initViews();
        // Created after initViews; the store click also handles a null list, so it never reads an
        // unset field.
        shopList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups that are still showing are dismissed here so they do not outlive the activity's
        // window.
        if (shopPopup != null){
            shopPopup.dismiss();
            shopPopup = null;
        }
        if (areaPopup != null){
            areaPopup.dismiss();
            areaPopup = null;
        }
    }

    @Override
    public void onItemClick(int pos, Object o) {
        // The item must be a String. pos is passed on as the code that handlePopupResult matches
        // against the two result integers.
        String result = (String) o;
        handlePopupResult(pos,result);
    }

    private void requestShopList(){
        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        ProfileParameters parameters = new ProfileParameters();
        parameters.setCommand(getString(R.string.command_get_bind_shop));
        parameters.setUserId(application.getUserId());
        // province and city come from the last region pick and are sent with the user id.
        parameters.setProvince(province);
        parameters.setCity(city);
        request.add(getString(R.string.command),parameters.getCommand());
        request.add(getString(R.string.platform),parameters.getPlatform());
        request.add(getString(R.string.data),new Gson().toJson(parameters));
        request.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(this,request,this,1,false,false,true);
    }

    /**
     * Both results are split on a dash. For the shop code, S1-Name gives shopId S1 and shopName
     * Name; for the city code, P-C gives province P and city C. Each result needs at least one
     * dash, or reading index 1 throws, and any text after a second dash is dropped. Empty results
     * and other codes are ignored.
     */
    public void handlePopupResult(int requestCode, String result) {
        if (requestCode == resources.getInteger(R.integer.shop_result)) {
            if (TextUtils.isEmpty(result)){
                return;
            }
            String[] strings = result.split("-");
            shopId = strings[0];
            shopName = strings[1];
            storeText.setText(shopName);
        }else if (requestCode == resources.getInteger(R.integer.city_result)){
            if (TextUtils.isEmpty(result)){
                return;
            }
            String[] strings = result.split("-");
            province = strings[0];
            city = strings[1];
            placeText.setText(city);
            // A new region invalidates the earlier shop, so the choice is cleared and the store
            // text is set back to its placeholder before the new list is requested.
            shopId = null;
            shopName = null;
            storeText.setText(R.string.please_choose_shop);
            requestShopList();
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null){
            return;
        }
        if (basicBean.isSuccess()){
            // Code 1 is the shop list; if the data parses to null, the previous list stays in
            // place.
            if (what == 1){
                ShopList shops = basicBean.parseData(ShopList.class);
                if (shops == null){
                    return;
                }
                shopList = shops.getShops();
            }else if (what == 2){
                ToastUtil.showToast("绑定门店成功");
                // Records the binding on the application, then returns RESULT_OK to a caller that
                // started this screen for a result.
                application.setBindingShop(true);
                setResult(RESULT_OK);
                finish();
            }
        }else if (basicBean.isNothing()){
            if (what == 1){
                shopList = new ArrayList<>();
            }
        }else {
            // Any other failed reply shows the server message.
            ToastUtil.showToast(basicBean.getMsg());
        }
    }
}
