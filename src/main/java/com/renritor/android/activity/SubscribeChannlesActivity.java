/*
 * Shows the sub-channel subscription list under one parent channel, with that channel's name as
 * the title.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.fragment.SubscribeChannlesFragment;
import com.renritor.android.ui.TitleView;

/**
 * 一个大频道下的子频道订阅（SubscribeChannlesFragment）
 */
public class SubscribeChannlesActivity extends BaseFragmentActivity {

	public static void startActivity(Activity activity, int parentId) {
		Intent intent = new Intent(activity, SubscribeChannlesActivity.class);
		intent.putExtra("parent_id", parentId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_common);
		// A missing parent id falls back to 0. That id is then used for both the title lookup and
		// the fragment.
		int parentId = getIntent().getIntExtra("parent_id", 0);
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.hideRight();
		Channel channel = ChannelsHelper.get(this).getChannelById(parentId);
		// Falls back to the generic "订阅频道" title when the id matches no known channel.
		titleView.setTitleText(channel != null ? channel.dataBean.name : "订阅频道");
		if (savedInstanceState == null) {
			// Replace, not add, so the container holds only this fragment. It runs only on a fresh
			// start.
			getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, SubscribeChannlesFragment.newInstance(parentId)).commit();
		}
	}
}
