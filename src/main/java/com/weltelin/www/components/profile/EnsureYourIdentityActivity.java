/*
 * Collects a real name and an ID card number, checks that neither is empty, and submits both with
 * the current user ID as an authentication request through RequestHelper. onCreate inflates the
 * titled layout and wires the views in initViews. onClick allows a submit only when the network is
 * available. onSucceed handles the reply tagged with code 1 by marking the application as
 * authenticated and closing the screen.
 */
package com.weltelin.www.components.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 身份认证页面：提交真实姓名和身份证号码
 */
public class EnsureYourIdentityActivity extends BaseActivity implements View.OnClickListener {

    private EditText realNameEdit, idCardEdit;
    private Button commitButton;
    private ImageView clearIdCardView;

    private void initViews() {
        realNameEdit = findViewById(R.id.et_real_name_ensure_your_identity);
        idCardEdit = findViewById(R.id.et_identity_code_ensure_your_identity);
        commitButton = findViewById(R.id.btn_commit_ensure_your_identity);
        clearIdCardView = findViewById(R.id.iv_clear_id_card);

        commitButton.setOnClickListener(this);
        clearIdCardView.setOnClickListener(this);

        // The clear icon for the ID field is visible only while that field has focus, and is GONE
        // otherwise, so it takes no layout space when hidden.
        idCardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearIdCardView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void submitIdentity() {
        // Both values are taken exactly as typed, and the emptiness checks below run on the
        // untrimmed text. Each failed check shows a toast and returns before any request is built.
        String realName = realNameEdit.getText().toString();
        String idCardNumber = idCardEdit.getText().toString();

        if (realName.isEmpty()) {
            ToastUtil.showToast("请先输入您的姓名");
            return;
        }

        if (idCardNumber.isEmpty()) {
            ToastUtil.showToast("请先输入您的身份证号码");
            return;
        }

        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

        // The whole parameters object, including name, ID number and user ID, is serialised to
        // JSON as the data field. Command and platform are also sent as separate fields.
        ProfileParameters parameters = new ProfileParameters();

        parameters.setCommand(getString(R.string.command_authenticationUser));
        parameters.setRealName(realName);
        parameters.setIdCardNumber(idCardNumber);
        parameters.setUserId(application.getUserId());

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));

        // The activity's toString value tags the request as its cancel sign, tying the request to
        // this instance.
        request.setCancelSign(toString());
        // Code 1 is the value onSucceed switches on to recognise the authentication reply.
        RequestHelper.getInstance().addRequest(EnsureYourIdentityActivity.this, request, this,
                1, true, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit_ensure_your_identity:
                // The network is checked before submitIdentity runs, so the empty-input toasts
                // appear only when a connection is available.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    submitIdentity();
                } else {
                    ToastUtil.showToast(getString(R.string.network_error));
                }
                break;
            case R.id.iv_clear_id_card:
                idCardEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ensure_your_identity,
                getString(R.string.ensure_your_identity));

        initViews();
    }

    @Override
    public void onSucceed(int whatCode, Response<BasicBean> response) {
        BasicBean result = response.get();

        // A null body is ignored silently. A failed result shows the server's message and keeps
        // the screen open, so the user can correct the input.
        if (result != null) {
            if (result.isSuccess()) {
                switch (whatCode) {
                    case 1:
                        ToastUtil.showToast(getString(R.string.ensure_success));
                        // The authenticated flag is set on the shared application object before
                        // finish.
                        application.setAuthenticated(true);
                        finish();
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.showToast(result.getMsg());
            }
        }
    }

}
