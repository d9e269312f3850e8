package com.renritor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Helpers of the search (C) and article (D) tests: sign-in state, the stand-in's records, a web page's JS bridge. */
public final class AreaCdSupport {

	public static final String SIGN = "5eedc0ffee0000000000000000000000000000a1";

	/** Signs the seed user in (or out) the way a finished login leaves the preferences, and reloads the account. */
	public static void signIn(boolean in) {
		Context app = QApplication.getApp();
		SettingsManager.getDefaultPreferences(app).edit().putBoolean("com.renritor.android.account.login_state", in)
				.putString("com.renritor.android.account.user_sign_v2", in ? SIGN : "").putLong("com.renritor.android.account.uid", in ? 1 : -1).commit();
		Account.get().load(app);
	}

	/** The requests the stand-in served under this key ("Fx/sendComment", "act/getUserMonitorKeys", …). */
	public static List<Map<String, Object>> served(String key) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		synchronized (Backend.state()) {
			for (Map<String, Object> r : Backend.state().requests)
				if (key.equals(r.get("key")))
					out.add(r);
		}
		return out;
	}

	/** Adds an article of one channel to the stand-in (one text block, one picture) and returns its row. */
	public static Map<String, Object> addArticle(String id, String channelId, String channelName, String title) {
		Map<String, Object> a = map("article_id", id, "article_title", title, "article_url", "http://api.example/index.php/AppWeb/FxArticle/articleDetail/",
				"create_time", String.valueOf(System.currentTimeMillis() / 1000), "comment_num", "2", "collection_num", "0", "read_num", "1",
				"is_single_share", "0", "share_path", "", "user_info", map("user_sign", "", "user_name", "抢抢小编"), "attr", map("attr_id", "1", "attr_name", "好物推荐"),
				"channel_list", List.of(map("channel_id", channelId, "channel_name", channelName, "article_id", id)),
				"content", List.of(map("image_id", id + "0", "type", "1", "image_url", "http://assets0.shop.example/a/" + id + ".jpg",
						"image_min_url", "http://assets0.shop.example/a/" + id + "_min.jpg", "article_text", ""),
						map("image_id", id + "1", "type", "2", "image_url", "", "article_text", title + "正文")));
		Backend.state().table("articles").add(a);
		return a;
	}

	/** The first row whose fields have these values, or null. */
	public static Map<String, Object> find(List<Map<String, Object>> rows, Object... kv) {
		synchronized (Backend.state()) {
			next: for (Map<String, Object> r : rows) {
				for (int i = 0; i + 1 < kv.length; i += 2)
					if (!String.valueOf(r.get((String) kv[i])).equals(String.valueOf(kv[i + 1])))
						continue next;
				return r;
			}
		}
		return null;
	}

	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** What the screen shows after a layout pass (as the next frame would draw it): the texts of its visible views. */
	public static String shown(Activity screen) {
		View decor = screen.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		return BackendTestCase.texts(decor);
	}

	public static void dump(View v, String in) {
		System.out.println("DBGV" + in + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "")
				+ (v instanceof android.widget.AdapterView ? " n=" + ((android.widget.AdapterView) v).getCount() : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), in + "  ");
	}

	/** The rows the visible lists below {@code root} hold (each row as its adapter draws it), whether laid out yet or not. */
	public static String listed(View root) {
		StringBuilder out = new StringBuilder();
		if (root.getVisibility() == View.VISIBLE && root instanceof android.widget.ListView) {
			android.widget.ListView list = (android.widget.ListView) root;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				out.append(BackendTestCase.texts(list.getAdapter().getView(i, null, list)));
		} else if (root.getVisibility() == View.VISIBLE && root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				out.append(listed(((ViewGroup) root).getChildAt(i)));
		return out.toString();
	}

	/** The visible view below {@code root} whose text is {@code text}, or null. */
	public static View withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	public static String lastUrl(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** Calls a method of the object the page reaches as {@code window.<name>}, as the page's script does. */
	public static void callBridge(WebView web, String name, String method, String json) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface(name);
		Method m = bridge.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		m.invoke(bridge, json);
	}
}
