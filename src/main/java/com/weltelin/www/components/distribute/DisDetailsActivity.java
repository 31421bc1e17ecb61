/*
 * Shows one distribution record fetched from the server by its id. The type extra picks the view.
 * When it equals the zero string resource, the record gets the distribution title and a layout
 * with the receiver's avatar, name and mobile. Otherwise it gets the receiving title and a layout
 * with the sender's name. onCreate reads the type, sets the title and requests the details.
 * onSucceed stores the parsed DisDetailModel, and fillViews inflates the matching layout into
 * detailContainer and fills in tea, depot, count and creation time.
 */
package com.weltelin.www.components.distribute;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.distribute.model.DisDetailModel;
import com.weltelin.www.components.distribute.model.DisPersonInfo;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.DistributeParameters;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class DisDetailsActivity extends BaseActivity {

	/**
	 * disType selects the layout and title; disId is sent to the server as the distribution id.
	 */
	public static void start(BaseActivity activity, String disType, String disId) {
		Intent intent = new Intent(activity, DisDetailsActivity.class);
		intent.putExtra("extra_detail_type", disType);
		intent.putExtra("extra_dis_id", disId);
		activity.startActivity(intent);
	}

	/**
	 * True only when type is non-empty and equals the R.string.zero resource. A missing or
	 * different extra gives the receiving view.
	 */
	private boolean isDistributeType() {
		if (TextUtils.isEmpty(type)) {
			return false;
		}
		if (TextUtils.equals(getString(R.string.zero), type)) {
			return true;
		}
		return false;
	}

	private String type;

	private LayoutInflater inflater;

	private LinearLayout container;
	private FrameLayout detailContainer;

	private void initViews() {
		container = findView(R.id.ll_dis_record_detail_parent);
		detailContainer = findView(R.id.dis_container);
	}

	private void requestDetails() {
		Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
		DistributeParameters parameters = new DistributeParameters();
		parameters.setCommand(getString(R.string.command_distributeDetails));
		parameters.setUserId(application.getUserId());
		parameters.setDistributeId(getIntent().getStringExtra("extra_dis_id"));
		request.add(getString(R.string.command), parameters.getCommand());
		request.add(getString(R.string.platform), parameters.getPlatform());
		request.add(getString(R.string.data), new Gson().toJson(parameters));
		request.setCancelSign(toString());
		if (NetworkUtils.isNetworkAvailable(this)) {
			RequestHelper.getInstance().addRequest(this, request, this, 619, true, false, true);
		} else {
			ToastUtil.showToast(getString(R.string.network_error));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type must be read before setContentView because the title depends on it.
		type = getIntent().getStringExtra("extra_detail_type");
		setContentView(R.layout.activity_dis_record_detail, getString(isDistributeType() ? R.string.activity_dis_detail_title : R.string.activity_get_detail_title));
		// Used by fillViews to build whichever detail layout applies.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		initViews();
		requestDetails();
	}

	@Override
	public void onSucceed(int what, Response<BasicBean> response) {
		BasicBean bean = response.get();
		if (bean == null) {
			return;
		}
		if (bean.isSuccess()) {
			// A successful reply whose data parses to null is dropped without any message.
			DisDetailModel disDetailModel = bean.parseData(DisDetailModel.class);
			if (disDetailModel == null) {
				return;
			}
			detail = disDetailModel;
			fillViews();
		} else {
			ToastUtil.showToast(bean.getMsg());
		}
	}

	private DisDetailModel detail;

	private void fillViews() {
		// Bound from whichever layout is inflated, so the code after the branch fills tea, depot,
		// count and creation time the same way for both kinds.
		TextView tvDisName = null;
		TextView tvDisTeaName = null;
		TextView tvDisCount = null;
		TextView tvDisDepot = null;
		TextView tvDisCreate = null;
		if (isDistributeType()) {
			// container supplies the layout parameters for inflation, but the view is added to
			// detailContainer.
			View item = inflater.inflate(R.layout.layout_dis_details, container, false);
			RoundedImageView avatarImg = item.findViewById(R.id.riv_dis_confirm_avatar);
			TextView tvDisNumber = item.findViewById(R.id.tv_dis_confirm_telephone);
			tvDisName = item.findViewById(R.id.tv_dis_confirm_name);
			tvDisTeaName = item.findViewById(R.id.tv_dis_confirm_tea_name);
			tvDisCount = item.findViewById(R.id.tv_dis_confirm_count);
			tvDisDepot = item.findViewById(R.id.tv_dis_confirm_depot);
			tvDisCreate = item.findViewById(R.id.tv_dis_confirm_create);
			detailContainer.addView(item);
			// Without a receiver, the avatar, name and number stay as the layout defines them.
			if (detail.getReceiver() != null) {
				DisPersonInfo person = detail.getReceiver();
				if (!TextUtils.isEmpty(person.getHeadImg())) {
					int dp2px = ScreenUtil.dp2px(60.0f);
					ImageLoader2.load(this, person.getHeadImg(), dp2px, dp2px, R.drawable.iv_user_default_avatar, R.drawable.iv_user_default_avatar, toString(), avatarImg);
				}
				tvDisName.setText(person.getName());
				tvDisNumber.setText(new StringBuilder().append("手机号：").append(person.getMobile()));
			}
		} else {
			View item = inflater.inflate(R.layout.layout_get_details, container, false);
			TextView tvGetName = item.findViewById(R.id.tv_dis_get_name);
			tvDisTeaName = item.findViewById(R.id.tv_dis_get_tea_name);
			tvDisCount = item.findViewById(R.id.tv_dis_get_count);
			tvDisDepot = item.findViewById(R.id.tv_dis_get_depot);
			tvDisCreate = item.findViewById(R.id.tv_dis_get_create);
			detailContainer.addView(item);
			// Without a sender, the name stays as the layout defines it.
			if (detail.getSender() != null) {
				tvGetName.setText(detail.getSender().getName());
			}
		}

		tvDisTeaName.setText(detail.getTeaName());
		tvDisDepot.setText(detail.getDepotName());
		// Same split as in ConfirmDisActivity: 25 slices with unitNum 10 show "2件5片". When both
		// parts are zero the method returns here, before the creation time is set.
		if (!TextUtils.isEmpty(detail.getSliceCount())) {
			int sliceCount = Integer.parseInt(detail.getSliceCount());
			int unitNum = Integer.parseInt(detail.getUnitNum());
			int i = sliceCount / unitNum;
			int i1 = sliceCount % unitNum;
			if (i <= 0 && i1 <= 0) {
				return;
			}
			if (i > 0 && i1 <= 0) {
				tvDisCount.setText(new StringBuilder().append(i).append("件"));
			} else if (i <= 0 && i1 > 0) {
				tvDisCount.setText(new StringBuilder().append(i1).append("片"));
			} else {
				tvDisCount.setText(new StringBuilder().append(i).append("件").append(i1).append("片"));
			}
		}
		tvDisCreate.setText(detail.getCreateTime());
	}
}
