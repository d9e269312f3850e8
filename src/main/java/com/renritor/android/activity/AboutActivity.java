/*
 * Shows the about screen: a titled page with the right title button hidden, and a label with the
 * app name followed by the installed version name.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.ui.TitleView;

/**
 * 关于我们：应用名与版本号
 */
public class AboutActivity extends BaseActivity {

	/**
	 * Assumes the context is an Activity, because the cast is needed to apply the slide-in
	 * transition.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText("关于我们");
		titleView.getRightView().setVisibility(View.GONE);
		// If the package lookup fails, the version stays empty and the label shows only the name
		// and a trailing space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.about_version)).setText("抢抢购物助手 " + version);
	}
}
