package com.weltelin.www.components.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.distribute.ChooseDisPara;
import com.weltelin.www.util.ToastUtil;

/**
 * Stand-in for the camera QR scanner: the camera is a device that can't be had here (and the zxing
 * library is not on the class path). The text a scan would have decoded is typed into a field, and
 * confirm hands it back the way the callers read a scan: the QR content (the JSON of the user card,
 * keyed by ChooseDisPara's field names) as a ChooseDisPara under "extra_capture_return_para", with
 * RESULT_OK. Back cancels without a result.
 */
public class CaptureActivity extends BaseActivity {
    private static final String EXTRA_CAPTURE_TYPE = "extra_capture_type";
    private static final String EXTRA_CAPTURE_RETURN_PARA = "extra_capture_return_para";

    private EditText contentView;

    /**
     * The result goes to the fragment's own onActivityResult under requestCode.
     */
    public static void startCapture(Fragment fragment, int requestCode, String type) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra(EXTRA_CAPTURE_TYPE, type);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startCapture(Activity activity, int requestCode, String type) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(EXTRA_CAPTURE_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    //点击确认，返回扫描内容
    private void onConfirmClick(View v) {
        String content = contentView.getText().toString().trim();
        ChooseDisPara para = null;
        try {
            para = new Gson().fromJson(content, ChooseDisPara.class);
        } catch (JsonParseException e) {
            // handled below like an empty scan
        }
        if (TextUtils.isEmpty(content) || para == null) {
            ToastUtil.showToast("未识别的二维码");
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_CAPTURE_RETURN_PARA, para);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture, "扫一扫");
        contentView = findView(R.id.et_capture_content);
        findView(R.id.btn_capture_confirm).setOnClickListener(this::onConfirmClick);
    }
}
