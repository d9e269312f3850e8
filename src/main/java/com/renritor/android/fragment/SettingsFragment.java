/*
 * Builds the settings screen. It inflates the layout, routes taps on its rows through one onClick
 * switch, and shows either the signed-in user's avatar, name and intro or the login prompts,
 * depending on Account state. Broadcasts for login, user-data changes and the 2G image setting
 * reach loginReceiver. That receiver is registered once the activity exists and removed with the
 * view. Sign-in uses the Weibo and Tencent wrappers, which get authorization results through
 * onActivityResult. An update check starts on every view creation, and the updateChecked flag plus
 * the stored updateResponse decide what a later tap on the version row does.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.AboutActivity;
import com.renritor.android.activity.FeedbackActivity;
import com.renritor.android.activity.MyOrderActivity;
import com.renritor.android.activity.MyTryActivity;
import com.renritor.android.activity.NotificationSettingsActivity;
import com.renritor.android.activity.NotificationTypeSettingsActivity;
import com.renritor.android.activity.UserProfileActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.NetworkUtil;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public class SettingsFragment extends BaseFragment implements View.OnClickListener{
	public static final String UMSOCIAL_DESCRIPTOR = "umeng_social_service";
	
	private ImageView avatarView;
	private TextView nameView;
	private TextView introView;
	private TextView loginHintView;
	private TextView registerView;
	private TextView qqLoginView;
	private TextView profileView;
	private TextView orderView;
	private TextView tryView;
	private TextView notifyTypeView;
	
	CheckedTextView loadImageCheck;
	
	TextView updateStatusView;
	
	/**
	 * Set first in onCreateView, before any other step. onActivityCreated, onDestroyView and
	 * several click cases read it.
	 */
	Activity activity;
	WeiboWrapper weiboWrapper;
	TencentWrapper tencentWrapper;
	/**
	 * Set to true by checkForUpdate. While it is true, taps on the version row do nothing.
	 */
	boolean updateChecked;
	/**
	 * When updateChecked is false and this is non-null, a tap on the version row reopens the
	 * update dialog instead of checking again.
	 */
	UpdateResponse updateResponse;
	
	View logoutView;
	private ImageView feedbackBadge;
	/**
	 * Read once per view creation. onClick uses it to decide whether to clear the stored flag and
	 * hide the badge.
	 */
	private boolean firstClickFlag;
	private	LinearLayout feedbackLayout;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		weiboWrapper = WeiboWrapper.getInstance(activity);
		tencentWrapper = TencentWrapper.get(activity);
		View view = inflater.inflate(R.layout.settings, container, false);
    	
		feedbackLayout = (LinearLayout) view.findViewById(R.id.feedbackLayout);
		feedbackLayout.setOnClickListener(this);
		
		
		feedbackBadge = (ImageView) view.findViewById(R.id.feedbackBadge);
		// A missing preference counts as true, so the badge shows until the feedback row is first
		// tapped.
		firstClickFlag = SettingsManager.getBoolean(getActivity(), "FLAG_FEEDBACK_FIRSTCLICK", true);
		if (firstClickFlag){
			feedbackBadge.setVisibility(View.VISIBLE);
		}
		
		orderView = (TextView) view.findViewById(R.id.myOrder);
		tryView = (TextView) view.findViewById(R.id.myTry);
		profileView = (TextView) view.findViewById(R.id.goProfile);
		notifyTypeView = (TextView) view.findViewById(R.id.messageType);
		profileView.setOnClickListener(this);
		notifyTypeView.setOnClickListener(this);
		
		view.findViewById(R.id.messageTime).setOnClickListener(this);
    	view.findViewById(R.id.feedback).setOnClickListener(this);
    	view.findViewById(R.id.clearCache).setOnClickListener(this);
    	view.findViewById(R.id.about).setOnClickListener(this);
    	// The name, intro and login widgets are looked up inside the user container, while the
    	// avatar is found from the root view.
    	ViewGroup userCntainer = (ViewGroup)view.findViewById(R.id.settingsUserContainer);
    	avatarView = (ImageView)view.findViewById(R.id.userAvater);
    	nameView = (TextView)userCntainer.findViewById(R.id.userName);
    	introView = (TextView)userCntainer.findViewById(R.id.userIntro);
    	loginHintView = (TextView)userCntainer.findViewById(R.id.userLoginHint);
    	registerView = (TextView)userCntainer.findViewById(R.id.userRegister);
    	qqLoginView = (TextView)userCntainer.findViewById(R.id.userQQLogin);
		
    	
    	registerView.setOnClickListener(this);
    	qqLoginView.setOnClickListener(this);
    	logoutView = view.findViewById(R.id.userLogout);
    	logoutView.setOnClickListener(this);
    	
		// Reads the app-wide default preferences. The 2G image flag defaults to false, so the
		// checkbox starts unchecked until the user turns it on.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(QApplication.getApp());
		loadImageCheck = (CheckedTextView) view.findViewById(R.id.checkImage);
		boolean load2g = prefs.getBoolean(UniversalImageLoader.LOAD_2G_KEY, false);
		loadImageCheck.setChecked(load2g);
		loadImageCheck.setOnClickListener(this);
		
		orderView.setOnClickListener(this);
		tryView.setOnClickListener(this);
		
		// Must run after every account view and logoutView have been found, because it sets their
		// visibility.
		refreshLoginState();
		
		View versionView = view.findViewById(R.id.soft_version);
		updateStatusView = (TextView)versionView.findViewById(R.id.statusPromp);
		versionView.setOnClickListener(this);
		
		// Comes after updateStatusView is assigned, since checkForUpdate writes the checking
		// message into it.
		checkForUpdate();
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Registered here, once the activity exists, and unregistered in onDestroyView, so the
		// receiver is tied to this view's lifetime.
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_login");
		filter.addAction("user_data_update");
		filter.addAction("set_loading_image_on_2g");
		
		LocalBroadcastManager.getInstance(activity).registerReceiver(loginReceiver, filter);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginReceiver);
	}

	/**
	 * Switches between two exclusive groups. Signed in shows the profile row, avatar, name, intro
	 * and logout, and hides the login hint and both login buttons. Signed out does the reverse and
	 * leaves the previous avatar and texts as they were.
	 */
	final void refreshLoginState(){
		Account account = Account.get();
		if (Account.get().isLogined()){
			profileView.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			introView.setVisibility(View.VISIBLE);
			
			loginHintView.setVisibility(View.GONE);
			registerView.setVisibility(View.GONE);
			qqLoginView.setVisibility(View.GONE);
			
			logoutView.setVisibility(View.VISIBLE);
			
			UniversalImageLoader.loadImage(avatarView, account.getAvatar(), R.drawable.settings_default_avatar);
			nameView.setText(account.getUser_name());
			introView.setText(account.getIntro());
		}else{
			profileView.setVisibility(View.GONE);
			avatarView.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
			introView.setVisibility(View.GONE);
			
			loginHintView.setVisibility(View.VISIBLE);
			registerView.setVisibility(View.VISIBLE);
			qqLoginView.setVisibility(View.VISIBLE);
			
			logoutView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Marks a check as started and shows the checking text. It then asks the update agent for a
	 * forced check on any network type, with auto popup on. UpdateCheckListener, holding this
	 * fragment, receives the answer.
	 */
	private void checkForUpdate(){
		updateChecked = true;
		updateStatusView.setText(R.string.checking_update);
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
        UmengUpdateAgent.forceUpdate(getActivity());
	}
	
	/**
	 * Dispatches by view id. Most cases log an analytics event first, then open a screen or start
	 * a task.
	 */
	@Override
    public void onClick(View v) {
    	Intent intent = null;
    	switch (v.getId()) {
		case R.id.messageType:
			MobclickAgent.onEvent(getActivity(), "SettingsNotifyType");
			NotificationTypeSettingsActivity.startActivity(getActivity());
			break;
    	case R.id.messageTime:
    		MobclickAgent.onEvent(getActivity(), "SettingsNotifyTime");
    		NotificationSettingsActivity.startActivity(getActivity());
    		break;
        case R.id.feedback:
        	MobclickAgent.onEvent(getActivity(), "SettingsFeedback");
        	Intent it=new Intent();
        	it.setClass(getActivity(), FeedbackActivity.class);
        	getActivity().startActivity(it);
        	getActivity().overridePendingTransition(R.anim.album_in_fade_in,R.anim.zoom_center_out);
        	
        	// Only while the first-click flag is true does a tap persist false and hide the badge.
        	if(firstClickFlag){
        		SettingsManager.setBooleanValue(getActivity(),"FLAG_FEEDBACK_FIRSTCLICK",false);
        		feedbackBadge.setVisibility(View.GONE);
        	}
            break;
        case R.id.about:
        	MobclickAgent.onEvent(getActivity(), "SettingsAbout");
        	AboutActivity.startActivity(getActivity());
        	break;
        case R.id.clearCache:
        	MobclickAgent.onEvent(getActivity(), "SettingsClearCache");
        	// The dialog can't be cancelled by the user while ClearCacheTask holds it. The
        	// no-title feature is requested on its window before it is shown, as Android requires.
        	ProgressDialog dialog = new ProgressDialog(getActivity());
        	dialog.setCancelable(false);
        	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        	dialog.setMessage(getString(R.string.clearing_cache));
        	new ClearCacheTask(this, dialog).execute();
        	break;
        case R.id.checkImage:
        	// The new value is the inverse of the current check state, e.g. unchecked gives true.
        	// It is applied to the image loader, saved synchronously with commit, and only then
        	// shown on the checkbox.
        	boolean load2g = !loadImageCheck.isChecked();
        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        	UniversalImageLoader.setLoadOn2GNetworking(load2g);
        	prefs.edit().putBoolean(UniversalImageLoader.LOAD_2G_KEY, load2g).commit();
        	loadImageCheck.setChecked(load2g);
        	
        	// When the net_check setting reads false, the network state is checked after the
        	// toggle.
        	if(!SettingsManager.getBoolean(activity, "net_check")){
    			NetworkUtil.checkNetworking(activity);
    		}
        	break;
        case R.id.userLogout:
        	MobclickAgent.onEvent(getActivity(), "SettingsLogout");
        	// Reuses the dialog variable declared in the clearCache case. Java scopes a case's
        	// declaration to the whole switch, and the variable is assigned here before use.
        	dialog = new ProgressDialog(getActivity());
        	dialog.setCancelable(false);
        	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        	dialog.setMessage(getString(R.string.logouting));
        	new LogoutTask(this, dialog).execute();
        	break;
        case R.id.userRegister:
        	MobclickAgent.onEvent(activity, "UserHomeLogin", "sina");
        	// The register row starts a Sina login with a listener bound to this fragment; the
        	// other arguments are passed as null or zero.
        	Account.get().loginSina(activity, new WeiboUnbindListener(this), null, null, 0, null, 0);
        	break;
        case R.id.userQQLogin:
        	MobclickAgent.onEvent(activity, "UserHomeLogin", "qq");
        	Account.get().loginQQ(activity, new TencentUnbindListener(this), null, null, 0, null, 0);
        	break;
        case R.id.soft_version:
        	MobclickAgent.onEvent(getActivity(), "SettingsUpdate");
        	// Ignored while a check is marked as started. Otherwise a stored response reopens the
        	// update dialog, and with none a new check begins.
        	if (!updateChecked){
        		if (updateResponse != null){
        			UmengUpdateAgent.showUpdateDialog(getActivity(), updateResponse);
        		}else{
        			checkForUpdate();
        		}
        	}
        	break;
        case R.id.goProfile:{
        	MobclickAgent.onEvent(getActivity(), "SettingsProfile");
        	// Signed-in users open their profile. Others get the login choice dialog, shown
        	// through the child fragment manager so that it belongs to this fragment.
        	if (Account.get().isLogined()){
            	UserProfileActivity.startActivity(getActivity(), 0);
            }else{
            	SelectLoginDialog loginDlg = new SelectLoginDialog();
        		loginDlg.setOnSelectLoginListener(new LoginSelectListener(this));
        		loginDlg.show(getChildFragmentManager(), SelectLoginDialog.TAG);
            }
        	break;
        }
        case R.id.myOrder:
        	MyOrderActivity.startActivity(getActivity());
        	break;
        case R.id.myTry:
        	MyTryActivity.startActivity(getActivity());
        	break;
        	
        case R.id.feedbackLayout:
        	// Opens the link with ACTION_VIEW, so whichever installed app handles the URI receives
        	// it.
        	Uri uri = Uri.parse("http://api.partner.example/apkdlexchange/baidutuanapk/");
        	intent = new Intent(Intent.ACTION_VIEW, uri);
        	startActivity(intent);
        	break;
		}
    }
	
	/**
	 * Field initializers run at construction, so the receiver exists before onActivityCreated
	 * registers it.
	 */
	private BroadcastReceiver loginReceiver = new SettingsBroadcastReceiver(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both wrappers, so whichever SDK started the authorization gets its
		// callback. Each wrapper is also handed results it did not start.
		weiboWrapper.authorizeCallBack(requestCode, resultCode, data);
		tencentWrapper.authorizeCallBack(requestCode, resultCode, data);
	}
}
