/*
 * Takes a share request from an intent and sends it at once to one target chosen by a share type
 * string: "qq" and "qzone" go through TencentWrapper, "sina" through WeiboWrapper, and any other
 * value through the WeChat SDK. When a red-envelope activity record comes with the request,
 * onCreate first rewrites the payload's text, title and link from it. It then rounds the amount to
 * a tens bucket that selects the image or icon. Result callbacks from the share targets map codes
 * to success, cancel or failure, and each outcome shows a toast and finishes the activity. A local
 * broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.UnoficialActivityData;
import com.renritor.android.data.WebToAndroidData;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.utils.BitMapUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WebEditShareActivity extends BaseActivity {

	/**
	 * Share payload read from the intent; content, title, targetUrl and imageUrl are overwritten
	 * when activityData is present, then read by every share method.
	 */
	private WebToAndroidData webData;
	private String shareType;

	private IWXAPI wxApi;
	ProgressDialog progressDialog;

	private UnoficialActivityData activityData;
	private String shareText;
	/**
	 * Drawable used as the thumbnail or local image, set by shareByPlatform; when money matches no
	 * case it keeps its previous value, which is 0 on a new instance.
	 */
	private int iconResId;
	private Handler handler = new WebEditShareHandler(this);

	/**
	 * Packs the payload into a Bundle under "data" with key "databudle"; onCreate reads the same
	 * keys, so they must change together.
	 */
	public static void startActivity(Activity context, String shareType,WebToAndroidData data) {
		Intent intent = new Intent(context, WebEditShareActivity.class);
		intent.putExtra("shareType", shareType);
		
		Bundle datas = new Bundle();
		datas.putSerializable("databudle", data);
		
		intent.putExtra("data", datas);
		
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	/**
	 * Like the three-argument form, but also stores activityData, which makes onCreate write into
	 * webData, so data must not be null here.
	 */
	public static void startActivity(Activity context, String shareType,WebToAndroidData data,UnoficialActivityData activityData) {
		Intent intent = new Intent(context, WebEditShareActivity.class);
		intent.putExtra("shareType", shareType);
		
		Bundle datas = new Bundle();
		datas.putSerializable("databudle", data);
		datas.putSerializable("activityData", activityData);
		
		intent.putExtra("data", datas);
		
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("share_web_weixin_friends");
		// shareReceiver is already set here because field initializers run at construction, before
		// onCreate.
		LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver,filter);
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		// Registers the app id before shareWeixin can call sendReq.
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		
		Intent intent = getIntent();
		shareType = intent.getStringExtra("shareType");
		
		Bundle datas = intent.getBundleExtra("data");
		if(datas!=null){
			webData = (WebToAndroidData) datas.getSerializable("databudle");
			activityData = (UnoficialActivityData) datas.getSerializable("activityData");
		}
		progressDialog = new ProgressDialog(this);
		
		System.out.println("activityData = " + (activityData != null ? activityData.ac_sum_money : null));
		
		// The red-envelope path takes precedence over the plain payload; start_time is multiplied
		// by 1000 to pass milliseconds to Utils.getTime.
		if(activityData!=null){
			shareText = "【抢抢】给你发个"+activityData.total_money+"元红包"+Utils.getTime(activityData.start_time*1000)+"开抢";
			webData.content = shareText;
			webData.targetUrl = "http://www.shop.example/index.php/Mobile/Weitpl/redEnlpActivityList?inapp=1&no_list=1&my_list=1&flag=3&zu_id="+activityData.id+"&ac_uid="+activityData.zu_ws_uid;
			webData.title = shareText;
		
			initHintView();
		}else if(webData!=null){
			if(shareType.equals("qq")){
				shareToQQ();
			}else if(shareType.equals("qzone")){
				shareToQZone();
			}else{
				shareByPlatform(shareType, -1);
			}
		}
	}
	
	private void initHintView(){
		
		// Rounds total_money up to the next multiple of ten: 23 gives 23/10*10+10 = 30, while 40
		// stays 40; results above 90 match no case below, leaving the image and icon unchanged.
		int money = 0;
		if(activityData.total_money%10!=0){
			money = activityData.total_money/10*10+10;
		}else{		
			money = activityData.total_money;
		}
		System.out.println("money = " + money);
		// For "weixin" only a richText payload is shared; any other type sends nothing.
		if(shareType.equals("weixin")){
			if (webData.type.equals("richText")) {
				shareByPlatform("weixin", money);
			}			
		}else if(shareType.equals("qq")){
			setMoneyBagImage(money);
			shareToQQ();
		}else if(shareType.equals("qzone")){
			setMoneyBagImage(money);
			shareToQZone();
		}else if(shareType.equals("sina")){
			shareByPlatform("sina",money);
		}

	}
	private void setMoneyBagImage(int money){
		
		// Chooses the remote money-bag image that QQ and QZone share; the default branch keeps the
		// caller's imageUrl.
		switch (money) {
		case 0:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_100.png";
			break;
		case 10:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_10.png";
			break;
		case 20:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_20.png";
			break;
		case 30:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_30.png";
			break;
		case 40:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_40.png";
			break;
		case 50:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_50.png";
			break;
		case 60:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_60.png";
			break;
		case 70:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_70.png";
			break;
		case 80:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_80.png";
			break;
		case 90:
			webData.imageUrl = "http://assets0.shop.example/static/img/hongbao/icon_moneybag_90.png";
			break;

		default:
			break;
		}
	}
	private void shareByPlatform(String shareType,int money) {
		
		// Uses the same tens buckets as setMoneyBagImage, but picks a bundled drawable for WeChat
		// thumbnails and local Weibo images.
		switch (money) {
		case 0:
			iconResId = R.drawable.share_money_0;
			break;
		case 10:
			iconResId = R.drawable.share_money_10;
			break;
		case 20:
			iconResId = R.drawable.share_money_20;
			break;
		case 30:
			iconResId = R.drawable.share_money_30;
			break;
		case 40:
			iconResId = R.drawable.share_money_40;
			break;
		case 50:
			iconResId = R.drawable.share_money_50;
			break;
		case 60:
			iconResId = R.drawable.share_money_60;
			break;
		case 70:
			iconResId = R.drawable.share_money_70;
			break;
		case 80:
			iconResId = R.drawable.share_money_80;
			break;
		case 90:
			iconResId = R.drawable.share_money_90;
			break;

		default:
			break;
		}
		
		// Only "sina" goes to Weibo; every other value, "weixin" included, goes to WeChat.
		if(shareType.equals("sina")){			
			shareToWeibo();
		}else
			shareWeixin();
	}
	
	private int getThumbIconRes() {
		return iconResId;
	}
	
	private void shareToQZone() {
		TencentWrapper.get(this).shareWebToQZone(this, webData, new WebEditShareWeiboListener(this));
	}

	private void shareToQQ() {
		TencentWrapper twrapper = TencentWrapper.get(this);
		QLog.LOGD("下面开始qq分享");
		twrapper.shareWebToQQ(this, webData, new WebEditShareWeiboCallback(this));
	}
	protected void shareWeixin() {
		WXMediaMessage msg = new WXMediaMessage();
		// A "text" payload sends plain text; any other type sends a webpage link with title,
		// description and a thumbnail decoded from iconResId, omitted when decoding yields null.
		if (webData.type.equals("text")) {
			WXTextObject textObj = new WXTextObject();
			textObj.text = webData.content;
			msg.mediaObject = textObj;
			msg.description = webData.content;
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webData.targetUrl;
			msg.mediaObject = webpage;

			Resources res = getApplicationContext().getResources();
			Bitmap bmp = BitmapFactory.decodeResource(res,getThumbIconRes());
			msg.description = webData.content;
			msg.title = webData.title;
			if (bmp != null) {
				msg.thumbData = createThumbnail(bmp);
			}

		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransactionId("shareweb");
		req.message = msg;
		req.scene = webData.timeLine ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// sendReq returning false is reported by a toast asking the user to install the app, and
		// the activity stays open.
		if(!wxApi.sendReq(req)){
			Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
		}
	}
	
	final void shareToWeibo() {
		Toast.makeText(this, R.string.share_progress, Toast.LENGTH_LONG).show();
		WeiboWrapper weiboWrapper = WeiboWrapper.getInstance(this);
		// The link is appended to the text with no separator.
		String content = webData.content + webData.targetUrl;
		String imageUrl = webData.imageUrl;
		if(webData.imageUrl.contains("local://")){
			weiboWrapper.shareContentWithImage(this,content,getThumbIconRes(), "WebEditShareActivity");
		}else{
			File imageFile = ImageLoader.getInstance().getDiscCache().get(imageUrl);
			String imagePath = imageFile.getAbsolutePath();
			Bitmap bmp = BitMapUtils.getBitMapFormFilePath(imagePath);	
			if(bmp!=null){
				weiboWrapper.shareContentWithImage(this,content,imagePath, "WebEditShareActivity");
			}else{
				weiboWrapper.shareContentWithImage(this,content,null, "WebEditShareActivity");
			}
		}

	}	
	
	private String buildTransactionId(String type) {
		// Yields the type followed by the current milliseconds, such as "shareweb" plus the
		// digits; a null type gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Center-crops the largest square and scales it to 120x120 RGB_565, encoded as JPEG at quality
	 * 100. For a 400x300 source, min is 300 and the source rect is left 50, top 0, right 350,
	 * bottom 300. Returns null if allocating the thumbnail fails.
	 */
	private byte[] createThumbnail(Bitmap bmp) {
		Bitmap thumb = null;
		try {
			thumb = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			return null;
		}
		Canvas canvas = new Canvas(thumb);
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int min = Math.min(height, width);
		Rect rect = new Rect();
		rect.left = (width - min) / 2;
		rect.top = (height - min) / 2;
		rect.right = rect.left + min;
		rect.bottom = rect.top + min;
		Rect destRect = new Rect();
		destRect.left = 0;
		destRect.top = 0;
		destRect.right = 120;
		destRect.bottom = 120;
		canvas.drawBitmap(bmp, rect, destRect, null);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		// Recycling is done after compress because the bytes are already in the stream.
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
	 * A result code of 0 sets RESULT_OK and counts as success; any other code is treated as
	 * failure.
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
	
	/**
	 * Codes 0, 1 and 2 mean success, cancel and failure; any other value does nothing and leaves
	 * the activity open.
	 */
	public void onWeiboResp(int result) {
		switch (result) {
		case 0:
			onShareSuccess();
			break;

		case 1:
			onShareCancel();
			break;

		case 2:
			onShareFailure();
			break;
		}		
	}
	/**
	 * Each outcome shows a toast and then finishes, so any handled result ends this screen.
	 */
	final void onShareSuccess() {
		Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
		finish();
	}


	final void onShareCancel() {
		Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT).show();

		finish();
	}


	final void onShareFailure() {
		Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Mirrors the registration in onCreate, which keeps the receiver from holding this
		// activity after it is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
		super.onDestroy();
	}
	
	/**
	 * Listens for "share_web_weixin_friends" local broadcasts and is given this activity.
	 */
	private BroadcastReceiver shareReceiver = new WebEditShareReceiver(this);

	@Override
	public void onResume() {
		finish();
		super.onResume();
	}
}
