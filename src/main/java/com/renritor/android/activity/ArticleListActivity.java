/*
 * Hosts a WeishangArticleFragment created with argument "2" under a fixed title, inside a
 * sliding-menu activity whose menu is on the right side and kept disabled. The back button and
 * every finish() call close with the shared close animation.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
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
import com.renritor.android.fragment.WeishangArticleFragment;

public class ArticleListActivity extends BaseSlidingActivity implements View.OnClickListener {

	/**
	 * Casts c to Activity to apply the transition, so callers must pass an Activity.
	 */
	public static void startActivity(Context c) {
		c.startActivity(new Intent(c, ArticleListActivity.class));
		((Activity)c).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	private ImageView backButton;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);

		backButton = (ImageView) findViewById(R.id.weishang_fragment_backbutton);
		titleView = (TextView) findViewById(R.id.article_about_bar_title);
		titleView.setText("抢福利");
		
		SlidingMenu menu = getSlidingMenu(); 
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setSlidingEnabled(false);
		// Adds the fragment only on first creation, because after recreation the fragment manager
		// restores it and adding it again would stack a duplicate. commitAllowingStateLoss avoids
		// an exception if state has already been saved.
		if(savedInstanceState == null){
			WeishangArticleFragment f = WeishangArticleFragment.newInstanse("2");
			FragmentManager mFragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.add(R.id.weishang_fragment_container, f);
			ft.commitAllowingStateLoss();
		}

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
}
