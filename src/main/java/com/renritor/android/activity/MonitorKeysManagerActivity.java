/*
 * Plain container screen: it shows a title bar with its right element hidden and places a new
 * MonitorKeysManagerFragment into right_layout. Starting and closing use a matched pair of slide
 * animations.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.MonitorKeysManagerFragment;
import com.renritor.android.ui.TitleView;

public class MonitorKeysManagerActivity extends BaseFragmentActivity {

	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, MonitorKeysManagerActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weishang_monitor_keys_manager_layout);
		TitleView titleView = (TitleView) findViewById(R.id.common_header_view);
		titleView.hideRight();
		titleView.setTitle(R.string.activity_common_monitor_keys_manager_title);

		MonitorKeysManagerFragment fragment = new MonitorKeysManagerFragment();
		// replace removes any fragment already in right_layout before adding this one, so the
		// container holds only this instance.
		getSupportFragmentManager().beginTransaction().replace(R.id.right_layout, fragment).commit();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_normal, R.anim.activity_push_right_out);
	}
}
