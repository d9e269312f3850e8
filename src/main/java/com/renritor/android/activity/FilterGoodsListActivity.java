/*
 * Shows a goods list for one tag or channel, with a sort bar above it and a right-hand sliding
 * filter menu. Start parameters come from the launching intent or the saved bundle and are written
 * into one ConfigDataManager, and that same instance is handed to SimpleFilterGoodsListFragment.
 * Sort taps (applySort) and the menu's confirm button (applyFilters) later write into that
 * instance, and restoreMenuChecks reads it back into the radio groups before the menu is shown.
 * loadTags decides whether the menu shows the tag group or the channel group, either at once or
 * after a network reply, by posting message 1 or 2 to the main-thread handler. A local broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.renritor.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renritor.android.R;
import com.renritor.android.app.BaseSlidingActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.ConfigDataManager;
import com.renritor.android.data.StatisticsHelper;
import com.renritor.android.data.TagHelper;
import com.renritor.android.fragment.SimpleFilterGoodsListFragment;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.AutoLinefeedRadioGroup;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterGoodsListActivity extends BaseSlidingActivity implements View.OnClickListener{

	int selectedTags = 0;
	private int sortType;
	private int timeFilter;
	private int sexFilter;
	private String tagName;
	private String goodsUrl;
	int shopFilter;
	int sexChoice;
	private TitleView titleView;
	private LinearLayout sortContainer;
	private RelativeLayout defaultSortLayout, priceSortLayout, salesSortLayout, newSortLayout;
	private TextView tagFilterText;
	private RelativeLayout titleBarLayout;
	TextView defaultSortText;
	private TextView priceSortText, salesSortText, newSortText;
	private ImageView salesUpIcon, salesDownIcon, priceUpIcon, priceDownIcon;
	/**
	 * Price toggle state: 0 means price sort is not active, 2 means sort 1 was last applied, and 1
	 * means sort 5 was last applied.
	 */
	private int priceSortStep = 0;
	/**
	 * Sales toggle state, kept the same way as priceSortStep: 2 means sort 2 was last applied and
	 * 1 means sort 3 was last applied.
	 */
	private int salesSortStep = 0;
	private CheckedTextView titleCheckedText;
	PopupWindow tagPopup;
	List tagList;
	List yyTagList;
	View maskView;
	TextView titleText;
	ImageView sexIcon;
	/**
	 * Static, so all instances share this field, and each call to bindViews overwrites it.
	 */
	static ImageView titleRightIcon;
	int tagId;
	int channelId;
	private ImageView backButton;
	private Fragment goodsFragment;

	private SlidingMenu slidingMenu;
	private RadioGroup sexGroup, shopGroup, timeGroup,yuGaoGroup;
	/**
	 * Radio button ids in these groups are the item id plus 10000, as both restoreMenuChecks and
	 * applyFilters assume.
	 */
	AutoLinefeedRadioGroup tagGroup, channelGroup;
	/**
	 * The handler makes at most one of these visible. Which one is visible decides whether the tag
	 * group or the channel group is read and written.
	 */
	View tagLayout, channelLayout;
	private Button confirmButton;
	private RadioButton timeRadioAll, timeRadio1, timeRadio2, timeRadio3, timeRadio4;
	/**
	 * Stays -1 when the launcher does not pass it. A value of 1 makes loadTags show the channel
	 * layout without any lookup.
	 */
	private int tagIsBusiness = -1;
	int yuGaoFilter=0;
	ConfigDataManager configManager;
	List extraList = new ArrayList();

	/**
	 * Tag entry: passes tag_is_business but no channel_id, so onCreate reads a channelId of 0 and
	 * loadTags takes its local branch. Before launching, it records tagName and a fixed label as
	 * the statistics entrance.
	 */
	public static void startActivity(Activity activity, String goodsUrl, int tagIsBusiness,String tagName, int tagId, int sortType, int timeFilter, int sexFilter) {
		Intent intent = new Intent(activity, FilterGoodsListActivity.class);
		intent.putExtra("url", goodsUrl);
		intent.putExtra("name", tagName);
		intent.putExtra("tag_id", tagId);
		intent.putExtra("tag_is_business", tagIsBusiness);
		intent.putExtra("type", sortType);
		intent.putExtra("time", timeFilter);
		intent.putExtra("sex", sexFilter);
		StatisticsHelper.get(activity).setCurrentEntranceFirst(tagName);
		StatisticsHelper.get(activity).setCurrentEntranceSecond("全部");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_still);
	}
	/**
	 * Channel entry: omits tag_is_business, so it reads as -1. A nonzero channelId makes loadTags
	 * fetch the layout choice over the network.
	 */
	public static void startActivity(Activity activity, String goodsUrl,String tagName, int tagId, int channelId, int sortType, int timeFilter,int sexFilter) {
		Intent intent = new Intent(activity, FilterGoodsListActivity.class);
		intent.putExtra("url", goodsUrl);
		intent.putExtra("name", tagName);
		intent.putExtra("tag_id", tagId);
		intent.putExtra("channel_id", channelId);
		intent.putExtra("type", sortType);
		intent.putExtra("time", timeFilter);
		intent.putExtra("sex", sexFilter);
		StatisticsHelper.get(activity).setCurrentEntranceFirst(tagName);
		StatisticsHelper.get(activity).setCurrentEntranceSecond("全部");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_still);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_goods_list);

		// The receiver field is created by its initializer before onCreate runs, so it is never
		// null here.
		IntentFilter filter = new IntentFilter();
		filter.addAction("has__goods");
		filter.addAction("unlock_wuyuan_filter");
		filter.addAction("unlock_wuyuan");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refreshReceiver, filter);
		// A fresh launch reads the intent extras. A recreation reads the keys written by
		// onSaveInstanceState.
		if(savedInstanceState==null)
		{
			System.out.println("config 初始化数据");
			Intent intent = getIntent();
			goodsUrl = intent.getStringExtra("url");
			tagId = intent.getIntExtra("tag_id", 0);
			tagIsBusiness = intent.getIntExtra("tag_is_business", -1);
			channelId = intent.getIntExtra("channel_id", 0);
			sortType = intent.getIntExtra("type", 0);
			tagName = intent.getStringExtra("name");
			timeFilter = intent.getIntExtra("time", 0);
			sexFilter = intent.getIntExtra("sex", 0);
		}else {
			System.out.println("config 恢复数据");
			goodsUrl = savedInstanceState.getString("url");
			tagId = savedInstanceState.getInt("tag_id", 0);
			tagIsBusiness = savedInstanceState.getInt("tag_is_business", -1);
			channelId = savedInstanceState.getInt("channel_id", 0);
			sortType = savedInstanceState.getInt("type", 0);
			tagName = savedInstanceState.getString("name");
			timeFilter = savedInstanceState.getInt("time", 0);
			sexFilter = savedInstanceState.getInt("sex", 0);
		}
		// The config is seeded before any view binding because bindMenuViews ends in
		// restoreMenuChecks, which reads it back. The setFilterParams arguments are yu-gao, sex,
		// shop and time, matching applyFilters, with shop starting at 0.
		configManager = new ConfigDataManager(this);
		configManager.refreshTime();
		configManager.setTag_id(tagId);
		configManager.setFilterParams(yuGaoFilter, sexFilter, 0, timeFilter);
		configManager.setSortParams(sortType, true);
		configManager.setUrl(goodsUrl);
		configManager.setTitle(tagName);
		configManager.setChannel_id(channelId);

		// These two lists feed the two grids in the tag popup.
		tagList=TagHelper.get(this).getFilterTags();
		yyTagList =TagHelper.get(this).getYyFilterTags();
		//配置左滑界面
		setBehindContentView(R.layout.filterframe);

		// The base activity's own menu is shown without animation and locked. A separate
		// right-side SlidingMenu is attached over the content at 4/5 of the screen width, for
		// example 1080 px * 4 / 5 = 864 px.
		SlidingMenu slidingMenu = this.getSlidingMenu();
		slidingMenu.showMenu(false);
		slidingMenu.setSlidingEnabled(false);
		this.slidingMenu = new SlidingMenu(this);
		this.slidingMenu.setMode(SlidingMenu.RIGHT);
		this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		this.slidingMenu.setBehindWidth(Utils.getScreenWidth(getApplicationContext()) * 4/5);
		this.slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		this.slidingMenu.setMenu(R.layout.filterframe);		
		this.slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
				restoreMenuChecks();
			}
		});

		// bindViews must run before applySort, because applySort colors the sort texts that
		// bindViews looks up. applySort also rewrites the sort with a false flag after the earlier
		// setSortParams(sortType, true).
		bindMenuViews(this.slidingMenu);
		bindViews();
		applySort(sortType);

		// The fragment receives the same configManager that the sort and filter actions later
		// change.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		goodsFragment = SimpleFilterGoodsListFragment.newInstanse(configManager);
		ft.replace(R.id.goods_container, goodsFragment);
		ft.commit();

	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys match the ones read in onCreate's restore branch.
		outState.putString("url", goodsUrl);
		outState.putString("name", tagName);
		outState.putInt("tag_id", tagId);
		outState.putInt("channel_id", channelId);
		outState.putInt("type", sortType);
		outState.putInt("time", timeFilter);
		outState.putInt("sex", sexFilter);
		System.out.println("执行onSaveInstanceState方法");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		System.out.println("执行onRestoreInstanceState方法");
		// Runs after onCreate and re-reads the same values onCreate already took from this bundle.
		goodsUrl = savedInstanceState.getString("url");
		tagName = savedInstanceState.getString("name");
		tagId = savedInstanceState.getInt("tag_id", 0);
		channelId = savedInstanceState.getInt("channel_id", 0);
		sortType = savedInstanceState.getInt("type", 0);
		timeFilter = savedInstanceState.getInt("time", 0);
		sexFilter = savedInstanceState.getInt("sex", 0);
	}

	private void bindViews() {
		titleView = (TitleView) findViewById(R.id.titleView);
		sortContainer = (LinearLayout) findViewById(R.id.rl_filter);
		defaultSortLayout = (RelativeLayout) findViewById(R.id.sort_layout_1);
		priceSortLayout = (RelativeLayout) findViewById(R.id.sort_layout_2);
		salesSortLayout = (RelativeLayout) findViewById(R.id.sort_layout_3);
		newSortLayout = (RelativeLayout) findViewById(R.id.sort_layout_4);

		tagFilterText = (TextView) findViewById(R.id.filter_tags);

		titleBarLayout = (RelativeLayout) findViewById(R.id.tv_filter);

		defaultSortText = (TextView) findViewById(R.id.tv_default);
		priceSortText = (TextView) findViewById(R.id.tv_price);
		salesSortText = (TextView) findViewById(R.id.tv_sales);
		newSortText = (TextView) findViewById(R.id.tv_new);

		salesUpIcon = (ImageView) findViewById(R.id.iv_sales_up);
		salesDownIcon = (ImageView) findViewById(R.id.iv_sales_down);
		priceUpIcon = (ImageView) findViewById(R.id.iv_price_up);
		priceDownIcon = (ImageView) findViewById(R.id.iv_price_down);

		backButton = (ImageView) findViewById(R.id.iv_back_button);
		titleText = (TextView) findViewById(R.id.tv_center);
		sexIcon = (ImageView) findViewById(R.id.iv_sex);
		// The sex icon shows only for sex 1 or 2. INVISIBLE keeps its space in the layout, unlike
		// GONE.
		if(sexFilter==1||sexFilter==2){
			sexIcon.setVisibility(View.VISIBLE);
		}else {
			sexIcon.setVisibility(View.INVISIBLE);
		}


		maskView = findViewById(R.id.view_mask);
		maskView.setVisibility(View.GONE);
		titleRightIcon = (ImageView) titleView.getRightView();
		titleCheckedText = (CheckedTextView) titleView.getTitle();

		defaultSortLayout.setOnClickListener(this);
		priceSortLayout.setOnClickListener(this);
		salesSortLayout.setOnClickListener(this);
		newSortLayout.setOnClickListener(this);
		tagFilterText.setOnClickListener(this);
		titleBarLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleCheckedText.setText(tagName);
	}

	private void bindMenuViews(SlidingMenu menuView) {
		sexGroup = (RadioGroup)menuView.findViewById(R.id.rg_sex);
		shopGroup = (RadioGroup)menuView.findViewById(R.id.rg_shops);
		timeGroup = (RadioGroup) menuView.findViewById(R.id.rg_time);
		yuGaoGroup = (RadioGroup) menuView.findViewById(R.id.yu_gao_rg);
		tagGroup = (AutoLinefeedRadioGroup) menuView.findViewById(R.id.rg_tag);
		channelGroup = (AutoLinefeedRadioGroup) menuView.findViewById(R.id.rg_channel);
		tagLayout = menuView.findViewById(R.id.ll_tags);
		channelLayout = menuView.findViewById(R.id.ll_channels);

		timeRadioAll = (RadioButton)menuView.findViewById(R.id.time_radio0);
		timeRadio1 = (RadioButton)menuView.findViewById(R.id.time_radio1);
		timeRadio2 = (RadioButton)menuView.findViewById(R.id.time_radio2);
		timeRadio3 = (RadioButton)menuView.findViewById(R.id.time_radio3);
		timeRadio4 = (RadioButton)menuView.findViewById(R.id.time_radio4);

		confirmButton = (Button)menuView.findViewById(R.id.bt_confirm);
		// loadTags only posts a message, or starts a request, so its result is handled after the
		// two lines below hide both layouts. One layout then becomes visible again.
		loadTags();
		tagLayout.setVisibility(View.GONE);
		channelLayout.setVisibility(View.GONE);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				applyFilters();

			}
		});
		// At this point both layouts are GONE, so neither the tag group nor the channel group gets
		// a check here.
		restoreMenuChecks();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * Copies the stored config into the menu radios. Values with no matching branch leave that
	 * group as it was, for example a sex of 3 or a yu-gao of 2.
	 */
	final void restoreMenuChecks() {
		if(configManager.getIs_yugao()==0){
			yuGaoGroup.check(R.id.yu_gao_0);
		}else if(configManager.getIs_yugao()==1){
			yuGaoGroup.check(R.id.yu_gao_1);
		}
		if(configManager.getSex()==0){
			sexGroup.check(R.id.sex_radio0);
		}else if(configManager.getSex()==1){
			sexGroup.check(R.id.sex_radio1);
		}else if (configManager.getSex()==2){
			sexGroup.check(R.id.sex_radio2);
		}
		// The shops value is compared as whole strings, so a different order or spacing matches no
		// branch.
		if(configManager.getShops().equals("441981,337590")){
			shopGroup.check(R.id.shop_radio0);
		}else if(configManager.getShops().equals("337590")){
			shopGroup.check(R.id.shop_radio1);
		}else if (configManager.getShops().equals("441981")) {
			shopGroup.check(R.id.shop_radio2);
		}
		// Only the visible group is synced. For example, channel 7 checks the radio with id 10007.
		if (channelLayout.getVisibility()==View.VISIBLE){
			channelGroup.check(configManager.getChannel_id()+10000);
		}else if(tagLayout.getVisibility()==View.VISIBLE){
			tagGroup.check(configManager.getTag_id()+10000);
		}

		// Indices 0 to 3 are read directly, so the list must hold at least four maps, each with
		// "name" and "time" entries.
		List times = configManager.getTimes();

		timeRadio1.setText((CharSequence) ((Map)times.get(0)).get("name"));
		timeRadio2.setText((CharSequence) ((Map)times.get(1)).get("name"));
		timeRadio3.setText((CharSequence) ((Map)times.get(2)).get("name"));
		timeRadio4.setText((CharSequence) ((Map)times.get(3)).get("name"));

		// Finds the first entry whose "time" equals the stored last-create-time value. If none
		// matches, s ends equal to the list size.
		int s=0;
		for(;s<times.size();s++){
			String last_time = (String) ((Map)times.get(s)).get("time");
			QLog.LOGD( "last_time:"+last_time);
			QLog.LOGD("config.getLast_create_time_gid():"+configManager.getLast_create_time_gid());
			if(configManager.getLast_create_time_gid().equals(last_time))
			{
				break;
			}
		}
		// No match is mapped to 4, which selects the "all" radio. For example, a match at index 2
		// gives timer_selected 3 and time_radio3.
		if(s==times.size()){
			s=4;
		}
		QLog.LOGD( "s:"+s);
		switch (s){
			case 0:
				configManager.timer_selected = 1;
				timeGroup.check(R.id.time_radio1);
				break;
			case 1:
				configManager.timer_selected = 2;
				timeGroup.check(R.id.time_radio2);
				break;
			case 2:
				configManager.timer_selected = 3;
				timeGroup.check(R.id.time_radio3);
				break;
			case 3:
				configManager.timer_selected = 4;
				timeGroup.check(R.id.time_radio4);
				break;
			case 4:
				configManager.timer_selected = 0;
				timeGroup.check(R.id.time_radio0);
				break;
		}
	}

	/**
	 * Reads the checked radio in each group, maps it to a number and writes the numbers into
	 * configManager, then closes the menu.
	 */
	final void applyFilters() {
		sexChoice = 0;
		shopFilter = 0;
		yuGaoFilter=0;
		// Only yu_gao_1 gives 1. Any other check, or none, gives 0.
		switch(yuGaoGroup.getCheckedRadioButtonId()) {
			case R.id.yu_gao_1:
				yuGaoFilter=1;
				break;
			default:
				yuGaoFilter=0;
				break;
		}
		// sexChoice and shopFilter were reset at the top, so an unrecognized or missing check
		// leaves them at 0.
		switch(sexGroup.getCheckedRadioButtonId()) {
			case R.id.sex_radio0:
				sexChoice = 0;
				break;
			case R.id.sex_radio1:
				sexChoice = 1;
				break;
			case R.id.sex_radio2:
				sexChoice = 2;
				break;
			default:
				break;
		}


		switch(this.shopGroup.getCheckedRadioButtonId()) {
			case R.id.shop_radio0:
				shopFilter = 0;
				break;
			case R.id.shop_radio1:
				shopFilter = 1;
				break;
			case R.id.shop_radio2:
				shopFilter = 2;
				break;
			default:
				break;
		}
		// Subtracting 10000 turns a radio id back into a tag or channel id, for example 10007
		// gives 7. The same value is also kept in tagId or channelId for loadTags.
		if(tagLayout.getVisibility()==View.VISIBLE){
			configManager.setTag_id(tagGroup.getCheckedRadioButtonId()-10000);
			tagId = tagGroup.getCheckedRadioButtonId()-10000;
		}else if(channelLayout.getVisibility()==View.VISIBLE){
			configManager.setChannel_id(channelGroup.getCheckedRadioButtonId()-10000);
			channelId = channelGroup.getCheckedRadioButtonId()-10000;
		}

		// setFilterParams is called only when a time radio is checked. The time argument equals
		// timer_selected, from 0 for "all" up to 4.
		switch(timeGroup.getCheckedRadioButtonId()) {
			case R.id.time_radio0:
				configManager.timer_selected = 0;
				configManager.setFilterParams(yuGaoFilter, sexChoice, shopFilter, 0);
				break;
			case R.id.time_radio1:
				configManager.timer_selected = 1;
				configManager.setFilterParams(yuGaoFilter, sexChoice, shopFilter, 1);
				break;
			case R.id.time_radio2:
				configManager.timer_selected = 2;
				configManager.setFilterParams(yuGaoFilter, sexChoice, shopFilter, 2);
				break;
			case R.id.time_radio3:
				configManager.timer_selected = 3;
				configManager.setFilterParams(yuGaoFilter, sexChoice, shopFilter, 3);
				break;
			case R.id.time_radio4:
				configManager.timer_selected = 4;
				configManager.setFilterParams(yuGaoFilter, sexChoice, shopFilter, 4);
				break;
		}

		// Closes the right-hand menu and shows the list again.
		slidingMenu.showContent();

	}

	/**
	 * Returns the text of the centre title view, not the CheckedTextView title set in bindViews.
	 */
	public String getTheTitle(){
		return titleText.getText().toString();
	}
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Balances the registration made in onCreate.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back_button:
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				break;
			case R.id.sort_layout_1:
				// Default and newest reset both toggles, so the next price or sales tap starts
				// again from sort 1 or 2.
				priceSortStep = 0;
				salesSortStep = 0;
				applySort(0);
				break;
			// Price taps alternate between sort 1 and sort 5, starting with 1 after any other
			// sort. For example, three taps apply 1, 5, 1. Steps 0 and 1 both lead to sort 1.
			case R.id.sort_layout_2:
				salesSortStep=0;
				if(priceSortStep == 0) {
					priceSortStep = 2;
					applySort(1);
				}else if(priceSortStep == 1){
					priceSortStep=2;
					applySort(1);
				}else if(priceSortStep == 2) {
					priceSortStep=1;
					applySort(5);
				}
				break;
			// Sales taps alternate between sort 2 and sort 3 in the same way, for example 2, 3, 2.
			case R.id.sort_layout_3:
				priceSortStep=0;
				if(salesSortStep == 0) {
					salesSortStep = 2;
					applySort(2);
				}else if(salesSortStep == 1){
					salesSortStep=2;
					applySort(2);
				}else if(salesSortStep == 2) {
					salesSortStep=1;
					applySort(3);
				}
				break;
			case R.id.sort_layout_4:
				priceSortStep = 0;
				salesSortStep = 0;
				applySort(4);
				break;
			// A tap on the title bar closes the screen with the same transition as the back
			// button.
			case R.id.tv_filter:
				finish();
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				break;
			// Re-syncs the radios before opening, so choices left unconfirmed from a previous
			// opening are replaced by the stored values.
			case R.id.filter_tags:
				//进入筛选
				restoreMenuChecks();
				slidingMenu.showMenu();
				break;
			case R.id.rl_filter:
				// The popup is built on first use. It is shown under the tapped view together with
				// the mask, and the popup's dismiss listener hides the mask again.
				if(tagPopup!=null){
					tagPopup.showAsDropDown(view, 0, 0);
				}else {
					initmPopupWindowView();
				}
				tagPopup.showAsDropDown(view, 0, 0);
				maskView.setVisibility(View.VISIBLE);
			default:
				break;
		}
	}

	/**
	 * Sort codes: 0 is default, 1 is price with the down arrow marked, 5 is price with the up
	 * arrow marked, 2 is sales with the up arrow marked, 3 is sales with the down arrow marked,
	 * and 4 is newest. Any other code highlights only the default label, although the code itself
	 * is still passed to configManager.
	 */
	private void applySort(int position) {
		resetSortColors();
		configManager.setSortParams(position, false);
		switch (position) {
			case 5:
				priceSortText.setTextColor(getResources().getColor(R.color.titlebar_color));
				priceUpIcon.setImageResource(R.drawable.arrow_up_selected);
				priceDownIcon.setImageResource(R.drawable.arrow_down);
				break;
			case 1:
				priceSortText.setTextColor(getResources().getColor(R.color.titlebar_color));
				priceUpIcon.setImageResource(R.drawable.arrow_up);
				priceDownIcon.setImageResource(R.drawable.arrow_down_selected);
				break;
			case 2:
				salesSortText.setTextColor(getResources().getColor(R.color.titlebar_color));
				salesUpIcon.setImageResource(R.drawable.arrow_up_selected);
				salesDownIcon.setImageResource(R.drawable.arrow_down);
				break;
			case 3:
				salesSortText.setTextColor(getResources().getColor(R.color.titlebar_color));
				salesUpIcon.setImageResource(R.drawable.arrow_up);
				salesDownIcon.setImageResource(R.drawable.arrow_down_selected);
				break;
			case 4:
				newSortText.setTextColor(getResources().getColor(R.color.titlebar_color));
				break;
			default:
				defaultSortText.setTextColor(getResources().getColor(R.color.titlebar_color));
				break;
		}
	}

	/**
	 * Sets every sort label and arrow back to the unselected look, so applySort only has to
	 * highlight one of them.
	 */
	final void resetSortColors() {
		defaultSortText.setTextColor(getResources().getColor(R.color.label_color));
		priceSortText.setTextColor(getResources().getColor(R.color.label_color));
		salesSortText.setTextColor(getResources().getColor(R.color.label_color));
		newSortText.setTextColor(getResources().getColor(R.color.label_color));

		salesUpIcon.setImageResource(R.drawable.arrow_up);
		salesDownIcon.setImageResource(R.drawable.arrow_down);
		priceUpIcon.setImageResource(R.drawable.arrow_up);
		priceDownIcon.setImageResource(R.drawable.arrow_down);

	}
	public void initmPopupWindowView() {
		View v1 = getLayoutInflater().inflate(R.layout.popupwindow_filter, null, false);

		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is as
		// tall as its content.
		tagPopup = new PopupWindow(v1, -1, -2);
		tagPopup.setAnimationStyle(R.style.AnimationFade);
		tagPopup.setOutsideTouchable(true);
		tagPopup.setFocusable(true);
		tagPopup.update();
		// Setting a background drawable lets outside touches dismiss the popup on older Android
		// versions, so the mask is hidden again.
		tagPopup.setBackgroundDrawable(new BitmapDrawable());
		tagPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				maskView.setVisibility(View.GONE);
			}
		});
		//填充网格
		GridView tagGridView = (GridView)v1.findViewById(R.id.tags_gridview);
		tagGridView.setColumnWidth(6);
		TagGridAdapter gridAdapter = new TagGridAdapter(this, tagList);
		tagGridView.setAdapter(gridAdapter);
		// A tap writes the grid position as the tag id, closes the popup and reruns loadTags to
		// choose which menu layout to show.
		tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				//点击事件
				configManager.setTag_id(position);
				tagPopup.dismiss();
				loadTags();
			}
		});

		GridView yyTagGridView = (GridView)v1.findViewById(R.id.yy_tags_gridview);
		yyTagGridView.setColumnWidth(6);
		TagGridAdapter yyGridAdapter = new TagGridAdapter(this, yyTagList);
		yyTagGridView.setAdapter(yyGridAdapter);
		// Behaves like the first grid but for the second tag list, and also logs the chosen
		// position.
		yyTagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				//点击事件
				configManager.setTag_id(position);
				QLog.LOGD("设置标签:###############" + position);
				tagPopup.dismiss();
				loadTags();
			}
		});
	}

	//接收广播刷新数据
	private BroadcastReceiver refreshReceiver = new FilterGoodsUnlockReceiver(this);

	/**
	 * With no channel, the choice is made locally: tagIsBusiness 1, or a tag that TagHelper
	 * reports as business, posts 2 (channel layout), and any other tag posts 1 (tag layout). A
	 * nonzero channel asks the server instead.
	 */
	private void loadTags() {

		if(channelId==0)
		{
			if(tagIsBusiness==1){
				handler.sendEmptyMessage(2);
			}else if(!TagHelper.get(this).getTagIsBusinessForId(tagId)){
				handler.sendEmptyMessage(1);
			}else {
				handler.sendEmptyMessage(2);
			}

		}else {
			Map params = new HashMap();
			params.put("channel_id", ""+channelId);
			String url = "http://api.example/index.php/Mobile/Subscribe/getTagListByChannel";
			// The channel id travels both in the query built by Utils and as the request params.
			url= Utils.splitParamsWithUrlToInterface(url, params);
			Networking.get().makeRequst(0, url, new TagListCallback(),params);

		}

	}
	/**
	 * Acts only on status 200: "is_shop" equal to "yes" posts 2 (channel layout), and any other
	 * value or a missing key posts 1. Other statuses leave both layouts as they are, which is GONE
	 * right after startup.
	 */
	private class TagListCallback implements Networking.Callback {

		@Override
		public void notifyResult(boolean succeed, int status, Object info) {
			QLog.LOGD(status+info.toString());
			if (status == 200) {

				Map data = (Map) info;
				if(data.get("is_shop")!=null&&  ((String)data.get("is_shop")).equals("yes"))
				{
					handler.sendEmptyMessage(2);

				}else {
					handler.sendEmptyMessage(1);
				}

			}
		}
	}

	/**
	 * Created on the main thread in a field initializer, so messages run on the UI thread even
	 * when they are posted from the network callback. Message 1 shows the tag layout and message 2
	 * shows the channel layout.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					QLog.LOGD("handleMessage-1");
					tagLayout.setVisibility(View.VISIBLE);
					channelLayout.setVisibility(View.GONE);
					break;
				case 2:
					QLog.LOGD("handleMessage-2");
					tagLayout.setVisibility(View.GONE);
					channelLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}

	};
}
