/*
 * Shows a red-packet activity page in a web view and turns the page's JavaScript messages into
 * clipboard, dialog and share actions. The share button appears only when a page_id is supplied,
 * and it starts disabled while the activity info for that id is fetched. Pressing it opens
 * RedPaperActivityShareDialog. A local broadcast receiver and a countdown handler are released in
 * onDestroy.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.renritor.android.R;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.Utils;
import com.renritor.android.app.WebActivity;
import com.renritor.android.data.Account;
import com.renritor.android.data.WSActivity;
import com.renritor.android.data.WebToAndroidData;
import com.renritor.android.fragment.RedPaperActivityShareDialog;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.MyWebView;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 红包活动预览页（网页）：活动上线后才能分享
 */
public class RedPaperReviewActivity extends WebActivity implements View.OnClickListener {

	private MyWebView webView;
	View loadingView;
	Button shareButton;
	boolean isLoading = true;
	WebToAndroidData data;
	WSActivity wsActivity;
	long remainingSeconds;
	String usign;
	IWXAPI shareHelper;
	LoginAlertDialog dialog;
	Handler handler = new RedPaperReviewHandler(this);
	/**
	 * Handler for the countdown runnable; onDestroy drops all of its pending callbacks.
	 */
	Handler countdownHandler = new Handler();
	private String pageId;
	private BroadcastReceiver receiver = new RedPaperReviewReceiver(this);

	public static void startActivity(Activity activity, String title, String url) {
		Intent intent = new Intent(activity, RedPaperReviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_hold);
	}

	/**
	 * Request code 103 lets the caller match the result; addJSAction sets result 102 when the page
	 * reports allChecked.
	 */
	public static void startActivityforResult(Activity activity, String title, String url, String pageId) {
		Intent intent = new Intent(activity, RedPaperReviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("page_id", pageId);
		activity.startActivityForResult(intent, 103);
		activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_hold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_paper_review);
		shareHelper = mWXApi;
		// Swaps / for _ and + for -, the same substitutions URL-safe Base64 uses; for example,
		// a/b+c becomes a_b-c.
		usign = Account.get().getUser_sign().replace("/", "_").replace("+", "-");
		Intent intent = getIntent();
		pageId = intent.getStringExtra("page_id");
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText(intent.getStringExtra("title"));
		titleView.getRightView().setVisibility(View.GONE);
		loadingView = findViewById(R.id.loading_view);
		shareButton = (Button) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		webView = (MyWebView) findViewById(R.id.webview);
		// Pull-to-refresh is switched off; the view only displays the page.
		webView.setMode(Mode.DISABLED);
		webView.initSettings(new qgzsAndroidClass());
		getWebView().setWebViewClient(new WebViewClient());
		getWebView().setWebChromeClient(new RedPaperReviewChromeClient(this));
		getWebView().loadUrl(intent.getStringExtra("url"));
		// Paired with the unregister in onDestroy; without that call the receiver would outlive
		// the activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("share_web_weixin_friends"));
		if (pageId == null) {
			shareButton.setVisibility(View.GONE);
		} else {
			// Starts disabled while the activity info for pageId is requested.
			shareButton.setEnabled(false);
			Map<String, String> params = new HashMap<String, String>();
			params.put("zu_id", pageId);
			String url = Utils.splitParamsWithUrlToInterface("http://api.example/index.php/Mobile/WsApp/getActivityInfo", params);
			Networking.get().makeRequst(0, url, new RedPaperReviewResponseListener(this), params);
		}
	}

	final void startCountdown() {
		// Posts RedPaperCountdownRunnable2 to run as soon as possible on countdownHandler, so that
		// onDestroy can cancel it.
		countdownHandler.post(new RedPaperCountdownRunnable2(this));
	}

	final void openWeixin(String message) {
		// Calls the page's bridgeCenter.mesToWeb with message as a double-quoted JavaScript string
		// literal.
		getWebView().loadUrl("javascript:bridgeCenter.mesToWeb(\"" + message + "\")");
	}

	/**
	 * Builds a new LoginAlertDialog on each call and keeps it in the dialog field. type goes to
	 * the positive button's listener, and onlyConfirm drops the cancel button.
	 */
	final void dialog(int type, String message, String positive, boolean onlyConfirm) {
		dialog = new LoginAlertDialog(this);
		dialog.show();
		dialog.setMessage(message, 0, 0);
		dialog.seticonId(R.drawable.dialog_notify_icon);
		dialog.setButtonsTextSize(12);
		if (!onlyConfirm) {
			dialog.setNegtiveButton("取消", new RedPaperDismissClickListener(this));
		}
		dialog.setPositiveButton(positive, new RedPaperReviewDialogClickListener(this, type));
	}

	@Override
	public void onClick(View v) {
		// Each click fetches the dialog from getInstance and binds the listener again before
		// showing it.
		RedPaperActivityShareDialog shareDialog = RedPaperActivityShareDialog.getInstance();
		shareDialog.setOnSelectShareListener(new RedPaperShareListener(this), null, null);
		shareDialog.show(getSupportFragmentManager(), RedPaperActivityShareDialog.TAG);
	}

	@Override
	public void addJSAction(JSONObject object) {
		// optString returns an empty string for a missing key, so an absent type matches no
		// branch.
		String action = object.optString("type");
		String value = object.optString("data");
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		if (action.equals("shareData")) {
			data = WebToAndroidData.fromJsonObject(object.optJSONObject("data"));
		} else if (action.equals("clipWeixin")) {
			clip.setText(value);
			// Type 0: after a WeChat id is copied, the positive button offers to open WeChat.
			dialog(0, "微信号“" + value + "”已成功复制，立即打开微信客服端，添加好友", "立即打开微信", false);
		} else if (action.equals("clipWord")) {
			clip.setText(value);
			// Copied text is confirmed through message 3 to RedPaperReviewHandler instead of a
			// dialog.
			handler.sendEmptyMessage(3);
		} else if (action.equals("codeError") || action.equals("codeWrong")) {
			dialog(1, "你输入的抢抢码错误！", "如何获取抢抢码？", false);
		} else if (action.equals("allChecked")) {
			// Result 102 is set before the confirm-only type 2 dialog, so the caller receives it
			// whenever the activity finishes after this.
			setResult(102);
			dialog(2, "已成功帮“" + object.optString("name") + "”加入微商联盟\nTa带来的新用户将直接增加你的粉丝（审核）数量。", "确定", true);
		}
	}

	@Override
	public WebView getWebView() {
		return webView.getRefreshableView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling pending countdown callbacks keeps them from running against a destroyed
		// activity.
		countdownHandler.removeCallbacksAndMessages(null);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}
