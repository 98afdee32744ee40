/*
 * Static key-value store over one private SharedPreferences file, kc_user_config, holding
 * settings, account data, server config and notices. Every getter supplies a default: the empty
 * string, 0 or a value from the caller. Every setter writes one key and commits it synchronously.
 */
package com.quadalor.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户配置信息，保存在 SharedPreferences 中
 */
public class KcUserConfig {
	public static final String JKEY_SETTING_KEYPAD_TONE = "jkey_setting_keypad_tone";
	public static final String JKEY_AD_CLOSE_TIME = "jkey_ad_close_time";
	// 注册账号和密码
	public static final String JKEY_ID_OF_KC = "PREFS_ID_OF_KC";
	public static final String JKEY_PASSWORD_OF_KC = "PREFS_PASSWORD_OF_KC";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("kc_user_config", Context.MODE_PRIVATE);
	}

	public static String getDataString(Context context, String key) {
		return getDataString(context, key, "");
	}

	public static String getDataString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static int getDataInt(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static boolean getDataBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void setData(Context context, String key, String value) {
		// commit blocks until the value is written to disk, so the value is persisted before the
		// call returns.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void setData(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void setData(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 是否已保存注册账号
	 */
	public static boolean checkHasAccount(Context context) {
		// Any non-empty stored id counts as an account. The password is not checked.
		return getDataString(context, JKEY_ID_OF_KC).length() > 0;
	}
}
