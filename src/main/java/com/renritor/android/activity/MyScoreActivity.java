/*
 * Shows a screen titled "积分": a title bar with a back button over a MyScoreFragment placed in
 * menu_frame. It sits inside the sliding-menu base with sliding turned off. Opening and closing
 * use matching slide animations in startActivity and finish.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renritor.android.R;
import com.renritor.android.app.BaseSlidingActivity;
import com.renritor.android.fragment.MyScoreFragment;

public class MyScoreActivity extends BaseSlidingActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleText;

	public static void startActivity(Context context) {
		Intent i = new Intent(context, MyScoreActivity.class);
		context.startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        backButton = (ImageView) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("积分");
        SlidingMenu sm = getSlidingMenu();
        sm.setMode(1);
        sm.setTouchModeBehind(1);
        // Turning sliding off keeps the page fixed; the numeric mode values above are passed as
        // they stand.
        sm.setSlidingEnabled(false);
        
        // On recreation the fragment manager restores MyScoreFragment, so it is added only on a
        // fresh start to avoid duplicates. commitAllowingStateLoss commits even if the state has
        // already been saved.
        if (savedInstanceState == null) {
            MyScoreFragment menuFragment = new MyScoreFragment();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            
            ft.add(R.id.menu_frame, menuFragment);
            ft.commitAllowingStateLoss();
        }

        backButton.setOnClickListener(this);
      }
	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener, so every click closes the screen.
		finish();
		
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
}
