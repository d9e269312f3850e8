/*
 * Shows followed goods under four tabs that share one SimpleStareAtGoodsListFragment. Tab clicks
 * never replace the fragment: they recolour the labels and send a local "attention_goods_change"
 * broadcast whose int extra "type" is the tab index, from 0 to 3. selectedTab remembers the active
 * label, so tapping it again does nothing. On first launch the fragment is created with 0; after
 * recreation it is looked up by its container id.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.SimpleStareAtGoodsListFragment;
import com.renritor.android.ui.TitleView;

public class AttentionGoodsListActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private Fragment currentFragment;
	private TitleView titleView;
	private RelativeLayout tabAllLayout;
	private RelativeLayout tabSecondLayout;
	private RelativeLayout tabThirdLayout;
	private RelativeLayout tabFourthLayout;
	
	private TextView tabAllText;
	private TextView tabSecondText;
	private TextView tabThirdText;
	private TextView tabFourthText;
	/**
	 * The active tab's label. onClick compares against it to ignore repeat taps and to reset its
	 * colour when another tab is chosen.
	 */
	private TextView selectedTab;
	
	public static void startActivity(Activity activity) {
		activity.startActivity(new Intent(activity, AttentionGoodsListActivity.class));
		activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_goods_list);
		titleView = (TitleView) findViewById(R.id.activity_action_title);
		tabAllLayout = (RelativeLayout) findViewById(R.id.pingdao_goodslist_tab_all);
		tabSecondLayout = (RelativeLayout) findViewById(R.id.pingdao_goodslist_tab_second);
		tabThirdLayout = (RelativeLayout) findViewById(R.id.pingdao_goodslist_tab_third);
		tabFourthLayout = (RelativeLayout) findViewById(R.id.pingdao_goodslist_tab_fourth);
		tabAllText = (TextView) findViewById(R.id.pingdao_goodslist_tab_all_text);
		tabSecondText = (TextView) findViewById(R.id.pingdao_goodslist_tab_second_text);
		tabThirdText = (TextView) findViewById(R.id.pingdao_goodslist_tab_third_text);
		tabFourthText = (TextView) findViewById(R.id.pingdao_goodslist_tab_fourth_text);
		// The All tab starts highlighted, which matches the fragment created with index 0 below.
		tabAllText.setTextColor(getResources().getColor(R.color.attention_tab_selected_text));
		selectedTab = tabAllText;
		
		tabAllLayout.setOnClickListener(this);
		tabSecondLayout.setOnClickListener(this);
		tabThirdLayout.setOnClickListener(this);
		tabFourthLayout.setOnClickListener(this);
		titleView.setOnTitleEventListener(new TitleView.OnTitleEventListener() {
			@Override
			public void onBackClick() {
				finish();
			}
			@Override
			public void onRightClick() {
				
			}});

		FragmentManager fm = getSupportFragmentManager();
		// Adds the fragment only on first creation. After recreation, the restored instance is
		// fetched from the container so it is not added twice.
		if(savedInstanceState == null){
			FragmentTransaction ft = fm.beginTransaction();
			currentFragment = SimpleStareAtGoodsListFragment.newInstanse(0);
			ft.add(R.id.pingdao_goodlist_container, currentFragment);
			ft.commit();
		}else{
			currentFragment = fm.findFragmentById(R.id.pingdao_goodlist_container);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case repeats the same steps: skip if already selected, restore the old label's
		// normal colour, highlight the new one, then broadcast its index. Example: tapping the
		// third tab while All is active sends type 2.
		switch(v.getId()) {
		case R.id.pingdao_goodslist_tab_all :
			if (selectedTab != tabAllText) {
				selectedTab.setTextColor(getResources().getColor(R.color.attention_tab_normal_text));
				tabAllText.setTextColor(getResources().getColor(R.color.attention_tab_selected_text));
				selectedTab = tabAllText;
				Intent intent = new Intent();
				intent.putExtra("type", 0);
				intent.setAction("attention_goods_change");
				// LocalBroadcastManager.getInstance returns one instance per application, so
				// passing the application context reaches the same receivers as any other context
				// of the app.
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			}
			break;
		case R.id.pingdao_goodslist_tab_second :
			if (selectedTab != tabSecondText) {
				selectedTab.setTextColor(getResources().getColor(R.color.attention_tab_normal_text));
				tabSecondText.setTextColor(getResources().getColor(R.color.attention_tab_selected_text));
				selectedTab = tabSecondText;
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				intent.setAction("attention_goods_change");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			}
			break;
		case R.id.pingdao_goodslist_tab_third :
			if (selectedTab != tabThirdText) {
				selectedTab.setTextColor(getResources().getColor(R.color.attention_tab_normal_text));
				tabThirdText.setTextColor(getResources().getColor(R.color.attention_tab_selected_text));
				selectedTab = tabThirdText;
				Intent intent = new Intent();
				intent.putExtra("type", 2);
				intent.setAction("attention_goods_change");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			}
			break;
		case R.id.pingdao_goodslist_tab_fourth :
			if (selectedTab != tabFourthText) {
				selectedTab.setTextColor(getResources().getColor(R.color.attention_tab_normal_text));
				tabFourthText.setTextColor(getResources().getColor(R.color.attention_tab_selected_text));
				selectedTab = tabFourthText;
				Intent intent = new Intent();
				intent.putExtra("type", 3);
				intent.setAction("attention_goods_change");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			}
			break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
}
