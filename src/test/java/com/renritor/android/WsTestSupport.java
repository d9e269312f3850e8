package com.renritor.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.renritor.android.adapter.UnoficialActivityAdapter;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.RedPaperConfig;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.fragment.BaseUnoficialRedPaperFragment;
import com.renritor.android.fragment.UnoficialRedPaperFragment;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the red-envelope and seller-centre tests: users, cards and activities in the stand-in, sign-in, pages and their JS bridge. */
public final class WsTestSupport {
	private WsTestSupport() {
	}

	/** Adds a row to a stand-in table, the fields given as key, value, … */
	public static Map<String, Object> add(String table, String... kv) {
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			row.put(kv[i], kv[i + 1]);
		BackendTestCase.backend.table(table).add(row);
		return row;
	}

	/** A user (mobile 139000 + uid, password 123456), a seller when {@code seller}. */
	public static Map<String, Object> newUser(String uid, boolean seller) {
		return add("users", "uid", uid, "user_name", "用户" + uid, "mobile_number", "139000" + uid, "password", "123456", "user_sign", "5eed" + uid + "f00d",
				"score", "0", "intro", "", "is_set_config", "1", "is_weishang", seller ? "1" : "0", "yjt_count", "0", "weishang_status", "0",
				"is_open_contact", "0", "create_time", "0");
	}

	/** The WeChat card of user {@code uid}: WeChat id wx{uid}, name 微店{uid}. */
	public static Map<String, Object> newWeixin(String uid) {
		return add("weixin", "id", "7" + uid, "user_id", uid, "channel_id", "5", "desc", "好物" + uid, "weixin_id", "wx" + uid, "weixin_name", "微店" + uid,
				"wx_avatar_img", "http://app.example/upload/a" + uid + ".jpg", "wx_avatar_img_id", "0", "qr_code_img", "http://app.example/upload/q" + uid + ".jpg",
				"qr_code_img_id", "0", "ws_status_word", "已认证", "wx_status", "1", "qq_number", "");
	}

	/** A red-envelope activity of seller {@code uid} (zu {@code id}, activity id+1, group 55{id}), online and started an hour ago. */
	public static Map<String, Object> newZu(String id, String uid, String code) {
		String hourAgo = String.valueOf(System.currentTimeMillis() / 1000 - 3600), later = String.valueOf(System.currentTimeMillis() / 1000 + 280800);
		return add("zu", "id", id, "ac_ids", String.valueOf(Integer.parseInt(id) + 1), "user_id", uid, "ws_nick_name", "小店" + id, "ws_no_type", "1",
				"ws_no", "shop" + id, "ac_qun", "55" + id, "total_money", "20", "hongbao_num", "5", "between_time1", hourAgo, "between_time2", later,
				"start_time", hourAgo, "online_time", hourAgo, "your_qiang_code", code, "share_count", "0", "view_count", "0", "create_time", hourAgo);
	}

	/** Signs in with the mobile login the login screen uses and waits until the account is that user. */
	public static void login(String mobile, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile_number", mobile);
		params.put("password", password);
		Map<String, Object> u = find("users", "mobile_number", mobile);
		Account.get().login_By_Mobile(QApplication.getApp(), params, false);
		assertTrue(BackendTestCase.waitUntil(() -> Account.get().isLogined() && String.valueOf(Account.get().getUid()).equals(u.get("uid"))));
	}

	public static Map<String, Object> loginNew(String uid, boolean seller) {
		Map<String, Object> u = newUser(uid, seller);
		login((String) u.get("mobile_number"), "123456");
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

	public static void loginSeed() {
		if (!Account.get().isLogined() || Account.get().getUid() != 1)
			login("13800000001", "123456");
	}

	public static void logout() {
		if (Account.get().isLogined())
			Account.get().logout(QApplication.getApp());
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

	/** The requests the stand-in served under route key {@code key} (e.g. "WsApp/createActivity"). */
	public static List<Map<String, Object>> requests(String key) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		synchronized (BackendTestCase.backend) {
			for (Map<String, Object> r : BackendTestCase.backend.requests)
				if (key.equalsIgnoreCase(String.valueOf(r.get("key"))))
					out.add(r);
		}
		return out;
	}

	/** Clicks as a user does, a while after the last click (the app ignores clicks within 800 ms of another). */
	public static void click(View view) throws Exception {
		Field last = Utils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		view.performClick();
	}

	/** The red-envelope config the app loads at start (RedPaperHelper), once it is there. */
	public static RedPaperConfig redPaperConfig() {
		RedPaperHelper helper = RedPaperHelper.get(QApplication.getApp());
		if (helper.getRedPaperConfig() == null)
			helper.updateConfig();
		assertTrue(BackendTestCase.waitUntil(() -> helper.getRedPaperConfig() != null));
		return helper.getRedPaperConfig();
	}

	/** The list of the unofficial red-envelope page with {@code flag} (1 going on, 2 all, 3 mine) on a screen. */
	public static UnoficialActivityAdapter redPaperList(FragmentActivity screen, int flag) {
		List<Fragment> pages = new ArrayList<Fragment>(screen.getSupportFragmentManager().getFragments());
		for (Fragment tabs : screen.getSupportFragmentManager().getFragments())
			if (tabs instanceof UnoficialRedPaperFragment)
				pages.addAll(tabs.getChildFragmentManager().getFragments());
		for (Fragment page : pages)
			if (page instanceof BaseUnoficialRedPaperFragment && page.getArguments().getInt("flag") == flag) {
				ListView list = (ListView) page.getView().findViewById(R.id.fragment_prl_listView).findViewById(android.R.id.list);
				return (UnoficialActivityAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			}
		return null;
	}

	public static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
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
