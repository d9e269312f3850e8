/*
 * Shows a web page inside a pull-to-refresh web view and carries out JSON commands that arrive in
 * addJSAction. onCreate reads the title and address from the launching intent. It swaps in a fixed
 * page when the intent is a push with id "1", loads the page, and keeps every link click inside
 * the same view. addJSAction maps each command type to one of three things: a clipboard copy, a
 * dialog whose button listener receives a number, or another instance of this activity opened on a
 * built address. A local broadcast receiver is registered in onCreate and removed in onDestroy.
 * Share results passed in the intent go through processIntent to onWxResp, and finish may chain to
 * another screen depending on how the activity was launched.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.renritor.android.R;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.WebActivity;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Account;
import com.renritor.android.ui.TitleView;
import com.renritor.android.utils.Qoast;
import com.renritor.android.view.MyWebView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeixinWapActivity extends WebActivity {

	private TitleView titleView;
	private TextView titleText;
	private MyWebView webView;
	RelativeLayout contentLayout;

	private String title;
	private String url;
	private String type;
	private String itemId;
	/**
	 * Intent extra keys for the push type and id; idKey is also reused when forwarding the id to
	 * RedPaperActivity in finish.
	 */
	private String typeKey = "type";
	private String idKey = "id";
	private boolean enabled = true;

	IWXAPI wxApi;

	/**
	 * Registered in onCreate for the "share_weixin_friends" local action and unregistered in
	 * onDestroy, so the broadcast manager stops holding this activity.
	 */
	private BroadcastReceiver shareReceiver = new WeixinWapShareReceiver(this);

	/**
	 * Receives message 3 after the clipWord command copies text; what it does with it is up to
	 * WeixinWapHandler.
	 */
	Handler handler5 = new WeixinWapHandler(this);
	/**
	 * Extra keys shared by every launcher below and read back in onCreate.
	 */
	public static String TITLE = "title";
	public static String URL = "url";
	/**
	 * Account signature with '/' and '+' replaced, appended as a path segment to the addresses
	 * built in addJSAction.
	 */
	String userSign;

	/**
	 * The context is cast to Activity for the slide transition, so passing a non-Activity context
	 * throws ClassCastException after the launch.
	 */
	public static void startActivity(Context context, String title, String url) {
		Intent intent = new Intent(context, WeixinWapActivity.class);
		intent.putExtra(TITLE, title);
		intent.putExtra(URL, url);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in,
				R.anim.slide_hold);
	}

	/**
	 * Launches for a result with request code 103; addJSAction's allChecked command later sets
	 * result 102.
	 */
	public static void startActivityforResult(Activity activity, String title,
			String url) {
		Intent intent = new Intent(activity, WeixinWapActivity.class);
		intent.putExtra(TITLE, title);
		intent.putExtra(URL, url);
		activity.startActivityForResult(intent, 103);
		activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_hold);
	}

	/**
	 * Also carries fromWhere; finish opens the main screen afterwards when it equals
	 * "loginweishang".
	 */
	public static void startActivity(Context context, String title,
			String url, String fromWhere) {
		Intent intent = new Intent(context, WeixinWapActivity.class);
		intent.putExtra(TITLE, title);
		intent.putExtra(fromWhereKey, fromWhere);
		intent.putExtra(URL, url);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in,
				R.anim.slide_hold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_wrap);

		// Registered before the push branch can call finish, so onDestroy's unregister always has
		// a matching registration.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("share_weixin_friends");
		LocalBroadcastManager.getInstance(WeixinWapActivity.this)
				.registerReceiver(shareReceiver, intentFilter);

		// Replacing '/' keeps the signature from splitting the address path; for example "a/b+c"
		// becomes "a_b-c".
		userSign = Account.get().getUser_sign().replace("/", "_");
		userSign = userSign.replace("+", "-");
		// The WeChat client must be registered with the app id before the SDK can hand share
		// requests to WeChat.
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(),
				false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());

		Intent i = getIntent();
		title = i.getStringExtra(TITLE);
		fromWhere = i.getStringExtra(fromWhereKey);
		url = i.getStringExtra(URL);

		type = i.getStringExtra(typeKey);
		itemId = i.getStringExtra(idKey);

		QLog.LOGD("type = " + type + "id = " + itemId);
		// Logged in: the page becomes a fixed earning page keyed by uid. Not logged in: finish
		// runs, and since its own push branch matches, it opens RedPaperActivity. finish does not
		// stop onCreate, so the setup below still runs.
		if (type != null && type.equals("push") && itemId.equals("1")) {
			if (Account.get().isLoginState()) {

				url = "http://shop.example/index.php/Mobile/Weitpl/getHP?userId=" + Account.get().getUid();
				title = "赚体力";
			} else {

				finish();
			}
		}

		titleView = (TitleView) findViewById(R.id.title);
		titleView.getRightView().setVisibility(View.GONE);
		titleText = titleView.getTitle();

		webView = (MyWebView) findViewById(R.id.webview);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_content);

		titleText.setText(title);
		// Must run before loadUrl so the view is configured when the page starts loading.
		webView.initSettings(new qgzsAndroidClass());

		webView.getRefreshableView().loadUrl(url);
		webView.getRefreshableView()
				.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Qoast.showToast(url);
						view.loadUrl(url);
						return true;
					}
				});
		webView.getRefreshableView()
				.setWebChromeClient(new WeixinWapChromeClient(this));
		// DISABLED turns off pull-to-refresh, so the wrapper only acts as a plain web view.
		webView.setMode(Mode.DISABLED);
		Qoast.showToast("wap text url:" + url);

		processIntent(getIntent());
	}

	/**
	 * Without the boolean "is_share" extra, the int "type" extra (default -1) is stored in
	 * newsType. With it, the int "result" extra (default -1) goes to onWxResp, so a missing result
	 * is reported as a failure.
	 */
	private void processIntent(Intent intent) {

		QLog.LOGD("setNewsData1");

		int type = intent.getIntExtra("type", -1);

		if (!intent.getBooleanExtra("is_share", false)) {
			newsType = type;
		} else {
			int result = intent.getIntExtra("result", -1);
			QLog.LOGD("setNewsData2:" + result);

			onWxResp(result);
		}

	}

	private int newsType;

	LoginAlertDialog loginDialog;
	private String fromWhere;
	private static String fromWhereKey = "fromwhere";

	/**
	 * The number passed in is handed to WeixinWapDialogListener to choose what the positive button
	 * does: 0 from clipWeixin, 1 from code errors, 2 from allChecked, 3 from clocking. The cancel
	 * button is added only when isHaveConfirmButtonOnly is false.
	 */
	public void dialog(final int num, String msg, String upright, String code,
			boolean isHaveConfirmButtonOnly) {
		// Each call builds a new dialog and overwrites the field, which afterwards refers only to
		// the latest one.
		loginDialog = new LoginAlertDialog(WeixinWapActivity.this);
		loginDialog.show();
		loginDialog.setMessage(msg, 0, 0);
		loginDialog.seticonId(R.drawable.dialog_notify_icon);
		loginDialog.setButtonsTextSize(12);

		if (!isHaveConfirmButtonOnly) {
			loginDialog.setNegtiveTextColor(getResources().getColor(
					R.color.common_red));
			loginDialog.setNegtiveButton("取消",
					new WeixinWapDismissListener(this));
		}
		loginDialog.setPositiveButton(upright, new WeixinWapDialogListener(this, num));

	}

	/**
	 * Calls the page's bridgeCenter.mesToWeb with id inside double quotes; for example
	 * "shareWordFinished" runs javascript:bridgeCenter.mesToWeb("shareWordFinished"). An id
	 * containing a quote or backslash would break the script.
	 */
	void cacheImage(String id) {
		webView.getRefreshableView().loadUrl("javascript:"
				+ "bridgeCenter.mesToWeb(\"" + id + "\")");
	}

	/**
	 * Only 0 counts as success and sets RESULT_OK. Every other value, including the -1 default
	 * from processIntent, shows the canceled toast and leaves the result unchanged.
	 */
	public void onWxResp(int result) {
		QLog.LOGD("result:" + result);
		switch (result) {
		case 0:
			setResult(Activity.RESULT_OK);
			QLog.LOGD("onWxResp:ERR_OK");
			showSuccessToast();
			break;
		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
			showFailureToast();
			break;
		}
	}

	private void showSuccessToast() {
		Toast.makeText(this, R.string.share_finished, Toast.LENGTH_LONG).show();
	}

	private void showFailureToast() {
		Toast.makeText(this, R.string.share_canceled, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				shareReceiver);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

		if ("loginweishang".equals(fromWhere)) {
			Intent intent = new Intent(this, NewMainActivity.class);
			intent.putExtra("main_tab", 0);
			startActivity(intent);
		}

		if (type != null && type.equals("push") && itemId.equals("1")) {
			Intent intent = new Intent(this, RedPaperActivity.class);
			intent.putExtra(idKey, itemId);
			startActivity(intent);
		}
	}

	/**
	 * 处理网页 JS 发来的 Action
	 * 
	 * @param cmdObject
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void addJSAction(JSONObject cmdObject) {
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// optString yields an empty string when a key is absent, so a missing or unknown type
		// matches no branch and nothing happens.
		String action = cmdObject.optString("type");
		String acdata = cmdObject.optString("data");

		// The copied WeChat id is also passed as the dialog's code argument.
		if (action.equals("clipWeixin")) {
			clip.setText(acdata); // 复制微信号
			dialog(0, "微信号“" + acdata + "”已成功复制，立即打开微信客服端，添加好友", "立即打开微信", acdata,
					false);

		} else if (action.equals("clipWord")) {
			// After copying, the handler is notified and the page is told through the bridge that
			// the copy finished.
			clip.setText(acdata);
			handler5.sendEmptyMessage(3);
			cacheImage("shareWordFinished");
		} else if (action.equals("goToIdentityGuide")) {
			// Opens a new instance of this activity on the identity page; the address is built
			// from uid and the path-safe userSign.
			startActivity(
					WeixinWapActivity.this,
					"如何快速通过微商身份认证",
					"https://shop.example/index.php/Mobile/Weixin/renzheng/user_id/"
							+ Account.get().getUid() + "/usign/" + userSign);
		} else if (action.equals("faqFans")) {
			// The address for this page comes from the command's data field.
			startActivity(WeixinWapActivity.this, "为什么要加入微商联盟？", acdata);
		} else if (action.equals("goCheck")) {
			// Both branches open the same address; only the title depends on whether the account
			// is already verified.
			if (Account.get().is_WeishangRenzheng()) {
				startActivity(WeixinWapActivity.this, "已加入微商联盟",
						"https://shop.example/index.php/Mobile/Weixin/renzheng/user_id/"
								+ Account.get().getUid() + "/usign/" + userSign);
			} else {
				startActivity(WeixinWapActivity.this, "加入微商联盟",
						"https://shop.example/index.php/Mobile/Weixin/renzheng/user_id/"
								+ Account.get().getUid() + "/usign/" + userSign);
			}
		} else if (action.equals("clocking")) {

			dialog(3, "24小时内没有被确认的微商将交与其他审核员审核", "确定", null, true);

		} else if (action.equals("confirmCodeGuide")) {

			startActivity(
					WeixinWapActivity.this,
					"如何获得抢抢码？",
					"https://shop.example/index.php/Mobile/Weixin/confirmCodeGuide/user_id/"
							+ Account.get().getUid() + "/usign/" + userSign);
		} else if (action.equals("codeError")) {
			// codeError and codeWrong show the same dialog with number 1.
			dialog(1, "你输入的抢抢码错误！", "如何获取抢抢码？", null, false);
		} else if (action.equals("codeWrong")) {
			dialog(1, "你输入的抢抢码错误！", "如何获取抢抢码？", null, false);
		} else if (action.equals("allChecked")) {
			// Set before the dialog so the launcher receives 102 whenever this activity later
			// closes, unless onWxResp sets RESULT_OK afterwards.
			setResult(102);
			dialog(2, "已成功帮“" + cmdObject.optString("name")
					+ "”加入微商联盟\nTa带来的新用户将直接增加你的粉丝（审核）数量。", "确定",
					null, true);
		} else if (action.equals("dodeRight")) {
		}
	}

	@Override
	public WebView getWebView() {
		// Returns the inner WebView wrapped by the pull-to-refresh view.
		return webView.getRefreshableView();
	}

}
