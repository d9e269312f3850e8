/*
 * Settings screen with switches for push, sound, vibration and loading images on 2G, actions for
 * clearing records and cache, an upgrade check, and entries to the About and feedback screens.
 * Switch changes are saved right away through SettingsManager or the default preferences. Clearing
 * runs in background tasks that show non-cancelable progress dialogs. An upgrade check starts when
 * the screen is built and when the score record entry is tapped. The "app_upgrade" local broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.NetworkUtil;
import com.renritor.android.app.NotificationService;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

/**
 * Application Setting Activity, containing push\sound\vibrate switches, image loading on 2G,
 * clearing records and cache, upgrade check, about and feedback.
 *
 */
public class MySettingActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private TitleView titleView;

	private TextView cacheButton, clearDataButton, aboutButton, feedbackButton;

	TextView upgradeText;

	private CheckedTextView pushCheckbox, soundCheckbox, vibrateCheckbox, load2GCheckbox;
	
	private ImageView feedbackRedDot;
	
	/**
	 * whether an upgrade check has been started, and whether feedback was not clicked yet.
	 */
	private boolean upgradeChecked, feedbackFirstClick;
	
	boolean serverMaintenance = false; // when true, the server maintenance state is checked instead of an upgrade
	
	/**
	 * Opens the settings screen with a slide-in-from-right transition. The context must be an
	 * Activity because of the cast.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MySettingActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("app_upgrade");		
		// Registers for upgrade broadcasts before initHintView starts the first upgrade check.
		LocalBroadcastManager.getInstance(this).registerReceiver(upgradeReceiver, filter);
		
		// initialize interface component
		initHintView();
	}
	
	/**
	 * 初始化各个提示功能按钮点击事件
	 * <p>清除缓存\清除交易记录\版本升级提示\send feedback\
	 * <p>2g网络下加载图片\推送通知\声音\震动
	 * 
	 */
	private void initHintView() {
		
		titleView = (TitleView) findViewById(R.id.title_layout);
		titleView.hideRight();
		titleView.setTitleText(getString(R.string.setting));
		
		cacheButton = (TextView) findViewById(R.id.cache_tv);
		clearDataButton = (TextView) findViewById(R.id.trade_tv);
		upgradeText = (TextView) findViewById(R.id.version_tv);
		aboutButton = (TextView) findViewById(R.id.about_tv);
		
		feedbackButton = (TextView) findViewById(R.id.feed_back_tv);
		feedbackRedDot = (ImageView) findViewById(R.id.feed_back_dot_iv);
		
		clearDataButton.setOnClickListener(this);
		findViewById(R.id.score_record_tv).setOnClickListener(this);
		upgradeText.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		cacheButton.setOnClickListener(this);
		clearDataButton.setOnClickListener(this);

		feedbackButton.setOnClickListener(this);
		feedbackRedDot.setOnClickListener(this);
		
		// Defaults to true, so the red dot shows until the feedback screen has been opened once.
		feedbackFirstClick =  SettingsManager.getBoolean(getSelfActivity(), "FLAG_FEEDBACK_FIRSTCLICK", true);
		if(feedbackFirstClick){
			feedbackRedDot.setVisibility(View.VISIBLE);
		}
		
		// Default preferences of the application, which are the same store that the cb_2g case
		// writes to through this activity.
		SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(QApplication.getApp());
		load2GCheckbox = (CheckedTextView) findViewById(R.id.cb_2g);
		load2GCheckbox.setChecked(defaultPreference.getBoolean(UniversalImageLoader.LOAD_2G_KEY, false));
		load2GCheckbox.setOnClickListener(this);
		
		pushCheckbox = (CheckedTextView) findViewById(R.id.cb_push_flag);
		pushCheckbox.setChecked(SettingsManager.getEnablePush(this));
		pushCheckbox.setOnClickListener(this);
		
		soundCheckbox = (CheckedTextView) findViewById(R.id.cb_sound_flag);
		soundCheckbox.setChecked(SettingsManager.getEnableSound(this));
		soundCheckbox.setOnClickListener(this);
		
		vibrateCheckbox = (CheckedTextView) findViewById(R.id.cb_vibrate_flag);
		vibrateCheckbox.setChecked(SettingsManager.getEnableVibrate(this));
		vibrateCheckbox.setOnClickListener(this);
		
		// Runs an upgrade check each time the screen is created.
		checkUpgrade();
		
	}

	@Override
	public void onClick(View v) {
		// current button checked or not
		boolean checked = false;
		
		// Clicking a Checkable view flips its state first, and each case saves that new state. For
		// any other view, checked stays false.
		if (v instanceof Checkable) { // real implements Checkable class by CheckTextView
			checked = !((Checkable) v).isChecked();
			((Checkable) v).setChecked(checked);
		}
		switch (v.getId()) {
		case R.id.cb_push_flag: // push notification whether turn or not
			// Push delivery is turned on or off right away, and the choice is then saved so it
			// persists.
			if (checked) {
				// open notification push
				startService(new Intent(this, NotificationService.class));
			} else {
				// close notification push
				stopService(new Intent(this, NotificationService.class));
			}
			SettingsManager.setEnablePush(this, checked);
			break;
		case R.id.cb_sound_flag: // sound turn or not 
			SettingsManager.setEnableSound(this, checked);
			break;
		case R.id.cb_vibrate_flag: // vibrate turn or not
			SettingsManager.setEnableVibrate(this, checked);
			break;
		case R.id.cache_tv: // clear record goods tasks

			// The dialog is handed to the task, which is responsible for showing and dismissing it
			// while the work runs off the UI thread.
			ProgressDialog clearGoodsDialog = new ProgressDialog(this);
			clearGoodsDialog.setCancelable(false);
			clearGoodsDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			clearGoodsDialog.setMessage(getString(R.string.clear_goods));

			ClearRecordGoodsTask clearRecordGoodTask = new ClearRecordGoodsTask(	this, clearGoodsDialog);
			clearRecordGoodTask.execute();
			break;
			
		case R.id.trade_tv: // clear cache image and data

			ProgressDialog cacheDialog = new ProgressDialog(this);
			cacheDialog.setCancelable(false);
			cacheDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			cacheDialog.setMessage(getString(R.string.clear_cache));			

			ClearCacheTask clearCacheTask = new ClearCacheTask(this, cacheDialog);
			clearCacheTask.execute();
			break;
			
		case R.id.about_tv: // about me
			AboutActivity.startActivity(getSelfActivity());
			break;
			
		case R.id.feed_back_tv: // send feedback
			Intent feedbackIntent = new Intent();
			feedbackIntent.setClass(getSelfActivity(), FeedbackActivity.class);
			getSelfActivity().startActivity(feedbackIntent);
			getSelfActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			
			// Only the first visit clears the flag and hides the red dot. Later visits leave both
			// unchanged.
			if(feedbackFirstClick){
				SettingsManager.setBooleanValue(getSelfActivity(), "FLAG_FEEDBACK_FIRSTCLICK", false);
				feedbackRedDot.setVisibility(View.GONE);
			}
			break;
			
		case R.id.cb_2g:
			SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(this);
			// Applies the 2G choice to the image loader right away and saves it in the default
			// preferences.
			UniversalImageLoader.setLoadOn2GNetworking(checked);
			defaultPreference.edit().putBoolean(UniversalImageLoader.LOAD_2G_KEY, checked).commit();
			load2GCheckbox.setChecked(checked);
			// Runs the networking check unless the stored "net_check" flag is set.
			if(!SettingsManager.getBoolean(this,"net_check")){
				NetworkUtil.checkNetworking(this);
			}
			break;
			
		case R.id.score_record_tv: // handle upgrade
			checkUpgrade();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * check server maintain state, whether apk update 
	 */
	private void checkUpgrade(){
		// Only one of the two checks runs. In the upgrade case, the version text shows a checking
		// message, and the result is not returned by this method.
		if(serverMaintenance){
			QApplication.getApp().checkServerMaintance(getSelfActivity(), true);
		}else{
			upgradeText.setText(R.string.checking_upgrade);
			
			QApplication.getApp().checkIsUpgrade(getSelfActivity());
		}
		// Set after either kind of check has been started.
		upgradeChecked = true;
	}
	
	/**
	 * receives the app upgrade broadcast
	 */
	private BroadcastReceiver upgradeReceiver = new AppUpgradeReceiver(this);

	/**
	 * @return  this Activity itself
	 */
	final Activity getSelfActivity(){
		// Returns this activity as an Activity, the form most calls in onClick take.
		return this;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reports the session start and end to the analytics agent in step with the lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removes the receiver registered in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(upgradeReceiver);
		super.onDestroy();
	}
}
