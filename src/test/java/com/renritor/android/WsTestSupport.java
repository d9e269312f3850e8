package com.renritor.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.renritor.android.R;

import com.renritor.android.app.QApplication;
import com.renritor.android.data.Account;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the red-envelope and seller-centre tests: sign in through the app, reach a page's JS bridge. */
public final class WsTestSupport {
	private WsTestSupport() {
	}

	/** Signs in with the mobile login the login screen uses and waits for the account. */
	public static void login(String mobile, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile_number", mobile);
		params.put("password", password);
		Map<String, Object> u = find("users", "mobile_number", mobile);
		Account.get().login_By_Mobile(QApplication.getApp(), params, false);
		assertTrue(BackendTestCase.waitUntil(() -> Account.get().isLogined() && String.valueOf(Account.get().getUid()).equals(u.get("uid"))));
	}

	/** A user of the stand-in (uid, mobile 139000 + uid, password 123456), a seller when {@code seller}. */
	public static Map<String, Object> newUser(String uid, boolean seller) {
		Map<String, Object> u = new HashMap<String, Object>();
		String[] kv = { "uid", uid, "user_name", "用户" + uid, "mobile_number", "139000" + uid, "password", "123456", "user_sign", "5eed" + uid + "f00d",
				"score", "0", "intro", "", "is_set_config", "1", "is_weishang", seller ? "1" : "0", "yjt_count", "0", "weishang_status", "0",
				"is_open_contact", "0", "create_time", "0" };
		for (int i = 0; i < kv.length; i += 2)
			u.put(kv[i], kv[i + 1]);
		BackendTestCase.backend.table("users").add(u);
		return u;
	}

	/** A certified seller (weishang_status 1) with a WeChat card, signed in. */
	public static Map<String, Object> loginCertifiedSeller(String uid) {
		Map<String, Object> u = newUser(uid, true);
		u.put("weishang_status", "1");
		newWeixin(uid);
		login((String) u.get("mobile_number"), "123456");
		return u;
	}

	/** Signs in as a new user of the stand-in. */
	public static Map<String, Object> loginNew(String uid, boolean seller) {
		Map<String, Object> u = newUser(uid, seller);
		login((String) u.get("mobile_number"), "123456");
		return u;
	}

	/** The WeChat card (seller profile) of user {@code uid}: WeChat id wx{uid}, name 微店{uid}. */
	public static Map<String, Object> newWeixin(String uid) {
		Map<String, Object> w = new HashMap<String, Object>();
		String[] kv = { "id", "7" + uid, "user_id", uid, "channel_id", "5", "desc", "好物" + uid, "weixin_id", "wx" + uid, "weixin_name", "微店" + uid,
				"wx_avatar_img", "http://app.example/upload/a" + uid + ".jpg", "wx_avatar_img_id", "0", "qr_code_img", "http://app.example/upload/q" + uid + ".jpg",
				"qr_code_img_id", "0", "ws_status_word", "已认证", "wx_status", "1", "qq_number", "" };
		for (int i = 0; i < kv.length; i += 2)
			w.put(kv[i], kv[i + 1]);
		BackendTestCase.backend.table("weixin").add(w);
		return w;
	}

	/** A red-envelope activity of seller {@code uid} (zu id {@code id}, activity id id+1), online since an hour. */
	public static Map<String, Object> newZu(String id, String uid, String code) {
		Map<String, Object> zu = new HashMap<String, Object>();
		String now = String.valueOf(System.currentTimeMillis() / 1000 - 3600);
		String[] kv = { "id", id, "ac_ids", String.valueOf(Integer.parseInt(id) + 1), "user_id", uid, "ws_nick_name", "小店" + id, "ws_no_type", "1",
				"ws_no", "shop" + id, "ac_qun", "55" + id, "total_money", "20", "hongbao_num", "5", "between_time1", now, "between_time2", String.valueOf(System.currentTimeMillis() / 1000 + 280800),
				"start_time", now, "online_time", now, "your_qiang_code", code, "share_count", "0", "view_count", "0", "create_time", now };
		for (int i = 0; i < kv.length; i += 2)
			zu.put(kv[i], kv[i + 1]);
		BackendTestCase.backend.table("zu").add(zu);
		return zu;
	}

	/** The first row of a stand-in table whose fields equal the given values. */
	public static Map<String, Object> find(String table, Object... kv) {
		synchronized (BackendTestCase.backend) {
			rows: for (Map<String, Object> row : BackendTestCase.backend.table(table)) {
				for (int i = 0; i < kv.length; i += 2)
					if (!String.valueOf(kv[i + 1]).equals(String.valueOf(row.get(kv[i]))))
						continue rows;
				return row;
			}
		}
		return null;
	}

	/** Clicks as a user does, a while after the last click (the app ignores clicks within 800 ms of another). */
	public static void click(android.view.View view) throws Exception {
		java.lang.reflect.Field last = com.renritor.android.app.Utils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		view.performClick();
	}

	/** The adapter of the unofficial red-envelope list page with {@code flag} (1 going on, 2 all, 3 mine) of a screen showing those tabs. */
	public static com.renritor.android.adapter.UnoficialActivityAdapter redPaperList(android.support.v4.app.FragmentActivity screen, int flag) {
		java.util.List<android.support.v4.app.Fragment> pages = new java.util.ArrayList<android.support.v4.app.Fragment>(screen.getSupportFragmentManager().getFragments());
		for (android.support.v4.app.Fragment tabs : screen.getSupportFragmentManager().getFragments())
			if (tabs instanceof com.renritor.android.fragment.UnoficialRedPaperFragment)
				pages.addAll(tabs.getChildFragmentManager().getFragments());
		for (android.support.v4.app.Fragment page : pages)
					if (page instanceof com.renritor.android.fragment.BaseUnoficialRedPaperFragment && page.getArguments().getInt("flag") == flag) {
						android.widget.ListView list = (android.widget.ListView) page.getView().findViewById(R.id.fragment_prl_listView).findViewById(android.R.id.list);
						return (com.renritor.android.adapter.UnoficialActivityAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
					}
		return null;
	}

	/** Waits for the red-envelope config the app loads at start (RedPaperHelper). */
	public static com.renritor.android.data.RedPaperConfig redPaperConfig() {
		com.renritor.android.data.RedPaperHelper helper = com.renritor.android.data.RedPaperHelper.get(QApplication.getApp());
		if (helper.getRedPaperConfig() == null)
			helper.updateConfig();
		assertTrue(BackendTestCase.waitUntil(() -> helper.getRedPaperConfig() != null));
		return helper.getRedPaperConfig();
	}

	public static String toast() {
		return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** The requests the stand-in served under route key {@code key} (e.g. "WsApp/createActivity"). */
	public static java.util.List<Map<String, Object>> requests(String key) {
		java.util.List<Map<String, Object>> out = new java.util.ArrayList<Map<String, Object>>();
		synchronized (BackendTestCase.backend) {
			for (Map<String, Object> r : BackendTestCase.backend.requests)
				if (key.equalsIgnoreCase(String.valueOf(r.get("key"))))
					out.add(r);
		}
		return out;
	}

	public static void loginSeed() {
		if (!Account.get().isLogined() || Account.get().getUid() != 1)
			login("13800000001", "123456");
	}

	public static void logout() {
		if (Account.get().isLogined())
			Account.get().logout(QApplication.getApp());
	}

	public static String url(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** The object the page reaches as window.qgzsAndroid. */
	@SuppressWarnings("unchecked")
	public static <T> T bridge(WebView web) {
		return (T) shadowOf(web).getJavascriptInterface("qgzsAndroid");
	}
}
