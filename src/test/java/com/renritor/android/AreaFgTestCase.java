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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.data.ConfigWordHelper;
import com.renritor.android.data.ScoreHelper;
import com.renritor.android.ui.TitleView;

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
	/** The next number of a sequence kept in the stand-in (test classes may run in fresh class loaders; the server is one per JVM). */
	private static int next() {
		synchronized (backend) {
			List<Map<String, Object>> seq = backend.table("fg_test_seq");
			seq.add(new LinkedHashMap<String, Object>());
			return seq.size();
		}
	}

	/** A new user of the stand-in (uid 7700xx), fields as the seed user's unless given. */
	protected static Map<String, Object> newUser(Object... kv) {
		String uid = String.valueOf(770000 + next());
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("uid", uid);
		u.put("user_name", "用户" + uid);
		u.put("mobile_number", "139" + uid + "00");
		u.put("user_sign", "f9" + uid + "000000000000000000000000000000000");
		u.put("score", "1200");
		u.put("yjt_count", "0");
		u.put("is_set_config", "1");
		u.put("avatar_url", "http://app.example/upload/a" + uid + ".jpg");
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
				.putString("user_mobile_number", (String) u.get("mobile_number"))
				.putString("com.renritor.android.account.head", "{\"avatar_200_200\":\"" + (u.get("avatar_url").equals("") ? "http://assets0.shop.example/avatar/default/200.jpg" : u.get("avatar_url")) + "\"}")
				.putString("alipay_acoount", (String) u.getOrDefault("alipay_account", "")).commit();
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
		boolean ok = broadcastAfter("address_helper_change", () -> AddressHelper.getInstance(QApplication.getApp()).init(QApplication.getApp()));
		assertTrue(ok);
	}

	/** A group-buy goods of the stand-in like the seed's 0元试用 one, under new ids. */
	protected static Map<String, Object> tuanGoods(String type, String step, Object... kv) {
		Map<String, Object> g;
		synchronized (backend) {
			g = new LinkedHashMap<String, Object>(backend.table("tuan_goods").get(0));
			String gid = String.valueOf(880000 + next());
			g.put("goods_id", gid);
			g.put("article_id", gid);
			g.put("goods_status_pkid", gid + "1");
			g.put("id", gid + "1");
			g.put("type", type);
			g.put("status_step", step);
			g.put("goods_name", "团购商品" + gid);
			for (int i = 0; i + 1 < kv.length; i += 2)
				g.put((String) kv[i], kv[i + 1]);
			backend.table("tuan_goods").add(g);
		}
		return g;
	}

	/** Loads the group-buy config words as the main screen does at start. */
	protected static void loadConfigWords() {
		int before = served("Tuan/getConfigWord").size();
		ConfigWordHelper.get().updateGroupBuyWord();
		assertTrue(waitUntil(() -> served("Tuan/getConfigWord").size() > before && ConfigWordHelper.get().getJingpinList() != null));
		settle();
	}

	/** Lets the main looper and Volley run a little (a reply already on its way gets handled). */
	protected static void settle() {
		for (int i = 0; i < 10; i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** A click that the app's double-click guard (800 ms) lets through. */
	protected static void tapLater(View v) throws InterruptedException {
		Thread.sleep(820);
		v.performClick();
	}

	/** A small picture file, as the image picker hands back. */
	protected static String picture() throws Exception {
		java.io.File f = java.io.File.createTempFile("shot", ".jpg");
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	/** Answers the screen's last started-for-result screen (the image picker) with the pictures chosen there. */
	protected static void pick(Activity screen, String... paths) {
		settle();
		org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
		assertTrue(asked != null);
		Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(java.util.Arrays.asList(paths)));
		org.robolectric.Shadows.shadowOf(screen).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, result);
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

	protected static boolean toasted(String text) {
		return ShadowToast.showedToast(text);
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

	/** Taps the right-hand button of the screen's title bar. */
	protected static void titleRight(Activity a) {
		find(a.getWindow().getDecorView(), TitleView.class).getRightView().performClick();
	}

	@SuppressWarnings("unchecked")
	protected static <V extends View> V find(View root, Class<V> type) {
		if (type.isInstance(root))
			return (V) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V v = find(((ViewGroup) root).getChildAt(i), type);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The texts of every row the list's adapter holds (not only the rows laid out). */
	protected static String rowTexts(android.widget.AbsListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.append(texts(list.getAdapter().getView(i, null, list)));
		return out.toString();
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
		return prefix + (990000 + next());
	}
}
