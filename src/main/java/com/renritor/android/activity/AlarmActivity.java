/*
 * Shows two check boxes for red packet reminders, reading their starting states from
 * AnnouncesHelper and writing each toggle back to it. One listener serves both boxes and tells
 * them apart by view id.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.ui.TitleView;

/**
 * 红包提醒设置：红包活动开抢提醒、每天 18 点提醒（AnnouncesHelper 的两个开关）
 */
public class AlarmActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * The context must be an Activity for the transition cast.
	 */
	public static void startAcivity(Context context) {
		Intent intent = new Intent(context, AlarmActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText("红包提醒");
		titleView.getRightView().setVisibility(View.GONE);
		CheckBox activityCheck = (CheckBox) findViewById(R.id.alarm_red_paper_activity);
		CheckBox nineCheck = (CheckBox) findViewById(R.id.alarm_red_paper_nine);
		activityCheck.setChecked(AnnouncesHelper.get().getRedPaperAnnocuncesState());
		nineCheck.setChecked(AnnouncesHelper.get().getRedPaperAnnocuncesState_nine());
		// Listeners are attached after the initial setChecked calls, so loading the saved states
		// does not write them straight back.
		activityCheck.setOnCheckedChangeListener(this);
		nineCheck.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (button.getId() == R.id.alarm_red_paper_activity) {
			AnnouncesHelper.get().setRedPaperAnnouncesState(this, checked);
		} else {
			AnnouncesHelper.get().setRedPaperAnnouncesState_nine(this, checked);
		}
	}
}
