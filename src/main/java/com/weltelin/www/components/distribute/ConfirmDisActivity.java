/*
 * Shows the details of one chosen distribution and submits it after two confirmation steps.
 * onCreate reads the ChooseDisPara from the intent, and fillData writes it into the views, masking
 * the name and splitting the slice count into units and slices. The confirm button opens a centred
 * DeleteConfirmPopup. Confirming there opens a VerificationCodePopup for the user's telephone, and
 * a non-empty code is stored in disPara and sent by submitDistribute together with the channel
 * type from the intent. When the reply succeeds, the server message is toasted and
 * RechargeResultActivity is opened.
 */
package com.weltelin.www.components.distribute;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.popup.DeleteConfirmPopup;
import com.weltelin.www.components.popup.VerificationCodePopup;
import com.weltelin.www.components.result.RechargeResultActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.distribute.ChooseDisPara;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.DistributeParameters;
import com.weltelin.www.webserver.request.requestsParamters.PieceSliceParams;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class ConfirmDisActivity extends BaseActivity {

	private LinearLayout parentLayout;

	private RoundedImageView avatar;
	private TextView nameText;
	private TextView phoneText;
	private TextView teaNameText;
	private TextView countText;
	private TextView depotText;

	private Button confirmButton;

	private ChooseDisPara disPara;

	/**
	 * Shared by both popups. Each show method fetches the window attributes again, and the dismiss
	 * listeners restore alpha 1.0 on them.
	 */
	private WindowManager.LayoutParams windowParams;

	private VerificationCodePopup inputPopup;

	private DeleteConfirmPopup confirmPopup;

	private void initViews() {
		parentLayout = findView(R.id.ll_dis_confirm_parent);
		avatar = findView(R.id.riv_dis_confirm_avatar);
		nameText = findView(R.id.tv_dis_confirm_name);
		phoneText = findView(R.id.tv_dis_confirm_telephone);
		teaNameText = findView(R.id.tv_dis_confirm_tea_name);
		countText = findView(R.id.tv_dis_confirm_count);
		depotText = findView(R.id.tv_dis_confirm_depot);
		confirmButton = findView(R.id.btn_dis_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (disPara != null) {
					// Ignores taps while the confirm popup is already on screen. Without a disPara
					// from the intent, the button does nothing.
					if (confirmPopup != null && confirmPopup.isShowing()) {
						return;
					}
					// The string passed here is handed back to the confirm popup's listener, which
					// ignores it.
					showConfirmPopup("");
				}
			}
		});
	}

	/**
	 * disType is later sent to the server as the distribution channel. para is read back in
	 * onCreate with getSerializableExtra.
	 */
	public static void start(BaseActivity activity, String disType, ChooseDisPara para) {
		Intent intent = new Intent(activity, ConfirmDisActivity.class);
		intent.putExtra("extra_dis_channel", disType);
		intent.putExtra("extra_choose_dis_para", para);
		activity.startActivity(intent);
	}

	/**
	 * Set when the user confirms. While it is true, the confirm popup's dismiss listener skips
	 * restoring the alpha, so the dimming set for the code popup is not undone. The code popup's
	 * dismiss listener resets it to false.
	 */
	private boolean confirmed;

	private void showConfirmPopup(final String disType) {
		final Window window = getWindow();
		windowParams = window.getAttributes();
		windowParams.alpha = 0.5f;
		window.setAttributes(windowParams);
		confirmPopup = new DeleteConfirmPopup(this, parentLayout, disType, getString(R.string.pw_confirm_distribute_title));
		confirmPopup.setOnItemClickListener(new BasePopupWindow.OnPopupItemClickListener<String>() {
			@Override
			public void onItemClick(int position, String type) {
				// Only one code popup is shown at a time. confirmed is set before it opens, so the
				// confirm popup's own dismissal cannot brighten the window underneath it.
				if (inputPopup == null || !inputPopup.isShowing()) {
					confirmed = true;
					showInputPopup(application.getTelephone());
				}
			}
		});
		confirmPopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
		confirmPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (!confirmed) {
					windowParams.alpha = 1.0f;
					window.setAttributes(windowParams);
				}
			}
		});
	}

	private void fillData() {
		// Without a head image URL, the avatar keeps whatever the layout defines.
		if (!TextUtils.isEmpty(disPara.getHeadImg())) {
			int dp2px = ScreenUtil.dp2px(60.0f);
			ImageLoader2.load(this, disPara.getHeadImg(), dp2px, dp2px, R.drawable.iv_user_default_avatar, R.drawable.iv_user_default_avatar, toString(), avatar);
		}

		String showName = disPara.getShowName();
		if (!TextUtils.isEmpty(showName)) {
			int length = showName.length();
			// Masks every character but the last, so "abcd" becomes "***d". A one-character name
			// is shown unchanged.
			if (length > 1) {
				StringBuilder name = new StringBuilder();
				String lastStr = showName.substring(length - 1, length);
				for (int i = 0; i < length - 1; i++) {
					name.append("*");
				}
				name.append(lastStr);
				nameText.setText(name);
			} else {
				nameText.setText(showName);
			}
		}
		phoneText.setText(new StringBuilder().append("手机号：").append(disPara.getMobile()));
		teaNameText.setText(disPara.getTeaName());
		depotText.setText(disPara.getDepotName());

		// Splits the slice total into whole units and leftover slices. For example, 25 slices with
		// unitNum 10 give i = 2 and i1 = 5, shown as "2件5片"; 20 slices give "2件" and 5 give "5片".
		// When both parts are zero, countText is left unchanged. unitNum is parsed only when
		// sliceCount is non-empty.
		if (!TextUtils.isEmpty(disPara.getSliceCount())) {
			int sliceCount = Integer.parseInt(disPara.getSliceCount());
			int unitNum = Integer.parseInt(disPara.getUnitNum());
			int i = sliceCount / unitNum;
			int i1 = sliceCount % unitNum;
			if (i <= 0 && i1 <= 0) {
				return;
			}
			if (i > 0 && i1 <= 0) {
				countText.setText(new StringBuilder().append(i).append("件"));
			} else if (i <= 0 && i1 > 0) {
				countText.setText(new StringBuilder().append(i1).append("片"));
			} else {
				countText.setText(new StringBuilder().append(i).append("件").append(i1).append("片"));
			}
		}
	}

	/**
	 * Dims to 0.8 rather than 0.5. On dismiss it restores full opacity, hides the soft keyboard
	 * and clears confirmed, so the next confirm popup restores the window again when it closes.
	 */
	private void showInputPopup(String phone) {
		final Window window = getWindow();
		windowParams = window.getAttributes();
		windowParams.alpha = 0.8f;
		window.setAttributes(windowParams);
		inputPopup = new VerificationCodePopup(this, parentLayout, phone);
		inputPopup.setOnItemClickListener(new BasePopupWindow.OnPopupItemClickListener<String>() {
			@Override
			public void onItemClick(int position, String item) {
				// An empty code is ignored and nothing is sent.
				if (!TextUtils.isEmpty(item)) {
					disPara.setCode(item);
					submitDistribute();
				}
			}
		});
		inputPopup.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				windowParams.alpha = 1.0f;
				window.setAttributes(windowParams);
				showInputSoft(false);
				confirmed = false;
			}
		});
	}

	private void submitDistribute() {
		Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
		DistributeParameters parameters = new DistributeParameters();
		parameters.setCommand(getString(R.string.command_distributeConfirm));
		parameters.setUserId(application.getUserId());
		parameters.setTelephone(disPara.getMobile());
		parameters.setCode(disPara.getCode());//验证码
		// The channel type is the extra set by start, such as the QR-code type passed from
		// DisChanelActivity.
		parameters.setType(getIntent().getStringExtra("extra_dis_channel"));//分发方式
		// The request carries a one-element list holding this distribution's SPU id, slice count
		// and depot id.
		ArrayList<PieceSliceParams> parametersList = new ArrayList<>();
		PieceSliceParams pieceSliceParams = new PieceSliceParams();
		pieceSliceParams.setSpuId(disPara.getSpuId());
		pieceSliceParams.setSliceCount(disPara.getSliceCount());
		pieceSliceParams.setDepotId(disPara.getDepotId());
		parametersList.add(pieceSliceParams);

		parameters.setSpuList(parametersList);
		request.add(getString(R.string.command), parameters.getCommand());
		request.add(getString(R.string.platform), parameters.getPlatform());
		request.add(getString(R.string.data), new Gson().toJson(parameters));
		request.setCancelSign(toString());
		// Without a network nothing is queued and only a toast appears.
		if (NetworkUtils.isNetworkAvailable(this)) {
			RequestHelper.getInstance().addRequest(this, request, this, 629, true, false, true);
		} else {
			ToastUtil.showToast(getString(R.string.network_error));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_confirm, R.string.activity_dis_confirm_title);
		disPara = (ChooseDisPara) getIntent().getSerializableExtra("extra_choose_dis_para");
		initViews();
		fillData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any popup still open so neither outlives the activity.
		if (inputPopup != null) {
			inputPopup.dismiss();
			inputPopup = null;
		}
		if (confirmPopup != null) {
			confirmPopup.dismiss();
			confirmPopup = null;
		}
	}

	@Override
	public void onSucceed(int what, Response<BasicBean> response) {
		BasicBean bean = response.get();
		if (bean == null) {
			return;
		}
		// The server message is toasted in both cases; only success opens the result screen.
		if (bean.isSuccess()) {
			ToastUtil.showToast(bean.getMsg());
			RechargeResultActivity.start(this, getString(R.string.distribute_result_sc));
		} else {
			ToastUtil.showToast(bean.getMsg());
		}
	}
}
