/*
 * Shows the user's orders in three tabs, each a MyQiangQiangOrderFragment, inside a ViewPager
 * driven by a TabPageIndicator. Callers pass an optional "step" that picks the starting tab and an
 * optional "type". onCreate reads both from the intent and wires the pager. updateTabs then fills
 * fragments and tabTitles and selects the page. When type is "push", finish opens NewMainActivity
 * before closing, so the user lands there rather than simply leaving.
 */
package com.renritor.android.activity;

import android.support.v4.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.fragment.MyQiangQiangOrderFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyQiangQiangOrderActvity extends BaseFragmentActivity implements OnClickListener{
	private static ViewPager viewPager;
	private ImageView backButton;
	private TextView titleText;
	private TabPageIndicator tabIndicator;
	private MyQiangQiangOrderPagerAdapter pagerAdapter;
	private FragmentManager fragmentManager;
	/**
	 * Pages and their titles share an index: fragments.get(i) goes with tabTitles.get(i).
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	private String step = "";
	private String type = "";
	List<String> tabTitles = new ArrayList<String>();

	
	/**
	 * Without a step extra, getStringExtra later returns null and the first tab is shown.
	 */
	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, MyQiangQiangOrderActvity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}
	
	public static void startActivity(Activity activity,String step){
		Intent intent = new Intent(activity, MyQiangQiangOrderActvity.class);
		intent.putExtra("step", step);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}
	
	public static void startActivity(Context context,int step,String type) {
		Intent intent = new Intent(context, MyQiangQiangOrderActvity.class);
		// NEW_TASK lets a non-Activity context start this screen, and no transition is applied on
		// this path. Both values are turned into strings, so step 3 becomes "3" and type "push"
		// stays "push".
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("step", "" + step);
		intent.putExtra("type", "" + type);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qiangqiang_order_pager);
		
		// Either value may be null when its extra was not given; updateTabs and finish check for
		// null before comparing.
		step = getIntent().getStringExtra("step");
		type = getIntent().getStringExtra("type");

		
		backButton = (ImageView) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_bar_text);
		viewPager = (ViewPager) findViewById(R.id.my_order_viewpager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.my_order_tabs);
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new MyQiangQiangOrderPagerAdapter(this, fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		backButton.setOnClickListener(this);
		
		QLog.LOGD("step=" + step);

		// This runs after the adapter and indicator are attached, so the notify calls and
		// setCurrentItem act on the live pager.
		updateTabs(step);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState,
			PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
	}
	public void updateTabs(String aStep){
		// The page order is fixed: index 0 uses newInstance(6), index 1 newInstance(1) and index 2
		// newInstance(3).
		fragments.clear();
		fragments.add(MyQiangQiangOrderFragment.newInstance(6));
		tabTitles.add("团购");

		fragments.add(MyQiangQiangOrderFragment.newInstance(1));
		tabTitles.add("0元试用");

		fragments.add(MyQiangQiangOrderFragment.newInstance(3));
		tabTitles.add("精品");

		// The pager adapter and the indicator are told to redraw only after both lists are filled.
		pagerAdapter.notifyDataSetChanged();
		tabIndicator.setHorizontalStyle(1);
		tabIndicator.notifyDataSetChanged();
		// Only "1" and "3" move away from the first tab: "1" selects index 1 and "3" selects index
		// 2. "2", "4", "6", null and anything else select index 0. For example,
		// startActivity(context, 3, "push") gives step "3" and opens on the third tab.
		if(aStep != null && aStep.equals("1")) {
			QLog.LOGD("step=1");

			viewPager.setCurrentItem(1);
		} else if(aStep != null && aStep.equals("2")){
			viewPager.setCurrentItem(0);
		} else if(aStep != null && aStep.equals("3")){
			viewPager.setCurrentItem(2);
		} else if(aStep != null && aStep.equals("4")){
			viewPager.setCurrentItem(0);
		} else if(aStep != null && aStep.equals("6")){
			viewPager.setCurrentItem(0);
		} else {
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	public void finish() {
		// type is null unless the three-argument startActivity was used, so only that path can
		// reach NewMainActivity.
		if(type != null && type.equals("push")){
			Intent intent = new Intent(this, NewMainActivity.class);
			startActivity(intent);
		}
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
	

}
