/*
 * Lists the unofficial activities published by one other user. The caller's UnoficialActivityData
 * travels under "datas" inside a Bundle stored under "data". onCreate reads it back, puts the
 * count ac_sum_count in the title, and places one BaseUnoficialRedPaperFragment for zu_ws_uid into
 * the sliding menu's right frame. Dragging that menu is turned off.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renritor.android.R;
import com.renritor.android.app.BaseSlidingActivity;
import com.renritor.android.data.UnoficialActivityData;
import com.renritor.android.fragment.BaseUnoficialRedPaperFragment;

/**
 * Ta人发起的非官方活动列表页面
 * 
 */
public class UnoficialListActivity extends BaseSlidingActivity implements View.OnClickListener {

	private TextView titleText; // 标题
	private ImageView backButton;
	private UnoficialActivityData activityData;// ta的部分信息

	/**
	 * 启动方法
	 * 
	 * @param fromActivity
	 *            跳转的来源页
	 * @param unoficialData
	 *            ta的部分信息
	 */
	public static void startActivity(Activity fromActivity,UnoficialActivityData unoficialData) {
		Intent intent = new Intent(fromActivity, UnoficialListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("datas", unoficialData);
		intent.putExtra("data", bundle);
		fromActivity.startActivity(intent);
		fromActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys must mirror startActivity, which nests the data under "datas" inside "data".
		Bundle bundle = getIntent().getBundleExtra("data");
		if(null != bundle){
			activityData = (UnoficialActivityData) bundle.getSerializable("datas");
		}
		setContentView(R.layout.activity_unoficiallist);
		backButton = (ImageView) findViewById(R.id.back_button);
		titleText = (TextView)findViewById(R.id.title);
		// For example, an ac_sum_count of 5 gives the title "Ta发布的5次活动".
		titleText.setText("Ta发布的"+activityData.ac_sum_count+"次活动");
		SlidingMenu sm = getSlidingMenu();
		// The fragment goes into right_menu_frame. The menu is set to the right side, and swiping
		// is disabled on the following lines so the user cannot drag it.
		sm.setMode(SlidingMenu.RIGHT);
		sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setSlidingEnabled(false);
		// Only on a fresh start; on recreation the FragmentManager restores the earlier fragment,
		// and adding another would stack a duplicate.
		if(savedInstanceState == null){
			// The publisher's uid is passed as a string, with arguments 2 and 3.
			BaseUnoficialRedPaperFragment myOfficialActivityFragment = BaseUnoficialRedPaperFragment.newInstanse(2, 3,activityData.zu_ws_uid+"","UnoficialList");
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.right_menu_frame, myOfficialActivityFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the reverse transition that pairs with the one in startActivity.
		overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
	}

}
