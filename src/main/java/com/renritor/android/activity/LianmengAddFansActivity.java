/*
 * Hosts a web page in MyWebView and reacts to actions the page sends through the bridge object
 * given to initSettings. onCreate builds a URL-safe copy of the user signature and registers the
 * IWXAPI client. It then reads the menu data passed by startActivity and loads the page for the
 * current user. addJSAction dispatches on each action's type: it copies text to the clipboard,
 * opens further pages in WeixinWapActivity, or shows a LoginAlertDialog whose buttons hand control
 * to separate listener classes. cacheImage is the reverse channel, pushing a message string back
 * into the page.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.WebActivity;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Account;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.ui.LianmengAddFansView;
import com.renritor.android.view.MyWebView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class LianmengAddFansActivity extends WebActivity implements View.OnClickListener {
	
	private LianmengAddFansView tabView;

	MyWebView webView;

	TextView titleText;

	WeishangMenuData menuData;
	
	private ImageView closeButton;

    IWXAPI wxApi;
    
    LoginAlertDialog alertDialog2;
	
    /**
     * Set in onCreate and appended to every page URL this class builds.
     */
    String userSign;
    
	/**
	 * Packs the menu data as a Serializable under key "data" inside a Bundle stored as extra
	 * "datas"; onCreate reads it back with the same two keys.
	 */
	public static void startActivity(Activity context, WeishangMenuData data) {
		Intent intent = new Intent(context, LianmengAddFansActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		intent.putExtra("datas", bundle);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_normal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weishang_lianmudata_layout);
		
		// A raw '/' would split the URL path segment, so '/' becomes '_' and '+' becomes '-'; for
		// example "ab/c+d" becomes "ab_c-d".
		userSign = Account.get().getUser_sign().replace("/", "_");
		userSign = userSign.replace("+", "-");
		
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		
		Bundle bundle = getIntent().getBundleExtra("datas");
		
		if (null != bundle) {
			menuData = (WeishangMenuData) bundle.getSerializable("data");
		}
		
		System.out.println("data = " + menuData);
		
		titleText = (TextView) findViewById(R.id.weixin_title_text);
		closeButton = (ImageView) findViewById(R.id.back_button);
		tabView = (LianmengAddFansView) findViewById(R.id.weixin_title_tabs);
		webView = (MyWebView) findViewById(R.id.web_content_container);
		// initSettings runs before loadUrl, so the page loads with the bridge object already
		// passed in.
		webView.initSettings(new WebActivity.qgzsAndroidClass(this));
		
		webView.getRefreshableView().loadUrl("https://app.example/index.php/Mobile/Weixin/rzNew/user_id/" + Account.get().getUid() + "/usign/" + userSign);
		
		titleText.setText(menuData.title);
		
		tabView.setTabOnclickListener(new LianmengAddFansTabListener(this));
		closeButton.setOnClickListener(this);
	}
	
	@Override
	public WebView getWebView() {
		return webView.getRefreshableView();
	}
	
	/**
	 * Created at construction, before onCreate; the clipWord branch sends it message 3.
	 */
	Handler handler2 = new LianmengAddFansHandler(this);
	
	@Override
	public void addJSAction(JSONObject action) {
		ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		
		String type = action.optString("type");
		String value = action.optString("data");
		
		if (type.equals("clipWeixin")) {
			clipboard.setText(value);
			dialog(0, "微信号“" + value + "”已成功复制，立即打开微信客服端，添加好友", "立即打开微信", value, false);
		} else if (type.equals("clipWord")) {
			clipboard.setText(value);
			// After copying, the handler gets message 3 and the page is told "shareWordFinished"
			// through cacheImage.
			handler2.sendEmptyMessage(3);
			cacheImage("shareWordFinished");
		} else if (type.equals("goToIdentityGuide")) {
			WeixinWapActivity.startActivity(this, "如何快速通过微商身份认证", "https://app.example/index.php/Mobile/Weixin/renzheng/user_id/" + Account.get().getUid() + "/usign/" + userSign);
		} else if (type.equals("faqFans")) {
			WeixinWapActivity.startActivity(this, "为什么要加入微商联盟？", value);
		} else if (type.equals("goCheck")) {
			
			if (Account.get().is_WeishangRenzheng()) {
				WeixinWapActivity.startActivity(this, "已加入微商联盟", "https://app.example/index.php/Mobile/Weixin/renzheng/user_id/" + Account.get().getUid() + "/usign/" + userSign);
			} else {
				WeixinWapActivity.startActivity(this, "加入微商联盟", "https://app.example/index.php/Mobile/Weixin/renzheng/user_id/" + Account.get().getUid() + "/usign/" + userSign);
			}
		} else if (type.equals("clocking")) {
			
			// error is true, so this dialog gets only the confirm button, which passes code 3 to
			// the action listener.
			dialog(3, "24小时内没有被确认的微商将交与其他审核员审核", "确定", null, true);
		} else if (type.equals("confirmCodeGuide")) {
			
			WeixinWapActivity.startActivity(this, "如何获得抢抢码？", "https://app.example/index.php/Mobile/Weixin/confirmCodeGuide/user_id/" + Account.get().getUid() + "/usign/" + userSign);
		} else if (type.equals("codeError")) {
			
			dialog(1, "你输入的抢抢码错误！", "如何获取抢抢码？", null, false);
		} else if (type.equals("codeWrong")) {
			
			dialog(1, "你输入的抢抢码错误！", "如何获取抢抢码？", null, false);
		} else if (type.equals("dodeRight")) {
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 102 reloads the current page, whatever the request code; any other
		// result leaves it untouched.
		if (resultCode == 102) {
			System.out.println("wvLoadUrl.reload();");
			webView.getRefreshableView().reload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 通过 bridgeCenter 向网页发送消息
	 */
	final void cacheImage(String text) {
		// The text goes between double quotes without escaping, so it must not contain a quote or
		// backslash. For example, cacheImage("shareWordFinished") loads
		// javascript:bridgeCenter.mesToWeb("shareWordFinished").
		webView.getRefreshableView().loadUrl("javascript:bridgeCenter.mesToWeb(" + "\"" + text + "\"" + ")");
	}
	
	/**
	 * Shows the dialog first, then sets its message, icon, text size and buttons. A cancel button
	 * wired to LianmengAddFansDismissListener is added only when error is false. The confirm
	 * button always carries code to LianmengAddFansActionListener.
	 */
	public void dialog(int code, String message, String messageRight, String messageWord, boolean error) {
		alertDialog2 = new LoginAlertDialog(this);
		alertDialog2.show();
		alertDialog2.setMessage(message, 0, 0);
		alertDialog2.seticonId(R.drawable.icon_alert_success);
		alertDialog2.setButtonsTextSize(12.0F);
		
		if (!error) {
			alertDialog2.setNegtiveTextColor(getResources().getColor(R.color.alertdialog_button_cancel));
			alertDialog2.setNegtiveButton("取消", new LianmengAddFansDismissListener(this));
		}
		
		alertDialog2.setPositiveButton(messageRight, new LianmengAddFansActionListener(this, code));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void finish() {
		// The exit animation mirrors the enter animation from startActivity; the back button also
		// closes through here.
		super.finish();
		overridePendingTransition(R.anim.activity_normal, R.anim.activity_push_right_out);
	}
}
