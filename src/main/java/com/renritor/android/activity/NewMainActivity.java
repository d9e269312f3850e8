/*
 * Runs the app's main screen: a bottom TabView switches between fragments held in the tab_content
 * container, and the title bar is rebuilt for each tab. onCreate reads the start tab from the
 * launch intent, registers a local broadcast receiver, binds the views, shows the home fragment
 * and then applies the requested tab through selectTab. That path sets the static mTab, calls
 * showFragment (which uses currentPage to skip work when the same page is asked for again) and
 * calls updateTitleForTab. A channel panel slides over the home page and is closed by the back
 * key, and a popup shows short hints that any touch dismisses.
 */
package com.renritor.android.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.data.ContactHelper;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.ScoreHelper;
import com.renritor.android.data.StatisticsHelper;
import com.renritor.android.data.Tag;
import com.renritor.android.data.TagHelper;
import com.renritor.android.fragment.BaseGoodsListFragment;
import com.renritor.android.fragment.BaseQiangQiangFragment;
import com.renritor.android.fragment.OficialOrNotRedPaperFragment;
import com.renritor.android.fragment.PersonalCenterFragment;
import com.renritor.android.fragment.QiangQiangGroupFragment;
import com.renritor.android.fragment.RecommendHomeFragment;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.fragment.WeishangFragment;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TabView;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.MyChannelView;
import com.umeng.analytics.MobclickAgent;

public class NewMainActivity extends BaseFragmentActivity implements View.OnClickListener, IShowHint, RecommendHomeFragment.OnHintClickListener, RecommendHomeFragment.OnShowClickListener, MyChannelView.OnExitClickListener
{
	/**
	 * The values of TAB_KEY and INNER_TAB_KEY are the same literals that onCreate reads as intent
	 * extras.
	 */
	public static final String TAB_KEY = "main_tab";
	public static final String INNER_TAB_KEY = "inner_tab";
	public static final String LOCK_TAB_KEY = "lock_tab";
	private static TitleView titleView;
	private static ImageView titleRightIcon;
	TabView tabView;

	MyChannelView channelView;
	private ImageView sortButton;
	private ImageView announceButton;
	private ImageView settingButton;
	private ImageView headerIcon;
	private ImageView ownButton;
	private RelativeLayout tipLayout;
	private ImageView tipCloseButton;
	TextView tipText;
	private ImageView tipGoButton;
	
	TextView popupText;
	PopupWindow popupWindow;
	RelativeLayout headerLayout;
	CheckedTextView titleText;
	Tag currentTag;

	private FragmentManager fragmentManager;
	private RecommendHomeFragment homeFragment;
	private WeishangFragment weishangFragment;
	private OficialOrNotRedPaperFragment redPaperFragment;
	private QiangQiangGroupFragment groupFragment;
	private BaseQiangQiangFragment qiangFragment;
	private PersonalCenterFragment personalFragment;	
	RelativeLayout unusedLayout;
	
	private RelativeLayout homeTitleLayout;
	private EditText searchBox;
	private EditText searchHintBox;
	private LinearLayout homeEntry;
	private ImageView modelIcon;
	private TextView modelText;
	private LinearLayout sortEntry;
	private ImageView titleBackIcon;
	private LinearLayout extraLayout;
	RelativeLayout scoreLayout;
	private RelativeLayout redPaperLayout;
	private RelativeLayout qiangTabLayout;
	private ImageView wsRedPaperIcon;
	private ImageView wsRedPaperClose;
	
	LoginAlertDialog loginDialog;
	/**
	 * Holds either a small index 0 to 3 taken from the launch intent or a tab view's resource id;
	 * selectTab with showFragment true always stores the resource id. Because it is static, every
	 * instance of this activity shares it.
	 */
	public static int mTab;
	public static int webViewTag=0; 
	public static int temp = 0;

	private Handler delayHandler = new Handler();
	
	//未读消息的计数
	int articleCount = 0;
	
	private boolean tabVisible = true;
    /**
     * Defaults to 1 when the intent has no inner_tab extra, and is passed to
     * RecommendHomeFragment.newInstance when the home fragment is first built.
     */
    private int innerTab=1;
    
	private BroadcastReceiver localReceiver = new MainBroadcastReceiver(this);

	/**
	 * Starts at -1, which no resource id equals, so the first showFragment call always builds a
	 * transaction.
	 */
	int currentPage = -1;
	boolean unusedFlagQ = false;
	int unusedIntM, unusedIntN, unusedIntO, unusedIntP, unusedIntQ, unusedIntR;
	private Runnable delayedRunnable = new runnable(this);
	

