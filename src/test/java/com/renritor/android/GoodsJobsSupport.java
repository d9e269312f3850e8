package com.renritor.android;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the goods-browsing tests (area B1): goods seeded in the stand-in, the requests it served, sign-in, list rows. */
public abstract class GoodsJobsSupport extends BackendTestCase {
	private static int next = 0;

	/** A new goods of the stand-in (id 9100xx), a copy of seed goods 1 with the given fields; tags as "id:name" strings. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> goods(String name, Object... kv) {
		String id = String.valueOf(910000 + ++next);
		Map<String, Object> g;
		synchronized (backend) {
			g = new LinkedHashMap<String, Object>(backend.table("goods").stream().filter(x -> "1".equals(x.get("goods_id"))).findFirst().get());
		}
		long now = System.currentTimeMillis() / 1000;
		g.put("id", id);
		g.put("goods_id", id);
		g.put("goods_name", name);
		g.put("goods_new_url", "http://deals-mobi.example/go/" + id);
		g.put("create_time", String.valueOf(now + next));
		g.put("start_time", String.valueOf(now - 3600));
		g.put("stop_time", String.valueOf(now + 86400));
		g.put("is_recommend", "0");
		g.put("tags", new ArrayList<Object>());
		for (int i = 0; i + 1 < kv.length; i += 2)
			if (kv[i].equals("tags")) {
				List<Object> tags = new ArrayList<Object>();
				for (String t : ((String) kv[i + 1]).split(",")) {
					Map<String, Object> tag = new LinkedHashMap<String, Object>();
					tag.put("tag_id", t.split(":")[0]);
					tag.put("tag_name", t.contains(":") ? t.split(":")[1] : "");
					tags.add(tag);
				}
				g.put("tags", tags);
			} else {
				g.put((String) kv[i], kv[i + 1]);
			}
		synchronized (backend) {
			backend.table("goods").add(0, g);
		}
		return g;
	}

	/** Lets the main looper and the stand-in work for half a second. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 500;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** A new row of a stand-in table. */
	protected static Map<String, Object> put(String table, Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		synchronized (backend) {
			backend.table(table).add(r);
		}
		return r;
	}

	/** A sale count above every goods of the stand-in. */
	protected static int topSales() {
		synchronized (backend) {
			return 1 + backend.table("goods").stream().mapToInt(g -> (int) Double.parseDouble(String.valueOf(g.getOrDefault("sale_count", 0)))).max().getAsInt();
		}
	}

	protected static String newId() {
		return String.valueOf(920000 + ++next);
	}

	/** The requests the stand-in served under that key ("Goods/addCollection"). */
	protected static List<Map<String, Object>> served(String key) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		synchronized (backend) {
			for (Map<String, Object> r : backend.requests)
				if (key.equals(r.get("key")))
					out.add(r);
		}
		return out;
	}

	/** Whether the stand-in served a request under that key with these parameter values ("tag_id", "2", …). */
	@SuppressWarnings("unchecked")
	protected static boolean asked(String key, String... kv) {
		for (Map<String, Object> r : served(key)) {
			Map<String, String> p = (Map<String, String>) r.get("params");
			boolean all = true;
			for (int i = 0; i + 1 < kv.length; i += 2)
				all &= kv[i + 1].equals(p.get(kv[i]));
			if (all)
				return true;
		}
		return false;
	}

	/** Signs the seed user in as a login leaves the app (the prefs Account loads). */
	protected static void signIn() {
		Context app = QApplication.getApp();
		SettingsManager.getDefaultPreferences(app).edit().putBoolean("com.renritor.android.account.login_state", true)
				.putString("com.renritor.android.account.user_sign_v2", "5eedc0ffee0000000000000000000000000000a1")
				.putLong("com.renritor.android.account.uid", 1L).putString("com.renritor.android.account.username", "抢抢用户").commit();
		Account.get().load(app);
	}

	protected static void signOut() {
		SettingsManager.getDefaultPreferences(QApplication.getApp()).edit().remove("com.renritor.android.account.login_state")
				.remove("com.renritor.android.account.user_sign_v2").remove("com.renritor.android.account.uid").commit();
		Account.get().load(QApplication.getApp());
	}

	/** The rows of every shown list below the view (see {@link #rows}). */
	protected static String lists(View root) {
		StringBuilder out = new StringBuilder();
		if (root.getVisibility() != View.VISIBLE)
			return "";
		if (root instanceof ListView)
			return rows((ListView) root);
		if (root instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
				out.append(lists(((android.view.ViewGroup) root).getChildAt(i)));
		return out.toString();
	}

	/** The texts of every row the list's adapter holds (header rows included), one per line. */
	protected static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View v = a.getView(i, null, list);
			if (v != null)
				out.append(texts(v));
		}
		return out.toString();
	}
}
