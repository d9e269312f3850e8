/*
 * First-run login choice screen. Both options open the general login screen, the second one adding
 * the extra "flag" set to 1. The skip link stores false for the FirstOpenedlogin setting and opens
 * the customizing screen instead. Every path finishes this activity and applies the same fade
 * transition.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.SettingsManager;

public class ChoiceLoginTypeActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout firstOptionLayout,secondOptionLayout;
	private TextView skipText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choicelogintype);
		firstOptionLayout = (LinearLayout)findViewById(R.id.layoutFirstOption);
		secondOptionLayout = (LinearLayout)findViewById(R.id.layoutSecondOption);
		skipText = (TextView)findViewById(R.id.skip);
		// setFlags replaces all paint flags, so anti-aliasing is switched back on right after the
		// underline is set.
		skipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		skipText.getPaint().setAntiAlias(true);
		firstOptionLayout.setOnClickListener(this);
		secondOptionLayout.setOnClickListener(this);
		skipText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutFirstOption:
			openGeneralLogin();
			break;
		case R.id.layoutSecondOption:
			openGeneralLoginWithFlag();
			break;
		case R.id.skip:
			initHintView();
			break;
		default:
			break;
		}
	}
	private void initHintView() {
		// Storing false clears the flag before leaving, whatever its prior value.
		SettingsManager.setBooleanValue(ChoiceLoginTypeActivity.this, "FirstOpenedlogin", false);
		startActivity(new Intent(ChoiceLoginTypeActivity.this, CustomizingActivity.class));
		finish();
		overridePendingTransition(R.anim.activity_alpha_fadein, R.anim.activity_alpha_fadeout);
	}
	private void openGeneralLogin() {
		startActivity(new Intent(ChoiceLoginTypeActivity.this,
				UserGeneralLoginActivity.class));
		finish();
		overridePendingTransition(R.anim.activity_alpha_fadein, R.anim.activity_alpha_fadeout);
	}

	private void openGeneralLoginWithFlag() {
		Intent intent = new Intent(ChoiceLoginTypeActivity.this,
				UserGeneralLoginActivity.class);
		// This is the only difference from openGeneralLogin: the login screen receives flag 1.
		intent.putExtra("flag", 1);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.activity_alpha_fadein, R.anim.activity_alpha_fadeout);
	}

}
