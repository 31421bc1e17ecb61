/*
 * Shows one bill passed in as a parceled BillModel. onCreate unwraps it, binds the views and sends
 * the detail request (230) and the logistics request (232) without waiting for either. onSucceed
 * handles replies by code. The detail reply fills the fields, starts a countdown with one tick per
 * second toward the cancel deadline and lists the teas. The logistics reply sets the time shown.
 * The cancel button opens a popup; any item click sends a cancel request (231), and on success the
 * activity posts an EventBus action so the list screen reloads, then finishes. billDetail,
 * transportTime and remainingTime are shared between these replies.
 */
package com.weltelin.www.components.profile.fortea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.asset.LogisticDetailActivity;
import com.weltelin.www.components.popup.TakeCancelPw;
import com.weltelin.www.models.BillModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.BillDetail;
import com.weltelin.www.servermodels.LogisticsDetail;
import com.weltelin.www.servermodels.Transport;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.TextFormatter;
import com.weltelin.www.util.TimeUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * 提货单详情
 */

public class ForTeaDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private BillModel billModel;
    private BillDetail billDetail;
    /**
     * Overwritten by each of the three requests, so it only refers to the most recent one.
     */
    private Request<BasicBean> request;
    private LinearLayout parentLayout;
    private RelativeLayout logisticsLayout;
    private LinearLayout tipLayout;
    private TextView tipText;
    private TextView logisticsText;
    private TextView logisticsTimeText;
    private TextView userText;
    private TextView phoneText;
    private TextView addressText;
    private TextView logisticsFeeText;
    private TextView packageFeeText;
    private TextView applyTimeText;
    private ImageView forwardIcon;
    private Button cancelButton;
    private RecyclerView recyclerView;
    private ForTeaDetailAdapter detailAdapter;
    /**
     * Window attributes kept from showCancelPopup so restoreWindowAlpha can change the same object
     * back to full opacity.
     */
    private WindowManager.LayoutParams windowParams;
    private TakeCancelPw popup;
    /**
     * Time of the first transport from the logistics reply. It stays null until that reply
     * arrives, which lets fillDetails choose between it and the creation time whichever reply
     * comes first.
     */
    private String transportTime;
    /**
     * Milliseconds left before the cancel deadline. At its default of 0, updateCountdown hides the
     * tip and the cancel button.
     */
    private long remainingTime;
    private Handler handler = new Handler();
    /**
     * Subtracts one second per tick and reposts while more than one second remains. For 3000:
     * first tick 2000, reposted; second tick 1000, not reposted, and the tip is hidden.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainingTime = remainingTime - 1000L;
            updateCountdown();
            if (remainingTime > 1000L) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * The extra key must match the one onCreate reads when it unwraps the bill.
     */
    public static void start(BaseActivity activity, Parcelable billModel) {

        Intent intent = new Intent(activity, ForTeaDetailActivity.class);
        intent.putExtra("extra_bill_model", billModel);
        activity.startActivity(intent);
    }

    /**
     * find the view and bind the click event
     */
    private void bindViews() {
        // Must run before any reply arrives, because onSucceed, fillDetails and updateCountdown
        // write straight into these views.
        parentLayout = findView(R.id.ll_for_tea_detail_parent);
        logisticsLayout = findView(R.id.rl_logistics_parent);
        tipLayout = findView(R.id.ll_for_tea_detail_tip);
        tipText = findView(R.id.tv_for_tea_detail_tip);
        logisticsText = findView(R.id.tv_for_tea_detail_logistics);

        logisticsTimeText = findView(R.id.tv_for_tea_detail_logistics_time);

        userText = findView(R.id.tv_for_tea_detail_user);
        phoneText = findView(R.id.tv_for_tea_detail_phone);
        addressText = findView(R.id.tv_for_tea_detail_address);
        logisticsFeeText = findView(R.id.tv_logistics_fee);
        packageFeeText = findView(R.id.tv_package_fee);
        applyTimeText = findView(R.id.tv_for_tea_detail_apply_time);
        forwardIcon = findView(R.id.iv_logistic_state_forward);
        cancelButton = findView(R.id.btn_cancel_take_tea);
        cancelButton.setOnClickListener(this);
        recyclerView = findView(R.id.rv_for_tea);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 请求提货单明细数据
     */
    private void requestDetail() {

        // Sends the bill's bUuid as the bill id; the reply comes back as code 230. Without a
        // network it only shows a toast.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters param = new SpuOrderParameters();
            param.setCommand(getString(R.string.command_billDetailsV43));
            param.setUserId(application.getUserId());
            param.setBillId(billModel.getbUuid());
            request.add(getString(R.string.command), param.getCommand());
            request.add(getString(R.string.platform), param.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(param));
            request.setCancelSign(toString());

            RequestHelper.getInstance().addRequest(this, request, this,
                    230, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 请求取茶物流信息
     */
    private void requestLogistics() {
        // Uses the bill's relevantId as the take-tea id; the reply comes back as code 232.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters param = new SpuOrderParameters();
            param.setCommand(getString(R.string.command_logisticsDetails));
            param.setUserId(application.getUserId());
            param.setGetTeaId(billModel.getRelevantId());
            request.add(getString(R.string.command), param.getCommand());
            request.add(getString(R.string.platform), param.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(param));
            request.setCancelSign(toString());

            RequestHelper.getInstance().addRequest(this, request, this,
                    232, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 请求取消取茶申请
     */
    private void requestCancel() {
        // Sends the same relevantId as the logistics request; a successful reply (231) closes this
        // screen.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters param = new SpuOrderParameters();
            param.setCommand(getString(R.string.command_cancelGetTea));
            param.setUserId(application.getUserId());
            param.setGetTeaId(billModel.getRelevantId());
            request.add(getString(R.string.command), param.getCommand());
            request.add(getString(R.string.platform), param.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(param));
            request.setCancelSign(toString());

            RequestHelper.getInstance().addRequest(this, request, this,
                    231, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 显示取消取茶提示框
     */
    private void showCancelPopup() {

        // Dims the whole window to half opacity while the popup is open; the dismiss listener
        // restores it.
        Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);

        popup = new TakeCancelPw(application, parentLayout);
        popup.setOnItemClickListener((position, data) -> onPopupItemClick(position, data));
        popup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        popup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    /**
     * 复原背景透明度
     */
    private void restoreWindowAlpha(Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    /**
     * 提示框项点击回调
     */
    private void onPopupItemClick(int position, Object data) {
        requestCancel();
    }

    /**
     * 已取消的提货单的标志值
     */
    private String getCancelFlag() {
        return "hasCancel";
    }

    /**
     * 填充提货单明细数据
     */
    private void fillDetails() {

        // A cancelled bill disables the logistics row and hides its arrow. Otherwise the row is
        // clickable only when a state is present, so the click handler always has billDetail set.
        if (TextUtils.equals(getCancelFlag(), billDetail.getCancelFlag())) {
            logisticsLayout.setEnabled(false);
            forwardIcon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(billDetail.getState())) {
            logisticsLayout.setOnClickListener(this);
        }

        Spannable spannableState = buildColoredText(this, String.valueOf(billDetail.getState()), R.color.red_font);
        logisticsText.setText(TextFormatter.format(getString(R.string.for_tea_logistics_state), spannableState));

        // Shows the first transport's time once a logistics reply with transports has arrived,
        // and the creation time until then.
        logisticsTimeText.setText(transportTime != null ? transportTime : billDetail.getCreateAt());

        userText.setText(String.format(getString(R.string.delivery_people), billDetail.getAddressee()));

        phoneText.setText(billDetail.getTelephone());

        addressText.setText(billDetail.getAddress());

        // Both fees are shown with a yuan sign in front of the MoneyFormatter output.
        logisticsFeeText.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getLogisticsFee())));

        packageFeeText.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getPackingFee())));

        applyTimeText.setText(billDetail.getCreateAt());
    }

    /**
     * Colours the whole text with the given colour resource.
     */
    private Spannable buildColoredText(Context context, String text, int colorResId) {
        Spannable colored = new SpannableString(text);
        colored.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colored;
    }

    /**
     * 显示提货单中的茶品列表
     */
    private void showChildTeas() {

        // The adapter is created once; a later detail reply passes the new tea list to updateData.
        if (detailAdapter == null) {
            detailAdapter = new ForTeaDetailAdapter(this, billDetail.getChildTeas(), 1);
            recyclerView.setAdapter(detailAdapter);
        } else {
            detailAdapter.updateData(billDetail.getChildTeas());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_for_tea_detail, getString(R.string.take_tea_detail_title));

        // Must come before the requests, since all three read ids from billModel.
        billModel = Parcels.unwrap(getIntent().getParcelableExtra("extra_bill_model"));
        bindViews();
        // The two requests run side by side, so their replies can arrive in either order;
        // transportTime and the billDetail null check cover both orders.
        requestDetail();
        requestLogistics();
    }

    // what: 230 明细，231 取消取茶，232 物流
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {

        BasicBean basicBean = response.get();
        // A null body is ignored without any message.
        if (basicBean == null) return;
        if (basicBean.isSuccess()) {

            switch (what) {
                case 230:
                    BillDetail detail = basicBean.parseData(BillDetail.class);
                    // If parsing fails, the earlier billDetail and display are kept.
                    if (detail == null) return;
                    billDetail = detail;
                    // 提货倒计时
                    if (!TextUtils.isEmpty(billDetail.getEndCancelTime())
                            && !TextUtils.isEmpty(billDetail.getCurrentTime())
                            && TimeUtil.isBefore(billDetail.getCurrentTime(), billDetail.getEndCancelTime())) {
                        // This is reached only when both times are present and the current time is
                        // before the end time. Elements 2 and 3 are combined into seconds and then
                        // milliseconds: for {0,0,5,30}, (5×60+30)×1000 = 330000 ms.
                        long[] period = TimeUtil.getTimeDifference(billDetail.getCurrentTime(), billDetail.getEndCancelTime());
                        if (period.length > 3) {
                            // 毫秒
                            remainingTime = (period[2] * 60 + period[3]) * 1000L;
                        }
                        // billDetail is already set at this point, which updateCountdown needs for
                        // its cancel-flag check.
                        updateCountdown();

                        handler.postDelayed(countdownTask, 1000L);
                    }
                    fillDetails();

                    List<BillDetail.ChildTea> childTeas = detail.getChildTeas();
                    // With no teas the adapter is left as it is and the method returns.
                    if (childTeas == null || childTeas.isEmpty()) {
                        return;
                    }
                    showChildTeas();
                    break;
            }

            // The first transport's ftime is saved and shown. With no transports, the creation
            // time is shown only if the detail has already arrived.
            if (what == 232) {
                LogisticsDetail logistics = basicBean.parseData(LogisticsDetail.class);
                if (logistics == null) return;
                ArrayList<Transport> transports = logistics.getTransports();
                if (transports != null && transports.size() > 0) {
                    transportTime = transports.get(0).getFtime();
                    logisticsTimeText.setText(transportTime);
                } else if (billDetail != null)
                    logisticsTimeText.setText(billDetail.getCreateAt());
            }

            if (what == 231) {
                ToastUtil.showToast(basicBean.getMsg());
                // Posts the action string that ForTeaActivity's event handler compares against to
                // reload its list.
                EventBus.getDefault().post(new ValueHolder<>(getString(R.string.cancel_take_tea_sc_action)));
                finish();
            }

        } else {

            // Failed logistics replies are silent; all other failures show the server message.
            if (what != 232) {
                ToastUtil.showToast(basicBean.getMsg());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_take_tea:

                // A second tap while the popup is showing does nothing, so two popups cannot
                // stack.
                if (popup != null && popup.isShowing()) return;

                showCancelPopup();

                break;

            case R.id.rl_logistics_parent:
                // Passes the recipient, phone, address and relevant id on to the logistics detail
                // screen.
                Intent intent = new Intent(this, LogisticDetailActivity.class);
                intent.putExtra("extra_addressee", billDetail.getAddressee());
                intent.putExtra("extra_telephone", billDetail.getTelephone());
                intent.putExtra("extra_address", billDetail.getAddress());
                intent.putExtra("extra_relevant_id", billModel.getRelevantId());
                startActivity(intent);
                break;
        }
    }

    /**
     * 更新倒计时提示信息
     */
    public void updateCountdown() {
        // The tip appears only while more than one second remains and the bill is not cancelled.
        // billDetail must already be set. The cancel button then follows the tip's visibility, so
        // cancelling is offered only during the countdown.
        if (remainingTime > 1000L && !TextUtils.equals(getCancelFlag(), billDetail.getCancelFlag())) {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(com.weltelin.www.util.TimeUtil.formatDuration((int) remainingTime));
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        cancelButton.setVisibility(tipLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes a pending tick so the countdown does not keep touching views after the activity
        // is destroyed; the popup is also dismissed and released.
        handler.removeCallbacks(countdownTask);

        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
