/*
 * Asks the user to update the app, showing the version name and description passed in by start.
 * Confirm requests the two external storage permissions, and its listener checks the network and
 * then downloads the file at versionPath into the cache directory through a NoHttp download queue,
 * replacing the buttons with a progress bar. When the download finishes, the installer opens only
 * if the file's package name and signatures match the installed app's. Cancel, back and opening
 * the installer all finish with RESULT_OK, so the caller cannot tell them apart by result code.
 * onDestroy cancels this activity's downloads and stops the queue.
 */
package com.weltelin.www.components.dialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.base.BaseDialogActivity;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.DownloadProgressbar;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ForcedUpdateDialog extends BaseDialogActivity implements View.OnClickListener,
        ResponseCallback<BasicBean> {
    private TextView versionNameView;
    private TextView describeView;
    private DownloadProgressbar progressBar;
    private LinearLayout footerLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Read in onCreate and later used as the download address.
     */
    private String versionPath;
    private LinearLayout parentLayout;
    /**
     * Created on the first download and reused after that; onDestroy stops it.
     */
    private DownloadQueue downloadQueue;

    private void initViews() {
        parentLayout = findView(R.id.ll_force_parent);
        versionNameView = findView(R.id.tv_force_version_name);
        describeView = findView(R.id.tv_force_version_describe);
        progressBar = findView(R.id.bar_force_update);
        footerLayout = findView(R.id.ll_force_update_footers);
        cancelButton = findView(R.id.tv_force_cancel);
        confirmButton = findView(R.id.tv_force_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // String concatenation turns a missing extra into the text "null" after the label.
        versionNameView.setText("版本号：" + getIntent().getStringExtra("version_name_extra"));
        describeView.setText(getIntent().getStringExtra("version_describe_extra"));
    }

    public static void start(Fragment fragment, int requestCode, String versionName, String
            versionDescribe, String versionPath) {
        Intent intent = new Intent(fragment.getContext(), ForcedUpdateDialog.class);
        intent.putExtra("version_name_extra", versionName);
        intent.putExtra("version_describe_extra", versionDescribe);
        intent.putExtra("version_path_extra", versionPath);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Reporting every touch as handled keeps an outside tap from closing the dialog.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        versionPath = getIntent().getStringExtra("version_path_extra");
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels only requests carrying this activity's toString() sign, which downloadApk sets,
        // then stops the queue before the activity is torn down.
        if (downloadQueue != null) {
            downloadQueue.cancelBySign(this.toString());
            downloadQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press counts as a cancel and finishes with RESULT_OK; other keys fall
        // through unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_force_confirm:
                // The listener is registered before the request is made; startDownloadIfOnline
                // takes a List but does not use it.
                PermissionHelper.getInstance().setListener(this::startDownloadIfOnline)
                        .requestPermissions(ForcedUpdateDialog.this,
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case R.id.tv_force_cancel:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // Hands the file to the system installer by ACTION_VIEW with the APK MIME type through
        // FileProvider7, then finishes without waiting for the install.
        com.zhy.base.fileprovider.FileProvider7.setIntentDataAndType(this, intent, "application/vnd.android" +
                ".package-archive", file, true);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns false if the archive cannot be parsed, carries no signatures, or the app's own
     * package is not found; otherwise both the package name and the signature arrays must match,
     * with Arrays.equals requiring the same count and order.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return TextUtils.equals(archive.packageName, getPackageName())
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void downloadApk(String filePath) {
        // Always the same file name in the cache directory, so every download targets the same
        // path.
        File file = new File(PreferenceStore.getInstance().cacheDirectory, "csb.apk");
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        DownloadQueue queue = downloadQueue;
        DownloadRequest request = NoHttp.createDownloadRequest(filePath, file.toString(), true);
        // The request is retried up to 5 times, and the cancel sign lets onDestroy cancel it by
        // this activity's toString().
        request.setRetryCount(5);
        request.setCancelSign(this.toString());

        // 2 is the what id of this request; the callbacks below act only for what == 2.
        queue.add(2, request, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                ToastUtil.showToast(getString(R.string.download_error));
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                // Hiding the footer removes the confirm button, so a second download cannot be
                // started from the dialog while this one runs.
                progressBar.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                if (what == 2) {
                    progressBar.setProgress(progress);
                    // At 100 percent the bar is also given its finish call.
                    if (progress == 100) {
                        progressBar.finish();
                    }
                }
            }

            @Override
            public void onFinish(int what, String filePath) {
                if (what == 2) {
                    File file = new File(filePath);
                    // An unreadable file or one with a different package or signature is not
                    // installed; the user just sees the download error toast.
                    if (hasSameSignature(file)) {
                        installApk(file);
                    } else {
                        ToastUtil.showToast(getString(R.string.download_error));
                    }
                }
            }

            @Override
            public void onCancel(int what) {
                if (what == 2) {
                    ToastUtil.showToast(getString(R.string.download_cancel));
                }
            }
        });
    }

    private void startDownloadIfOnline(List list) {
        // The cache directory is set up first, because downloadApk reads PreferenceStore's
        // cacheDirectory to build the file path.
        PreferenceStore.getInstance().initCacheDirectory();
        if (NetworkUtils.isNetworkAvailable(this)) {
            downloadApk(versionPath);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }
}
