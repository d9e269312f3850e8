/*
 * Bridges a page's window.qgzsAndroid calls to the activity: each @JavascriptInterface method, run
 * on a WebView background thread, copies its arguments into activity fields or a Message and sends
 * a numbered message to handler. The fields are shared with the handler, so each is assigned
 * before the send, and a second call made before the first message is handled overwrites them.
 * JSBridge holds the forward-only methods that WebFragment also reuses.
 */
package com.renritor.android.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renritor.android.constants.Constant;
import com.renritor.android.data.WebToAndroidData;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带 JS 桥（qgzsAndroid）的网页界面基类
 */
public abstract class WebActivity extends BaseFragmentActivity {

	protected Handler handler = new WebActivityHandler(this);
	protected IWXAPI mWXApi;
	LoginAlertDialog alertDialog;

	/**
	 * Written by the bridge just before its message is sent; each group holds only the latest
	 * call's arguments.
	 */
	JSONObject weChatData;
	String weChatType;
	String weChatUrl;
	JSONObject copyData;
	String copyType;
	String copyUrl;
	String title;
	String url;
	String pageId;
	WebToAndroidData data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the WeChat API client and registers it under the same app id.
		mWXApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		mWXApi.registerApp(Constant.getWEIXIN_APP_ID());
	}

	public abstract WebView getWebView();

	/** 网页发来的其它 Action，由子类处理 */
	public abstract void addJSAction(JSONObject object);

	/**
	 * A malformed JSON string is printed and dropped, so addJSAction only receives parsed objects.
	 */
	final void handleBridgeMessage(String message) {
		try {
			addJSAction(new JSONObject(message));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts one thread per map entry, each a FileDownloadTask given the value as a string, the
	 * key and handler; an empty map starts nothing.
	 */
	final void downloadImages(Map<String, Object> images) {
		for (Map.Entry<String, Object> image : images.entrySet()) {
			new Thread(new FileDownloadTask(this, String.valueOf(image.getValue()), image.getKey(), handler)).start();
		}
	}

	/**
	 * Each call builds a new dialog and replaces alertDialog; the cancel listener receives this
	 * dialog instance and the confirm listener receives type.
	 */
	final void showAlertDialog(int type, String title, String content, String cancel, String confirm) {
		alertDialog = new LoginAlertDialog(this);
		alertDialog.show();
		alertDialog.setCustomTitle(title);
		alertDialog.setMessage(content, 0, 0);
		alertDialog.setNegtiveButton(cancel, new LoginDialogDismissListener(this, alertDialog));
		alertDialog.setPositiveButton(confirm, new LoginOrBindClickListener(this, type));
	}

	/**
	 * Never throws: null or malformed input, which makes the constructor throw, yields an empty
	 * JSONObject.
	 */
	static JSONObject toJson(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/**
	 * Copies each top-level key with opt, so nested objects and arrays stay as JSON types; for
	 * example {"k":"v"} gives {k=v}, and invalid JSON gives an empty map.
	 */
	static Map<String, Object> toMap(String json) {
		JSONObject object = toJson(json);
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> iterator = object.keys(); iterator.hasNext();) {
			String key = iterator.next();
			map.put(key, object.opt(key));
		}
		return map;
	}

	/** window.qgzsAndroid 里只交给 Handler 的方法（WebActivity、WebFragment 共用） */
	public abstract static class JSBridge {

		abstract Handler handler();

		@JavascriptInterface
		public void getVersion() {
			handler().sendEmptyMessage(2);
		}

		@JavascriptInterface
		public void sendMessage(String json) {
			handler().sendMessage(handler().obtainMessage(5, json));
		}

		@JavascriptInterface
		public void downloadImages(String json) {
			handler().sendMessage(handler().obtainMessage(6, toMap(json)));
		}

		@JavascriptInterface
		public void joinQQGroup(String key) {
			handler().sendMessage(handler().obtainMessage(10, key));
		}

		@JavascriptInterface
		public void getPushData() {
			handler().sendEmptyMessage(11);
		}

		@JavascriptInterface
		public void setAlarm(String timeValue, String timeContent) {
			// The arguments go into the message's data Bundle under timeValue and timeContent
			// rather than into shared fields.
			Message message = handler().obtainMessage(12);
			message.getData().putString("timeValue", timeValue);
			message.getData().putString("timeContent", timeContent);
			handler().sendMessage(message);
		}

		@JavascriptInterface
		public void showLoginDialog(String title, String content) {
			sendDialog(13, title, content);
		}

		@JavascriptInterface
		public void showBindDialog(String title, String content) {
			sendDialog(14, title, content);
		}

		private void sendDialog(int what, String title, String content) {
			Message message = handler().obtainMessage(what);
			message.getData().putString("title", title);
			message.getData().putString("content", content);
			handler().sendMessage(message);
		}
	}

	/** 网页里的 window.qgzsAndroid */
	public class qgzsAndroidClass extends JSBridge {
		final WebActivity activity;

		public qgzsAndroidClass() {
			this(WebActivity.this);
		}

		public qgzsAndroidClass(WebActivity activity) {
			this.activity = activity;
		}

		@Override
		Handler handler() {
			return activity.handler;
		}

		@JavascriptInterface
		public void openWeixin(String url, String type, String data) {
			activity.weChatUrl = url;
			activity.weChatType = type;
			activity.weChatData = toJson(data);
			activity.handler.sendEmptyMessage(1);
		}

		@JavascriptInterface
		public void copy(String text, String url, String type, String data) {
			((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
			// The text is copied in every case; without a url, message 7 is sent and no copy
			// fields change, otherwise url, type and parsed data are stored before message 3.
			if (url == null || url.length() == 0) {
				activity.handler.sendEmptyMessage(7);
				return;
			}
			activity.copyUrl = url;
			activity.copyType = type;
			activity.copyData = toJson(data);
			activity.handler.sendEmptyMessage(3);
		}

		@JavascriptInterface
		public void openWindow(String title, String url) {
			activity.title = title;
			activity.url = url;
			activity.handler.sendEmptyMessage(4);
		}

		@JavascriptInterface
		public void share(String shareType, String json) {
			activity.data = WebToAndroidData.fromJsonObject(toJson(json));
			// shareType rides in the message's obj, while the parsed payload goes into the shared
			// data field.
			activity.handler.sendMessage(activity.handler.obtainMessage(8, shareType));
		}

		@JavascriptInterface
		public void reviewActivity(String title, String url, String pageId) {
			activity.title = title;
			activity.url = url;
			activity.pageId = pageId;
			activity.handler.sendEmptyMessage(9);
		}

		@JavascriptInterface
		public void getHP(String title, String url) {
			activity.title = title;
			activity.url = url;
			activity.handler.sendEmptyMessage(15);
		}
	}
}
