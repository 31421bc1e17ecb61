/*
 * Sends a shop-info request and hands the parsed ShopAddressResponse to a ShopInfoHelperCallback.
 * It has the same flow as ShopInfoRequest. getInstance(callback) returns the one lazily built
 * instance and installs the caller's callback. requestShopInfo turns command, shop id and role
 * into an OrderSubmitParams JSON payload and queues it on RequestHelper. onSucceed or onFailed
 * then either pass the result on or show a toast. Only the last callback set receives results,
 * including results of requests sent before it was set.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.content.Context;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.components.discovery.mineshop.model.ShopAddressResponse;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class ShopInfoRequestHelper implements ResponseCallback<BasicBean> {
  /**
   * Overwritten by every call, so it refers to the latest request only.
   */
  public Request<BasicBean> request;
  private ShopInfoHelperCallback callback;

  private ShopInfoRequestHelper(ShopInfoHelperCallback callback) {
    this.callback = callback;
  }

  /**
   * volatile is needed for the double-checked locking below to hand other threads a fully
   * constructed object.
   */
  private volatile static ShopInfoRequestHelper instance;

  /**
   * This class has its own singleton, separate from ShopInfoRequest's. Each call replaces the
   * stored callback with the one given.
   */
  public static ShopInfoRequestHelper getInstance(ShopInfoHelperCallback callback) {
    if (instance == null) {
      synchronized (ShopInfoRequestHelper.class) {
        if (instance == null) {
          instance = new ShopInfoRequestHelper(callback);
        }
      }
    }
    instance.callback = callback;
    return instance;
  }

  /**
   * Expects params as command, shop id and role, at index 0, 1 and 2. The account comes from
   * BankApplication rather than from the caller.
   */
  public void requestShopInfo(Context context, String... params) {
    if (NetworkUtils.isNetworkAvailable(BankApplication.getInstance())) {
      request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

      OrderSubmitParams orderParams = new OrderSubmitParams();
      orderParams.setCommand(params[0]);
      orderParams.setUserId(BankApplication.getInstance().getAccount());
      orderParams.setShopId(params[1]);
      orderParams.setRole(params[2]);

      request.add(context.getString(R.string.command), orderParams.getCommand());
      request.add(context.getString(R.string.platform), orderParams.getPlatform());
      request.add(context.getString(R.string.data), new Gson().toJson(orderParams));
      // All requests from this instance share one cancel sign, its toString().
      request.setCancelSign(this.toString());
      RequestHelper.getInstance().addRequest(context, request, this, 15,
                                             false, false, true);
    } else {
      ToastUtil.showToast(context.getString(R.string.network_error));
    }
  }

  @Override
  public void onFailed(int what, Object tag, Exception ex, long useTime) {
    // Only a message toast is shown; no callback is made on failure, and a null exception shows
    // nothing.
    if (ex != null) {
      ToastUtil.showToast(ex.getMessage());
    }
  }

  @Override
  public void onSucceed(int what, Response<BasicBean> responseData) {
    BasicBean bean = responseData.get();
    // Results are dropped when the body is null, the parsed data is null or no callback is set. An
    // unsuccessful response shows its message instead.
    if (bean == null) return;
    if (bean.isSuccess()) {
      ShopAddressResponse response = bean.parseData(ShopAddressResponse.class);
      if (response != null && callback != null) {
        callback.callback(response);
      }
    } else {
      ToastUtil.showToast(bean.getMsg());
    }
  }

  public interface ShopInfoHelperCallback {
    void callback(ShopAddressResponse response);
  }
}
