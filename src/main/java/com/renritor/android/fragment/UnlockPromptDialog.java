/*
 * A full-screen, title-less dialog that plays a particle animation over a transparent window.
 * Either of its buttons logs an analytics event and closes it. Constructing it schedules a wake-up
 * alarm for 10:00 the next day, which broadcasts to UnlockNewChannelNotifyReceiver, and stores
 * that time in SettingsManager. The static helpers share a random description and link to WeChat
 * Moments or QZone. onShareResult maps a status code to a toast or to onShareSucceeded, which logs
 * an event and broadcasts unlock_share_succeed locally.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.anim.ParticleRender;
import com.renritor.android.anim.UnlockPromptRender;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.UnlockNewChannelNotifyReceiver;
import com.renritor.android.constants.Constant;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class UnlockPromptDialog extends Dialog implements android.view.View.OnClickListener{
	
	/**
	 * Prefix for each WeChat transaction id; the current time in milliseconds is appended per
	 * request.
	 */
	public static final String UNLOCK_SHARE_TRANS="qwbcgshareunlock";
	public UnlockPromptDialog(Activity activity) {
		super (activity);
		initWindow(activity);
	}

	private void initWindow(Activity activity) {
		Window window = getWindow();
		// requestFeature must run before any content is set, which is why it happens in the
		// constructor and setContentView waits for onCreate.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(R.drawable.shape_transparent_tran);
		// With no dimming and a transparent background, only the dialog's own content is drawn
		// over the activity.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT );
		setOwnerActivity(activity);

		//设置开启提示
		setNotify();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.unlock_prompt );
		findViewById(R.id.select_channel_close).setOnClickListener(this);
		findViewById(R.id.unlock_prompt_share).setOnClickListener(this);
		GLSurfaceView surface = (GLSurfaceView) findViewById(R.id.particle_view_unlock);
		// Z-order on top, an 8-bit RGBA config and a matching surface format let the particles
		// draw over the layout with alpha. The second config call replaces the first, and both
		// must come before setRenderer.
		surface.setZOrderOnTop(true);
		surface.setEGLConfigChooser(false);
		surface.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		surface.getHolder().setFormat(PixelFormat.RGBA_8888);
		ParticleRender renderer = new UnlockPromptRender();
		renderer.setParticle(getContext().getResources(), R.drawable.particle);
		surface.setRenderer(renderer);
	}
	
	@Override
	public void onClick(View v) {
		// The two known buttons only log different events; any click on a registered view
		// dismisses the dialog.
		switch(v.getId()){
		case R.id.select_channel_close:
			MobclickAgent.onEvent(getContext(), "UnclockPromptClose");
			break;
		case R.id.unlock_prompt_share:
			MobclickAgent.onEvent(getContext(), "UnclockPromptOK");
			break;
		}
		dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * 设置解锁提示提醒
	 */
	public void setNotify(){
		Context context = QApplication.getApp();
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent each time, so
        // AlarmManager.set replaces an earlier alarm instead of adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, UnlockNewChannelNotifyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

     // Set the alarm to 10:00 a.m. of the next day
        Calendar calendar = Calendar.getInstance();
        // Example: at 15:30 the calendar becomes 10:00:00 today, and adding 86,400,000 ms gives
        // 10:00 tomorrow. At 08:00 the result is also tomorrow, not today.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long nextTime = calendar.getTimeInMillis()+(24*60*60*1000);
        
        // RTC_WAKEUP fires at wall-clock time and wakes the device.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, nextTime, alarmIntent);
        
        //记录当前设定提醒的时间
        SettingsManager.setLongValue(context, "UNLOCK_NEW_CHANNEL_PROMPT", nextTime);
	}
	
	/**
	 * 微信朋友圈分享
	 */
	public static boolean shareWeixin(Context context){
		boolean sendedRet=true;
		IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.getWEIXIN_APP_ID(), false);
		api.registerApp(Constant.getWEIXIN_APP_ID());
		if(api.isWXAppInstalled()&&api.isWXAppSupportAPI()){
			WXWebpageObject webpage = new WXWebpageObject();
			Random rand = new Random(System.currentTimeMillis());
			String[] urls = context.getResources().getStringArray(R.array.unlock_share_link);
			String[] descs = context.getResources().getStringArray(R.array.unlock_share_desc);
			// The index is drawn over descs and wrapped into urls: with 5 descriptions and 3
			// links, index 4 picks link 1. The same text becomes both the title and the
			// description.
			int index = rand.nextInt(descs.length);
		    String unlockDesc= descs[index];
			webpage.webpageUrl = urls[index%urls.length];
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;
			// A null thumbnail, which comes from an out-of-memory decode, leaves thumbData unset.
			byte[] thumb = createShareThumbnail(context);
			if(thumb!=null){
				msg.thumbData = thumb;
			}
			msg.description=unlockDesc;
			msg.title=unlockDesc;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = UNLOCK_SHARE_TRANS+System.currentTimeMillis();
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			// The return value is sendReq's result; the other branch keeps the initial true.
			sendedRet=api.sendReq(req);
		}else {
			// When WeChat is missing or does not support the API, a tip is shown and
			// onShareSucceeded still runs.
			Toast.makeText(context, R.string.share_weixin_failed_tip, Toast.LENGTH_SHORT).show();
			onShareSucceeded(context);
		}
		return sendedRet;
	}

	public static void shareToQZone(Activity activity){
		//分享到qq空间
		Bundle params = new Bundle();
		String[] urls = activity.getResources().getStringArray(R.array.unlock_share_link);
		String[] descs = activity.getResources().getStringArray(R.array.unlock_share_desc);
		Random rand = new Random(System.currentTimeMillis());
		// The index is used on urls directly, so urls needs at least as many entries as descs.
		int upIndex = rand.nextInt(descs.length);
		String qshareMeg = descs[upIndex];
		params.putInt("req_type", 1);
		params.putString("title", activity.getString(R.string.app_name));
		params.putString("summary", qshareMeg);
		params.putString("targetUrl", urls[upIndex]);

		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add("http://cdn.example/static/img/shared_items/ic_launcher-144-0605.png");
		params.putStringArrayList("imageUrl", imageUrls);
		Tencent tencent= Tencent.createInstance("YOUR_QQ_APP_ID",activity.getApplicationContext());
		tencent.shareToQzone(activity, params, new ShareUiListener());
	}

	/**
	 * Returns the share thumbnail resource as full-quality JPEG bytes, or null if decoding runs
	 * out of memory.
	 */
	private static byte[] createShareThumbnail(Context context){
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.thumb_share_unlock_104x104);
		} catch (OutOfMemoryError e) {
			return null;
		}
		
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
		// The bitmap is recycled right after compression; only the bytes in the stream are kept.
		bitmap.recycle();
		byte[] probeDataBuffer = output.toByteArray();
		try {
			output.flush();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		return probeDataBuffer;
	}
	
	public static void onShareResult(Context context, int resStatus){
		// 0 leads to onShareSucceeded and -2 to the cancel toast; every other code shows the
		// generic failure toast.
		switch(resStatus){
			case -2: // user cancelled
				showShareFailToast(context);
				break;
			case 0: // succeeded
				onShareSucceeded(context);
				break;
			default:
				showShareErrorToast(context);
				break;
		}
	}
	static void onShareSucceeded(Context context) {
		MobclickAgent.onEvent(context, "ShareWeiXinSucceed");
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("unlock_share_succeed"));
	}	
	
	static void showShareErrorToast(Context context) {
		Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Shows the share_cancel text; onShareResult calls it for status -2.
	 */
	static void showShareFailToast(Context context) {
		Toast.makeText(context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
	}
}
