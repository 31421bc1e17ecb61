/*
 * Holds one server reply: a status code string, a message, and the raw JSON object under data.
 * Each boolean helper compares statusCode with one fixed code through TextUtils.equals, so a null
 * code makes all of them return false. parseData works on data alone, ignoring statusCode, and
 * binds it to any Gson model class the caller names.
 */
package com.weltelin.www.servermodels;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.yanzhenjie.nohttp.Logger;

/**
 * 基本数据，请求的数据放在jsonObject里面，再通过parseData()转化成bean
 * 特殊code特殊处理
 */
public class BasicBean {
    @SerializedName(value = "statusCode")
    private String statusCode;

    @SerializedName(value = "msg")
    private String msg;

    /**
     * Kept as an untyped JsonObject so that parseData can later bind the same payload to whichever
     * model class fits the request.
     */
    @SerializedName(value = "data")
    private JsonObject data;

    public BasicBean(String statusCode, String msg, JsonObject data) {
        this.statusCode = statusCode;
        this.msg = msg;
        this.data = data;
    }

    public BasicBean() {
    }

    public boolean UserNotFound() {
        return TextUtils.equals(
                getStatusCode(), "10303");
    }

    // 是否未签署协议
    public boolean aggrementNotSign() {
        return TextUtils.equals(getStatusCode(), "10402");
    }

    // 未绑定银行卡
    public boolean bankAccountNotSet() {
        return TextUtils.equals(getStatusCode(), "10303");
    }

    // 额度已经达到上限
    public boolean beUpperLimit() {
        return TextUtils.equals(getStatusCode(), "10405");
    }

    public JsonObject getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatusCode() {
        return statusCode;
    }

    // 钱已经支付过
    public boolean hasPaySuccess() {
        return TextUtils.equals(getStatusCode(), "10235");
    }

    public boolean isChangeCodeType() {
        return TextUtils.equals(getStatusCode(), "10007");
    }

    // 是否次数达到限制
    public boolean isCountInvalid() {
        return TextUtils.equals(getStatusCode(), "10028");
    }

    // 是否欠款
    public boolean isHasArrears() {
        return TextUtils.equals(
                getStatusCode(), "10074");
    }

    // 账号被挤掉
    public boolean isLoginOther() {
        return TextUtils.equals(
                getStatusCode(), "10134");
    }

    // 没有绑定店铺
    public boolean noBindShop() {
        return TextUtils.equals(getStatusCode(), "10061");
    }

    // 检测到用户还没有绑卡
    public boolean isNoBankcard() {
        return TextUtils.equals(
                getStatusCode(), "10200");
    }

    public boolean isNothing() {
        return TextUtils.equals(getStatusCode(), "10005");
    }

    // 各种请求成功
    public boolean isSuccess() {
        // Example: statusCode "10001" makes this true, while "10005" makes it false and isNothing
        // true.
        return TextUtils.equals(getStatusCode(), "10001");
    }

    public boolean lackOfBalance() {
        return TextUtils.equals(getStatusCode(), "10216");
    }

    // 红包不存在
    public boolean noRedPacket() {
        return TextUtils.equals(getStatusCode(), "10404");
    }

    // 不在活动时间
    public boolean notActivityTime() {
        return TextUtils.equals(getStatusCode(), "10403");
    }

    // 开户失败
    public boolean openAccountFail() {
        return TextUtils.equals(getStatusCode(), "10301");
    }

    //  解析data为bean，失败时返回新建的空实例或null
    public <T> T parseData(Class<T> t) {
        T object = null;
        try {
            // With null data this call throws NullPointerException, which the catch treats like a
            // parse failure, so a reply without data still yields an empty instance.
            Logger.i(getData().toString());

            Gson gson = new Gson();
            return gson.fromJson(getData().toString(), t);
        } catch (Exception e) {
            // The error is only printed, never rethrown, so callers cannot tell a failed parse
            // from a payload whose keys were all absent.
            e.printStackTrace();
            try {
                // Needs an accessible no-argument constructor; an abstract class, an interface or
                // a class without one ends in the inner catch and gives null.
                object = t.newInstance();
            } catch (Exception e1) {
                return null;
            }
        }
        return object;
    }

    // 支付密码未设置 支付密码为空
    public boolean passwordNotSet() {
        return TextUtils.equals(getStatusCode(), "10407");
    }

    // 密码输入错误
    public boolean payPwdError() {
        return TextUtils.equals(getStatusCode(), "10105");
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean telepphoneFail() {
        return TextUtils.equals(getStatusCode(), "10302");
    }

    @Override
    public String toString() {
        return "BasicBean{" +
                "statusCode='" + statusCode + '\'' +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    // 红包ID不能为空
    public boolean withoutRedPacketId() {
        return TextUtils.equals(getStatusCode(), "10406");
    }
}
