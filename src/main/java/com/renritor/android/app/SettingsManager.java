/*
 * Thin static wrappers over the app's default SharedPreferences: generic typed getters and
 * setters, plus named flags for login, sign-in reminder, push, sound, vibrate and today's sign-in.
 * The named setters go through setBooleanValue, and each generic setter uses commit(), which
 * writes synchronously, so the value is stored when the call returns. Getters without a default
 * argument fall back to false, 0 or null.
 */
package com.renritor.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** 应用设置：默认 SharedPreferences 上的读写 */
public class SettingsManager {

	/**
	 * Key prefixes that the caller completes; this class itself neither reads nor writes them.
	 */
	public static class PrefConstants {
		/** 后接用户签名：该微商用户是否首次登录 */
		public static final String WEISHANG_USER_FIRST_LOGIN = "weishang_user_first_login_";
	}

	/**
	 * Preference keys for the named flags; renaming one leaves the value already stored under the
	 * old key unread.
	 */
	private static final String ENABLE_LOGIN = "enable_login";
	private static final String ENABLE_NOTIFY = "enable_notify";
	private static final String ENABLE_PUSH = "enable_push";
	private static final String ENABLE_SOUND = "enable_sound";
	private static final String ENABLE_VIBRATE = "enable_vibrate";
	private static final String WHETHER_SIGN = "whether_sign";

	/**
	 * Looks the default preferences up again on each call instead of caching them, so any Context
	 * from the app reaches the same store.
	 */
	public static SharedPreferences getDefaultPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getDefaultPreferences(context).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key) {
		return getInt(context, key, 0);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getDefaultPreferences(context).getInt(key, defValue);
	}

	public static long getLong(Context context, String key) {
		return getDefaultPreferences(context).getLong(key, 0);
	}

	/**
	 * Returns null, not an empty string, for a key that was never set.
	 */
	public static String getString(Context context, String key) {
		return getDefaultPreferences(context).getString(key, null);
	}

	/**
	 * commit() writes synchronously, unlike apply(), so a call on the main thread waits for the
	 * write.
	 */
	public static void setBooleanValue(Context context, String key, boolean value) {
		getDefaultPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void setIntValue(Context context, String key, int value) {
		getDefaultPreferences(context).edit().putInt(key, value).commit();
	}

	public static void setLongValue(Context context, String key, long value) {
		getDefaultPreferences(context).edit().putLong(key, value).commit();
	}

	public static void setStringValue(Context context, String key, String value) {
		getDefaultPreferences(context).edit().putString(key, value).commit();
	}

	/** 是否已登录过一次（首次登录时打开签到提醒） */
	public static boolean getEnableLogin(Context context) {
		return getBoolean(context, ENABLE_LOGIN, false);
	}

	public static void setEnableLogin(Context context, boolean enable) {
		setBooleanValue(context, ENABLE_LOGIN, enable);
	}

	/** 签到提醒 */
	public static boolean getEnableNotify(Context context) {
		return getBoolean(context, ENABLE_NOTIFY, false);
	}

	public static void setEnableNotify(Context context, boolean enable) {
		setBooleanValue(context, ENABLE_NOTIFY, enable);
	}

	/**
	 * Push, sound and vibrate default to true until turned off; the other named flags default to
	 * false.
	 */
	public static boolean getEnablePush(Context context) {
		return getBoolean(context, ENABLE_PUSH, true);
	}

	public static void setEnablePush(Context context, boolean enable) {
		setBooleanValue(context, ENABLE_PUSH, enable);
	}

	public static boolean getEnableSound(Context context) {
		return getBoolean(context, ENABLE_SOUND, true);
	}

	public static void setEnableSound(Context context, boolean enable) {
		setBooleanValue(context, ENABLE_SOUND, enable);
	}

	public static boolean getEnableVibrate(Context context) {
		return getBoolean(context, ENABLE_VIBRATE, true);
	}

	public static void setEnableVibrate(Context context, boolean enable) {
		setBooleanValue(context, ENABLE_VIBRATE, enable);
	}

	/** 今天是否已签到 */
	public static boolean getWhetherSign(Context context) {
		return getBoolean(context, WHETHER_SIGN, false);
	}

	public static void setWhetherSign(Context context, boolean sign) {
		setBooleanValue(context, WHETHER_SIGN, sign);
	}
}
