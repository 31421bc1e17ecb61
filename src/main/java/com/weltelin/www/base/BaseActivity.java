/*
 * Base screen for most activities: on create it loads the user view model and registers itself
 * with ActivityStack and a connectivity receiver, and on destroy undoes both. It reports page
 * starts and ends to Umeng analytics under toString, cancels its own network requests on stop,
 * wraps layouts in a navigation bar with back and right actions, and can forward touches to a
 * swipe-back helper. Subclasses may override needTranslucentStatus, navRightClick and onSucceed.
 */
package com.weltelin.www.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.weltelin.www.R;
import com.weltelin.www.app.ActivityStack;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.common.swipeback.SwipeBackHelper;
import com.weltelin.www.components.navigation.toolbar.NavigationBar;
import com.weltelin.www.data.ViewModelMapper;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.common.receiver.NetReceiver;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.viewmodels.UserViewModel;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Response;

import pl.droidsonroids.gif.GifImageView;

/**
 * 基页
 */

public abstract class BaseActivity extends AppCompatActivity implements ResponseCallback<BasicBean> {
	/**
	 * Static, so every activity shares one main-thread Handler, created by the first getHandler
	 * call.
	 */
	private static Handler handler;
	/**
	 * Set in onDestroy; read only by isDestroyedCompatible on devices below API 17, where the
	 * framework's isDestroyed is unavailable.
	 */
	private boolean destroyed = false;
	public BankApplication application;
	public Resources resources;
	public ViewModelMapper mVMcreator;
	public UserViewModel userViewModel;
	private NetReceiver netReceiver;
	private SwipeBackHelper mSwipeBackHelper;
	public GifImageView gifRedPacketImageView;

