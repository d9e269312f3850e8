/*
 * Shows the announcement home fragment and decides where back navigation goes. The fragment is
 * added only on first creation and looked up again after recreation, so rotating does not stack
 * duplicates. launchSource comes from the "tag_key" extra, read on first creation and on each new
 * intent. It chooses between normal back behaviour (0) and jumping to the main screen.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.AnnounceHomeFragment;
import com.renritor.android.ui.TitleView;

public class AnnounceHomeActivity extends BaseFragmentActivity {

	private TitleView titleView;
	
	private ImageView backView;
	
	AnnounceHomeFragment homeFragment;
	
	private String tagKey = "tag_key";
	
	private int launchSource;
	
	public static void startActivity(Activity from){
		Intent intent = new Intent(from,AnnounceHomeActivity.class);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim_slow);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_announce_home);

		 titleView = (TitleView) findViewById(R.id.titleinclude);
		 backView = (ImageView) titleView.getBackView();
		 
		 backView.setOnClickListener(new AnnounceHomeBackClickListener(this));
		 
		 FragmentManager manager = getSupportFragmentManager();
		 if(savedInstanceState == null){
			 FragmentTransaction ft = manager.beginTransaction();
			 homeFragment = AnnounceHomeFragment.newInstance();
			 ft.add(R.id.content_frame, homeFragment);
			 ft.commit();
		 }else{
			 // Relies on the fragment manager having restored the fragment into content_frame; the
			 // cast fails if another fragment type occupies it.
			 homeFragment = (AnnounceHomeFragment) manager.findFragmentById(R.id.content_frame);
		 }
		 
		 if(savedInstanceState == null){
			 // launchSource is not written to the saved-state bundle, so after recreation it stays
			 // 0 and back behaves normally.
			 launchSource = getIntent().getIntExtra(tagKey, 0);
		 }
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		launchSource = intent.getIntExtra(tagKey, 0);
	}
	
	@Override
	public void onBackPressed() {
		// 0 is also the default when the extra is absent. Any other value opens NewMainActivity
		// and closes this screen instead of popping back.
		if(launchSource == 0){
			super.onBackPressed();
		}else{
			Intent intent = new Intent();
			intent.setClass(this, NewMainActivity.class);
			startActivity(intent);
			this.finish();
		}
	}
}
