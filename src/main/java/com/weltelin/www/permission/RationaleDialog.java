package com.weltelin.www.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.weltelin.www.R;
import com.yanzhenjie.permission.d_2;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.f;

import java.util.List;

/**
 * 权限说明对话框
 */
class RationaleDialog implements e_2<List<String>> {
	private static void onPositiveClick(f request, DialogInterface dialog, int which) {
		request.b();
	}

	private static void onNegativeClick(f request, DialogInterface dialog, int which) {
		request.c();
	}

	@Override
	public void a(Context context, List<String> permissions, f request) {
		// Permission names are joined one per line into the rationale string resource.
		String message = context.getString(R.string.message_permission_rationale,
				TextUtils.join("\n", d_2.a(context, permissions)));
		// Not cancelable, so the request is settled only through a button: confirm calls
		// request.b() and cancel calls request.c().
		new AlertDialog.Builder(context).setCancelable(false).setTitle("权限提示").setMessage(message)
				.setPositiveButton("确定", (dialog, which) -> onPositiveClick(request, dialog, which))
				.setNegativeButton("取消", (dialog, which) -> onNegativeClick(request, dialog, which)).show();
	}
}
