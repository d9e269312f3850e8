/*
 * Gives a Fragment the same page bridge as WebActivity: qgzsAndroidClass extends
 * WebActivity.JSBridge, stores call arguments in this fragment's fields and sends the same
 * numbered messages to a WebFragmentHandler. Parsing reuses WebActivity.toJson. Context comes from
 * getActivity(), so the WeChat client, clipboard, dialogs and downloads need the fragment
 * attached.
 */
package com.renritor.android.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renritor.android.constants.Constant;
import com.renritor.android.data.WebToAndroidData;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带 JS 桥（qgzsAndroid）的网页 Fragment 基类
 */
public abstract class WebFragment extends BaseFragment {

	/**
	 * Created with the fragment; the bridge methods and each FileDownloadTask report through it.
	 */
	protected Handler handler = new WebFragmentHandler(this);
	protected IWXAPI mWXApi;
	LoginAlertDialog alertDialog;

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWXApi = WXAPIFactory.createWXAPI(getActivity(), Constant.getWEIXIN_APP_ID(), false);
		mWXApi.registerApp(Constant.getWEIXIN_APP_ID());
	}

	public abstract WebView getWebView();

	/** 网页发来的其它 Action，由子类处理 */
	public abstract void addJSAction(JSONObject object);

	/**
	 * A malformed JSON string is printed and dropped before addJSAction sees it.
	 */
	final void handleBridgeMessage(String message) {
		try {
			addJSAction(new JSONObject(message));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts one thread per entry, each a FileDownloadTask with the hosting activity, the value as
	 * a string, the key and handler.
	 */
	final void downloadImages(Map<String, Object> images) {
		for (Map.Entry<String, Object> image : images.entrySet()) {
			new Thread(new FileDownloadTask(getActivity(), String.valueOf(image.getValue()), image.getKey(), handler)).start();
		}
	}

	/**
	 * Replaces alertDialog on each call; unlike WebActivity, it uses the fragment-specific dismiss
	 * and confirm listeners.
	 */
	final void showAlertDialog(int type, String title, String content, String cancel, String confirm) {
		alertDialog = new LoginAlertDialog(getActivity());
		alertDialog.show();
		alertDialog.setCustomTitle(title);
		alertDialog.setMessage(content, 0, 0);
		alertDialog.setNegtiveButton(cancel, new FragmentDialogDismissListener(this, alertDialog));
		alertDialog.setPositiveButton(confirm, new FragmentLoginOrBindListener(this, type));
	}

	/** 网页里的 window.qgzsAndroid */
	public class qgzsAndroidClass extends WebActivity.JSBridge {
		final WebFragment fragment;

		/**
		 * Binds to the enclosing fragment; the other constructor lets the bridge target a
		 * different one.
		 */
		public qgzsAndroidClass() {
			this(WebFragment.this);
		}

		public qgzsAndroidClass(WebFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		Handler handler() {
			return fragment.handler;
		}

		@JavascriptInterface
		public void openWeixin(String url, String type, String data) {
			fragment.weChatUrl = url;
			fragment.weChatType = type;
			fragment.weChatData = WebActivity.toJson(data);
			fragment.handler.sendEmptyMessage(1);
		}

		@JavascriptInterface
		public void copy(String text, String url, String type, String data) {
			((ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
			if (url == null || url.length() == 0) {
				fragment.handler.sendEmptyMessage(7);
				return;
			}
			fragment.copyUrl = url;
			fragment.copyType = type;
			fragment.copyData = WebActivity.toJson(data);
			fragment.handler.sendEmptyMessage(3);
		}

		@JavascriptInterface
		public void openWindow(String title, String url) {
			fragment.title = title;
			fragment.url = url;
			fragment.handler.sendEmptyMessage(4);
		}

		@JavascriptInterface
		public void share(String shareType, String json) {
			fragment.data = WebToAndroidData.fromJsonObject(WebActivity.toJson(json));
			// shareType travels in the message's obj; the parsed payload is left in the shared
			// data field.
			fragment.handler.sendMessage(fragment.handler.obtainMessage(8, shareType));
		}

		@JavascriptInterface
		public void reviewActivity(String title, String url, String pageId) {
			fragment.title = title;
			fragment.url = url;
			fragment.pageId = pageId;
			fragment.handler.sendEmptyMessage(9);
		}

		@JavascriptInterface
		public void getHP(String title, String url) {
			fragment.title = title;
			fragment.url = url;
			fragment.handler.sendEmptyMessage(15);
		}
	}
}
