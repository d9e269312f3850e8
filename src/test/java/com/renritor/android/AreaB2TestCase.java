package com.renritor.android;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the goods-browsing tests B13–B25: stand-in users signed in on the app, seeded goods, served requests. */
public abstract class AreaB2TestCase extends BackendTestCase {
	private static int next = 0;

	/** Screens of earlier tests stay registered with the app's LocalBroadcastManager: each test starts with a fresh one. */
	@Before
	public void freshLocalBroadcasts() throws Exception {
		java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	protected static Context app() {
		return QApplication.getApp();
	}

	protected static String id() {
		return String.valueOf(820000 + ++next);
	}

	/** A new user of the stand-in, signed in on the app as a finished login leaves the preferences. */
	protected static Map<String, Object> signIn() {
		String uid = id();
		Map<String, Object> u = map("uid", uid, "user_name", "用户" + uid, "mobile_number", "137" + uid + "00", "password", "123456",
				"user_sign", "b2" + uid + "00000000000000000000000000000000", "score", "0", "create_time", String.valueOf(System.currentTimeMillis() / 1000));
		synchronized (backend) {
			backend.table("users").add(u);
		}
		SettingsManager.getDefaultPreferences(app()).edit().putBoolean("com.renritor.android.account.login_state", true)
				.putString("com.renritor.android.account.user_sign_v2", (String) u.get("user_sign")).putLong("com.renritor.android.account.uid", Long.parseLong(uid)).commit();
		Account.get().load(app());
		return u;
	}

	protected static void signOut() {
		SettingsManager.getDefaultPreferences(app()).edit().putBoolean("com.renritor.android.account.login_state", false).commit();
		Account.get().load(app());
	}

	/** A new goods of the stand-in: a copy of seed goods 1 with a new id and the given fields. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> addGoods(Object... kv) {
		synchronized (backend) {
			Map<String, Object> g = new LinkedHashMap<String, Object>(row("goods", "goods_id", "1"));
			String id = id();
			g.put("id", id);
			g.put("goods_id", id);
			g.put("goods_name", "商品" + id);
			g.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
			g.putAll(map(kv));
			backend.table("goods").add(g);
			return g;
		}
	}

	/** The goods as the app parses it from a list reply. */
	protected static Goods goods(Map<String, Object> row) {
		return Goods.fromJson(new JSONObject(row));
	}

	protected static Map<String, Object> row(String table, String key, Object value) {
		synchronized (backend) {
			for (Map<String, Object> r : backend.table(table))
				if (String.valueOf(value).equals(String.valueOf(r.get(key))))
					return r;
		}
		return null;
	}

	/** The requests the stand-in served under that key ("Goods/addDislike", "act/getlist", …). */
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

	protected static FragmentActivity host() {
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/** Waits until the screen has started another one. */
	protected static boolean startedNext(Activity a) {
		return waitUntil(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
	}

	/** Lets the looper and the network run a moment (for checks that nothing more happens). */
	protected static void settle() {
		long end = System.currentTimeMillis() + 500;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** The texts of every row of the list as its adapter makes them, headers included. */
	protected static String rows(android.widget.AdapterView<?> list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(texts(list.getAdapter().getView(i, null, list)));
		return b.toString();
	}

	/** Lets the screen draw a few frames (layout, pagers filling their pages). */
	protected static void frames() {
		for (int i = 0; i < 5; i++)
			org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Taps the row of the list as the user does (position counts the header views). */
	protected static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
