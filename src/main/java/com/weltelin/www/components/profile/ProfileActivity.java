/*
 * Shows the signed-in user's profile and lets them replace the avatar through a chain of pick or
 * capture, then crop, then upload. A tap on the avatar row opens a popup, and its choice goes to
 * chooseImageSource. That method starts the gallery (request 0) or, after the camera permission
 * request, the camera (request 1). onActivityResult sends either image to the system crop screen
 * (request 2), and the cropped bitmap is shown at once and posted to the upload address. The
 * telephone read in onResume goes into that upload URL, and the upload's cancel sign is
 * toString(), so onDestroy can cancel it.
 */
package com.weltelin.www.components.profile;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.components.popup.SelectAvatarPopup;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.HeadImg;
import com.weltelin.www.util.BitmapUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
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

import java.io.File;
import java.util.List;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, BasePopupWindow.OnPopupItemClickListener {

    private LinearLayout llParent;
    private LinearLayout llAvatar;
    private RoundedImageView ivAvatar;
    private LinearLayout llNickName;
    private TextView tvNickName;
    private TextView tvTelephone;
    private LinearLayout llIdCard;
    private TextView tvIdCard;
    private ImageView ivIdCardForward;
    private LinearLayout llDeliveryAddress;
    private LinearLayout llPwdSetting;
    private Button btnLogout;

    /**
     * Registered in onCreate for the local "updateAvatar" action and unregistered in onDestroy;
     * its onReceive only writes a log line.
     */
    private UpdateAvatarReceiver receiver;
    /**
     * Shared by showAvatarPopup and restoreWindowAlpha, so the dismiss listener puts back the same
     * attributes object that was dimmed.
     */
    private WindowManager.LayoutParams windowParams;
    private SelectAvatarPopup popup;
    /**
     * Recreated on every chooseImageSource call as a file in the cache directory named by the
     * current milliseconds plus ".jpg". The camera writes into it, and request 1 reads it back.
     */
    private Uri photoUri;
    private Request<String> uploadRequest;
    private RequestQueue uploadQueue;
    /**
     * Copied from the view model in onResume; uploadAvatar puts it into the query string, so an
     * upload carries the number from the last resume.
     */
    private String telephone;
    /**
     * Set by loadAvatar to 60dp in pixels and reused by the upload success reload, so both loads
     * ask for the same size.
     */
    private int avatarSize;
    private String avatarUrl;

    /**
     * Attached to the file part with what 1. Cancel and every progress callback each make a new
     * short Snackbar (-1 is Snackbar.LENGTH_SHORT), so frequent progress steps queue one after
     * another.
     */
    private OnUploadListener uploadListener = new OnUploadListener() {
        @Override public void onStart(int what) {}

        @Override public void onCancel(int what) {
            Snackbar.make(llAvatar, getString(R.string.avatar_upload_cancel), -1).show();
        }

        @Override public void onProgress(int what, int progress) {
            Snackbar.make(llAvatar, getString(R.string.avatar_upload_ing), -1).show();
        }

        @Override public void onFinish(int what) {}

        @Override public void onError(int what, Exception exception) {}
    };

    /**
     * The popup hands back the chosen row's index and value; only the index decides between
     * gallery and camera.
     */
    @Override @SuppressLint("IntentReset") public void onItemClick(int index, Object value) {
        chooseImageSource(index, (String) value);
    }

    @Override public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_avatar:
                // A second tap while the popup is open does nothing; otherwise a fresh popup
                // replaces the field.
                if (popup == null || !popup.isShowing()) {
                    showAvatarPopup();
                }
                break;
            case R.id.ll_nick_name:
                // Starts the alias editor with request code 257, the user id, a title and the
                // trimmed current nickname. The new name shows on return because onResume reloads
                // the view model.
                ModifyAliasActivity.launch(this, 257, application.getUserId(),
                        getString(R.string.activity_modify_alias_title), tvNickName.getText().toString().trim());
                break;
            case R.id.btn_logout:
                WarningDialog.start(this, getString(R.string.warning_logout));
                break;
            case R.id.ll_delivery_address:
                intent = new Intent(this, DeliveryAddrActivity.class).putExtra("extra_flag", false);
                break;
            case R.id.ll_pwd_setting:
                ModifyChooseActivity.open(this);
                break;
            case R.id.ll_id_card:
                // The verification screen is offered only when the id number or the real name
                // equals the zero string resource. Otherwise a toast is shown, and the return
                // skips the shared startActivity below.
                if (TextUtils.equals(userViewModel.getIdCardNumber(), getString(R.string.zero))
                        || TextUtils.equals(userViewModel.getRealName(), getString(R.string.zero))) {
                    intent = new Intent(this, EnsureYourIdentityActivity.class);
                } else {
                    ToastUtil.showToast(getString(R.string.has_authentication));
                    return;
                }
                break;

        }
        // Only the address and id-card cases fill intent; the other cases start their screens
        // themselves or show a dialog.
        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile, R.string.activity_profile_title);
        // Views are bound before listeners are set and before loadAvatar, which needs ivAvatar.
        initViews();
        bindListeners();
        registerReceiver();
        loadAvatar();
    }

    private void loadAvatar() {
        // 60dp converted to pixels; the avatar is square, so the same value serves as width and
        // height.
        avatarSize = ScreenUtil.dp2px(60f);
        // Loads the head address stored in AddressSettings, with the default avatar drawable as
        // both placeholder and error image.
        ImageLoader2.load(this, AddressSettings.getInstance().getHeadAddress(), avatarSize, avatarSize,
                R.drawable.iv_user_default_avatar, R.drawable.iv_user_default_avatar, toString(), ivAvatar);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; leaving the receiver registered would keep this
        // activity reachable from the broadcast manager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (uploadRequest != null) {
            // Cancels by the same toString() sign set in uploadAvatar, so only this instance's
            // upload is affected.
            uploadRequest.cancelBySign(toString());
        }
        if (uploadQueue != null) {
            // The queue is stopped and cleared, so a later uploadAvatar would create a new one.
            uploadQueue.stop();
            uploadQueue = null;
        }
        if (popup != null) {
            // Dismissing an open popup before the activity goes avoids leaking its window.
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup = null;
        }
    }

    @SuppressLint("IntentReset") public void chooseImageSource(final int code, String value) {
        // Created even for the gallery choice, where it stays unused; only the camera path writes
        // to it.
        photoUri = Uri.fromFile(new File(PreferenceStore.getInstance().cacheDirectory, System.currentTimeMillis() + ".jpg"));
        Intent intent;
        // The gallery is chosen only when the code equals the picture_gallery_result integer
        // resource; any other code takes the camera path.
        if (code == resources.getInteger(R.integer.picture_gallery_result)) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 0);
        } else {
            // The camera is started from the helper's listener, after the CAMERA permission
            // request, not directly here.
            PermissionHelper.getInstance()
                    .setListener(permissions -> launchCamera(permissions))
                    .requestPermissions(this, Manifest.permission.CAMERA);
        }
    }

    private void launchCamera(List<String> permissions) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera saves the full image to photoUri instead of returning it in
        // the result Intent, which is why request 1 ignores data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    @Override public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 404 are dropped before any other check.
        if (requestCode == 404) {
            return;
        }
        Uri uri = null;
        // Gallery (0) takes the picked URI, camera (1) takes photoUri, and both fall through to
        // cropImage. Crop (2) is handled and returns. Every other code returns without action.
        switch (requestCode) {
            case 2:
                if (null == data) {
                    return;
                }
                handleCropResult(data);
                return;
            case 0:
                if (null == data) {
                    return;
                }
                uri = data.getData();
                break;
            case 1:
                // The camera result carries no data here, so the result code is the only sign that
                // a photo was saved.
                if (resultCode != RESULT_OK) {
                    return;
                }
                uri = photoUri;
                break;
            default:
                return;
        }
        cropImage(uri);
    }

    private void cropImage(Uri uri) {
        // Asks the system crop activity for a 1:1 crop scaled to 300 by 300 px and returned inline
        // ("return-data"), which handleCropResult reads as the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    private void handleCropResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap bitmap = bundle.getParcelable("data");
            if (null != bitmap) {
                // The cropped bitmap is shown before the upload starts, so the avatar changes on
                // screen even if the upload later fails.
                ivAvatar.setImageBitmap(bitmap);
                uploadAvatar(bitmap);
            }
        }
    }

    private void uploadAvatar(Bitmap bitmap) {
        String address = AddressSettings.getInstance().getUploadAddress();
        // All parameters, including the telephone, go in the query string; the request body
        // carries only the image part named "userAvatar".
        uploadRequest = NoHttp.createStringRequest(address + "?"
                + getString(R.string.command) + "=" + getString(R.string.command_headImg) + "&"
                + getString(R.string.platform) + "=" + getString(R.string.platform_android) + "&"
                + getString(R.string.telephone) + "=" + telephone + "&"
                + getString(R.string.avatar_type) + "=" + getString(R.string.modify), RequestMethod.POST);
        // BitmapUtils writes the bitmap to a file, and FileBinary wraps that file as the multipart
        // upload body.
        File file = BitmapUtils.bitmapToFile(bitmap);
        FileBinary binary = new FileBinary(file);
        binary.setUploadListener(1, uploadListener);
        uploadRequest.add("userAvatar", binary);
        uploadRequest.setCancelSign(toString());
        // The queue is created on first upload and reused by later ones until onDestroy stops it.
        if (uploadQueue == null) {
            uploadQueue = NoHttp.newRequestQueue();
        }
        uploadQueue.add(2, uploadRequest, new OnResponseListener<String>() {
            @Override public void onStart(int what) {

            }

            @Override public void onSucceed(int what, Response<String> response) {
                String json = response.get();
                // An empty body ends the callback with no Snackbar.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // The reply is parsed as BasicBean, then its data as HeadImg. The new URL is
                // stored in AddressSettings, so loadAvatar and the profile fragment's refresh read
                // it later, and it is reloaded into ivAvatar at avatarSize.
                BasicBean bean = new Gson().fromJson(json, BasicBean.class);
                if (null != bean) {
                    HeadImg headImg = bean.parseData(HeadImg.class);
                    avatarUrl = headImg.getHeadImg();
                    AddressSettings.getInstance().setHeadAddress(avatarUrl);
                    ImageLoader2.load(ProfileActivity.this, avatarUrl, avatarSize, avatarSize,
                            R.drawable.iv_user_default_avatar, R.drawable.iv_user_default_avatar, ProfileActivity.this.toString(), ivAvatar);
                    Snackbar.make(llAvatar, getString(R.string.avatar_upload_sc), -1).show();
                }
            }

            @Override public void onFailed(int what, Response<String> response) {
                // A failed request only shows a Snackbar; the bitmap shown locally stays in place.
                Snackbar.make(llAvatar, getString(R.string.avatar_upload_failure), -1).show();
            }

            @Override public void onFinish(int what) {}
        });
    }

    private void initViews() {
        llParent = findView(R.id.ll_parent);
        llAvatar = findView(R.id.ll_avatar);
        ivAvatar = findView(R.id.riv_avatar);
        llNickName = findView(R.id.ll_nick_name);
        tvNickName = findView(R.id.tv_nick_name);
        tvTelephone = findView(R.id.tv_telephone);
        llIdCard = findView(R.id.ll_id_card);
        tvIdCard = findView(R.id.tv_id_card);
        ivIdCardForward = findView(R.id.iv_id_card_forward);
        llDeliveryAddress = findView(R.id.ll_delivery_address);
        llPwdSetting = findView(R.id.ll_pwd_setting);
        btnLogout = findView(R.id.btn_logout);
    }

    private void bindListeners() {
        llAvatar.setOnClickListener(this);
        llNickName.setOnClickListener(this);
        llIdCard.setOnClickListener(this);
        llDeliveryAddress.setOnClickListener(this);
        llPwdSetting.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override public void onResume() {
        super.onResume();
        // The user is reloaded on every resume, so changes made in child screens, such as the
        // nickname or the verification state, show on return.
        userViewModel = mVMcreator.loadUser();
        telephone = userViewModel.getTelephone();
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        tvNickName.setText(userViewModel.getNickName());
        tvTelephone.setText(telephone);
        // The row reads as unverified, with its forward arrow, only when the id number or the real
        // name equals the zero string and the application is not authenticated; otherwise it reads
        // as verified and the arrow is hidden.
        if ((TextUtils.equals(userViewModel.getIdCardNumber(), getString(R.string.zero))
                || TextUtils.equals(userViewModel.getRealName(), getString(R.string.zero)))
                && !application.isAuthenticated()) {
            tvIdCard.setText(R.string.id_card_no_permission);
            ivIdCardForward.setVisibility(View.VISIBLE);
        } else {
            tvIdCard.setText(R.string.id_card_has_permission);
            ivIdCardForward.setVisibility(View.GONE);
        }
    }

    private void showAvatarPopup() {
        final Window window = getWindow();
        windowParams = window.getAttributes();
        // Dims the whole window to half opacity while the popup is open; the dismiss listener sets
        // it back to 1.
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);
        popup = new SelectAvatarPopup(this, llParent);
        popup.setOnItemClickListener(this);
        popup.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        popup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    private void restoreWindowAlpha(Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    private void registerReceiver() {
        receiver = new UpdateAvatarReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateAvatar");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private class UpdateAvatarReceiver extends BroadcastReceiver {

        /**
         * Only writes a log line; the avatar is not reloaded here.
         */
        @Override public void onReceive(Context context, Intent intent) {
            Logger.i("ProfileActivity onReceive");
        }
    }

}