	/**
	 * On API 17 and up asks the framework; below that, a finishing activity also counts as
	 * destroyed, since only the local flag and isFinishing are available there.
	 */
	@SuppressLint("ObsoleteSdkInt")
	public boolean isDestroyedCompatible() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return isDestroyedCompatible17();
		} else {
			return destroyed || super.isFinishing();
		}
	}

	@TargetApi(17)
	private boolean isDestroyedCompatible17() {
		return super.isDestroyed();
	}

	protected boolean isCompatible(int apiLevel) {
		return android.os.Build.VERSION.SDK_INT >= apiLevel;
	}

	//清空该应用的通知
	private void cancelAllNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			// 这行代码会清除掉所有通知
			nm.cancelAll();
		}
	}

	/**
	 * Unchecked cast to whatever type the caller assigns to; a wrong type fails with
	 * ClassCastException at the call site, not here.
	 */
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	protected final Handler getHandler() {
		if (handler == null) {
			handler = new Handler(getMainLooper());
		}
		return handler;
	}

	/**
	 * Clears focus first, then hides the keyboard for the focused view's window; does nothing when
	 * no view has focus.
	 */
	public void hideInputSoft() {
		View currentFocus = getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Subclasses that call super.onCreate first can use application, resources, mVMcreator and
	 * userViewModel right after it returns; the mapper needs application, so that order is kept.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = BankApplication.getInstance();
		resources = getResources();
		mVMcreator = ViewModelMapper.getInstance(application);
		userViewModel = mVMcreator.loadUser();
		ActivityStack.getInstance().push(this);
		// Turns off Umeng's automatic per-activity tracking so the manual onPageStart and
		// onPageEnd calls in onResume and onPause are what record each page.
		MobclickAgent.openActivityDurationTrack(false);
		registerNetReceiver();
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
	 * Removes this activity from ActivityStack, which finishAll may already have done; removing an
	 * absent entry has no effect.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
		destroyed = true;
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels only this activity's queued NoHttp requests (those signed with its toString),
		// so the page opened next keeps its own.
		NoHttp.getRequestQueueInstance().cancelBySign(toString());
	}

	/**
	 * Hides the keyboard first. moveTaskToBack(false) only moves the task when this activity is
	 * its root, so back on the first screen sends the app to the background instead of finishing
	 * it; elsewhere it returns false and normal back handling runs.
	 */
	@Override
	public void onBackPressed() {
		hideInputSoft();
		if (!moveTaskToBack(false)) {
			super.onBackPressed();
		}
	}

	/**
	 * Consumes the hardware menu key so it opens no options menu.
	 */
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
	 * Shows the failure message as a toast only when there is a non-empty message; otherwise the
	 * failure is silent here.
	 */
	@Override
	public void onFailed(int what, Object url, Exception exception, long netMillis) {
		if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
			ToastUtil.showToast(exception.getMessage());
		}
	}

	public void showInputSoft(boolean isShow) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		if (isShow) {
			// With no focused view there is nothing to show the keyboard for, so it toggles the
			// keyboard instead.
			if (getCurrentFocus() == null) {
				imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
			} else {
				imm.showSoftInput(getCurrentFocus(), 0);
			}
		} else {
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * The swipe-back helper sees every touch before normal dispatch, but the result is always the
	 * one from super.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mSwipeBackHelper != null) {
			mSwipeBackHelper.dispatch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Reached only for touches no view consumed, such as taps on empty space, which hide the
	 * keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideInputSoft();
		if (mSwipeBackHelper != null) {
			mSwipeBackHelper.onTouch(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 注册网络状态广播接收者
	 */
	private void registerNetReceiver() {
		netReceiver = new NetReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, intentFilter);
	}

	public void onNavigateUpClicked() {
		onBackPressed();
	}

	/**
	 * The toolbar home button goes through onNavigateUpClicked and therefore onBackPressed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onNavigateUpClicked();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 设置当前XML布局并设置状态栏颜色
	 *
	 * @param layoutResId 当前页面的布局XML资源文件
	 */
	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		// Colors the status bar and sets a black navigation bar, unless a subclass returns true
		// from needTranslucentStatus.
		if (!needTranslucentStatus()) {
			com.yanzhenjie.sofia.Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.colorStatusBar)).navigationBarBackground(ContextCompat.getColor(this, android.R.color.black));
		}
	}

	public void setContentView(int layoutResId, String title) {
		setContentView(layoutResId, title, "");
	}

	/**
	 * 设置当前XML布局然后把返回的Activity用navigation包裹起来显示在屏幕上
	 *
	 * @param layoutResId 当前页面的布局XML资源文件
	 * @param title       标题
	 * @param right       右侧文字
	 */
	public void setContentView(int layoutResId, String title, String right) {
		// Inflated with the application context and no parent, so the navigation bar can wrap the
		// root view before it becomes the content.
		View view = LayoutInflater.from(getApplicationContext()).inflate(layoutResId, null);
		setNavigation(view, title, right);
		super.setContentView(view);
		if (!needTranslucentStatus()) {
			com.yanzhenjie.sofia.Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.colorStatusBar)).navigationBarBackground(ContextCompat.getColor(this, android.R.color.black));
		}
	}

	/**
	 * The int overloads resolve string resources with getString and delegate to the String
	 * versions, ending in the three-argument one.
	 */
	public void setContentView(int layoutResId, int title) {
		setContentView(layoutResId, getString(title));
	}

	public void setContentView(int layoutResId, int title, String right) {
		setContentView(layoutResId, getString(title), right);
	}

	public void setContentView(int layoutResId, String title, int right) {
		setContentView(layoutResId, title, getString(right));
	}

	public void setContentView(int layoutResId, int title, int right) {
		setContentView(layoutResId, getString(title), getString(right));
	}

	/**
	 * Sets the red-packet image to GONE when one has been assigned; does nothing otherwise.
	 */
	protected void showRedPacket() {
		if (gifRedPacketImageView != null) {
			gifRedPacketImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * navigation左按钮点击
	 */
	public void navLeftClick() {
		// Finishes directly instead of going through onBackPressed, so the toolbar back button
		// closes even the task's root activity.
		hideInputSoft();
		finish();
	}

	/**
	 * navigation右按钮点击
	 */
	public void navRightClick() {

	}

	/**
	 * Navigation 文本
	 *
	 * @param view     当前XML布局
	 * @param headText 标题
	 * @param rightBtn 右侧文字
	 */
	public void setNavigation(View view, String headText, String rightBtn) {
		// Back icon on the left, white title and right text; a left tap calls navLeftClick and a
		// right tap navRightClick, which does nothing unless overridden.
		new NavigationBar.Builder(getApplicationContext(), (ViewGroup) view).setLeftIcon(R.drawable.selector_common_back).setCenterText(headText).setCenterTextRes(R.color.white).setRightText(rightBtn).setRightTextRes(R.color.white).setLeftListener(v -> navLeftClick()).setRightListener(v -> navRightClick()).build().attach();
	}

	/**
	 * Installs the helper once and only on API 19 and up; later calls are ignored.
	 */
	public void supportSwipeBack(int colorShade) {
		if (mSwipeBackHelper == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mSwipeBackHelper = new SwipeBackHelper(this);
			int color;
			// Uses the caller's color only if its alpha byte is nonzero: 0x80FF0000 has alpha 0x80
			// and is kept, then made opaque as 0xFFFF0000, while 0x00FF0000 falls back to the
			// window background color.
			if ((colorShade >>> 24) > 0) {
				color = colorShade;
			} else {
				color = ContextCompat.getColor(this, R.color.colorWindowBackground);
			}
			color = color | 0xff000000;
			mSwipeBackHelper.setColor(color);
		}
	}

	public boolean needTranslucentStatus() {
		return false;
	}

	public BaseFragment switchContent(BaseFragment to) {
		return switchContent(to, false);
	}

	/**
	 * Replaces the content of the container whose id is to.getPageIndex(); with addToBackStack the
	 * back key restores the previous fragment.
	 */
	protected BaseFragment switchContent(BaseFragment to, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(to.getPageIndex(), to);
		if (addToBackStack) {
			transaction.addToBackStack((String) null);
		}
		try {
			// Allows committing after state was saved; any exception is printed and swallowed, so
			// the caller gets the fragment back even when the commit failed.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return to;
	}
}