	/**
	 * Setup order matters: the tab extras are read before any tab is chosen, fragmentManager is
	 * assigned before showFragment runs, and initPopup runs before hints can be shown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// OPEN_APP_TIME is reset to 0 and gets the current time only while the
		// is_first_open_app_recommend setting is false.
		QApplication.getApp().OPEN_APP_TIME=0;
		if(!SettingsManager.getBoolean(this.getApplicationContext(), "is_first_open_app_recommend"))
		{
			QApplication.getApp().OPEN_APP_TIME=System.currentTimeMillis();
		}
		
		new Thread(new MainInitRunnable(this)).start();
		
		setContentView(R.layout.main);
		Intent intent = getIntent();
		if(intent != null)
		{
			// Without these extras mTab becomes R.id.my_home_tab and innerTab becomes 1. With a
			// null intent, mTab keeps whatever value an earlier instance left in the static field.
			mTab = intent.getIntExtra("main_tab", R.id.my_home_tab);
			innerTab=intent.getIntExtra("inner_tab", 1);
		}
		
		ScoreHelper.get().updateUserTaskList(false);			
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("user_data_update");
		intentFilter.addAction("start_guide_finished");
		intentFilter.addAction("user_login");
		intentFilter.addAction("unlocked_new_channel");
		intentFilter.addAction("post_address_change");
		intentFilter.addAction("model_change");
		intentFilter.addAction("tag_changed");
		intentFilter.addAction("unlock_wuyuan");
		intentFilter.addAction("unlock_wuyuan_filter");
		intentFilter.addAction("update_device_info");
		intentFilter.addAction("show_new_tag_remind");
		intentFilter.addAction("pull_down_tag_view");
		intentFilter.addAction("pull_up_tag_view");
		intentFilter.addAction("change_collection");
		intentFilter.addAction("weishang_dot_and_number");
		intentFilter.addAction("weishang_renzheng_succeed");
		intentFilter.addAction("show_red_paper_tab");
		// Receives 17 local actions and is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, intentFilter);
		
		titleView = (TitleView)findViewById(R.id.header);
		headerIcon = (ImageView)findViewById(R.id.header_icon);
		ownButton = (ImageView)findViewById(R.id.share_tab);
		ownButton.setOnClickListener(this);
		headerLayout = (RelativeLayout)findViewById(R.id.header_layout);
		
		tabView = (TabView)findViewById(R.id.tab_host);
		// The red paper tab stays hidden unless is_show_red_paper_tab has been saved as true.
		boolean isShowRedPaperTab=SettingsManager.getBoolean(this, "is_show_red_paper_tab",false);
		tabView.setRedPaperTabVisiable(isShowRedPaperTab);
		sortButton = (ImageView)findViewById(R.id.sort_entry);	
		titleRightIcon = (ImageView)titleView.getRightView();		
		titleText = (CheckedTextView)titleView.getTitle();
		announceButton = (ImageView)findViewById(R.id.send_announce_button);
		settingButton = (ImageView)findViewById(R.id.mysetting_entry);
		scoreLayout = (RelativeLayout)findViewById(R.id.my_score_layout);
		
		redPaperLayout=(RelativeLayout) findViewById(R.id.red_paper_layout);
		qiangTabLayout=(RelativeLayout) findViewById(R.id.qiang_layout);
		sortButton.setOnClickListener(this);
		
		TagHelper.get(this).remindTag();
		tipLayout = (RelativeLayout)findViewById(R.id.briefcast_layout);
		tipCloseButton = (ImageView)findViewById(R.id.briefcast_close);
		tipText=(TextView)findViewById(R.id.briefcast_text);
		tipGoButton=(ImageView) findViewById(R.id.hint_tag);
		titleBackIcon = (ImageView)titleView.findViewById(R.id.header_icon_back);		
		extraLayout = (LinearLayout)findViewById(R.id.tab_extra);
		homeTitleLayout = (RelativeLayout)findViewById(R.id.model_layout);
		homeEntry = (LinearLayout)findViewById(R.id.home_entry);
		modelIcon = (ImageView)findViewById(R.id.model_icon);
		modelText = (TextView)findViewById(R.id.model_text);
		searchBox = (EditText)findViewById(R.id.search_box);
		searchHintBox = (EditText)findViewById(R.id.search_hint);
		sortEntry = (LinearLayout)findViewById(R.id.sort_entry_layout);
		wsRedPaperIcon=(ImageView) findViewById(R.id.ws_red_paper);
		wsRedPaperClose=(ImageView) findViewById(R.id.ws_red_paper_close);
		titleBackIcon.setVisibility(View.VISIBLE);		
		titleText.setVisibility(View.GONE);
		
		tipLayout.setOnClickListener(this);
		tipCloseButton.setOnClickListener(this);
		tipGoButton.setOnClickListener(this);
		homeEntry.setOnClickListener(this);
		searchBox.setOnClickListener(this);
		searchHintBox.setOnClickListener(this);
		sortEntry.setOnClickListener(this);
		wsRedPaperClose.setOnClickListener(this);
		wsRedPaperIcon.setOnClickListener(this);
		
		initHintView();
		updateModelIcon();
		
	
		titleView.setOnTitleEventListener(new NewMainSearchListener(this));
		
		announceButton.setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();

		settingButton.setOnClickListener(this);		
		scoreLayout.setOnClickListener(this);
		
		redPaperLayout.setOnClickListener(this);
		qiangTabLayout.setOnClickListener(this);
		// The home page is shown first and unconditionally; the tab requested by the intent is
		// applied afterwards by selectTab.
		showFragment(R.id.my_home_tab);
		updateTitleForTab(R.id.my_home_tab);

		initPopup();
		
        if(Account.get().isLogined())
		{
			AddressHelper.getInstance(getApplicationContext()).init(getApplicationContext());
		}
		else
		{			
			Account.get().initUser(this);		
		}	
		QLog.LOGD("innertab="+innerTab);
		// Example: main_tab=2 goes to the find_tab view, which then becomes the shown page. With
		// no extra, mTab is R.id.my_home_tab, which is not one of the cases 0 to 3, so only the
		// tab highlight below is updated and home stays shown.
		this.selectTab(NewMainActivity.mTab, false);
		if (tabView != null)
		{
			tabView.setSelectView(NewMainActivity.mTab);
		}
		channelView = (MyChannelView) findViewById(R.id.channel_layout);
		channelView.setOnExitClickListener(this);
		
		updateArticleStamp();	
		
		// The weishang tab appears only for a logged-in account whose is_Weishang is true, and
		// only then is ContactHelper obtained.
		if(Account.get().isLogined())
		{
			if(Account.get().is_Weishang())
			{						
				tabView.setWsTabVisiable(true);
				ContactHelper.get(this);
			}
			else
			{
				tabView.setWsTabVisiable(false);
			}
		}
		else
		{
			tabView.setWsTabVisiable(false);
		}		
		
		
		tabView.setTabOnclickListener(new NewMainTabClickListener(this));
		// On the wshuodong channel the red paper banner is shown once per install: the flag is
		// written right after showing it, so later launches skip this block.
		if((Utils.getUMENG_CHANNEL(NewMainActivity.this).equals("wshuodong"))&&(!SettingsManager.getBoolean(NewMainActivity.this, "is_ws_red_paper")))
		{					
			wsRedPaperClose.setVisibility(View.VISIBLE);
			wsRedPaperIcon.setVisibility(View.VISIBLE);
			SettingsManager.setBooleanValue(NewMainActivity.this, "is_ws_red_paper", true);
		}
	}

	/**
	 * getCompoundDrawables returns left, top, right and bottom. Only the left drawable is resized,
	 * to a 13dp square; at density 2.0 that is 26 by 26 px. The layout must give search_hint a
	 * left drawable, because hintDraws[0] is used without a null check.
	 */
	private void initHintView() {
		float density = Utils.getDensity(this);
		Drawable[] hintDraws = searchHintBox.getCompoundDrawables();
		hintDraws[0].setBounds(0, 0, (int)(13*density), (int)(13*density));
		// setCompoundDrawables uses the bounds that are already set rather than intrinsic sizes,
		// which is why setBounds has to run first.
		searchHintBox.setCompoundDrawables(hintDraws[0], hintDraws[1], hintDraws[2], hintDraws[3]);
	}

