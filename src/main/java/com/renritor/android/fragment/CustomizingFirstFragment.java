/*
 * First step of the customizing flow: a pair of radio buttons that pick model 0 or model 2. On
 * creation it reads the app's current model, checks the matching button, and writes every later
 * change into the host CustomizingActivity's model field. The host must therefore be a
 * CustomizingActivity.
 */
package com.renritor.android.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.CustomizingActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;

public class CustomizingFirstFragment extends BaseFragment implements OnClickListener, OnCheckedChangeListener {

	private RadioGroup modelGroup;
	private TextView titleText;
	private View rootView;
	private int model;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_customizing_first,
                container,false);
		
		modelGroup = (RadioGroup) (rootView.findViewById(R.id.wifi_group));
		titleText  = (TextView)(rootView.findViewById(R.id.title_first));
		
		// On narrow screens, below 600 as reported by Utils, the title is set to 18sp.
		float screenWidth = Utils.getScreenWidth(getActivity());
		if(screenWidth < 600){
			 titleText.setTextSize(18.0f);
		}

		model = QApplication.getApp().getModel();
		
		setupRadioButtons(rootView);
		
		// The listener is attached before the initial check, so checking the saved model also
		// copies it into CustomizingActivity.model.
		modelGroup.setOnCheckedChangeListener(this);

		// Only 0 and 2 map to a button. Any other model leaves both unchecked, and the activity's
		// model is not touched.
		switch(model) {
        case 0:
        	modelGroup.check(R.id.wifi_only);
            break;
        case 2:
        	modelGroup.check(R.id.wifi_all);
        	break;
        default:
            break;
    	}
		return rootView;
    }
	
	@Override
	public void onClick(View v) {
		
	}
	
	private void setupRadioButtons(View rootView) {
		RadioButton wifi_only = (RadioButton)rootView.findViewById(R.id.wifi_only);
		RadioButton wifi_all = (RadioButton)rootView.findViewById(R.id.wifi_all);
        
        wifi_only.setOnClickListener(this);
        wifi_all.setOnClickListener(this);
        
        Drawable[] drawables0 = wifi_only.getCompoundDrawables();
        Drawable[] drawables1 = wifi_all.getCompoundDrawables();
        
        float density =  Utils.getDensity(getActivity());
        
        // Sizes the top images as 101 by 46 density-independent pixels. At density 2.0 that gives
        // 202 by 92 px.
        int width = (int)(101.0f*density);
        int height = (int)(density*46.0f);
        
        // setCompoundDrawables draws with each drawable's own bounds, so the top one (index 1)
        // must be given bounds first. The layout must define a top drawable on both buttons.
        drawables0[1].setBounds(0, 0, width, height);
        drawables1[1].setBounds(0, 0, width, height);
        
        wifi_only.setCompoundDrawables(drawables0[0], drawables0[1], drawables0[2], drawables0[3]);
        wifi_all.setCompoundDrawables(drawables1[0], drawables1[1], drawables1[2], drawables1[3]);
	}

	/**
	 * Maps the checked id back to the model number: wifi_only gives 0 and wifi_all gives 2.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Intent intent = new Intent();
		intent.setAction("model_change");
        switch(checkedId) {
        case R.id.wifi_only:
        	((CustomizingActivity)getActivity()).model = 0; 
            break;
        case R.id.wifi_all:
        	((CustomizingActivity)getActivity()).model = 2; 
            break;
        }
	}

}
