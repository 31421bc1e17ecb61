/*
 * Runs a full-screen dialog-styled activity that opens a red packet. The open button shows a
 * waiting dialog and sends one request; onSucceed then fills in the result panel. A success shows
 * the server amount with the decoration image. Three known refusals show a "keep trying" text
 * without it, and any other failure just closes the waiting dialog. The confirm and close buttons
 * both end the activity.
 */
package com.weltelin.www.components.discovery;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseDialogActivity;
import com.weltelin.www.components.dialog.WaitingDialog;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.RedPacketMoney;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.StatusBarUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.UserIdParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 领取红包的Dialog
 */
@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class RedPacketActivity extends BaseDialogActivity implements View.OnClickListener {
    private RelativeLayout openedLayout;
    private ImageView decorateImage;
    private TextView infoText;
    private TextView resultMoneyText;
    private Button confirmButton;
    private Request request;
    // Created only when the open button is tapped; showResult and the failure branch of onSucceed
    // dismiss it, and they run only after that tap has sent the request.
    private WaitingDialog dialog;

    public RedPacketActivity() {
    }

    private void initViews() {
        StatusBarUtil.setTranslucent(this, null);

        //设置Dialog界面的长宽
        Window window = getWindow();
        // Zeroing the decor padding and setting the window to the display's full width and height
        // makes the dialog cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        lp.height = getWindowManager().getDefaultDisplay().getHeight();
        window.setAttributes(lp);

        decorateImage = findView(R.id.iv_red_packet_decorate);
        infoText = findView(R.id.tv_red_packet_info);
        resultMoneyText = findView(R.id.tv_red_packet_result_money);
        confirmButton = findView(R.id.bt_red_packet_confirm);
        openedLayout = findView(R.id.rv_red_packet_opened);

        confirmButton.setOnClickListener(this);
        findView(R.id.iv_red_packet_open).setOnClickListener(this);
        findView(R.id.iv_red_packet_close).setOnClickListener(this);
        // The result panel and the decoration stay hidden until a response arrives and showResult
        // reveals them.
        openedLayout.setVisibility(View.GONE);
        decorateImage.setVisibility(View.GONE);
    }

    // All texts are filled before the waiting dialog is dismissed. The decoration ends with the
    // passed visibility, VISIBLE on success and GONE for a refusal.
    private void showResult(String money, String info, String buttonText, int decorateVisible) {

        resultMoneyText.setText(money);
        infoText.setText(info);
        confirmButton.setText(buttonText);

        dialog.dismiss();
        openedLayout.setVisibility(View.VISIBLE);
        decorateImage.setVisibility(View.VISIBLE);
        decorateImage.setVisibility(decorateVisible);

    }

    private void openRedPacket() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            UserIdParams params = new UserIdParams();
            params.setCommand(application.getString(R.string.command_openRedPacket));
            params.setUserId(application.getUserId());
            request.add(application.getString(R.string.command), params.getCommand());
            request.add(application.getString(R.string.platform), params.getPlatform());
            request.add(application.getString(R.string.data), new Gson().toJson(params));
            // The request uses the application context and tag 200, with this activity as the
            // receiver of the response.
            RequestHelper.getInstance()
                    .addRequest(application, request, this, 200,
                            false, true, true);
        } else {
            // When offline only a toast is shown, and the waiting dialog opened by the click stays
            // up.
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm and close share one case, so both end the activity without any further
            // request.
            case R.id.bt_red_packet_confirm:
            case R.id.iv_red_packet_close:
                finish();
                break;
            case R.id.iv_red_packet_open:
                // The waiting dialog is shown before the request goes out, and it is dismissed in
                // onSucceed.
                dialog = new WaitingDialog(this);
                dialog.show();
                openRedPacket();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        initViews();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean == null) return;

        String money = "";
        String info = "";
        String buttonText = "";
        int decorateVisible = View.GONE;

        if (bean.isSuccess()) {
            RedPacketMoney moneyBean = bean.parseData(RedPacketMoney.class);
            if (moneyBean == null) return;

            // Only the amount comes from the server; the info and button texts are fixed strings.
            money = moneyBean.getMoney();
            info = "恭喜您获得现金红包";
            buttonText = "存入账户";
            decorateVisible = View.VISIBLE;

        } else {
            // Any of these three refusals gets the same "keep trying" result panel, with the
            // decoration left at GONE.
            if (bean.noRedPacket() || bean.beUpperLimit() || bean.notActivityTime()) {
                money = "再接再厉";
                info = "该时段的红包已被抢完！";
                buttonText = "我知道了";
            } else {
                // For any other failure the waiting dialog closes, the result panel is never
                // shown, and the activity stays open on the unopened packet.
                dialog.dismiss();
                return;
            }
        }

        showResult(money, info, buttonText, decorateVisible);

    }
}
