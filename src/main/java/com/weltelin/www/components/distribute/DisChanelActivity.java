/*
 * Lets the user pick how a chosen distribution is handed over: by phone number or by scanning a QR
 * code. The phone row passes the ChooseDisPara from the intent to DisMobileActivity. The QR row
 * asks for the camera permission and, from the granted callback, starts CaptureActivity for a
 * result. The returned name, head image and mobile are copied into disPara, which then goes to
 * ConfirmDisActivity with the QR-code channel type.
 */
package com.weltelin.www.components.distribute;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.zxing.CaptureActivity;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.distribute.ChooseDisPara;

import java.util.List;

public class DisChanelActivity extends BaseActivity {

	private ChooseDisPara disPara;

	public static void start(Activity activity, ChooseDisPara para) {
		Intent intent = new Intent(activity, DisChanelActivity.class);
		intent.putExtra("extra_choose_dis_para", para);
		activity.startActivity(intent);
	}

	/**
	 * CaptureActivity is started from the granted callback rather than directly after the request.
	 */
	private void scanQrCode(View view) {
		PermissionHelper.getInstance().setListener(new PermissionHelper.PermissionListener() {
			@Override
			public void onGranted(List<String> grantedList) {
				startCapture(grantedList);
			}
		}).requestPermissions(this, Manifest.permission.CAMERA);
	}

	private void startCapture(List grantedList) {
		CaptureActivity.startCapture(this, 122, getString(R.string.type_capture_distribute));
	}

	private void openPhoneDistribute(View view) {
		if (disPara != null) {
			DisMobileActivity.start(this, disPara);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 122 matches the request code passed to CaptureActivity.startCapture. The result code is
		// not checked; only the presence of data is.
		if (requestCode == 122 && data != null) {
			ChooseDisPara para = (ChooseDisPara) data.getSerializableExtra("extra_capture_return_para");
			// Only the recipient's name, head image and mobile are taken from the scan; tea, depot
			// and count stay as chosen earlier.
			disPara.setShowName(para.getShowName());
			disPara.setHeadImg(para.getHeadImg());
			disPara.setMobile(para.getMobile());
			ConfirmDisActivity.start(this, getString(R.string.distribute_type_qr_code), disPara);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_channel, R.string.activity_dis_channel_title);
		disPara = (ChooseDisPara) getIntent().getSerializableExtra("extra_choose_dis_para");
		findView(R.id.rl_dis_channel_phone).setOnClickListener(v -> openPhoneDistribute(v));
		findView(R.id.rl_dis_channel_qrcode).setOnClickListener(v -> scanQrCode(v));
	}
}
