/*
 * Hosts the personal center screen: a title bar, a login banner, and a PersonalCenterFragment
 * placed in my_home_fragment. The banner's visibility is worked out again on every onResume from
 * the current Account, so it follows login changes made while this screen was in the background.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.Account;
import com.renritor.android.fragment.PersonalCenterFragment;
import com.renritor.android.ui.TitleView;

public class MyHomeActivity extends BaseFragmentActivity {
	private TitleView titleView;
	private FragmentManager fragmentManager;
	private RelativeLayout loginBanner;

	public static void startActivity(Context context) {
		Intent i = new Intent();
		i.setClass(context, MyHomeActivity.class);
		context.startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_home);

		titleView = (TitleView) findViewById(R.id.titleView);
		loginBanner = (RelativeLayout) findViewById(R.id.loginBannerWrapper);

		// Both listeners receive this activity; their behaviour lives in their own classes.
		titleView.setOnTitleEventListener(new MyHomeTitleListener(this));
		loginBanner.setOnClickListener(new MyHomeScoreClickListener(this));

		fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager restores the fragment itself. Adding it only on a
		// fresh start avoids a second copy.
		if(savedInstanceState == null){
			FragmentTransaction ft = fragmentManager.beginTransaction();

			PersonalCenterFragment fragment = new PersonalCenterFragment();

			ft.add(R.id.my_home_fragment, fragment);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	@Override
	public void onResume() {
		// Runs before super.onResume. loginBanner is already set, because onCreate always precedes
		// onResume.
		initHintView();
		super.onResume();
	}

	private void initHintView() {
		// The banner shows only when the user is logged in with a uid of -100 or lower. For
		// example, uid -150 shows it, while uid 5 or a logged-out user hides it.
		if(Account.get().isLogined()){
			if(Account.get().getUid() > -100){
				loginBanner.setVisibility(View.GONE);
			} else{
				loginBanner.setVisibility(View.VISIBLE);
			}
		}else{
			loginBanner.setVisibility(View.GONE);
		}
	}
}