	final void updateArticleStamp()
	{
		if(tabView != null)
		{
			// While is_first_open_app_find is true, the stamp shows articleCount when it is
			// positive and is removed at 0 or below. While the flag is false, the stamp is given
			// -1 whatever the count.
			if(SettingsManager.getBoolean(getApplicationContext(),"is_first_open_app_find"))
			{
				if(articleCount > 0)
				{
					tabView.setArticleStamp(articleCount);
				}
				else
				{
					tabView.setArticleStampDismiss();
				}
			}
			else
			{
				tabView.setArticleStamp(-1);
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Pairs with the registration in onCreate. popupWindow is non-null here because initPopup
		// ran in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
		SettingsManager.setBooleanValue(NewMainActivity.this, "OPEN_APP_KEY", true);
		popupWindow.dismiss();
	}

	public void setOnUpdateTagListener(OnUpdateTagListener onUpdateTagListener)
	{
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putInt(TAB_KEY, NewMainActivity.mTab);
	}

	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Only the remembered mTab is applied; the new intent's extras are not read here. Since
		// showFragment skips an id equal to currentPage, re-delivering the current tab usually
		// only re-runs updateTitleForTab and the tab highlight.
		selectTab(NewMainActivity.mTab, true);
		if (tabView != null)
		{
			tabView.setSelectView(NewMainActivity.mTab);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to both the Weibo and the Tencent wrapper, so each can finish
		// its own authorization flow.
		WeiboWrapper.getInstance(this).authorizeCallBack(requestCode,
				resultCode, data);
		TencentWrapper.get(this).authorizeCallBack(requestCode, resultCode, data);
	}

	/**
	 * Each call first makes the title view visible and hides the home title and extra layouts.
	 * Each branch then sets only the views it names, so any other view keeps the visibility an
	 * earlier call gave it.
	 */
	private void updateTitleForTab(int id)
	{
		titleText.setText(tabView.getTitleText(id));
		titleView.setVisibility(View.VISIBLE);
		homeTitleLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		
		
		// On home the generic title is set INVISIBLE, so it keeps its layout space, and the home
		// title layout with its search and view-mode entries is shown.
		if(id == R.id.my_home_tab)
		{
			titleView.setVisibility(View.INVISIBLE);
			homeTitleLayout.setVisibility(View.VISIBLE);
		}
		else if(id == R.id.announce_tab)
		{
			settingButton.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.GONE);
			redPaperLayout.setVisibility(View.GONE);
			qiangTabLayout.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleBackIcon.setVisibility(View.GONE);
		}
		else if(id == R.id.find_tab)
		{
			settingButton.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.GONE);
			redPaperLayout.setVisibility(View.GONE);
			qiangTabLayout.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			titleBackIcon.setVisibility(View.GONE);
		}
		else if(id == R.id.mysetting_tab)
		{
			titleView.hideBack();
			settingButton.setVisibility(View.VISIBLE);
			// The score entry shows only for a logged-in account whose uid is -100 or lower. For
			// example, uid -150 shows it and uid 5 hides it.
			if(Account.get().isLogined() && Account.get().getUid() <= -100)
			{				
				scoreLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				scoreLayout.setVisibility(View.GONE);
			}
			redPaperLayout.setVisibility(View.GONE);
			qiangTabLayout.setVisibility(View.GONE);
			titleRightIcon.setVisibility(View.GONE);
			sortButton.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleBackIcon.setVisibility(View.GONE);
		}
		else if(id == R.id.red_paper_tab)
		{
			titleRightIcon.setVisibility(View.GONE);
			sortButton.setVisibility(View.GONE);
			
			titleView.hideBack();
			settingButton.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.GONE);
			redPaperLayout.setVisibility(View.VISIBLE);
			qiangTabLayout.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleBackIcon.setVisibility(View.GONE);
		}
		else if(id == R.id.qiang_tab)
		{
			titleRightIcon.setVisibility(View.GONE);
			sortButton.setVisibility(View.GONE);
			
			titleView.hideBack();
			settingButton.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.GONE);
			redPaperLayout.setVisibility(View.GONE);
			qiangTabLayout.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.VISIBLE);
			titleBackIcon.setVisibility(View.GONE);
		}
		else
		{
			titleRightIcon.setVisibility(View.GONE);
			sortButton.setVisibility(View.GONE);
			
			titleView.hideBack();
			settingButton.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.GONE);
			redPaperLayout.setVisibility(View.GONE);
			qiangTabLayout.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			titleBackIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * User info is refreshed before super.onResume. While webViewTag stays 1, each resume opens
	 * OrignalWebActivity again. MobclickAgent.onResume pairs with MobclickAgent.onPause in onPause
	 * for Umeng session statistics.
	 */
	@Override
	public void onResume()
	{
		refreshUserInfo();
		StatisticsHelper.get(this).setCurrentEntranceFirst("首页");
		super.onResume();
		if(webViewTag==1)
		{
			startActivity(new Intent(this,OrignalWebActivity.class));
		}
		
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	/**
	 * Hides only the fragments already created; this way exactly one fragment is visible once
	 * showFragment has shown or added its target.
	 */
	private void hideAllFragments(FragmentTransaction transaction) 
	{
		if (homeFragment != null)
		{
			transaction.hide(homeFragment);
		}
		if (weishangFragment != null)
		{
			transaction.hide(weishangFragment);
		}
		
		if (redPaperFragment != null) 
		{
			transaction.hide(redPaperFragment);
		}
		if (personalFragment != null)
		{
			transaction.hide(personalFragment);
		}
		if(groupFragment!=null)
		{
			transaction.hide(groupFragment);
		}
		if(qiangFragment!=null)
		{
			transaction.hide(qiangFragment);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Each non-tab id is handled first and returns. Any other clicked view reaches
		// selectTabForView at the end and is treated as a tab, so a new clickable view must return
		// before that point.
		int id = v.getId();
		
		if (id == R.id.send_announce_button)
		{
			AnnounceHomeActivity.startActivity(this);
			return;
		}

		// While the channel panel is open, this button and share_tab first close the panel instead
		// of opening their screen.
		if (id == R.id.my_home_button)
		{
			if(channelView.getVisibility() == View.VISIBLE)
			{
				hideChannelView();
			}
			else
			{
				MyHomeActivity.startActivity(this);
			}
			return;
		}
		
		if (id == R.id.home_entry)
		{
			MyHomeActivity.startActivity(this);
			return;
		}

		if (id == R.id.sort_entry_layout)
		{
			SortActivity.startActivity(this);
			return;
		}

		if (id == R.id.search_box || id == R.id.search_hint)
		{
			SearchActivity.startActivity(this);
			return;
		}

		if (id == R.id.mysetting_entry)
		{
			MySettingActivity.startActivity(this);
			return ;
		}

		
        if(id == R.id.sort_entry)
        {
        	SortActivity.startActivity(this);
			return;
        }
        
        if(id == R.id.share_tab)
        {
        	if(channelView.getVisibility() == View.VISIBLE)
        	{
        		hideChannelView();
        		return;
        	}
        	
        	MyOwnActivity.startActivity(this);
        	return;
        }
        
        if(id==R.id.briefcast_close)
        {
        	tipLayout.setVisibility(View.GONE);
        	return;
        }
        
        if(id==R.id.hint_tag)
        {			
        	// Reads currentTag, which must be set before the tip's go button can be tapped. The
        	// tip is hidden after the list opens.
        	FilterGoodsListActivity.startActivity(this,"http://api.example/index.php/Mobile/Goods/getTagGoodsList_v1", currentTag.is_business,
        			currentTag.tag_name,currentTag.tag_id,0,0,0);
        	tipLayout.setVisibility(View.GONE);
        	return;
        }
        
        if(id==R.id.my_score_layout)
        {
        	if (Account.get().isLogined()) {
        		ScoreHelper.get().updateUserTaskList(false);			
        		// The first task id is read from the renritor_score preferences and falls back to
        		// "0" when none has been stored.
        		SharedPreferences sp = getSharedPreferences("renritor_score", Context.MODE_PRIVATE);
        		String task_id0=sp.getString("task_id0", "0");
        		MyScoreDetailActivity.startActivity(this,task_id0);
        	}else{
        		showLoginDialog(1);
        	}
        	return;
        }
        
        if(id==R.id.red_paper_layout)
        {
        	// Only the not-logged-in case does anything here: it shows the login dialog with
        	// message type 2.
        	if(!Account.get().isLogined())
        	{
        		showLoginDialog(2);
        	}
        	return;
        }
        if(id==R.id.qiang_layout)
        {
        	
        	return;
        }
        
        if(id==R.id.ws_red_paper)
        {
        	return ;
        }
        if(id==R.id.ws_red_paper_close)
        {
        	wsRedPaperIcon.setVisibility(View.GONE);
			wsRedPaperClose.setVisibility(View.GONE);
        	return;
        }

		// Tab buttons arrive here, and their view ids become the page ids used by showFragment and
		// updateTitleForTab.
		selectTabForView(v);
	}

	final void updateModelIcon()
	{
		// Model values 0, 1 and 2 select the small, medium and large icons; any other value leaves
		// the icon and text unchanged.
		switch(QApplication.getApp().getModel())
		{
		case 0:
			modelIcon.setImageResource(R.drawable.small_model_icon);
			modelText.setText("小视图");
			break;
		case 1:
			modelIcon.setImageResource(R.drawable.media_model_icon);
			modelText.setText("中视图");
			break;
		case 2:
			modelIcon.setImageResource(R.drawable.large_model_icon);
			modelText.setText("大视图");
			break;
		}
	}
	
	private void showLoginDialog(int messageType)
	{
		loginDialog = new LoginAlertDialog(this);
		loginDialog.show();
		loginDialog.setCustomTitle(getString(R.string.login_dialog_title));
		
		// Type 1 uses the string resource message and type 2 the inline order message; any other
		// type keeps the dialog's own default message.
		if(messageType==1)
		{
			loginDialog.setMessage(getString(R.string.login_dialog_msg),0,0);
		}
		else if(messageType==2)
		{
			loginDialog.setMessage("需要先登录才能查看订单哦",0,0);
		}
	
		loginDialog.setNegtiveButton(getString(R.string.login_dialog_cancel),new MainCancelListener(this));
		loginDialog.setPositiveButton(getString(R.string.login_dialog_confirm), new MainLoginDialogListener(this));	
	}
	
	void selectTabForView(View v) {
		selectTab(v.getId(), true);
	}

	/**
	 * With showFragment true, the id is treated as a view id and applied directly. With false, it
	 * is treated as an index 0 to 3 and mapped to the home, announce, find or mysetting tab view;
	 * that view is then re-entered with true. Other values do nothing.
	 */
	final void selectTab(int id, Boolean showFragment) 
	{
		Log.v("tag", "" + id);
		if (showFragment) 
		{
			NewMainActivity.mTab = id;
			this.showFragment(id);
			this.updateTitleForTab(id);
		}
		else
		{
			switch(id)
			{
			case 0:
				selectTabForView(findViewById(R.id.my_home_tab));
				break;
			case 1:
				selectTabForView(findViewById(R.id.announce_tab));
				break;
			case 2:
				selectTabForView(findViewById(R.id.find_tab));
				break;
			case 3:
				selectTabForView(findViewById(R.id.mysetting_tab));
				break;
			}
		}
	}

	final void promptShortcut() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The flag is written before the dialog appears, so the shortcut prompt shows at most
		// once, even if the user picks later.
		if (!preferences.getBoolean("NewMainActivity.create_shortcut", false)) 
		{
			preferences.edit().putBoolean("NewMainActivity.create_shortcut",
					true).commit();

			CommonAlertDialog alertDialog = new CommonAlertDialog(this);
			alertDialog.show();
			alertDialog.setCustomTitle(getString(R.string.common_ps));
			alertDialog.setMessage(getString(R.string.common_create_shortcut),0,0);
			alertDialog.setNegtiveButton(getString(R.string.common_later), new HintShortcutDialogListener(this,this));	
			alertDialog.setPositiveButton(getString(R.string.common_yes),new CreateShortcutDialogListener(this,this));
		}
	}

	void installShortcut(Context context) 
	{
		Intent installIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// duplicate=false asks the launcher not to add a second icon. The shortcut intent
		// relaunches this activity with ACTION_MAIN.
		installIntent.putExtra("duplicate", false);
		installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				context.getString(R.string.app_name));
		installIntent
				.putExtra(
						Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						Intent.ShortcutIconResource
								.fromContext(context, R.drawable.icon));
		Intent shortcutIntent = new Intent(context, NewMainActivity.class)
				.setAction(Intent.ACTION_MAIN);
		installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		context.sendBroadcast(installIntent);
	}

	private void initPopup() {
		popupText = new TextView(this);
		popupText.setBackgroundResource(R.drawable.favorite_icon);
		popupText.setTextColor(Color.WHITE);
		popupText.setTextSize(16);
		popupText.setGravity(Gravity.CENTER);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the hint spans the screen width and is
		// as tall as its text.
		popupWindow = new PopupWindow(popupText, -1, -2);
		popupWindow.setAnimationStyle(R.style.hintPopupAnim);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch closes an open hint and is then dispatched normally, so the hint never
		// consumes the event.
		dissmissHint();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void showHint(String hint) 
	{
		showHint(hint, 0);
	}

	@Override
	public void showHint(String hint, String url) {

	}

	@Override
	public void showHint(String hint, int duration) {
		if (popupWindow != null) 
		{
			// The hint is shown by ShowTipRunnable after duration milliseconds; the one-argument
			// overload passes 0, so the hint shows on the next loop pass. Hints asked for before
			// initPopup has run are dropped.
			delayHandler.postDelayed(new ShowTipRunnable(this,hint), duration);
		}
	}

	@Override
	public void dissmissHint() {
		if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
			this.popupWindow.dismiss();
	}

	public void disappearTab()
	{
		if (tabVisible) 
		{
			tabVisible = false;
		}
	}

	public void appearTab()
	{

		if (!tabVisible) 
		{
			tabVisible = true;
		}
	}

	private void refreshUserInfo() 
	{
		Account.get().getUserInfo(this);
	}
	
	Handler handler = new ContactLoadHandler(this);

	private SelectShareDialog.OnSelectShareListener shareListener = new ShareGoodsSelectListener(this);

	private void showFragment(int id)
	{
		// A repeated request for the current page builds no transaction, so fragments are not
		// re-added and their refresh calls do not run.
		if (id != currentPage) 
		{
			currentPage = id;

			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			this.hideAllFragments(transaction);

			// Each fragment is created and added on first visit and kept after that. Later visits
			// show it again and, depending on the tab, refresh it: by a broadcast, by RefreshData,
			// or by setUserLoginInfo.
			switch (id) 
			{
			case R.id.my_home_tab:
			{
				if (homeFragment == null) 
				{
					homeFragment = RecommendHomeFragment.newInstance(innerTab);
					homeFragment.SetOnHintClickListener(this);
					homeFragment.SetOnShowClickListener(this);					
					transaction.add(R.id.tab_content, homeFragment);				
				} 
				else 
				{
					transaction.show(homeFragment);				
				}	
				
				break;
			}
			case R.id.announce_tab:
			{
				if (weishangFragment == null)
				{
					weishangFragment = new WeishangFragment();
					transaction.add(R.id.tab_content, weishangFragment);
					// Message 0 is sent to the contact handler on every visit to this tab, whether
					// or not the fragment is new.
					handler.sendEmptyMessage(0);
				} 
				else 
				{
					transaction.show(weishangFragment);
					handler.sendEmptyMessage(0);
				}
				break;
			}
			case R.id.find_tab:
			{
				RedPaperHelper.get(this);
				if (redPaperFragment == null)
				{
					redPaperFragment = OficialOrNotRedPaperFragment.newInstance(1);
					transaction.add(R.id.tab_content, redPaperFragment);
				} 
				else 
				{			
					// Only an existing red paper fragment is told to refresh; a new one loads on
					// its own when added.
					Intent freshIntent = new Intent("refresh_red_paper_list");
					LocalBroadcastManager.getInstance(this).sendBroadcast(freshIntent);
					transaction.show(redPaperFragment);
				}
				
				break;
			}
			case R.id.mysetting_tab:
			{
				Account.get().getUserInfo(this);
				if (personalFragment == null)
				{
					personalFragment = new PersonalCenterFragment();
					transaction.add(R.id.tab_content, personalFragment);
				} 
				else 
				{
					transaction.show(personalFragment);
					personalFragment.setUserLoginInfo();
				}
				break;
			}
			
			case R.id.red_paper_tab:
	    	{
				if(groupFragment==null)
				{
					groupFragment=new QiangQiangGroupFragment();
					transaction.add(R.id.tab_content, groupFragment);
				}
				else
				{			
					groupFragment.RefreshData();
					transaction.show(groupFragment);
				}
	    		break;
	    	}
			
			case R.id.qiang_tab:
	    	{
				if(qiangFragment==null)
				{
					qiangFragment=BaseQiangQiangFragment.newInstance(3);
					transaction.add(R.id.tab_content, qiangFragment);
				}
				else
				{
					qiangFragment.RefreshData();
					transaction.show(qiangFragment);
				}					   		
	    		break;
	    	}				
			
			// Any id not listed falls back to the home fragment, built exactly as in the
			// my_home_tab case.
			default:
			{
				if (homeFragment == null) 
				{
					homeFragment = RecommendHomeFragment.newInstance(innerTab);
					homeFragment.SetOnHintClickListener(this);
					homeFragment.SetOnShowClickListener(this);
					transaction.add(R.id.tab_content, homeFragment);
				}
				else
				{
					transaction.show(homeFragment);
				}
				break;
			}

			}

			// Allowing state loss lets the switch commit even after the state has been saved, for
			// example when onNewIntent runs. The cost is that the change can be lost if the
			// activity is recreated.
			transaction.commitAllowingStateLoss();
		} 
		else if (id == 0)
		{
			// ask the goods list to scroll back to its header
			Intent intent = new Intent();
			intent.setAction("go_to_header");
			intent.setClass(this.getApplicationContext(),
					BaseGoodsListFragment.class);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	/**
	 * Returns to the home tab. mTab is set to 0 first, then replaced with R.id.my_home_tab when
	 * selectTab runs with true.
	 */
	final class runnable implements Runnable
	{
		private Context context;

		runnable(Context context) 
		{
			this.context = context;
		}

		@Override
		public void run() 
		{
			NewMainActivity.mTab = 0;
			NewMainActivity.this.selectTabForView(findViewById(R.id.my_home_tab));
			
		}
	}

	@Override
	public void onHintClick() {
		showChannelView();
	}

	/**
	 * Slides the panel down from one panel height above its place to its layout position in 300
	 * ms. fillAfter is false because the view is already VISIBLE at its final spot. homeFragment
	 * must exist; onCreate creates it before the panel can be opened.
	 */
	final void showChannelView() {
		if (channelView.getVisibility() != View.VISIBLE) {
			channelView.setVisibility(View.VISIBLE);
			TranslateAnimation ta = new TranslateAnimation(0, 0, -channelView.getHeight(), 0);
			ta.setDuration(300);
			ta.setFillAfter(false);
			channelView.startAnimation(ta);
			// The home edit entry stays disabled while the panel is open, and hideChannelView
			// enables it again.
			homeFragment.ivEditEnter.setEnabled(false);
		}
	}
	
	final void hideChannelView() {
		// The visibility checks make repeated show or hide calls do nothing, so the animation does
		// not restart.
		if (channelView.getVisibility() != View.INVISIBLE) {
			channelView.setVisibility(View.INVISIBLE);
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -channelView.getHeight());
			ta.setDuration(300);
			ta.setFillAfter(false);
			channelView.startAnimation(ta);
			homeFragment.ivEditEnter.setEnabled(true);
		}
	}
	
	@Override
	public void onShowClick() {
		showChannelView();
	}
	
	@Override
	public void OnExitClick() {
		hideChannelView();
	}
	
	@Override
	public void onBackPressed() {
		// With the panel open, back leaves edit mode and closes the panel instead of exiting. With
		// the panel closed, back asks for confirmation in a dialog that cannot be cancelled.
		if(channelView != null && channelView.getVisibility() == View.VISIBLE) {
			hideChannelView();
			channelView.userAdapter.setIsEdit(false);
			channelView.userAdapter.notifyDataSetChanged();
			channelView.tvEditChannel.setText("编辑");
			channelView.tvDraftSort.setVisibility(View.INVISIBLE);
			MyChannelView.isEdit = false;
			String newTag = TagHelper.get(getApplicationContext()).getTagString(channelView.userChannelList);
			// The blacklist and refresh work runs only when the channel list serialises
			// differently from when editing began.
			if(!channelView.oldTagString.equals(newTag)) {
				String blacklist = SettingsManager.getString(this, "blacklist_tag");
				// fragmentFlags and userChannelList are read at the same index, so the user list
				// must have at least fragmentFlags.size() entries. For a stored list of 12, with
				// flagged top channels 30 and 41, the result is 12,30,41.
				for(int i=0; i<MyChannelView.fragmentFlags.size(); i++) {
					if(MyChannelView.fragmentFlags.get(i) && channelView.userChannelList.get(i).is_top==1) {
						String updatedBlacklist = blacklist + "," + channelView.userChannelList.get(i).tag_id;
						blacklist = updatedBlacklist;
					}
				}
				SettingsManager.setStringValue(this, "blacklist_tag", blacklist);
				// The new string becomes the baseline, so a second back press with no further
				// edits skips this block.
				channelView.oldTagString = TagHelper.get(getApplicationContext()).
						getTagString(channelView.userChannelList);
				// Refreshes the channel view 600 ms after the panel starts closing.
				channelView.mHandler.postDelayed(channelView.mRefreshTimer, 600);
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("每天都有新的超值惊喜，记得天天来哟~")
				.setTitle("确定退出【抢抢购物助手】吗？")
				.setCancelable(false)
				.setPositiveButton("确定", new FinishDialogListener(this))
				.setNegativeButton("取消", new DialogCancelListener(this));
			builder.show();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public interface OnUpdateTagListener {
		void OnUpdateTag();
	}

}
