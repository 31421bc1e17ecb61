/*
 * Edits an alias or a remark name, with the mode chosen by comparing the page title passed in
 * through launch against the alias title resource. Saving validates the trimmed text and sends a
 * setAlias request with code 1. When that succeeds, user info is requested with code 3, and the
 * reply is parsed into a User and stored in userViewModel before the screen closes. The request
 * field is shared and is replaced by each outgoing request.
 */
package com.weltelin.www.components.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.User;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class ModifyAliasActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;
    private EditText aliasEdit;
    private LinearLayout saveLayout;
    private ImageView clearAliasView;
    /**
     * Holds the most recently built request; submitAlias and fetchUserInfo each overwrite it.
     */
    private Request<BasicBean> request;
    private String modifyTitle;
    /**
     * Read from an integer resource in onCreate and used as the limit for both aliases and remark
     * names.
     */
    private int maxAliasLength;

    private void initViews() {
        backView = findView(R.id.iv_back);
        TextView titleText = findView(R.id.tv_navigation_title);
        saveLayout = findView(R.id.ll_save_alias);
        aliasEdit = findView(R.id.et_modify_alias);
        clearAliasView = findView(R.id.iv_clear_alias);
        if (isAliasMode()) {
            aliasEdit.setHint(getString(R.string.please_input_alias));
        } else {
            aliasEdit.setHint(getString(R.string.please_input_mark));
        }

        // The prefilled text comes from the extra_alias extra. getStringExtra may return null,
        // which the isEmpty check handles before the cursor is moved to the end of the text.
        String alias = getIntent().getStringExtra("extra_alias");
        aliasEdit.setText(alias);
        if (!TextUtils.isEmpty(alias)) {
            aliasEdit.setSelection(alias.length());
        }

        // modifyTitle must already be set here; onCreate sets it before it calls initViews.
        titleText.setText(modifyTitle);
    }

    /**
     * 打开修改别名/备注名界面
     *
     * @param activity    Activity上下文
     * @param whatCode    Activity请求编码
     * @param userId      用户ID
     * @param pageTitle   页面标题
     * @param displayName 默认显示的名称
     */
    public static void launch(Activity activity, int whatCode, String userId, String pageTitle, String displayName) {
        Intent intent = new Intent(activity, ModifyAliasActivity.class);
        intent.putExtra("extra_modify_title", pageTitle);
        intent.putExtra("extra_alias", displayName);
        intent.putExtra("extra_user_id", userId);
        // startActivityForResult uses whatCode as the request code, so the caller can receive the
        // RESULT_OK that onSucceed sets for code 2.
        activity.startActivityForResult(intent, whatCode);
    }

    /**
     * 判断修改的是否为别名
     *
     * @return true表示用户修改的是别名，false则为备注名
     */
    private boolean isAliasMode() {
        // The mode depends on exact text equality. A caller that passes any other title, or none,
        // gets remark mode.
        return TextUtils.equals(modifyTitle, getString(R.string.activity_modify_alias_title));
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        saveLayout.setOnClickListener(this);

        aliasEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the text. It is visible whenever there is any content,
                // and INVISIBLE when the field is empty, so it still takes layout space.
                if (!TextUtils.isEmpty(aliasEdit.getText().toString()) &&
                        aliasEdit.getText().toString().length() > 0)
                    clearAliasView.setVisibility(View.VISIBLE);
                else
                    clearAliasView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        aliasEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On a focus change the icon shows only if the field is focused and non-empty, so
                // leaving the field hides the icon even when text is present.
                if (hasFocus && !TextUtils.isEmpty(aliasEdit.getText().toString()))
                    clearAliasView.setVisibility(View.VISIBLE);
                else
                    clearAliasView.setVisibility(View.INVISIBLE);
            }
        });

        clearAliasView.setOnClickListener(this);
    }

    /**
     * 校验输入内容的合法性
     *
     * @return true表示符合别名/备注名要求，false则不符合要求
     */
    @SuppressLint("StringFormatMatches")
    private boolean validateInput() {
        // The text is trimmed before the checks, so surrounding spaces neither count toward the
        // limit nor make blank input valid. For example, with a limit of 8, "  Lily  " trims to 4
        // characters and passes, while nine non-space characters fail with 8 formatted into the
        // message.
        String input = aliasEdit.getText().toString().trim();
        String errorMessage = null;

        // Both branches apply the same rule, non-empty and at most maxAliasLength characters; only
        // the messages differ by mode.
        if (isAliasMode()) {
            if (!TextUtils.isEmpty(input)) {
                if (input.length() <= maxAliasLength) {
                    return true;
                } else {
                    errorMessage = String.format(getString(R.string.incorrect_alias), maxAliasLength);
                }
            } else {
                errorMessage = getString(R.string.please_input_nick);
            }
        } else {
            if (!TextUtils.isEmpty(input)) {
                if (input.length() <= maxAliasLength) {
                    return true;
                } else {
                    errorMessage = String.format(getString(R.string.incorrect_mark), maxAliasLength);
                }
            } else {
                errorMessage = getString(R.string.please_input_mark);
            }
        }

        // Reached only after a rule has failed, so errorMessage is set here.
        ToastUtil.showToast(errorMessage);
        return false;
    }

    private void submitAlias() {
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

        ProfileParameters parameters = new ProfileParameters();
        parameters.setCommand(getString(R.string.command_setAlias));
        parameters.setUserId(application.getUserId());
        parameters.setNickName(aliasEdit.getText().toString().trim());

        /*昵称为空时，使用缺省值*/
        if (TextUtils.isEmpty(aliasEdit.getText().toString().trim())) {
            // Blank text is replaced by the zero string resource, both in the field and in the
            // value sent. The setNickName call below replaces the value set above with this
            // result.
            aliasEdit.setText(getString(R.string.zero));
        }
        parameters.setNickName(aliasEdit.getText().toString().trim());

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));

        request.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(ModifyAliasActivity.this, request, this,
                1, true, true, true);
    }

    private void fetchUserInfo() {
        // The network is checked here because this method runs from onSucceed, not from a click
        // that has already checked it.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            ProfileParameters profileParameters = new ProfileParameters();
            profileParameters.setCommand(getString(R.string.command_getUserInfo));
            profileParameters.setUserId(application.getUserId());

            request.add(getString(R.string.command), profileParameters.getCommand());
            request.add(getString(R.string.platform), profileParameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(profileParameters));

            request.setCancelSign(toString());
            // Code 3 matches no explicit case in onSucceed, so its reply is handled by the default
            // branch.
            RequestHelper.getInstance().addRequest(ModifyAliasActivity.this, request, this,
                    3, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_alias:
                aliasEdit.setText("");
                break;
            case R.id.ll_save_alias:
                // Validation runs before the network check, so input errors show even when
                // offline.
                if (!validateInput()) {
                    return;
                }

                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (isAliasMode()) {
                        submitAlias();
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.network_error));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_alias);

        // The limit and the title are loaded before initViews, which reads modifyTitle for the
        // hint and the title text.
        maxAliasLength = getResources().getInteger(R.integer.alias_max_length);
        modifyTitle = getIntent().getStringExtra("extra_modify_title");

        initViews();
        bindListeners();
    }

    @Override
    public void onSucceed(int whatCode, Response<BasicBean> response) {
        final BasicBean basicBean = response.get();

        if (null != basicBean) {
            if (basicBean.isSuccess()) {
                switch (whatCode) {
                    case 1:
                        // A saved alias triggers a user-info refresh instead of an immediate
                        // close, so the screen closes only after fresh data arrives.
                        fetchUserInfo();
                        break;
                    case 2:
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    default:
                        // The default branch handles the user-info reply (code 3). The data is
                        // parsed into a User and converted through mVMcreator into userViewModel
                        // before the screen finishes.
                        User user = basicBean.parseData(User.class);
                        userViewModel = mVMcreator.toUserViewModel(user);
                        ToastUtil.showToast("保存成功");
                        finish();
                        break;
                }
            } else {
                // Any unsuccessful reply, whatever its code, shows the server message and leaves
                // the screen open.
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }
}
