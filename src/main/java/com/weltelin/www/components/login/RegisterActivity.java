/*
 * Finishes registration for the phone number passed in the launching intent by collecting a
 * nickname, a password and an optional avatar, then logs the user in and opens the main screen.
 * Tapping the avatar dims the window and shows a source popup. A gallery pick (request code 0) or
 * a camera shot taken after a permission request (code 1) is sent to the system cropper (code 2),
 * and the cropped bitmap is shown and uploaded at once, with the returned URL kept in headImgUrl.
 * The submit button validates input, checks the network and posts the registration as request 105,
 * whose success stores login state in the application object. onDestroy cancels pending work using
 * the activity's toString() as the cancel sign.
 */
package com.weltelin.www.components.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.popup.SelectAvatarPopup;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.HeadImg;
import com.weltelin.www.servermodels.MyLoginInfo;
import com.weltelin.www.util.BitmapUtils;
import com.weltelin.www.util.DeviceUtils;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.Md5Utils;
import com.weltelin.www.views.LoginPwdLayout;
import com.weltelin.www.views.LoginUserLayout;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, BasePopupWindow.OnPopupItemClickListener {

    private LinearLayout parentLayout;
    private RoundedImageView avatarView;
    private Button chooseShopButton;
    private LoginUserLayout userNameLayout;
    private LoginPwdLayout passwordLayout;
    /**
     * Both bounds are read from integer resources in onCreate, and validateInput treats them as
     * inclusive.
     */
    private int minPasswordLength;//密码的长度限制
    private int maxPasswordLength;
    private int avatarSize;

    /**
     * Read from the launching intent in onCreate; it goes into the upload query, the registration
     * data and the saved login state, and is null if the extra was absent.
     */
    private String telephone;
    /**
     * Empty until an upload succeeds; submitPersonalInfo replaces an empty value with the "zero"
     * string resource before sending.
     */
    private String headImgUrl;
    private SelectAvatarPopup avatarPopup;
    /**
     * Filled by showAvatarPopup and reused on dismiss, so restoreWindowAlpha depends on the popup
     * having been shown first.
     */
    private WindowManager.LayoutParams savedWindowParams;
    /**
     * Recreated on every avatar choice; the camera writes its photo here, and request code 1 crops
     * this same URI.
     */
    private Uri imageUri;


    /**
     * Kept in a field only so onDestroy can cancel it by sign.
     */
    private Request<BasicBean> submitRequest;
    /**
     * Created lazily on the first upload, reused by later uploads, and cancelled and stopped in
     * onDestroy.
     */
    private RequestQueue uploadQueue;


    /**
     * Attached to the avatar file part with what = 1; only the cancel and progress callbacks give
     * feedback, and every progress callback shows a new Snackbar.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onCancel(int what) {
            Snackbar.make(chooseShopButton, getString(R.string.avatar_upload_cancel), Snackbar.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onProgress(int what, int progress) {
            Snackbar.make(chooseShopButton, getString(R.string.avatar_upload_ing), Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(int what) {
        }

        @Override
        public void onError(int what, Exception exception) {
        }
    };
    private UpdateAvatarReceiver avatarReceiver;

    /**
     * The user-name layout is reused for the nickname, so its hint is replaced and its input type
     * is set to plain text.
     */
    private void initViews() {
        parentLayout = findView(R.id.ll_parent_register);
        avatarView = findView(R.id.riv_avatar_register);
        chooseShopButton = findView(R.id.btn_choose_shop);
        userNameLayout = findView(R.id.ll_phone_register);
        passwordLayout = findView(R.id.ll_register_psw);
        userNameLayout.setHintText(R.string.hint_nickname);
        userNameLayout.getEtUserName().setInputType(InputType.TYPE_CLASS_TEXT);
        passwordLayout.setHintText(R.string.hint_login_psw);
        // 绑定事件
        avatarView.setOnClickListener(this);
        chooseShopButton.setOnClickListener(this);
    }

    /**
     * 处理剪切后的头像
     */
    private void handleCropResult(Intent data) {
        // The crop intent asks for return-data, so the cropped bitmap arrives inline under the
        // "data" extra; missing extras or a missing bitmap leave the avatar unchanged and upload
        // nothing.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo != null) {
                avatarView.setImageBitmap(photo);
                uploadAvatar(photo);
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(Bitmap bitmap) {
        // The query string is made only from string resources and the phone number: command,
        // platform, telephone and an avatar type set to the register value, each as name=value
        // joined by '&'.
        String uploadUrl = AddressSettings.getInstance().getUploadAddress();
        StringBuilder uploadAddress = new StringBuilder();
        uploadAddress.append(uploadUrl)
                .append("?")
                .append(getString(R.string.command))
                .append("=")
                .append(getString(R.string.command_headImg))
                .append("&")
                .append(getString(R.string.platform))
                .append("=")
                .append(getString(R.string.platform_android))
                .append("&")
                .append(getString(R.string.telephone))
                .append("=")
                .append(telephone)
                .append("&")
                .append(getString(R.string.avatar_type))
                .append("=")
                .append(getString(R.string.register));
        Request<String> request = NoHttp.createStringRequest(uploadAddress.toString(), RequestMethod.POST);
        // 头像使用文件
        File file = BitmapUtils.bitmapToFile(bitmap);
        FileBinary binary = new FileBinary(file);
        binary.setUploadListener(1, uploadListener);

        request.add("userAvatar", binary);
        request.setCancelSign(toString());

        // 添加到请求队列
        if (uploadQueue == null) uploadQueue = NoHttp.newRequestQueue();
        // Queued with what = 2 on the shared upload queue; a second upload before the first
        // finishes runs alongside it, and the later response sets headImgUrl last.
        RequestQueue requestQueue = uploadQueue;
        requestQueue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // An empty body or an unparsable bean returns early, leaving headImgUrl and the
                // avatar as they were.
                String result = response.get();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Gson gson = new Gson();
                BasicBean basicBean = gson.fromJson(result, BasicBean.class);
                if (basicBean == null) return;
                HeadImg headImg = basicBean.parseData(HeadImg.class);
                headImgUrl = headImg.getHeadImg();
                // The 70dp square size is computed only here, so the server image is loaded at the
                // same size as the avatar view.
                avatarSize = ScreenUtil.dp2px(70.0F);
                ImageLoader2.loadNoCache(RegisterActivity.this, headImgUrl, avatarSize, avatarSize, R.drawable.iv_default_tea, R.drawable.iv_default_tea, toString(), avatarView);
                Snackbar.make(chooseShopButton, getString(R.string.avatar_upload_sc), Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure headImgUrl keeps its previous value, so registration can still go
                // ahead without an avatar.
                Snackbar.make(chooseShopButton, getString(R.string.avatar_upload_failure), Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * 裁剪图片方法实现
     */
    private void cropImage(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Requests a 1:1 crop scaled to 300 by 300 and returned as a bitmap; the result comes back
        // under request code 2.
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // 宽高比例1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片尺寸
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 返回bitmap数据
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    /**
     * 恢复原始透明度
     */
    private void restoreWindowAlpha(Window window) {
        // Sets alpha back to 1 on the same params object that showAvatarPopup dimmed, then
        // reapplies it to the window.
        savedWindowParams.alpha = 1f;
        window.setAttributes(savedWindowParams);
    }

    /**
     * 提交信息,注册
     */
    private void submitPersonalInfo(String httpAddress) {
        // Command and platform are sent as separate fields, and the whole RegisterParameters
        // object is also serialized to JSON under the data field.
        submitRequest = new BasicBeanRequest(httpAddress);
        RegisterParameters parameters = new RegisterParameters();
        parameters.setCommand(getString(R.string.command_submitPersonalInfo));
        parameters.setTelephone(telephone);
        parameters.setNickName(userNameLayout.getUserName());
        // Only the MD5 of the entered password is sent.
        parameters.setPassword(Md5Utils.md5(passwordLayout.getPassword()));
        if (TextUtils.isEmpty(headImgUrl)) {
            headImgUrl = getString(R.string.zero);
        }
        parameters.setHeadImg(headImgUrl);
        String deviceId = DeviceUtils.getDeviceId(application);
        // The push id falls back to the telephone when the device id is empty.
        parameters.setJpushId(TextUtils.isEmpty(deviceId) ? parameters.getTelephone() : DeviceUtils.getDeviceId(application));
        submitRequest.add(getString(R.string.command), parameters.getCommand());
        submitRequest.add(getString(R.string.platform), parameters.getPlatform());
        submitRequest.add(getString(R.string.data), new Gson().toJson(parameters));
        submitRequest.setCancelSign(toString());
        // Code 105 is what onSucceed matches to recognise the registration reply.
        RequestHelper.getInstance().addRequest(this, submitRequest, this, 105, true, true, true);
    }


    /**
     * 拍照功能
     */
    private void openCamera(List<String> permissions) {
        // Runs as the PermissionHelper listener after the camera permission request; the photo
        // goes to imageUri, not to the result intent.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, 1);
    }

    @SuppressLint("StringFormatMatches")
    private boolean validateInput() {
        String msg;
        if (TextUtils.isEmpty(userNameLayout.getUserName())) {
            msg = getString(R.string.please_input_alias);
            ToastUtil.showToast(msg);
            return false;
        }
        if (TextUtils.isEmpty(passwordLayout.getPassword())) {
            msg = getString(R.string.please_input_password);
            ToastUtil.showToast(msg);
            return false;
        }
        if (passwordLayout.getPassword().length() < minPasswordLength || passwordLayout.getPassword().length()
                > maxPasswordLength) {
            // The format string takes the minimum first and the maximum second.
            msg = String.format(getString(R.string.incorrect_password), minPasswordLength, maxPasswordLength);
            ToastUtil.showToast(msg);
            return false;
        }
        return true;
    }

    /**
     * 显示选择头像popup
     */
    private void showAvatarPopup() {
        // getAttributes hands back the params object that gets dimmed to 0.5 alpha here; the
        // dismiss listener restores it through restoreWindowAlpha.
        Window window = getWindow();
        // 保存原始透明度
        savedWindowParams = window.getAttributes();
        // 半透明
        savedWindowParams.alpha = 0.5f;
        window.setAttributes(savedWindowParams);
        // 显示popuwindow
        avatarPopup = new SelectAvatarPopup(this, parentLayout);
        avatarPopup.setOnItemClickListener(this);
        avatarPopup.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置监听
        avatarPopup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    /**
     * 注册通知接收器
     */
    private void registerAvatarReceiver() {
        // Listens only for local "updateAvatar" broadcasts; onDestroy unregisters the receiver.
        avatarReceiver = new UpdateAvatarReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateAvatar");
        LocalBroadcastManager.getInstance(this).registerReceiver(avatarReceiver, intentFilter);
    }

    /**
     * Called from onItemClick with the popup position. A timestamped .jpg file URI in the cache
     * directory is made even for a gallery pick, so imageUri always refers to the latest attempt.
     */
    public void chooseAvatarSource(int which, String path) {
        // 指定拍照存储位置
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        File photo = new File(preferenceStore.cacheDirectory, System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(photo);
        // 处理点击事件
        if (which == resources.getInteger(R.integer.picture_gallery_result)) {
            // 相册选取
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images
                    .Media
                    .EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 0);
        } else {
            // 相机拍摄
            PermissionHelper.getInstance().setListener(this::openCamera).requestPermissions(this, Manifest
                    .permission.CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and crop results are checked only for a null intent. The camera result is
        // checked by resultCode instead, because its photo is read from imageUri.
        switch (requestCode) {
            case 0:
                // 获取图片路径的Uri
                if (data == null) return;
                Uri uri = data.getData();
                cropImage(uri);
                break;
            case 1:
                if (resultCode != RESULT_OK) return;
                cropImage(imageUri);
                break;
            case 2:
                // 处理剪切后的头像
                if (data == null) return;
                handleCropResult(data);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The avatar tap is ignored while the popup is already showing, so a second popup cannot
        // dim the window twice.
        switch (v.getId()) {
            case R.id.riv_avatar_register:
                if (avatarPopup != null && avatarPopup.isShowing()) return;
                showAvatarPopup();
                break;
            case R.id.btn_choose_shop:
                // 检查校验用户输入
                if (!validateInput()) return;
                // Without a network, or when the server address is empty, nothing is sent; only
                // the network case shows a message.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showLongToast(getString(R.string.network_error));
                } else {
                    String address = AddressSettings.getInstance().getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        submitPersonalInfo(address);
                        if (TextUtils.isEmpty(headImgUrl))
                            headImgUrl = getString(R.string.zero);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register, getString(R.string.personal_information));
        minPasswordLength = resources.getInteger(R.integer.login_pwd_min_length);
        maxPasswordLength = resources.getInteger(R.integer.login_pwd_max_length);
        // The extra's key is itself a string resource, so the caller must use the same resource.
        telephone = getIntent().getStringExtra(getString(R.string.person_telephone));
        initViews();
        registerAvatarReceiver();
    }

    @Override
    public void onDestroy() {
        // cancelBySign cancels requests tagged with this activity's toString(), which both the
        // upload and the registration use. The upload queue is cancelled and stopped only if an
        // upload ever created it.
        super.onDestroy();
        // 取消通知的注册
        LocalBroadcastManager.getInstance(this).unregisterReceiver(avatarReceiver);
        if (submitRequest != null) {
            submitRequest.cancelBySign(toString());
        }
        if (uploadQueue != null) {
            uploadQueue.cancelAll();
            uploadQueue.stop();
        }
        avatarPopup = null;
    }

    @Override
    public void onItemClick(int pos, Object data) {
        chooseAvatarSource(pos, (String) data);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (what == 105) {
            if (basicBean == null) {
                return;
            }
            if (basicBean.isSuccess()) {
                //注册成功后保存用户信息
                MyLoginInfo loginInfo = basicBean.parseData(MyLoginInfo.class);
                application.setLoggedIn(true);
                application.saveTelephone(telephone);
                application.setUserId(loginInfo.getUserId());
                application.saveToken(loginInfo.getToken());
                startActivity(new Intent(this, MainActivity.class));
                EventBus.getDefault().post(new ValueHolder<>(getString(R.string.tab_discovery_title)));
                finish();
            } else {
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }

    /**
     * Each "updateAvatar" broadcast calls the activity's onResume directly.
     */
    private class UpdateAvatarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("ProfileActivity onReceive");
            onResume();
        }
    }
}
