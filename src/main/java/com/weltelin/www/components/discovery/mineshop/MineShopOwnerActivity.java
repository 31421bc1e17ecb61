/*
 * Entry page of the shop the owner is currently working in. onCreate binds the views and asks the
 * server for the shop's unread message count; onSucceed shows that count in the notice view when
 * it is not zero. Taps lead to the shelf and market screens directly, while messages and orders
 * first ask a shop-info request for a page address and then open it in WebDetailActivity through
 * openWebPage.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.mineshop.model.ShopAddressResponse;
import com.weltelin.www.components.discovery.mineshop.model.ShopStatsInfo;
import com.weltelin.www.components.discovery.mineshop.view.ShopNoticeView;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopShelvesActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 我的店铺 (shop owner): the current shop's entry page, opened after the owner picks a shop. It
 * shows the unread message count and leads to the shop's shelf (the teas it sells to its users),
 * its orders and messages (web pages) and the shop market.
 */
public class MineShopOwnerActivity extends BaseActivity {

    /**
     * Request code of the unread-count query; onSucceed uses it to pick out that reply, and a
     * successful reply with any other code is ignored.
     */
    private static final int UNREAD_NUMBER_WHAT = 19;

    @BindView(R.id.shop_notice)
    ShopNoticeView noticeView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MineShopOwnerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_shop_owner);
        // Binding must come after setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        // The query runs after binding, so noticeView is already set when the reply reaches
        // onSucceed.
        queryUnreadNotify();
    }

    private void openWebPage(ShopAddressResponse response) {
        // The page title is a single space; the page opens the address taken from the server's
        // reply.
        WebDetailActivity.startWebDetailWithNavigation(this, " ", response.getAddress(), false);
    }

    @OnClick({R.id.iv_back, R.id.iv_message, R.id.ll_mine_shop_owner_selling,
            R.id.ll_mine_shop_owner_order, R.id.ll_mine_shop_owner_market})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_message:
                // The message icon asks for the page address of the current shop's messages in the
                // sell role; the reply goes to openWebPage.
                ShopInfoRequest.getInstance(this::openWebPage).requestShopInfo(getApplicationContext(),
                        getString(R.string.command_myShopMsgUrl), application.getCurrentShopId(),
                        getString(R.string.role_sell));
                break;
            case R.id.ll_mine_shop_owner_selling:
                // 我在卖的: the shelf of the my-shop side
                ShopShelvesActivity.start(this, getString(R.string.myShopOrder));
                break;
            case R.id.ll_mine_shop_owner_order:
                // Orders use the same flow as messages, through ShopInfoRequestHelper and with the
                // order-page command.
                ShopInfoRequestHelper.getInstance(this::openWebPage).requestShopInfo(getApplicationContext(),
                        getString(R.string.command_myShopOrderOrderUrl), application.getCurrentShopId(),
                        getString(R.string.role_sell));
                break;
            case R.id.ll_mine_shop_owner_market:
                ShopMarketActivity.start(this);
                break;
        }
    }

    /**
     * 查询未读消息数量
     */
    private void queryUnreadNotify() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The request goes to the server address held by AddressSettings.
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_queryMyShopMsgNotifyUnReadNum));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());

            // Command and platform are sent twice: as their own fields, and again inside the JSON
            // of the whole params object under data.
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            // The request is tagged with this activity's toString, so it can be cancelled by that
            // sign.
            request.setCancelSign(toString());

            // This activity receives the reply, with UNREAD_NUMBER_WHAT as its code.
            RequestHelper.getInstance().addRequest(this, request, this, UNREAD_NUMBER_WHAT, false, false, true);
        } else {
            // Offline, no request is sent and the notice view keeps the state its layout gives it.
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        // A reply without a body changes nothing on the page.
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            if (what == UNREAD_NUMBER_WHAT) {
                ShopStatsInfo statsInfo = basicBean.parseData(ShopStatsInfo.class);
                // The count arrives as a string and is compared with the zero string, so "3" shows
                // the notice with 3 in the unread message text, while "0" or a missing stats
                // object leaves the notice as it is.
                if (statsInfo != null && !TextUtils.equals(statsInfo.getTotalNumber(), getString(R.string.zero))) {
                    noticeView.setVisibility(View.VISIBLE);
                    noticeView.setNoticeText(String.format(getString(R.string.shop_un_read_number_msg),
                            statsInfo.getTotalNumber()));
                }
            }
        } else if (!basicBean.isNothing()) {
            // A failed reply shows the server's message, unless the bean reports it as the nothing
            // case, which stays silent.
            ToastUtil.showToast(basicBean.getMsg());
        }
    }
}
