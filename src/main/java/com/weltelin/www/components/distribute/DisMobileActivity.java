/*
 * Looks up a person by an 11-character phone number and, on success, passes the result on to
 * ConfirmDisActivity. start stores a ChooseDisPara in the launching intent. The confirm button
 * checks the input and calls queryInfoByMobile, which posts the getInfoByMobile command through
 * RequestHelper with this activity as the callback. onSucceed reads the ChooseDisPara back from
 * the intent and copies name, head image and mobile from the returned DisPersonInfo into it. It
 * then opens the confirm screen, or toasts the server message when the call fails.
 */
package com.weltelin.www.components.distribute;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.distribute.model.DisPersonInfo;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.distribute.ChooseDisPara;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.DistributeParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * @FileName: com.weltelin.www.components.distribute.DisMobileActivity.java
 * @Description: Distribute by telephone
 */

public class DisMobileActivity extends BaseActivity {

    private EditText mobileNumInput;

    /**
     * onSucceed reads the parameter back under the same extra key, so the two key strings must
     * stay identical.
     */
    public static void start(BaseActivity activity, ChooseDisPara parameter) {
        final Intent intent = new Intent(activity, DisMobileActivity.class);
        intent.putExtra("extra_choose_dis_para", parameter);
        activity.startActivity(intent);
    }

    private void queryInfoByMobile(String mobile) {
        // The request sends command and platform as separate fields, and also the whole
        // DistributeParameters object serialized by Gson as the data field.
        final String url = AddressSettings.getInstance().getAddress();
        final Request<BasicBean> request = new BasicBeanRequest(url);
        final DistributeParameters para = new DistributeParameters();
        para.setCommand(getString(R.string.command_getInfoByMobile));
        para.setUserId(application.getUserId());
        para.setTelephone(mobile);
        request.add(getString(R.string.command), para.getCommand());
        request.add(getString(R.string.platform), para.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(para));
        // tag
        request.setCancelSign(DisMobileActivity.this.toString());
        if (NetworkUtils.isNetworkAvailable(this)) {
            final boolean showPB = true;
            final boolean cancellable = false;
            final boolean mutexRequest = true;
            // The response comes back to onSucceed with what set to 619. The three flags ask for a
            // progress bar, a request that cannot be cancelled and one that is mutually exclusive,
            // as the local names state.
            RequestHelper.getInstance().addRequest(this,
                    request, this, 619, showPB, cancellable, mutexRequest);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_mobile, R.string.activity_dis_mobile_title);
        // init components
        mobileNumInput = findView(R.id.et_dis_mobile_num);
        Button confirmBtn = findView(R.id.btn_dis_mobile_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = mobileNumInput.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                // Only the length is checked, so any 11-character text reaches queryInfoByMobile,
                // while ten or twelve characters get the invalid-number toast.
                if (mobile.length() != 11) {
                    ToastUtil.showToast("请输入合法手机号");
                    return;
                }
                queryInfoByMobile(mobile);
            }
        });
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        final BasicBean basicBean = response.get();
        // A null body, or a successful body whose data does not parse into DisPersonInfo, ends the
        // callback without any message to the user.
        if (basicBean == null) return;
        if (basicBean.isSuccess()) {
            final DisPersonInfo info = basicBean.parseData(DisPersonInfo.class);
            if (info == null) return;
            // get parameter
            final Intent intent
                    = getIntent();
            final ChooseDisPara parameter
                    = (ChooseDisPara) intent.getSerializableExtra("extra_choose_dis_para");
            // The ChooseDisPara read from the intent keeps whatever the previous screen set, and
            // gains the recipient's name, head image and mobile before it is passed on.
            parameter.setShowName(info.getShowName());
            parameter.setHeadImg(info.getHeadImg());
            parameter.setMobile(info.getMobile());
            // The telephone distribute-type string resource is passed together with the filled
            // parameter.
            ConfirmDisActivity.start(this,
                    getString(R.string.distribute_type_telephone), parameter);
        } else {
            final String msg = basicBean.getMsg();
            ToastUtil.showToast(msg);
        }
    }
}
