/*
 * Full-screen first-launch guide shown as a dialog fragment that pages through GUIDE_IMAGES in a
 * SwipeOutViewPager. The pager starts at the position stored under "FirstOpenedPosition", and its
 * adapter, swipe-out listener and page listener are all bound to this fragment. Once dismissed,
 * the fragment removes itself from its activity's fragment manager.
 */
package com.renritor.android.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.view.SwipeOutViewPager;

public class StartGuideDialog extends DialogFragment {
	
	/**
	 * MainActivity shows the guide while the stored "FirstOpenedVersion" is below this value.
	 */
	public static final int FIRST_OPEN_VERSION = 1;

	public static final String TAG = StartGuideDialog.class.getName();
	int startPosition = 0;
	
	static final int GUIDE_IMAGES[] = {
		R.drawable.guide01,R.drawable.guide02,R.drawable.guide03
	};
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create a Dialog using default theme
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        
        // The title feature is dropped before any content is set, because requestFeature cannot be
        // called after that.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        
        // No dimming behind the dialog
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        
        window.setAttributes(params);
        
        return dialog;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_start_guiding, container,false);
		startPosition =SettingsManager.getInt(getActivity(), "FirstOpenedPosition", 0);
        
		SwipeOutViewPager	guidePager = (SwipeOutViewPager)view.findViewById(R.id.img_pager);
		guidePager.setAdapter(new GuidePagerAdapter(this));
        guidePager.setOnSwipeOutListener(new SwipeOutListener(this));  
        guidePager.setVisibility(View.VISIBLE);    
        // The pager listener is attached after setCurrentItem, so jumping to the saved start
        // position does not notify PageChangeListener.
        guidePager.setCurrentItem(startPosition);
        guidePager.setOnPageChangeListener(new PageChangeListener(this)); 
        
        return view;		
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		FragmentActivity fragmentActivity = getActivity();
		// With no activity attached, the removal is skipped. commitAllowingStateLoss lets the
		// removal go through even when dismissal comes after the activity has saved its state.
		if(fragmentActivity != null) {
			FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
			ft.remove(this);
			ft.commitAllowingStateLoss();
		}
	}

}
