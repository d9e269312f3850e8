/*
 * Splash screen that starts background setup on a new thread, runs update and sharing SDK
 * initialisation on the main thread, then after one second posts WelcomeNavigateRunnable. That
 * runnable picks one of the three open methods, each of which starts its target, finishes the
 * splash and applies the slide transition.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.UpdateGoodsData;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;

public class WelcomeActivity extends Activity {

	private Runnable splashRunnable = null;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		new Thread(new WelcomeInitRunnable(this)).start();

		UpdateGoodsData.get(getApplicationContext()).CheckUpdateJS();
		UpdateGoodsData.get(getApplicationContext()).reset();

		WeiboWrapper.getInstance(QApplication.getApp());
		TencentWrapper.get(QApplication.getApp());

		splashRunnable = new WelcomeNavigateRunnable(this);
		// 1 * 1000 milliseconds is one second. The handler was created on the main thread, so the
		// runnable runs there.
		handler.postDelayed(splashRunnable, 1 * 1000);

	}

	/**
	 * Left empty so back cannot close the splash before navigation happens.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * The transition call follows startActivity and finish so it applies to this switch of
	 * screens.
	 */
	final void openMainActivity() {
		startActivity(new Intent(WelcomeActivity.this, NewMainActivity.class));
		WelcomeActivity.this.finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_hold);
	}

	final void openCustomizingActivity() {
		startActivity(new Intent(WelcomeActivity.this, CustomizingActivity.class));
		WelcomeActivity.this.finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_hold);
	}

	final void openLoginActivity() {
		startActivity(new Intent(WelcomeActivity.this, UserGeneralLoginActivity.class));
		WelcomeActivity.this.finish();
		overridePendingTransition(R.anim.slide_in, R.anim.slide_hold);
	}

}
