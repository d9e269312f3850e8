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

	public static void startActivity(Context c) {
		c.startActivity(new Intent(c, ArticleListActivity.class));
		((Activity)c).overridePendingTransition(2131034161, 2131034164);
	}

	private ImageView backButton;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968610);

		backButton = (ImageView) findViewById(R.id.weishang_fragment_backbutton);
		titleView = (TextView) findViewById(R.id.article_about_bar_title);
		titleView.setText("抢福利");
		
		SlidingMenu menu = getSlidingMenu(); 
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setSlidingEnabled(false);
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
		overridePendingTransition(2131034159, 2131034166);
	}
}
