/*
 * Shows the details of one red paper activity and lets its owner share, preview, edit or delete
 * it. Callers open it through startActivity, passing the WSActivity record and a RedPaperConfig
 * inside a bundle, plus an optional zu_id. onCreate binds the views and fills the config-driven
 * headings. It then either renders the record through initHintView or, when no record came in,
 * requests it from the server by zu_id. initHintView compares the record's Unix-second timestamps
 * with the clock to pick which panels show, and starts a once-per-second countdown driven by
 * handler and countdownRunnable, which share remainingSeconds.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Account;
import com.renritor.android.data.RedPaperConfig;
import com.renritor.android.data.UnoficialActivityData;
import com.renritor.android.data.WSActivity;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.utils.BitMapUtils;
import com.renritor.android.view.RedPaperDataView;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RedPaperDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backButton;
	private TextView titleView19;
	
	/**
	 * Packs the record and config into a bundle under "datas", which onCreate reads back with the
	 * same keys. The slide-in animation must be applied after startActivity so it takes effect for
	 * this transition.
	 */
	public static void startActivity(Activity activity,WSActivity wsActivity,RedPaperConfig redPaperConfig){
		Intent intent = new Intent(activity,RedPaperDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", wsActivity);
		bundle.putSerializable("redPaperConfig", redPaperConfig);
		intent.putExtra("datas", bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_hold);
	}
	
	/**
	 * Also passes zu_id as a plain extra. When wsActivity is null, onCreate uses this id to fetch
	 * the record from the server instead of rendering it locally.
	 */
	public static void startActivity(Activity activity,String zuId,WSActivity wsActivity,RedPaperConfig redPaperConfig){
		Intent intent = new Intent(activity,RedPaperDetailActivity.class);
		intent.putExtra("zu_id", zuId);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", wsActivity);
		bundle.putSerializable("redPaperConfig", redPaperConfig);
		intent.putExtra("datas", bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_hold);
	}
	
	private TextView onlineTimeText;
	private TextView shareButton;
	private RelativeLayout previewLayout;
	private RelativeLayout strategyLayout;
	private RedPaperDataView dataView;
	private RelativeLayout notesLayout;
	
	
	TextView statusText;
	private TextView editButton;
	TextView deleteButton;
	
	RelativeLayout countdownLayout;
	LinearLayout endedLayout;
	private ImageView codeImageView;
	private LinearLayout pendingLayout;
	private RelativeLayout pendingTipLayout;	//活动还未开始时显示
	private RelativeLayout pendingTip2Layout;
	
	
	private TextView hostTitleText;
	private TextView startTimeText;
	private TextView codeText;
	private TextView contactText;
	private TextView qunText;
	private TextView moneyText;
	private TextView hongbaoNumText;
	private TextView statusLabelText;
	private RelativeLayout operationLayout;
	private TextView hintText;
	
	
	private TextView title3Text;
	private TextView desc3Text;
	private TextView title4Text;
	private TextView title5Text;
	private TextView title2Text;
	private TextView desc2Text;
	private TextView title6Text;
	
	WSActivity wsActivity;
	private RedPaperConfig config;
	
	private String zuId;
	
	/**
	 * Registers the local receiver before anything else, so the share and change broadcasts are
	 * caught while the screen is alive; onDestroy unregisters it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_paper_detail);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("red_paper_detail_share_succeed");
		intentFilter.addAction("red_paper_detail_change_succeed");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		
		// config must be present, because its title, description and image fields are read
		// unconditionally below. Without the bundle, both wsActivity and config stay null.
		Bundle bundle = getIntent().getBundleExtra("datas");
		zuId = getIntent().getStringExtra("zu_id");
		if(bundle != null){
			wsActivity = (WSActivity) bundle.getSerializable("data");
			config = (RedPaperConfig)bundle.getSerializable("redPaperConfig");
		}
		
		backButton = (ImageView)findViewById(R.id.button_back);
		titleView19 = (TextView)findViewById(R.id.title_19);
		onlineTimeText = (TextView)findViewById(R.id.red_paper_online_time);
		shareButton = (TextView)findViewById(R.id.red_paper_share);
		previewLayout = (RelativeLayout)findViewById(R.id.red_paper_detail_preview);
		strategyLayout = (RelativeLayout)findViewById(R.id.red_paper_detail_strate);
		dataView = (RedPaperDataView)findViewById(R.id.red_paper_data);
		notesLayout = (RelativeLayout)findViewById(R.id.red_paper_detail_notes);
		
		statusText = (TextView)findViewById(R.id.red_paper_status);
		editButton = (TextView)findViewById(R.id.action_edit);
		deleteButton = (TextView)findViewById(R.id.action_delete);
		
		
		countdownLayout = (RelativeLayout)findViewById(R.id.red_paper_countdown_layout);
		
		endedLayout = (LinearLayout)findViewById(R.id.red_paper_finished_layout);
		codeImageView = (ImageView)findViewById(R.id.red_paper_code);
		pendingLayout = (LinearLayout)findViewById(R.id.red_paper_code_layout);
		pendingTipLayout = (RelativeLayout)findViewById(R.id.lv_pending_layout);
		pendingTip2Layout = (RelativeLayout)findViewById(R.id.lv_pending_title);
		
		hostTitleText = (TextView)findViewById(R.id.red_paper_detail_host_title);
		startTimeText = (TextView)findViewById(R.id.red_paper_detail_start_time);
		codeText = (TextView)findViewById(R.id.red_paper_detail_wishangno);
		contactText = (TextView)findViewById(R.id.contact_number_text);
		qunText = (TextView)findViewById(R.id.red_paper_detail_qun_number);
		moneyText = (TextView)findViewById(R.id.red_paper_detail_amount);
		hongbaoNumText = (TextView)findViewById(R.id.red_paper_detail_hongbao);
		statusLabelText = (TextView)findViewById(R.id.status_text);
		operationLayout = (RelativeLayout)findViewById(R.id.red_paper_operate_layout);
		hintText = (TextView)findViewById(R.id.red_paper_contact);
		
		title3Text = (TextView)findViewById(R.id.red_paper_detail_redpaper_title);
		desc3Text = (TextView)findViewById(R.id.redpaper_desc3);
		title4Text = (TextView)findViewById(R.id.red_paper_detail_strate_title);
		title5Text = (TextView)findViewById(R.id.red_paper_detail_notes_title);
		title2Text = (TextView)findViewById(R.id.red_paper_detail_code_title);
		desc2Text = (TextView)findViewById(R.id.red_paper_detail_shimi);
		title6Text = (TextView)findViewById(R.id.red_paper_detail_data_title);
		
		title3Text.setText(config.title_3);
		desc3Text.setText(config.desc_3);
		title4Text.setText(config.title_4);
		title5Text.setText(config.title_5);
		title2Text.setText(config.title_2);
		desc2Text.setText(config.desc_2);
		title6Text.setText(config.title_6);
		
		// Loading the code image here also puts it in the image loader's disc cache, where
		// shareToWeixin later reads it for the share thumbnail.
		UniversalImageLoader.loadImage(codeImageView, config.code_img_url, R.drawable.bg_round_corner_image_default_img);
		
		shareButton.setOnClickListener(this);
		previewLayout.setOnClickListener(this);
		strategyLayout.setOnClickListener(this);
		notesLayout.setOnClickListener(this);
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		backButton.setOnClickListener(this);
		// With no record, the view fill-in is left to the network response; otherwise the screen
		// renders at once.
		if(wsActivity == null){
			getActivityInfo(zuId);
		}else{
			initHintView();
		}
	}
	
	/**
	 * Builds a GET URL with zu_id appended by Utils.splitParamsWithUrlToInterface. The reply is
	 * handled by RedPaperDetailLoadListener, which is given this activity.
	 */
	protected void getActivityInfo(String zuId){
		Map<String, String> paramsInterface = new HashMap<String, String>();
		paramsInterface.put("zu_id", zuId);
		final String urlInterface = Utils.splitParamsWithUrlToInterface(
				String.format("http://api.example/index.php/Mobile/WsApp/getActivityInfo"),
				paramsInterface);
		Networking.get().makeRequst(Request.Method.GET, urlInterface,new RedPaperDetailLoadListener(this) , paramsInterface);
	}
	
	/**
	 * Requires ac_online_time and ac_start_time to be numeric Unix-second strings; Long.parseLong
	 * throws on anything else.
	 */
	final void initHintView(){
		dataView.setTextValue(wsActivity);
		long currentTimeSec = System.currentTimeMillis()/1000;
		// Positive means the online time is still ahead. For example, online 90061 seconds from
		// now gives a countdown starting at 90061.
		remainingSeconds = Long.parseLong(wsActivity.ac_online_time)-currentTimeSec;
		if(remainingSeconds > 0){
			countdownLayout.setVisibility(View.VISIBLE);
			endedLayout.setVisibility(View.GONE);
			startCountdown();
		}else{
			countdownLayout.setVisibility(View.GONE);
			endedLayout.setVisibility(View.VISIBLE);
		}
		// The pending code panels use the start time, not the online time, so the two checks can
		// disagree.
		if(currentTimeSec < Long.parseLong(wsActivity.ac_start_time)){
			pendingLayout.setVisibility(View.VISIBLE);
			pendingTipLayout.setVisibility(View.VISIBLE);
			pendingTip2Layout.setVisibility(View.VISIBLE);
		}else{
			pendingLayout.setVisibility(View.GONE);
			pendingTipLayout.setVisibility(View.GONE);
			pendingTip2Layout.setVisibility(View.GONE);
		}
		long onlineTime = Long.parseLong(wsActivity.ac_online_time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Shows a moment 600 seconds before the online time. The value is converted from seconds
		// to milliseconds only after the subtraction.
		String timeFormat = format.format(new Date((onlineTime-60*10)*1000));
		onlineTimeText.setText(timeFormat);
		long startTime = Long.parseLong(wsActivity.ac_start_time);
		// Once the start time has passed, this branch hides the countdown, ended and operation
		// layouts, overriding the visibility chosen above.
		if(startTime > System.currentTimeMillis()/1000){
			statusLabelText.setText("发布成功");
		}else{
			statusLabelText.setText("活动已结束");
			countdownLayout.setVisibility(View.GONE);
			endedLayout.setVisibility(View.GONE);
			operationLayout.setVisibility(View.GONE);
		}
		hostTitleText.setText(wsActivity.ws_nick_name+"的红包活动");
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
		String startTimeFormat = dateFormat.format(new Date(startTime*1000));
		startTimeText.setText(startTimeFormat);
		codeText.setText(Account.get().getWeishangConfirmationCode());
		qunText.setText(wsActivity.ac_qun);
		moneyText.setText(wsActivity.activity_money);
		hongbaoNumText.setText(wsActivity.hongbao_num);
		// Only types "1" and "2" set the hint and contact; any other value leaves both texts as
		// the layout defines them.
		if(wsActivity.ws_no_type.equals("1")){
			hintText.setText("希望加粉的微信号");
			contactText.setText(Account.get().getWx_id());
		}else if(wsActivity.ws_no_type.equals("2")){
			hintText.setText("希望加粉的QQ号");
			contactText.setText(Account.get().getQQ());
		}
	}
	
	/**
	 * Seconds left until ac_online_time. It is shared between initHintView, which seeds it, and
	 * countdownRunnable, which decrements it.
	 */
	long remainingSeconds;
	/**
	 * Created on the thread that builds the activity, so posted runnables run there and may touch
	 * views.
	 */
	Handler handler = new Handler();
	/**
	 * 开始调用倒数计时
	 */
	private void startCountdown(){
		// The first tick runs one second later, so the status text stays as laid out for that
		// first second.
		handler.postDelayed(countdownRunnable, 1000);
	}
	private Runnable countdownRunnable = new Runnable() {
		
		@Override
		public void run() {
			long days = remainingSeconds/(3600*24);
			long hours = (remainingSeconds%(3600*24))/3600;
			long minutes = ((remainingSeconds%(3600*24))%3600)/60;
			long seconds = ((remainingSeconds%(3600*24))%3600)%60;
			String timeText = "";
			if(days > 0){
				timeText += days+"天";
			}if(days > 0 || hours > 0){
				timeText += hours+"小时";
			}if(days > 0 || hours>0 || minutes > 0 ){
				timeText += minutes+"分钟";
			}if(days >0 || hours > 0 || minutes > 0 || seconds > 0){
				timeText += seconds+"秒";
			}
			
			// At 0 all units are zero, so timeText is empty and the last shown text stays.
			if(timeText.length() > 0){
				String timeHint = "距离活动开始还有" + timeText;
				statusText.setText(timeHint);
			}
			// The count goes from 0 to -1 one tick later. With Java's signed remainder, -1 gives
			// seconds of -1 and an empty text, and this branch then swaps to the ended layout and
			// stops reposting.
			if(remainingSeconds < 0){
				countdownLayout.setVisibility(View.GONE);
				endedLayout.setVisibility(View.VISIBLE);
				return;
			}
			remainingSeconds -- ;
			handler.postDelayed(countdownRunnable, 1000);
		}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_back:
			finish();
			break;
		case R.id.red_paper_share:
			shareToWeixin();
			break;
		case R.id.red_paper_detail_preview:
			UnoficialActivityData data = new UnoficialActivityData();
			// zu_id must parse as an int, and the account uid is narrowed to int by the cast.
			data.id = Integer.parseInt(wsActivity.zu_id);
			data.zu_ws_uid = (int) Account.get().getUid();
			RedPaperPreviewNativeActivity.startActivity(this, data);
			break;
		case R.id.red_paper_detail_strate:
			WeixinWapActivity.startActivity(this, "红包活动攻略", config.desc_5);//活动攻略
			break;
		case R.id.red_paper_detail_notes:
			WeixinWapActivity.startActivity(this, "活动攻略和注意事项", config.desc_6);//注意事项
			break;
		case R.id.action_edit:
			// The button is disabled to block repeat taps while the edit screen opens; onResume
			// enables it again.
			if(!Utils.isFastDoubleClick()){
				QLog.LOGD("点击了修改活动");
				editButton.setEnabled(false);
				WSActivityEditActivity.startActivity(this, wsActivity);
			}
			break;
		case R.id.action_delete:
			//确认Dialog
			if(!Utils.isFastDoubleClick()){
				// Disabled here for the same reason as edit, and enabled again in onResume.
				deleteButton.setEnabled(false);
				showDeleteDialog();
			}
			break;
		}
	}
	
	/**
	 * Re-enables both buttons that onClick disables, so they work again whenever this screen comes
	 * back to the foreground.
	 */
	@Override
	public void onResume() {
		editButton.setEnabled(true);
		deleteButton.setEnabled(true);
		super.onResume();
	}
	
	LoginAlertDialog deleteDialog;
	/**
	 * The negative button gets ReenableButtonDismissListener and the positive button gets
	 * ActionConfirmListener, both holding this activity.
	 */
	private void showDeleteDialog(){
		deleteDialog = new LoginAlertDialog(this);
		deleteDialog.show();
		deleteDialog.setCustomTitle("");
		deleteDialog.setMessage("确定要删除这个活动吗", 0, 0);
		deleteDialog.setNegtiveButton("取消", new ReenableButtonDismissListener(this));
		deleteDialog.setPositiveButton("确定", new ActionConfirmListener(this));
	}
	
	/**
	 * Posts zu_id and ac_id from the loaded record, so wsActivity must be set by then.
	 * DeleteResponseListener receives the reply.
	 */
	final void deleteActivity(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("zu_id", wsActivity.zu_id);
		params.put("ac_id", wsActivity.ac_id);
		Networking.get().makeRequst(Request.Method.POST, "http://api.example/index.php/Mobile/WsApp/deleteActivity", new DeleteResponseListener(this), params);
	}
	
	/**
	 * Returns the millisecond timestamp alone for null, otherwise the type followed by it, such as
	 * "redpaperdetail" plus the current millis.
	 */
	private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
	private IWXAPI wxApi;
	/**
	 * Replaces the "{code}" and "{start time}" placeholders in config.title_7. It uses the same
	 * text for title and description and shares to the timeline scene.
	 */
	private void shareToWeixin(){
		WXWebpageObject webpage = new WXWebpageObject();
		String mTitle = config.title_7.replace("{code}", Account.get().getWeishangConfirmationCode());
		Long startTime = Long.parseLong(wsActivity.ac_start_time)*1000;
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日HH时mm分");
		mTitle = mTitle.replace("{start time}", dateFormat.format(new Date(startTime)));
		System.out.println("mTitle = "+mTitle);
		WXMediaMessage msg = new WXMediaMessage();
		// Reads the file the image loader cached for config.code_img_url in onCreate, then turns
		// it into the thumbnail bytes.
		File f = ImageLoader.getInstance().getDiscCache().get(config.code_img_url);
		Bitmap bitmap = BitMapUtils.getBitMapFormFilePath(f.getAbsolutePath());
		msg.thumbData = Utils.getWeixinShareImage(bitmap);
		webpage.webpageUrl = config.desc_7;
		msg.mediaObject = webpage;
		msg.title = mTitle;
		msg.description = mTitle;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("redpaperdetail");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		// Creates and registers a fresh API instance, replacing the one made in onCreate.
		wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		wxApi.registerApp(Constant.getWEIXIN_APP_ID());
		// sendReq returning false shows the install-app toast.
		if(!wxApi.sendReq(req)){
			Toast.makeText(RedPaperDetailActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
		}
	}
	

	
	
	/**
	 * Initialized with the instance, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver receiver = new RedPaperDetailReceiver(this);
	
	/**
	 * Only ERR_OK counts as success and sets RESULT_OK for the caller. Every other code, whatever
	 * the log label says, shows the failure toast.
	 */
	public void onWxResp(int result) {
		QLog.LOGD("result:"+result);
		switch(result){
		case BaseResp.ErrCode.ERR_OK:
			setResult(Activity.RESULT_OK);
			QLog.LOGD("onWxResp:ERR_OK");
			showShareSuccess();
			break;
		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
			showShareFailure();
			break;
		}
	}
	
	private void showShareSuccess(){
		Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
	}
	
	private void showShareFailure(){
		Toast.makeText(this, R.string.share_failure, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		// Removing the callback stops a running countdown from posting itself again after the
		// activity is gone.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		Intent intent = new Intent("refresh_red_paper_list");
		LocalBroadcastManager.getInstance(RedPaperDetailActivity.this).sendBroadcast(intent);
		overridePendingTransition(R.anim.slide_hold,R.anim.slide_out_right);
	}
}
