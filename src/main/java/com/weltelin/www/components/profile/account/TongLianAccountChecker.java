/*
 * Checks a user's TongLian account state before a money operation and sends the user to whichever
 * setup step that operation still needs. checkAccountStatus stores the entry type and sends a
 * query-user-info request. It copies the reply's fields into static AppConfig fields, then tests
 * phone binding, real-name identity and contract signing, in that order, against the entry type.
 * The first missing step opens TongLianBindActivity, opens TongLianIdentifyActivity or sends a
 * contract request; only when no step applies does the listener hear of success. A single
 * process-wide instance holds the listener, the last entry type and the last request, so each new
 * check replaces them.
 */
package com.weltelin.www.components.profile.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.TongLian;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class TongLianAccountChecker {

    /**
     * Request codes sent with each request and checked again in the reply callbacks, so a reply is
     * acted on only when it carries the code of its own request.
     */
    private static int queryUserInfoCode = 98;
    private static int signContractCode = 99;

    private Request<BasicBean> request;
    private TongLianCheckListener listener;

    /**
     * Entry type of the most recent checkAccountStatus call. The three Required predicates and the
     * contract page read it, so a later check on the shared instance replaces it for all of them.
     */
    private String enterType;
    /**
     * volatile makes the unlocked first read in getInstance see a fully built object that another
     * thread has published.
     */
    private static volatile TongLianAccountChecker instance;

    private TongLianAccountChecker() {

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static TongLianAccountChecker getInstance() {
        if (instance == null) {
            synchronized (TongLianAccountChecker.class) {
                if (instance == null) {
                    instance = new TongLianAccountChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the sign-contract command, with source and member type taken from string resources. On
     * a successful reply tagged signContractCode it saves the jump URL in
     * AppConfig.contractJumpKey and opens the returned address in WebDetailActivity under the
     * current entry type. An unsuccessful bean shows its message, a transport failure shows the
     * exception's message, and without network only a toast appears.
     */
    private void requestSignContract(Activity activity) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(activity.getString(R.string.command_signContract));
            parameters.setUserId(BankApplication.getInstance().getAccount());
            parameters.setSource(activity.getString(R.string.request_source));
            parameters.setMemberType(activity.getString(R.string.three));
            request.add(activity.getString(R.string.command), parameters.getCommand());
            request.add(activity.getString(R.string.platform), parameters.getPlatform());
            request.add(activity.getString(R.string.data), new Gson().toJson(parameters));
            // The cancel sign is this object's toString, the same sign checkAccountStatus uses, so
            // requests from both methods carry one sign.
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(activity, request, new ResponseCallback<BasicBean>() {

                @Override
                public void onSucceed(int what, Response<BasicBean> response) {
                    BasicBean bean = response.get();
                    if (bean == null) {
                        return;
                    }
                    if (bean.isSuccess()) {
                        if (what == signContractCode) {
                            TongLian tongLian = bean.parseData(TongLian.class);
                            if (tongLian == null) {
                                return;
                            }
                            AppConfig.contractJumpKey = tongLian.getJumpUrl();
                            WebDetailActivity.startWebDetail(activity, enterType, "", tongLian.getAddress());
                        }
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                }

                @Override
                public void onFailed(int what, Object url, Exception exception, long networkMills) {
                    if (exception != null) {
                        ToastUtil.showToast(exception.getMessage());
                    }
                }
            }, signContractCode, false, false, true);
        } else {
            ToastUtil.showToast(activity.getString(R.string.network_error));
        }
    }

    /**
     * Entry types that need a bound phone are recharge, withdraw, pay order and modify password; a
     * bank-card entry does not need one.
     */
    private boolean isPhoneBindRequired(Context context) {
        return TextUtils.equals(enterType, context.getString(R.string.recharge)) ||
                TextUtils.equals(enterType, context.getString(R.string.withdraw)) ||
                TextUtils.equals(enterType, context.getString(R.string.pay_order)) ||
                TextUtils.equals(enterType, context.getString(R.string.modify_pwd));
    }

    /**
     * The same set as the phone rule plus the bank-card entry, so a bank-card entry skips the
     * phone step but still needs real-name verification.
     */
    private boolean isIdentityRequired(Context context) {
        return TextUtils.equals(enterType, context.getString(R.string.recharge)) ||
                TextUtils.equals(enterType, context.getString(R.string.withdraw)) ||
                TextUtils.equals(enterType, context.getString(R.string.bank_card)) ||
                TextUtils.equals(enterType, context.getString(R.string.pay_order)) ||
                TextUtils.equals(enterType, context.getString(R.string.modify_pwd));
    }

    /**
     * Only a withdraw entry needs a signed contract.
     */
    private boolean isContractRequired(Context context) {
        return TextUtils.equals(enterType, context.getString(R.string.withdraw));
    }

    /**
     * Returns this so the call can be chained with checkAccountStatus on the shared instance.
     */
    public TongLianAccountChecker setListener(TongLianCheckListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Queries the user's TongLian account and opens phone binding, real-name
     * verification or contract signing when the entry type needs it.
     */
    public void checkAccountStatus(Activity activity, String enterType) {
        // Stored before the request goes out because the reply callback and the three predicates
        // read this field, not the parameter.
        this.enterType = enterType;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(activity.getString(R.string.command_queryTongLianUserInfo));
            parameters.setUserId(BankApplication.getInstance().getAccount());
            request.add(activity.getString(R.string.command), parameters.getCommand());
            request.add(activity.getString(R.string.platform), parameters.getPlatform());
            request.add(activity.getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(activity, request, new ResponseCallback<BasicBean>() {

                @Override
                public void onSucceed(int what, Response<BasicBean> response) {
                    BasicBean bean = response.get();
                    if (bean == null) {
                        return;
                    }
                    if (bean.isSuccess()) {
                        if (what == queryUserInfoCode) {
                            TongLian tongLian = bean.parseData(TongLian.class);
                            if (tongLian == null) {
                                return;
                            }
                            // Saves the four account fields in static AppConfig fields for other
                            // screens. channelCode holds the contract number, which
                            // TongLianIdentifyActivity later compares with the zero string to
                            // decide on contract signing.
                            AppConfig.bankCode = tongLian.getTelephone();
                            AppConfig.areaCode = tongLian.getName();
                            AppConfig.cardType = tongLian.getIdentityNo();
                            AppConfig.channelCode = tongLian.getContractNo();
                            // With no listener set, nothing below runs: the fields are saved, but
                            // no setup screen opens.
                            if (listener != null) {
                                // The tests run in order and stop at the first match. Example: the
                                // entry type is bank card, and telephone and identity both equal
                                // the zero string. The phone test fails because that entry needs
                                // no phone, the identity test matches, so only
                                // TongLianIdentifyActivity opens.
                                if (TextUtils.equals(tongLian.getTelephone(), activity.getString(R.string.zero)) &&
                                        isPhoneBindRequired(activity)) {
                                    ToastUtil.showToast("需要绑定手机号码");
                                    TongLianBindActivity.start(activity, TongLianAccountChecker.this.enterType);

                                } else if (TextUtils.equals(tongLian.getIdentityNo(), activity.getString(R.string.zero)) &&
                                        isIdentityRequired(activity)) {
                                    ToastUtil.showToast("需要实名认证");
                                    TongLianIdentifyActivity.start(activity, TongLianAccountChecker.this.enterType);

                                } else if (TextUtils.equals(tongLian.getContractNo(), activity.getString(R.string.zero)) &&
                                        isContractRequired(activity)) {
                                    // Contract signing is reached only when phone and identity are
                                    // not blocking; the sign request then opens the contract page
                                    // instead of telling the listener.
                                    requestSignContract(activity);

                                } else {
                                    if (listener != null) {
                                        // Reports queryUserInfoCode and the reply's status code
                                        // once no step is pending for this entry type.
                                        listener.onSucceed(queryUserInfoCode, bean.getStatusCode());
                                    }
                                }
                            }
                        }
                    } else {
                        // A reply marked unsuccessful shows its message as a long toast and does
                        // not call the listener.
                        ToastUtil.showLongToast(bean.getMsg());
                    }
                }

                @Override
                public void onFailed(int what, Object url, Exception exception, long networkMills) {
                    if (exception != null) {
                        ToastUtil.showToast(exception.getMessage());
                    }
                }
            }, queryUserInfoCode, true, true, true);
        } else {
            ToastUtil.showToast(activity.getString(R.string.network_error));
        }
    }
}
