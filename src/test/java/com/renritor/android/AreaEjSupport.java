package com.renritor.android;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.network.Networking;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Helpers of the account (E) and sharing (J) tests: users in the stand-in, sign-in state, what was served and shown. */
public final class AreaEjSupport {

	private static int next = 0;

	/** Adds a user with a password to the stand-in (unique uid, mobile 139xxxxxxxx) and returns its row. */
	public static Map<String, Object> addUser(String password) {
		int n = ++next;
		String uid = String.valueOf(970000 + n);
		Map<String, Object> u = map("uid", uid, "user_name", "ej" + n, "mobile_number", "139" + uid + "00",
				"password", password, "user_sign", "ej" + uid + "0000000000000000000000000000000000", "score", "10", "intro", "", "is_set_config", "1",
				"is_weishang", "0", "yjt_count", "0", "weishang_status", "0", "is_open_contact", "0", "create_time", String.valueOf(System.currentTimeMillis() / 1000));
		synchronized (Backend.state()) {
			Backend.state().table("users").add(u);
		}
		return u;
	}

	/** A mobile number no user of the stand-in has. */
	public static String freshMobile() {
		return "1375" + (9700000 + ++next);
	}

	/** Leaves the app signed in as this user (as a finished login leaves the preferences), or signed out when null. */
	public static void signIn(Map<String, Object> u) {
		Context app = QApplication.getApp();
		SettingsManager.getDefaultPreferences(app).edit().putBoolean("com.renritor.android.account.login_state", u != null)
				.putString("com.renritor.android.account.user_sign_v2", u != null ? (String) u.get("user_sign") : "")
				.putLong("com.renritor.android.account.uid", u != null ? Long.parseLong((String) u.get("uid")) : -1)
				.putString("com.renritor.android.account.username", u != null ? (String) u.get("user_name") : "")
				.putString("user_mobile_number", u != null ? (String) u.get("mobile_number") : "").putInt("com.renritor.android.account.login_type", 0).commit();
		Account.get().load(app);
	}

	/** The requests the stand-in served under this key ("User/mobileLogin", …), oldest first. */
	public static List<Map<String, Object>> served(String key) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		synchronized (Backend.state()) {
			for (Map<String, Object> r : Backend.state().requests)
				if (key.equals(r.get("key")))
					out.add(r);
		}
		return out;
	}

	/** The stand-in's user whose field has this value, or null. */
	public static Map<String, Object> find(String key, Object value) {
		synchronized (Backend.state()) {
			for (Map<String, Object> u : Backend.state().table("users"))
				if (String.valueOf(value).equals(String.valueOf(u.get(key))))
					return u;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static Map<String, String> lastParams(String key) {
		List<Map<String, Object>> all = served(key);
		return all.isEmpty() ? null : (Map<String, String>) all.get(all.size() - 1).get("params");
	}

	/** Drops the requests still on their way, so their answers don't reach the next test's screens. */
	public static void quiet() {
		Networking.get().getRequestQueue().cancelAll(r -> true);
		ShadowLooper.idleMainLooper();
	}

	/** Lets the main looper run what is queued (answers posted by the app or a stand-in). */
	public static void idle() {
		ShadowLooper.idleMainLooper();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The title of the latest MobileAndCodeDialog (the app's one-line message box), or null. */
	public static String dialogTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.title);
		return t == null ? null : t.getText().toString();
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static boolean finishing(Activity a) {
		return a.isFinishing();
	}

	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
