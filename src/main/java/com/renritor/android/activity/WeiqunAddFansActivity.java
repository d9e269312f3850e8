/*
 * Shows a pull-to-refresh web page for a WeishangMenuData entry and lets the user share that entry
 * to WeChat. onCreate reads the menu data from the intent, wires the header buttons and loads
 * tzlj_url with a type=android parameter added. The page calls back through addJSAction, which
 * either copies text to the clipboard or posts messages to messageHandler. A local broadcast
 * receiver stays registered for the share action from onCreate to onDestroy. shareToWeixin builds
 * the WeChat request with a fixed drawable as its thumbnail, and onWxResp only toasts the result,
 * so the page stays open.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.WebActivity;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.data.WeixinData;
import com.renritor.android.ui.WeiqunAddFansView;
import com.renritor.android.view.MyWebView;
import com.renritor.android.view.WeiShangShareTofriendsDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiqunAddFansActivity extends WebActivity implements View.OnClickListener{

	WeishangMenuData menuData;
	TextView titleText;
	private ImageView backButton;
	private ImageView shareButton;
	private ImageView topButton;
	RelativeLayout webContainer;
	private IWXAPI wxApi;
	MyWebView webView;
	private WeiqunAddFansView fansView;
	
	/**
	 * Packs menuData under "data" inside a "datas" bundle; these are the keys onCreate reads back.
	 */
	public static void startActivity(Activity context,WeishangMenuData menuData){
		Intent intent = new Intent(context, WeiqunAddFansActivity.class);
		Bundle datas = new Bundle();
		datas.putSerializable("data", menuData);
		
		intent.putExtra("datas", datas);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weiqun_add_fans);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("share_weiqun_add_fans");
		LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver,filter);
		
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		
		Intent intent = getIntent();
		
		Bundle datas = intent.getBundleExtra("datas");
		// menuData must arrive here, because onCreate dereferences it for the title and the page
		// URL.
		if(datas!=null){
			menuData = (WeishangMenuData) datas.getSerializable("data");
			
		}
		
		backButton = (ImageView)findViewById(R.id.iv_top_left_normal);
		titleText = (TextView)findViewById(R.id.textView_top_title);
		webView = (MyWebView)findViewById(R.id.webView);
		webContainer = (RelativeLayout)findViewById(R.id.rl_webview_container);
		fansView = (WeiqunAddFansView)findViewById(R.id.add_fans_detail);
		shareButton = (ImageView)findViewById(R.id.iv_weqiun_addfansto_friends);
		topButton = (ImageView)findViewById(R.id.tzlevet_weixin_top);
		
		shareButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		
		titleText.setText(menuData.title);
		loadTzljPage();
		webView.getRefreshableView().setWebChromeClient(new WeiqunAddFansChromeClient(this));
		webView.setOnRefreshListener(new WeiqunAddFansRefreshListener(this));
		backButton.setOnClickListener(this);
		webView.initSettings(new qgzsAndroidClass(this));
		
		fansView.setTabOnclickListener(new WeiqunAddFansTabClickListener(this));
	}
	
	/**
	 * Appends type=android with "&" when the URL already has a query and with "?" otherwise. So
	 * "page" becomes "page?type=android" and "page?a=1" becomes "page?a=1&type=android".
	 */
	final void loadTzljPage(){
		
		String url = menuData.tzlj_url;
		if(url.contains("?")){
			url += "&type=android";
		}else
			url += "?type=android";
		
		WebView web = webView.getRefreshableView();
		web.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left_normal:
			finish();
			break;
		case R.id.tzlevet_weixin_top:
//			返回顶部
			WebView web = webView.getRefreshableView();
			// Scrolls by running script inside the page rather than by scrolling the view.
			web.loadUrl("javascript:document.body.scrollTop = 0");
			break;
		case R.id.iv_weqiun_addfansto_friends:
			//点击弹出对话框
			showJoinGroupDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The dialog is shown first and its text and buttons are set afterwards. Tapping outside
	 * dismisses it.
	 */
	private void showJoinGroupDialog() {
        final WeiShangShareTofriendsDialog dialog = new WeiShangShareTofriendsDialog(this);  
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
		dialog.setTitleAndMessageText("如何快速加入微信群 ？","3. 点击想要关注的微信群，长按二维码即可快速加群。","闪电加群攻略");
		dialog.setPositiveButton(new WeiqunAddFansConfirmListener(this));
		dialog.setNegativeButton(new WeiqunAddFansGuideDialogListener(this));
    }

	private BroadcastReceiver shareReceiver = new WeiqunAddFansReceiver(this);
	/**
	 * true targets the timeline and false targets a single chat. The shared link is tzlj_url as
	 * stored, without the type=android suffix that loadTzljPage adds. The API is created and
	 * registered again on every call, and a false result from sendReq is shown as a toast.
	 */
	void shareToWeixin(boolean sendToTimeline){
		
		WXWebpageObject weixinWebPageObject = new WXWebpageObject();
		weixinWebPageObject.webpageUrl = menuData.tzlj_url;
		
		WXMediaMessage meassage = new WXMediaMessage();
		meassage.thumbData = createThumbnail(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.weiqun_share_thumb));
		meassage.mediaObject = weixinWebPageObject;
		meassage.title = menuData.share_title;
		meassage.description = menuData.share_title;
		
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = cacheImage("weiqunaddfans");
		request.message = meassage;
		request.scene = sendToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		if(!wxApi.sendReq(request)){
			Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * The same square center-crop into a 120x120 JPEG: a 90x160 image gives min 90 and a source
	 * rect from top 35 to bottom 125. Returns null when the thumbnail cannot be allocated.
	 */
	private byte[] createThumbnail(Bitmap bitmap){
		Bitmap thumb = null;
		try {
			thumb = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			return null;
		}
		
		Canvas canvas = new Canvas(thumb);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int min = Math.min(height, width);
		
		Rect rect = new Rect();
		rect.left = (width-min)/2;
		rect.top = (height-min)/2;
		rect.right = rect.left + min;
		rect.bottom = rect.top + min;
		
		Rect destRect = new Rect();
		destRect.left = 0;
		destRect.top = 0;
		destRect.right = 120;
		destRect.bottom = 120;
		canvas.drawBitmap(bitmap, rect, destRect, null);
		
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		thumb.recycle();
		byte[] bytes = outputStream.toByteArray();
		try {
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	/**
	 * Builds the transaction id from the prefix and the current milliseconds, for example
	 * "weiqunaddfans12345".
	 */
	private String cacheImage(String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * 0 counts as success and sets RESULT_OK; any other code toasts failure. Neither case closes
	 * the page.
	 */
	public void onWxResp(int result) {
		
		QLog.LOGD("result:"+result);
		switch (result) {
		case 0:
			setResult(RESULT_OK);
			QLog.LOGD("onWxResp:ERR_OK");
			onShareSuccess();
			break;
		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
			onShareFailure();
			break;
		}
	
	}
	
	private void onShareSuccess() {
		Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();	
	}

	private void onShareFailure() {
		Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Every close, including the back button, plays the closing animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
	
	/**
	 * optString never returns null, so a missing action matches no branch and is ignored.
	 * "copyToWeixin" puts content on the clipboard. "infoPage" parses content as JSON into a
	 * WeixinData and posts it as message 2. "more" posts empty message 4.
	 */
	@Override
	public void addJSAction(JSONObject info) {
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		
		String action = info.optString("action");
		String content = info.optString("content");
		
		if(action.equals("copyToWeixin")){
			clip.setText(content);
		}else if(action.equals("infoPage")){
			JSONObject data = null;
			try {
				data = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			WeixinData weixinData = new WeixinData();
			weixinData = WeixinData.fromJson(data);
			Message message = new Message();
			message.obj = weixinData;
			message.what = 2;
			messageHandler.sendMessage(message);
		}else if(action.equals("more")){
			messageHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * Gives WebActivity the inner WebView of the refreshable wrapper rather than the wrapper
	 * itself.
	 */
	@Override
	public WebView getWebView() {
		return webView.getRefreshableView();
	}
	
	/**
	 * Created along with the activity, so it exists before addJSAction can post to it.
	 */
	Handler messageHandler =new WeiqunAddFansHandler(this); 
	@Override
	protected void onDestroy() {
		// Removes the receiver registered in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
		super.onDestroy();
	}
}
