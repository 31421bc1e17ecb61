package com.weltelin.www.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltelin.www.util.BitmapUtils;

import java.io.File;

/**
 * 配置项存储
 */
public class PreferenceStore {
	private static volatile PreferenceStore instance;
	/**
	 * 缓存路径
	 */
	public String cacheDirectory;
	private SharedPreferences preferences;

	public static PreferenceStore getInstance() {
		if (instance == null) {
			synchronized (PreferenceStore.class) {
				if (instance == null) {
					instance = new PreferenceStore();
				}
			}
		}
		return instance;
	}

	/**
	 * cacheDirectory stays null until this runs.
	 */
	public void initCacheDirectory() {
		cacheDirectory = BitmapUtils.getCacheDir().getAbsolutePath() + File.separator + "CsbBank";
		BitmapUtils.createDirectory(cacheDirectory);
	}

	private PreferenceStore() {
		// Built on the first getInstance(), so BankApplication.getInstance() must already return
		// the application by then. All values live in the private "Csb_bank" preferences file.
		preferences = BankApplication.getInstance().getSharedPreferences("Csb_bank", Context.MODE_PRIVATE);
	}

	/**
	 * 存储字符串
	 *
	 * @param key   键
	 * @param value 值
	 */
	public void putString(String key, String value) {
		// apply() updates the in-memory map at once, so getString sees the new value immediately.
		// The disk write happens asynchronously, and a failure is not reported.
		preferences.edit().putString(key, value).apply();
	}

	/**
	 * 存储布尔值
	 *
	 * @param key   键
	 * @param value 值
	 */
	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	/**
	 * 获取字符串
	 *
	 * @param key          键
	 * @param defaultValue 默认值
	 * @return 取出的字符串
	 */
	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	/**
	 * 获取布尔值
	 *
	 * @param key          键
	 * @param defaultValue 默认值
	 * @return 取出的布尔值
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}
}
