/*
 * Shows the first-run guide images in a pager that starts at the page saved under
 * "FirstOpenedPosition". Swipe-out and page-change listeners decide where the user goes next. The
 * three open methods start the login, customizing or main screen and finish the guide.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.view.SwipeOutViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页，滑过最后一页后进入登录、定制或首页
 */
public class StartGuideActivity extends BaseActivity {

	/**
	 * One ImageView page is built for each drawable, in this order.
	 */
	static final int[] guideImages = { R.drawable.guide01, R.drawable.guide02, R.drawable.guide03 };
	List<ImageView> guideViews = new ArrayList<ImageView>();
	int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_guiding);
		for (int image : guideImages) {
			ImageView view = new ImageView(this);
			view.setImageResource(image);
			guideViews.add(view);
		}
		// Starts at page 0 when nothing is saved, so a guide left part way through resumes on the
		// same page.
		currentPosition = SettingsManager.getInt(this, "FirstOpenedPosition", 0);
		SwipeOutViewPager guidePager = (SwipeOutViewPager) findViewById(R.id.img_pager);
		guidePager.setAdapter(new GuidePagerAdapter(this));
		guidePager.setOnSwipeOutListener(new GuideSwipeOutListener(this));
		guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));
		guidePager.setCurrentItem(currentPosition);
	}

	final void openLogin() {
		open(UserGeneralLoginActivity.class);
	}

	final void openCustomize() {
		open(CustomizingActivity.class);
	}

	final void openMain() {
		open(NewMainActivity.class);
	}

	private void open(Class screen) {
		startActivity(new Intent(this, screen));
		// The guide is finished right after the next screen starts, so Back does not return to it.
		finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_hold);
	}
}
