/*
 * Form to create or edit a delivery address. onCreate unwraps "extra_delivery_model"; a null
 * originalAddr means a new address, sent with the addAddress command. Otherwise the form is
 * prefilled and saved with the modify command under the original address id. The province, city
 * and region fields are filled either by the province picker chain (request 40) or by one AMap
 * location fix, and both also set the region text. Submitting runs validateForm first; a
 * successful reply (what 35) shows the message, sets RESULT_OK and finishes, which
 * DeliveryAddrActivity's request 31 uses to reload.
 */
package com.weltelin.www.components.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

public class EditAddrActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    // form data fields
    private String region;
    private String city;
    private String province;
    /**
     * Null means new-address mode. onClick uses it to choose between the add and modify commands.
     */
    private DeliveryAddrModel originalAddr;

    // views
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView regionText;
    private EditText detailEdit;
    private TextView locationText;

    // location related
    private AMapLocationClient locationClient;

    private void initViews() {
        ImageView back = findView(R.id.iv_back);
        TextView postAddr = findView(R.id.tv_edit_finish);
        nameEdit = findView(R.id.et_edit_username);
        phoneEdit = findView(R.id.et_edit_telephone);
        regionText = findView(R.id.tv_edit_region);
        detailEdit = findView(R.id.et_edit_detail_addr);
        LinearLayout locationLayout = findView(R.id.ll_edit_location);
        locationText = findView(R.id.tv_edit_location);
        back.setOnClickListener(this);
        postAddr.setOnClickListener(this);
        regionText.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
    }

    /**
     * Joins the original province, city and region with no separator, for display only. The region
     * fields are left empty. Each non-empty field gets its cursor placed at the end of its text.
     */
    private void fillForm() {
        if (originalAddr == null) return;
        nameEdit.setText(originalAddr.getUserName());
        phoneEdit.setText(originalAddr.getTelephone());
        regionText.setText(originalAddr.getProvince() + originalAddr.getCity() + originalAddr.getRegion());
        detailEdit.setText(originalAddr.getDetails());
        if (!TextUtils.isEmpty(originalAddr.getUserName())) {
            nameEdit.setSelection(originalAddr.getUserName().length());
        }
        if (!TextUtils.isEmpty(originalAddr.getTelephone())) {
            phoneEdit.setSelection(originalAddr.getTelephone().length());
        }
        if (!TextUtils.isEmpty(originalAddr.getDetails())) {
            detailEdit.setSelection(originalAddr.getDetails().length());
        }
    }

    /**
     * The first failing check wins and only its message is shown. The trimmed phone must be
     * exactly 11 characters, and digits are not checked. The region is checked by its displayed
     * text, which the picker and the location both fill together with the region fields.
     */
    private boolean validateForm() {
        int resultRes = 0;
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            resultRes = R.string.please_input_delivery_username;
        } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            resultRes = R.string.please_input_delivery_telephone;
        } else if (phoneEdit.getText().toString().trim().length() != 11) {
            resultRes = R.string.please_input_legal_telephone;
        } else if (TextUtils.isEmpty(regionText.getText().toString().trim())) {
            resultRes = R.string.please_choose_region;
        } else if (TextUtils.isEmpty(detailEdit.getText().toString().trim())) {
            resultRes = R.string.please_input_detail_address;
        }
        if (resultRes != 0) {
            ToastUtil.showToast(getString(resultRes));
            return false;
        }
        return true;
    }

    private void submitNewAddress() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_addAddress));
            parameters.setUserId(application.getUserId());
            parameters.setProvince(province);
            parameters.setCity(city);
            parameters.setRegion(region);
            parameters.setDetails(detailEdit.getText().toString().trim());
            parameters.setTelephone(phoneEdit.getText().toString().trim());
            parameters.setAddressee(nameEdit.getText().toString());
            // New addresses are always submitted with the default state.
            parameters.setState(getString(R.string.addr_def));
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            // The value 35 is shared with the edit request, and onSucceed handles both the same
            // way.
            RequestHelper.getInstance().addRequest(this, request, this, 35, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * The picked (or located) region is sent only when all three parts are present; otherwise the
     * original address's parts are kept. The original state is resent so editing does not change
     * the default flag.
     */
    private void submitEditAddress() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_modifyAddress));
            parameters.setUserId(application.getUserId());
            parameters.setAddressId(originalAddr.getAddrUuid());
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(region) && !TextUtils.isEmpty(province)) {
                parameters.setProvince(province);
                parameters.setCity(city);
                parameters.setRegion(region);
            } else {
                parameters.setProvince(originalAddr.getProvince());
                parameters.setCity(originalAddr.getCity());
                parameters.setRegion(originalAddr.getRegion());
            }
            parameters.setDetails(detailEdit.getText().toString().trim());
            parameters.setTelephone(phoneEdit.getText().toString().trim());
            parameters.setAddressee(nameEdit.getText().toString());
            parameters.setState(originalAddr.getState());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, 35, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Any previous client is destroyed before a new one is created, so repeated taps leave only
     * one client listening. The client asks for one high-accuracy fix, with the interval set to
     * 5000 ms, and reports back to onLocationChanged.
     */
    protected void startLocation() {

        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setInterval(5000L);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 is treated as a valid fix. Both branches replace the "locating" label
        // with the normal location label, so it never stays in the in-progress state.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            Logger.i("Current user postion is lat : " + aMapLocation.getLatitude() + " and lon : " + aMapLocation.getLongitude());
            locationText.setText(getString(R.string.delivery_location));
            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            // The district is stored as the region part that is sent to the server.
            region = aMapLocation.getDistrict();
            regionText.setText(province + city + region);
        } else {
            Logger.e("Amap location Error");
            locationText.setText(getString(R.string.delivery_location));
            ToastUtil.showToast(getString(R.string.delivery_location_failure));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 40 && resultCode == RESULT_OK) {
            // The picker chain returns all three parts as extras under these string keys. They
            // overwrite any earlier pick or location fix.
            region = data.getStringExtra(getString(R.string.choose_region));
            city = data.getStringExtra(getString(R.string.choose_city));
            province = data.getStringExtra(getString(R.string.choose_province));
            regionText.setText(province + city + region);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit_finish:
                if (validateForm()) {
                    // A valid form is sent as a new address when there is no original, and as a
                    // modification otherwise.
                    if (originalAddr == null) submitNewAddress();
                    else submitEditAddress();
                }
                break;
            case R.id.tv_edit_region:
                startActivityForResult(new Intent(this, ChooseProvinceActivity.class), 40);
                break;
            case R.id.ll_edit_location:
                startLocation();
                // The label shows "locating" until onLocationChanged answers.
                locationText.setText(R.string.delivery_location_ing);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is unwrapped before fillForm runs, because fillForm reads it. Without it the
        // form stays empty and saving adds a new address.
        originalAddr = Parcels.unwrap(getIntent().getParcelableExtra("extra_delivery_model"));
        setContentView(R.layout.activity_edit_addr);
        initViews();
        fillForm();
    }

    @Override
    protected void onDestroy() {
        // Only here is the location client destroyed. onPause and onStop just stop it.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean != null) {
            if (bean.isSuccess()) {
                ToastUtil.showToast(bean.getMsg());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(bean.getMsg());
            }
        }
    }

}
