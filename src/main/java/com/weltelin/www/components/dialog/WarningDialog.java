/*
 * Shows a dialog-styled warning and, on confirm, runs the action chosen by its title string:
 * logging out, downloading and installing a new app version, confirming an address delete, or
 * opening identity verification or bank-card binding. onCreate reads the title and version extras
 * before initViews and bindListeners use them. The update path runs from onClick to the storage
 * permission request, then checkStoragePermission, then downloadApk. When the download finishes,
 * its listener checks the file's package name and signature before installApk hands it to the
 * system installer. The logout path sends a request whose reply arrives in onSucceed or onFailed.
 */
package com.weltelin.www.components.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.base.BaseDialogActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.profile.EnsureYourIdentityActivity;
import com.weltelin.www.components.profile.bankcard.AddBankCardActivity;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.DownloadProgressbar;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：警告对话框
 */
public class WarningDialog extends BaseDialogActivity implements
        View.OnClickListener, ResponseCallback<BasicBean> {

    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    private LinearLayout parentLayout;
    private LinearLayout footerLayout;
    private TextView versionNameView;
    private TextView versionDescribeView;
    private DownloadProgressbar progressBar;
    /**
     * Mode selector from warning_title_extra; onClick compares it with string resources to choose
     * what confirm does.
     */
    private String title;
    /**
     * Download URL from version_path_extra, only supplied by startUpdate and null when launched
     * any other way.
     */
    private String versionPath;
    /**
     * Queue of the running download. It is stopped in onDestroy.
     */
    private DownloadQueue downloadQueue;

    private void initViews() {
        parentLayout = findView(R.id.ll_warn_parent);
        titleView = findView(R.id.tv_warning_title);
        footerLayout = findView(R.id.ll_warning_footers);

        versionNameView = findView(R.id.tv_version_name);
        versionDescribeView = findView(R.id.tv_version_describe);
        progressBar = findView(R.id.bar_normal_update);

        footerLayout = findView(R.id.ll_warning_footers);
        cancelView = findView(R.id.tv_warning_cancel);
        confirmView = findView(R.id.tv_warning_confirm);

        titleView.setText(title);
        // Only startUpdate supplies these extras; from the other launchers they are null and the
        // version views show no text.
        versionNameView.setText(getIntent().getStringExtra("version_name_extra"));
        versionDescribeView.setText(getIntent().getStringExtra("version_describe_extra"));
    }

    /**
     * 功能描述: 启动
     */
    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, WarningDialog.class);
        intent.putExtra("warning_title_extra", title);
        activity.startActivity(intent);
    }

    /**
     * 功能描述: 启动
     */
    public static void startForResult(Activity activity, String title, int requestCode) {
        Intent intent = new Intent(activity, WarningDialog.class);
        intent.putExtra("warning_title_extra", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 功能描述: 启动
     */
    public static void startUpdate(Activity activity, String title,
                                   String versionName, String versionDescribe,
                                   String versionPath) {
        Intent intent = new Intent(activity, WarningDialog.class);
        intent.putExtra("warning_title_extra", title);
        intent.putExtra("version_name_extra", versionName);
        intent.putExtra("version_describe_extra", versionDescribe);
        intent.putExtra("version_path_extra", versionPath);
        activity.startActivity(intent);
    }

    /**
     * 功能描述: 安装app
     */
    private void installApk(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // FileProvider7 attaches the file to the intent as data with the Android package-archive
        // MIME type for the system installer.
        FileProvider7.setIntentDataAndType(this, intent, "application/vnd.android.package-archive", file, true);
        startActivity(intent);
        // The dialog closes once the installer has been launched.
        finish();
    }

    /**
     * 功能描述: 校验安装包与当前应用的包名和签名一致
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        // Reads the package name and signing certificates of the downloaded archive without
        // installing it.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        // A file that cannot be parsed, carries no signatures or declares a different package is
        // rejected before any comparison.
        if (archiveInfo == null || archiveInfo.signatures == null
                || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order with equal
            // contents; for example an archive with this app's package name but signed with a
            // different certificate compares unequal and is rejected.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 功能描述: 下载最新版本
     */
    private void downloadApk(String downloadUrl) {
        // Target path under the cache directory, which checkStoragePermission initialises before
        // calling here.
        File apkFile = new File(PreferenceStore.getInstance().cacheDirectory, "csb.apk");
        // A new queue is made for each download and kept in the field so onDestroy can cancel and
        // stop it.
        downloadQueue = NoHttp.newDownloadQueue();
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(downloadUrl, apkFile.toString(), true);
        downloadRequest.setCancelSign(this.toString());

        //下载
        downloadQueue.add(2, downloadRequest, new DownloadListener() {
            @Override
            public void onStart(int what, boolean isResume,
                                long rangeSize, Headers responseHeaders,
                                long allCount) {
                progressBar.setVisibility(View.VISIBLE);
                // Hiding the footer removes the buttons, so confirm cannot start a second download
                // while this one runs.
                footerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int what, int progress,
                                   long fileCount, long speed) {
                if (what == 2) {
                    progressBar.setProgress(progress);

                    // Only the 100 percent report finishes the bar; lower values just move it.
                    if (progress == 100) {
                        progressBar.finish();
                    }
                }
            }

            @Override
            public void onFinish(int what, String filePath) {
                if (what == 2) {
                    File apkFile = new File(filePath);
                    // The file is installed only if it matches this app's package and signature;
                    // otherwise it is deleted so the mismatched file is not kept, and an error
                    // toast is shown.
                    if (isSignedAsThisApp(apkFile)) {
                        installApk(apkFile);
                    } else {
                        apkFile.delete();
                        ToastUtil.showToast(getString(R.string.download_error));
                    }
                }
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                ToastUtil.showToast(getString(R.string.download_error));
            }

            @Override
            public void onCancel(int what) {
                if (what == 2) {
                    ToastUtil.showToast(getString(R.string.download_cancel));
                }
            }
        });
    }

    /**
     * 功能描述：权限回调，创建存储目录并下载新版本
     *
     * @param permissions 权限列表
     */
    private void checkStoragePermission(List permissions) {
        //创建存储文件夹
        PreferenceStore.getInstance().initCacheDirectory();

        // Without a network the download is skipped with a toast, and the dialog stays open with
        // its buttons.
        if (NetworkUtils.isNetworkAvailable(this)) {
            downloadApk(versionPath);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 功能描述：控件绑定监听
     */
    private void bindListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * 功能描述：退出登录请求
     */
    private void requestLogout() {
        //服务地址
        Request request = new BasicBeanRequest(AddressSettings
                .getInstance().getAddress());

        //构造请求参数
        RegisterParameters parameters = new RegisterParameters();
        parameters.setCommand(this.getString(R.string.command_logout));
        parameters.setUserId(application.getUserId());

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());

        RequestHelper.getInstance().addRequest(this, request, this, 0,
                true, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_warning_confirm:
                // Branches that return leave the dialog open and those that break close it through
                // finish; a title matching none of them returns, so confirm then does nothing.
                if (TextUtils.equals(title, getString(R.string.warning_logout))) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtil.showToast(getString(R.string.network_error));
                        return;
                    }

                    //退出登录
                    requestLogout();
                    return;

                } else if (TextUtils.equals(title, getString(R.string.warning_new_version))) {
                    // The helper asks for both storage permissions and calls
                    // checkStoragePermission through this listener; returning keeps the dialog
                    // open to show the download.
                    PermissionHelper.getInstance().setListener(this::checkStoragePermission)
                            .requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return;

                } else if (TextUtils.equals(title, getString(R.string.warning_delete_address))) {
                    // RESULT_OK reaches a caller that used startForResult, telling it the delete
                    // was confirmed.
                    setResult(RESULT_OK);

                } else if (TextUtils.equals(title, getString(R.string.buy_tea_auth_tip))) {
                    //跳转到实名认证
                    Intent intent = new Intent(this, EnsureYourIdentityActivity.class);
                    startActivity(intent);
                } else if (TextUtils.equals(title, getString(R.string.sell_tea_bind_card_tip))) {
                    //跳转到绑定银行卡
                    Intent intent = new Intent(this, AddBankCardActivity.class);
                    startActivity(intent);
                } else {
                    return;
                }

                break;
        }

        // Reached by the cancel button, which has no case of its own, and by the address, identity
        // and bank-card confirm branches.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);

        title = getIntent().getStringExtra("warning_title_extra");
        versionPath = getIntent().getStringExtra("version_path_extra");

        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelling and stopping the queue ends any running download together with this activity.
        if (downloadQueue != null) {
            downloadQueue.cancelAll();
            downloadQueue.stop();
            downloadQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFailed(int what, Object tag, Exception exception,
                         long responseMillis) {
        // Only a non-null exception produces a toast; the dialog stays open either way.
        if (exception != null) {
            ToastUtil.showToast(exception.getMessage());
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        if (what == 0) {
            //处理响应数据
            BasicBean responseBean = response.get();
            if (responseBean != null) {
                // A successful logout clears local user data and relaunches LoginActivity in a
                // cleared task; otherwise the server's message is shown and the dialog stays.
                if (responseBean.isSuccess()) {
                    //退出成功，重新登录
                    //清除本地用户信息
                    application.logout();

                    Intent intent = new Intent(WarningDialog.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(responseBean.getMsg());
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //屏幕外点击关闭窗口
        finish();
        return true;
    }
}
