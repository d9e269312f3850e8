/*
 * Shows a list fragment built from the WeishangMenuData in the launch intent, with a share button
 * that opens a dialog and sends a webpage message to WeChat. The web view starts hidden, and the
 * container holds the list. startActivity and onCreate must agree on the nested "datas"/"data"
 * keys. A local receiver for "share_freedom_add_fans" lives from onCreate to onDestroy. onWxResp
 * turns an SDK error code into a success or failure toast. shareToWeixin builds its request with
 * compressThumb for the thumbnail and cacheImage for the transaction id.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.WebActivity;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.fragment.SimpleWeiShangWapListFragment;
import com.renritor.android.ui.FreedomAddFansView;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.WeiShangShareTofriendsDialog;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class FreedomAddFansActivity extends WebActivity implements View.OnClickListener {
	private TitleView titleView;
	private FreedomAddFansView tabView;
	WebView webView;
	WeishangMenuData menuData;
	TextView titleText;
	FrameLayout container;
	
	private ImageView shareButton;
	private ImageView scrollTopButton;
    private FragmentManager fragmentManager;
	FragmentTransaction transaction;
	SimpleWeiShangWapListFragment listFragment;
	
	/**
	 * The context must be an Activity: after starting the screen it is cast to set the enter
	 * transition, and any other Context type throws ClassCastException.
	 */
	public static void startActivity(Context context,WeishangMenuData data) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("data", data);
		intent.putExtra("datas", mBundle);
		intent.setClass(context, FreedomAddFansActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in,
				R.anim.stable);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_freedom_add_fans);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("share_freedom_add_fans");
		// shareReceiver is a field initialised at construction, so it already exists when it is
		// registered here; onDestroy must unregister the same instance.
		LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, intentFilter);
		Bundle mBundle = getIntent().getBundleExtra("datas");
		// The menu data sits one Bundle deep, under "data" inside the "datas" extra, matching what
		// startActivity writes.
		if (mBundle != null) {
			menuData = (WeishangMenuData) mBundle.getSerializable("data");
		}
		titleView = (TitleView) findViewById(R.id.activity_title);
		tabView = (FreedomAddFansView) findViewById(R.id.freedom_add_fans_tab);
		webView = (WebView) findViewById(R.id.get_help_content);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		container = (FrameLayout) findViewById(R.id.container);
		shareButton = (ImageView) findViewById(R.id.btn_freedom_add_fans_share);
		scrollTopButton = (ImageView) findViewById(R.id.btn_freedom_add_fans_scroll_top);
		shareButton.setOnClickListener(this);
		scrollTopButton.setOnClickListener(this);
		// Hidden from the start, so the list fragment in the container is what the user sees.
		webView.setVisibility(View.GONE);
		titleText = titleView.getTitle();
		titleText.setText(menuData.title);
		titleView.setOnTitleEventListener(new TitleView.OnTitleEventListener() {
			@Override
			public void onRightClick() {	
				FreedomAddFansActivity.this.finish();
			}

			@Override
			public void onBackClick() {
				FreedomAddFansActivity.this.finish();
			}
		});
		fragmentManager = getSupportFragmentManager();
		// A null state means first creation, so a new fragment is added. On recreation the
		// FragmentManager restores the old fragment itself, and adding again would stack a second
		// copy; the restored one is looked up by container id instead.
		if(arg0 == null){
			transaction = fragmentManager.beginTransaction();
			listFragment = SimpleWeiShangWapListFragment.newInstanse(menuData);
			transaction.add(R.id.container, listFragment);
			// Commits even if the activity state was already saved, instead of throwing
			// IllegalStateException.
			transaction.commitAllowingStateLoss();
		}else{
			listFragment = (SimpleWeiShangWapListFragment) fragmentManager.findFragmentById(R.id.container);
		}
		tabView.setTabOnclickListener(new FreedomAddFansView.TabOnclickListener() {
			@Override
			public void onNewIndex(int checkedId) {

			}
		});
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.remain_out_right, R.anim.out);
	}
	@Override
	public void addJSAction(JSONObject object) {
		
	}
	@Override
	public WebView getWebView() {
		return webView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_freedom_add_fans_share:
			showFollowDialog();
			break;
		case R.id.btn_freedom_add_fans_scroll_top:
			// Scrolls by loading a javascript: URL; this only runs because JavaScript was enabled
			// on this web view in onCreate.
			webView.loadUrl("javascript:document.body.scrollTop = 0");
			break;

		}
	}
	/**
	 * Opens the how-to-follow dialog with a tap-outside cancel. Only the positive button acts: it
	 * shares to a single chat (false). The negative listener is empty.
	 */
	private void showFollowDialog() {
		WeiShangShareTofriendsDialog dialog = new WeiShangShareTofriendsDialog(FreedomAddFansActivity.this);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitleAndMessageText("如何快速关注个人微信 ？", "3. 点击想要关注的个人微信号，长按二维码即可快速关注。", "闪电关注攻略");
		dialog.setPositiveButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToWeixin(false);
			}
		});
		dialog.setNegativeButton(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
	}
    /**
     * b picks the scene: true posts to the timeline, false sends to a chat session. The page link
     * and the title both come from menuData, and the title is reused as the description. If
     * sendReq returns false, a short toast is shown instead.
     */
    void shareToWeixin(boolean b) {
		WXWebpageObject webpage = new WXWebpageObject();			
		webpage.webpageUrl = menuData.tzlj_url;
		WXMediaMessage msg = new WXMediaMessage();
		Bitmap thumb = BitmapFactory.decodeResource(this.getApplicationContext().getResources(), R.drawable.share_ic);
		msg.thumbData = compressThumb(thumb);
		msg.mediaObject = webpage;
		msg.title = menuData.share_title;
		msg.description = menuData.share_title;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The id is the prefix "freedomaddfans" followed by the current millisecond time.
		req.transaction = cacheImage("freedomaddfans");
		req.message = msg;
		req.scene = b ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// The API object is created and registered with the app id on every share, before sendReq.
		mWXApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		mWXApi.registerApp(Constant.getWEIXIN_APP_ID());
        boolean result = mWXApi.sendReq(req);
        if (!result) {
        	Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
   
    // Center-crops the bitmap into a 120x120 JPEG thumbnail
    private byte[] compressThumb(Bitmap sourceBitmap) {
		// Worked example: a 300x200 source gives crop 200, left (300-200)/2 = 50, top 0, so the
		// middle 200x200 square is scaled onto 120x120. If allocating the thumbnail bitmap runs
		// out of memory, null is returned and the message goes out without thumb data.
		byte[] bitmap = null;
		final int THUMB_SIZE = 120;
		Bitmap bm = null;
		try{ 
			// RGB_565 drops alpha, which JPEG cannot store anyway.
			bm = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.RGB_565);				
		} catch(OutOfMemoryError outofe){
			return bitmap;
		}
		Canvas c = new Canvas(bm);
		int width=sourceBitmap.getWidth(); 
		int height=sourceBitmap.getHeight(); 
		int crop=Math.min(height, width);
		Rect source =new Rect();
		source.left = (width - crop)/2;
		source.top = (height - crop)/2;
		source.right = source.left + crop;
		source.bottom = source.top + crop;

		Rect dest = new Rect();
		dest.left = 0;
		dest.top = 0;
		dest.right = THUMB_SIZE;
		dest.bottom = THUMB_SIZE;

		c.drawBitmap(sourceBitmap, source, dest, null);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, output);
		// The thumbnail is recycled right after compressing, since only the JPEG bytes are kept.
		bm.recycle();
		bitmap = output.toByteArray();
		try {
			output.flush();
			output.close();
		} catch(Exception e) {
			e.printStackTrace();				
		}
		return bitmap;
	}
    // Builds a unique transaction id from the prefix and the current time
    private String cacheImage(String jsonUrl){
        // With a null prefix the id is just the millisecond time.
        if (jsonUrl == null){
        	return String.valueOf(System.currentTimeMillis());
        }
        return jsonUrl + System.currentTimeMillis();
    }
    /**
     * Only ERR_OK marks the result OK and shows the success toast. Every other code, including a
     * user cancel, logs the same ERR_AUTH_DENIED tag and shows the failure toast.
     */
    public void onWxResp(int errCode) {
		QLog.LOGD("result:" + errCode);
		switch (errCode) {
		case BaseResp.ErrCode.ERR_OK:
			setResult(Activity.RESULT_OK);
			QLog.LOGD("onWxResp:ERR_OK");
			showShareSuccess();
			break;

		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
			showShareFailed();
			break;
		}
	}
	private void showShareSuccess() {
		Toast.makeText(this, R.string.share_freedom_add_fans_success, Toast.LENGTH_LONG).show();
		
	}
	private void showShareFailed() {
		Toast.makeText(this, R.string.share_freedom_add_fans_failed, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Initialised with the activity itself, so the receiver can reach this instance when a share
	 * result arrives.
	 */
	private BroadcastReceiver shareReceiver = new FreedomWxRespReceiver(this);
	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
		super.onDestroy();
	}
	
}
