/*
 * Requests runtime permissions through AndPermission: the rationale dialog explains them first,
 * granted permissions go to the registered listener, and denied ones may lead to a dialog offering
 * the app's settings screen.
 */
package com.weltelin.www.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.weltelin.www.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class PermissionHelper {
	private static volatile PermissionHelper instance;
	/**
	 * One listener for the whole singleton; setListener replaces any earlier one, so whichever was
	 * set last receives the result of every later request.
	 */
	private PermissionListener listener;

	public static PermissionHelper getInstance() {
		if (instance == null) {
			synchronized (PermissionHelper.class) {
				if (instance == null) {
					instance = new PermissionHelper();
				}
			}
		}
		return instance;
	}

	private void onDenied(Activity activity, List<String> deniedPermissions) {
		// The always-denied dialog appears only when AndPermission.hasAlwaysDeniedPermission returns true for the denied list;
		// otherwise nothing is shown here.
		if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
			showAlwaysDeniedDialog(activity, deniedPermissions);
		}
	}

	private void notifyGranted(List<String> permissions) {
		if (listener != null) {
			listener.onGranted(permissions);
		}
	}

	/**
	 * Returns this so the call chains into requestPermissions.
	 */
	public PermissionHelper setListener(PermissionListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Asks for all given permissions in one request; results arrive through the grant and denial
	 * callbacks, not as a return value.
	 */
	public void requestPermissions(Activity activity, String... permissions) {
		AndPermission.with(activity).runtime().permission(permissions).rationale(new RationaleDialog()).onGranted(this::notifyGranted).onDenied(permissionsList -> onDenied(activity, permissionsList)).start();
	}

	/**
	 * Lists the permissions' readable names, one per line, in a dialog that cannot be dismissed by
	 * tapping outside; confirm opens the settings screen and cancel just closes it.
	 */
	public void showAlwaysDeniedDialog(Activity activity, List<String> permissions) {
		String message = activity.getString(R.string.message_permission_always_failed,
				TextUtils.join("\n", Permission.transformText(activity, permissions)));
		new AlertDialog.Builder(activity).setCancelable(false).setTitle("权限提示").setMessage(message).setPositiveButton("设置", (dialog, which) -> onSettingsClick(activity, dialog, which)).setNegativeButton("取消", PermissionHelper::onCancelClick).show();
	}

	private static void onCancelClick(DialogInterface dialog, int which) {
	}

	private void onSettingsClick(Activity activity, DialogInterface dialog, int which) {
		requestSettings(activity);
	}

	private static void doNothing() {
	}

	/**
	 * Opens the system settings page for the app; returning from it triggers nothing, so
	 * permissions are not rechecked here.
	 */
	private void requestSettings(Activity activity) {
		AndPermission.with(activity).runtime().setting().onComeback(PermissionHelper::doNothing).start();
	}

	public interface PermissionListener {
		void onGranted(List<String> permissions);
	}
}
