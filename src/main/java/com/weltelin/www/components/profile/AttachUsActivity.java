/*
 * Shows contact details and the installed version, checks the server for a newer build, and can
 * download, verify and install it. On creation two server calls go out: the version query tagged 2
 * and the contact query tagged 1. onSucceed routes each reply by that tag, either filling the text
 * views or storing the version and toggling the update marker, whose visibility the check-update
 * click then reads. A later result with request code 0 and result code 3 asks for storage
 * permission and starts the download. The downloaded file goes to the installer only if its
 * package and signatures match this app.
 */
package com.weltelin.www.components.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.dialog.WaitingDialog;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.About;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Version;
import com.weltelin.www.util.ImageSaver;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.weltelin.www.wechat.WxApiHelper;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AttachUsActivity extends BaseActivity implements BasePopupWindow.OnPopupItemClickListener {

    @BindView(R.id.tv_bout_version)
    TextView tvBoutVersion;
    @BindView(R.id.tv_about_phone)
    TextView tvAboutPhone;
    @BindView(R.id.tv_about_wx)
    TextView tvAboutWx;
    @BindView(R.id.tv_about_email)
    TextView tvAboutEmail;
    @BindView(R.id.tv_about_official_website)
    TextView tvWebsite;
    @BindView(R.id.tv_update_remind)
    TextView tvUpdateRemind;

    /**
     * Null until the version reply arrives; both the check-update click and the download step read
     * it.
     */
    private Version version;
    /**
     * Each download call replaces this dialog, and every download callback that acts dismisses it.
     */
    private Dialog progressDialog;
    private DownloadQueue downloadQueue;
    /**
     * Both server calls share this field, so it holds whichever request was built last.
     */
    private Request<BasicBean> request;

    /**
     * Sends the command name, the platform and the whole parameter object as JSON in three form
     * fields. The request is tagged with this activity's string so it can be cancelled by that
     * sign, and its reply reaches onSucceed under tag 1.
     */
    private void requestAboutInfo() {
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        ProfileParameters parameters = new ProfileParameters();
        parameters.setCommand(getString(R.string.command_getAboutUser));
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());

        if (NetworkUtils.isNetworkAvailable(this)) {
            RequestHelper.getInstance().addRequest(this, request, this, 1, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void showAbout(About about) {
        // setFlags replaces all paint flags and so clears anti-aliasing, which is why
        // anti-aliasing is switched back on right after the underline is set.
        tvAboutPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAboutPhone.getPaint().setAntiAlias(true);
        tvAboutPhone.setText(about.getTelephone());
        tvAboutWx.setText(about.getWx());
        tvAboutEmail.setText(about.getEmail());
        tvWebsite.setText(about.getWebAddr());
        String versionName;
        PackageInfo packageInfo;
        // The version shown here comes from the installed package, not from the server reply; if
        // the lookup fails the version text keeps its previous value.
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            tvBoutVersion.setText(new StringBuilder().append("版本V").append(versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a downloaded APK only when it can be parsed, has at least one signature, declares
     * this app's package name, and has a signature array equal, element by element and in order,
     * to the installed app's. For example, an archive for another package returns false before the
     * installed app is queried.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The helper sets the file as the intent's data with the APK MIME type so the system installer
     * can open it.
     */
    private void installApk(File apkFile) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        com.zhy.base.fileprovider.FileProvider7.setIntentDataAndType(AttachUsActivity.this, i, "application/vnd.android.package-archive", apkFile, true);
        startActivity(i);
    }

    /**
     * Saves the APK to a fixed file in the app cache directory and reports through the listener
     * under tag 2. Only onFinish, onDownloadError and onCancel act, and each of them closes the
     * waiting dialog.
     */
    private void downloadApk(String url) {
        progressDialog = new WaitingDialog(this, "正在下载新版中...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        File file = new File(PreferenceStore.getInstance().cacheDirectory, "csb.apk");
        int what = 2;
        // The queue is created once and reused by later downloads until onDestroy stops it.
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, file.toString(), true);
        downloadRequest.setCancelSign("download_apk_tag");
        downloadQueue.add(what, downloadRequest, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                ToastUtil.showToast(getString(R.string.download_error));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
            }

            @Override
            public void onFinish(int what, String filePath) {
                File apkFile = new File(filePath);
                // A file that fails the signature check is deleted and reported as a download
                // error instead of being installed.
                if (isSignedLikeThisApp(apkFile)) {
                    installApk(apkFile);
                } else {
                    apkFile.delete();
                    ToastUtil.showToast(getString(R.string.download_error));
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onCancel(int what) {
                // A toast appears only when this download's tag is cancelled; the dialog is closed
                // either way.
                if (what == 2) {
                    ToastUtil.showToast(getString(R.string.download_cancel));
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Dials the trimmed number shown in the phone view, and returns without calling if CALL_PHONE
     * is still not granted.
     */
    private void dialPhone(List<String> granted) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvAboutPhone.getText().toString().trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @OnClick({R.id.ll_check_update, R.id.ll_suggestion, R.id.tv_about_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_suggestion:
                startActivity(new Intent(AttachUsActivity.this, SuggestActivity.class));
                break;
            case R.id.ll_check_update:
                // The marker set in onSucceed decides the branch. If it is visible, a newer
                // version was reported and the update dialog gets its name, description and path;
                // otherwise the user is told the app is current.
                if (tvUpdateRemind.getVisibility() == View.VISIBLE) {
                    if (version != null) {
                        WarningDialog.startUpdate(this, getString(R.string.warning_new_version), version.getVersionName(), version.getVersionDescribe(), version.getVersionPath());
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.current_version_latest));
                }
                break;
            case R.id.tv_about_phone:
                PermissionHelper.getInstance().
                        setListener(permissions -> dialPhone(permissions))
                        .requestPermissions(this, Manifest.permission.CALL_PHONE);
                break;
        }
    }

    /**
     * Relies on version having been set by the version reply, since its download path is read
     * here.
     */
    private void onStoragePermissionGranted(List<String> granted) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            downloadApk(version.getVersionPath());
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_us,
                R.string.activity_attach_title);
        // The views must be bound before any reply arrives, because onSucceed writes into these
        // fields.
        ButterKnife.bind(this);
        requestVersionInfo();
        requestAboutInfo();
    }

    @Override
    protected void onDestroy() {
        // Pending downloads are cancelled and the queue is stopped before the base teardown. The
        // field is then cleared so that a later download builds a new queue.
        if (downloadQueue != null) {
            downloadQueue.cancelAll();
            downloadQueue.stop();
            downloadQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int id, Object item) {
        // The share image is saved first and its path is passed to the share. An id equal to the
        // share_friend_result integer shares with false as the first argument; any other id shares
        // with true.
        String imagePath = ImageSaver.getInstance().saveShareImage("csb_share.png");
        String title = application.getString(R.string.share_app_title);
        String description = application.getString(R.string.share_app_description);
        if (id == resources.getInteger(R.integer.share_friend_result)) {
            WxApiHelper.getInstance().shareWebpage(false,
                    AddressSettings.getInstance().getShareAppAddress(),
                    title, description, imagePath);
        } else {
            WxApiHelper.getInstance().shareWebpage(true,
                    AddressSettings.getInstance().getShareAppAddress(),
                    title, description, imagePath);
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        // A reply whose body could not be parsed is ignored; a failed reply with either tag shows
        // the server's message.
        if (bean == null) return;
        if (bean.isSuccess()) {
            if (what == 1) {
                About about = bean.parseData(About.class);
                if (about != null) {
                    showAbout(about);
                }
            } else {
                version = bean.parseData(Version.class);
                if (version != null) {
                    // The server's version id is compared with the installed version code. For
                    // example, 12 against 11 shows the marker, while 11 or lower hides it;
                    // INVISIBLE keeps the marker's space in the layout.
                    if (application.getVersionCode() < version.getVersionId()) {
                        tvUpdateRemind.setVisibility(View.VISIBLE);
                    } else {
                        tvUpdateRemind.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            ToastUtil.showToast(bean.getMsg());
        }
    }

    /**
     * Builds the version query the same way as the contact query, but only after the network
     * check, and it overwrites the shared request field.
     */
    private void requestVersionInfo() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_getVersion));
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            // a request id other than the about request's, so the reply reaches the version branch
            RequestHelper.getInstance().addRequest(this, request, this, 2, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result code 3 is the only result handled here: it asks for both
        // storage permissions and starts the download once the helper answers.
        if (requestCode == 0 && resultCode == 3) {
            PermissionHelper.getInstance().
                    setListener(permissions -> onStoragePermissionGranted(permissions))
                    .requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
