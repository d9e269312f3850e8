/*
 * Generic host screen that instantiates a fragment from the class passed in the launching intent,
 * gives it the passed argument bundle and places it in the main layout under a fixed common title.
 * Closing reverses the slide animation used at launch, and touches that reach the activity hide
 * the soft keyboard.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.ui.TitleView;

public class CommonFragmentActivity extends BaseFragmentActivity{
	private Fragment fragment;

	public static void startActivity(Activity from,Class clz,Bundle bundle ){
		Intent intent = new Intent(from,CommonFragmentActivity.class);
		// The fragment class travels as a Serializable extra, and the bundle becomes the
		// fragment's arguments in onCreate.
		intent.putExtra("class_key", clz);
		intent.putExtra("args_key", bundle);
		from.startActivity(intent);
        from.overridePendingTransition(R.anim.activity_dialog_show_left_to_right,R.anim.activity_dialog_hide_right_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_common);
		TitleView titleView =(TitleView)findViewById(R.id.title);

		
		titleView.hideRight();
		
		titleView.setTitle(R.string.common_title);
		
		Intent intent=getIntent();
		Class clz = (Class)intent.getSerializableExtra("class_key");

		try {
			// newInstance needs a public no-argument constructor on a Fragment subclass; any
			// failure, including a missing class extra, is caught and the screen closes.
			fragment = (Fragment)clz.newInstance();

			Bundle argsBundle = intent.getBundleExtra("args_key");
			
			fragment.setArguments(argsBundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, fragment).commit();
		}catch (Exception e){
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so the exit uses the reverse of the launch transition.
		overridePendingTransition(R.anim.activity_dialog_show_right_to_left, R.anim.activity_dialog_hide_left_to_right);

	}
	  /**
	   * Fetched again on every touch event.
	   */
	  private InputMethodManager inputMethodManager;

	  @Override
		 public boolean onTouchEvent(MotionEvent event) {
		   inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		   // Only ACTION_DOWN events not consumed by child views reach here; both null checks skip
		   // hiding when no view holds focus or it has no window token.
		   if (event.getAction()==MotionEvent.ACTION_DOWN){
		    if(getCurrentFocus() != null){
		     if (getCurrentFocus().getWindowToken() != null) {
		      inputMethodManager.hideSoftInputFromWindow(
		        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		     }
		    }
		   }
		   return super.onTouchEvent(event);
		 }
}
