package com.renritor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.data.ScoreHelper;

import static org.junit.Assert.assertTrue;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the score, address, offer-wall and group-buy tests: users of the stand-in signed in on the app, hosts, requests. */
public abstract class AreaFgTestCase extends BackendTestCase {
	private static int next = 0;

	/** A new user of the stand-in (uid 7700xx), fields as the seed user's unless given. */
	protected static Map<String, Object> newUser(Object... kv) {
		String uid = String.valueOf(770000 + ++next);
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("uid", uid);
		u.put("user_name", "用户" + uid);
		u.put("mobile_number", "139" + uid + "00");
		u.put("user_sign", "f9" + uid + "000000000000000000000000000000000");
		u.put("score", "1200");
		u.put("yjt_count", "0");
		u.put("is_set_config", "1");
		for (int i = 0; i + 1 < kv.length; i += 2)
			u.put((String) kv[i], kv[i + 1]);
		synchronized (backend) {
			backend.table("users").add(u);
		}
		return u;
	}

	/** Signs a new user in as a login leaves the app (the prefs Account loads) and loads the score tasks as the main screen does. */
	protected static Map<String, Object> signIn(Object... kv) {
		return signIn(newUser(kv));
	}

	protected static Map<String, Object> signIn(Map<String, Object> u) {
		Context app = QApplication.getApp();
		SettingsManager.getDefaultPreferences(app).edit().putBoolean("com.renritor.android.account.login_state", true)
				.putString("com.renritor.android.account.user_sign_v2", (String) u.get("user_sign"))
				.putLong("com.renritor.android.account.uid", Long.parseLong((String) u.get("uid")))
				.putString("com.renritor.android.account.username", (String) u.get("user_name"))
				.putString("user_mobile_number", (String) u.get("mobile_number")).commit();
		Account.get().load(app);
		ScoreHelper.get().updateUserTaskList(false);
		waitUntil(() -> u.get("score").equals(SettingsManager.getString(app, "USER_SCORE_STRING")));
		return u;
	}

	/** Runs the step and lets the app work until it sends the local broadcast. */
	protected static boolean broadcastAfter(String action, Runnable step) {
		boolean[] got = new boolean[1];
		LocalBroadcastManager.getInstance(QApplication.getApp()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got[0] = true;
			}
		}, new IntentFilter(action));
		step.run();
		return waitUntil(() -> got[0]);
	}

	/** Loads the signed-in user's addresses into AddressHelper, as the main screen does at start. */
	protected static void loadAddresses() {
		assertTrue(broadcastAfter("address_helper_change", () -> AddressHelper.getInstance(QApplication.getApp()).init(QApplication.getApp())));
	}

	protected static void signOut() {
		SettingsManager.getDefaultPreferences(QApplication.getApp()).edit().clear().commit();
		Account.get().load(QApplication.getApp());
	}

	/** A plain screen to start others from, as their callers do. */
	protected static FragmentActivity host() {
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/** Shows the fragment in a plain screen, as its tab or activity does. */
	protected static <F extends Fragment> F show(F fragment) {
		FragmentActivity a = host();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	protected static Intent started(Activity from) {
		return org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
	}

	/** The requests the stand-in served under that key ("ScoreTask/doTask"). */
	protected static List<Map<String, Object>> served(String key) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		synchronized (backend) {
			for (Map<String, Object> r : backend.requests)
				if (key.equals(r.get("key")))
					out.add(r);
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	protected static Map<String, String> params(Map<String, Object> request) {
		return (Map<String, String>) request.get("params");
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Taps the row of the list as the user does (position counts the header views). */
	protected static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static Map<String, Object> row(String table, String key, Object value) {
		synchronized (backend) {
			for (Map<String, Object> r : backend.table(table))
				if (String.valueOf(value).equals(String.valueOf(r.get(key))))
					return r;
		}
		return null;
	}

	/** Adds a row to a table of the stand-in. */
	protected static Map<String, Object> put(String table, Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		synchronized (backend) {
			backend.table(table).add(r);
		}
		return r;
	}

	protected static String id(String prefix) {
		return prefix + (++next);
	}
}
