/*
 * Lighter base for activities built on FragmentActivity: it registers with ActivityStack on create
 * and removes itself on destroy, reports page starts and ends to Umeng under toString, cancels its
 * own requests on stop and consumes the menu key. It sets up no navigation bar, connectivity
 * receiver or swipe-back.
 */
package com.weltelin.www.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.weltelin.www.app.ActivityStack;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.data.ViewModelMapper;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Response;

public abstract class BaseDialogActivity extends FragmentActivity implements ResponseCallback<BasicBean> {
	public BankApplication application;
	public ViewModelMapper viewModelCreator;

	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Passes every touch straight to the framework.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = BankApplication.getInstance();
		viewModelCreator = ViewModelMapper.getInstance(application);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(toString());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(toString());
		MobclickAgent.onPause(this);
	}

	/**
	 * Removes itself from ActivityStack before the framework's own teardown runs.
	 */
	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels only requests signed with this activity's toString(), as BaseActivity does.
		NoHttp.getRequestQueueInstance().cancelBySign(toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSucceed(int what, Response<BasicBean> response) {
	}

	/**
	 * Shows a toast for any non-null exception, without checking that its message is non-empty as
	 * BaseActivity does.
	 */
	@Override
	public void onFailed(int what, Object url, Exception exception, long netMillis) {
		if (exception != null) {
			ToastUtil.showToast(exception.getMessage());
		}
	}
}
