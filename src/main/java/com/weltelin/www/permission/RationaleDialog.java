/*
 * Explains to the user why permissions are needed before AndPermission asks for them, and lets the
 * user continue or drop the request.
 */
package com.weltelin.www.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.weltelin.www.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 权限说明对话框
 */
class RationaleDialog implements Rationale<List<String>> {
	/**
	 * Lets AndPermission go on and show the system permission prompt.
	 */
	private static void onPositiveClick(RequestExecutor request, DialogInterface dialog, int which) {
		request.execute();
	}

	/**
	 * Ends the pending request without asking the system.
	 */
	private static void onNegativeClick(RequestExecutor request, DialogInterface dialog, int which) {
		request.cancel();
	}

	/**
	 * Builds the message from a string resource with the permissions' readable names joined one
	 * per line.
	 */
	@Override
	public void showRationale(Context context, List<String> permissions, RequestExecutor request) {
		String message = context.getString(R.string.message_permission_rationale,
				TextUtils.join("\n", Permission.transformText(context, permissions)));
		// Not cancelable, so the request is settled only through a button: confirm calls
		// request.execute() and cancel calls request.cancel().
		new AlertDialog.Builder(context).setCancelable(false).setTitle("权限提示").setMessage(message)
				.setPositiveButton("确定", (dialog, which) -> onPositiveClick(request, dialog, which))
				.setNegativeButton("取消", (dialog, which) -> onNegativeClick(request, dialog, which)).show();
	}
}
