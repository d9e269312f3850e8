/*
 * Customizing step that lets the user pick girl or boy by tapping one of two layouts. Each tap
 * swaps the check images, label colors and icons, and records the choice in the public sexId
 * field. A stored setting preselects a side, but only once the "FirstOpenedcustom" flag has been
 * saved as false.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;

public class CustomizingFourthFragment extends BaseFragment implements OnClickListener {

	private TextView girlLabel,boyLabel,titleText;
	private ImageView girlCheck,boyCheck,girlIcon,boyIcon;
	private View rootView;
	private RelativeLayout girlLayout,boyLayout;
	/**
	 * 0 means nothing chosen yet, 1 means boy and 2 means girl. Note that these differ from the
	 * 0/1 positions that selectSex takes.
	 */
	public int sexId = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_customizing_fourth,
                container,false);
		girlLayout = (RelativeLayout)rootView.findViewById(R.id.girl_layout);
		boyLayout = (RelativeLayout)rootView.findViewById(R.id.boy_layout);
		girlLabel = (TextView) rootView.findViewById(R.id.girl_label);
		boyLabel = (TextView) rootView.findViewById(R.id.boy_label);
		girlIcon = (ImageView) rootView.findViewById(R.id.girl_icon);
		boyIcon = (ImageView) rootView.findViewById(R.id.boy_icon);
		girlCheck = (ImageView) rootView.findViewById(R.id.girl_check);
		boyCheck = (ImageView) rootView.findViewById(R.id.boy_check);
		titleText = (TextView) rootView.findViewById(R.id.title_first);
		float screenWidth = Utils.getScreenWidth(getActivity());
		if(screenWidth < 600){
			 titleText.setTextSize(18.0f);
		}
		
		girlLayout.setOnClickListener(this);
		boyLayout.setOnClickListener(this);
		loadSexSetting();
		return rootView;
    }
	
	private void loadSexSetting() {
		// Both keys default to true. On a first open nothing is preselected and sexId stays 0.
		// Later opens pick girl unless "custom_sex_is_girl" was saved as false.
		if(!SettingsManager.getBoolean(getActivity(), "FirstOpenedcustom", true)){
			if(SettingsManager.getBoolean(getActivity(), "custom_sex_is_girl", true)){
				selectSex(0);
			}else{
				selectSex(1);
			}
		}
	 }
	
	/**
	 * Position 0 is girl and 1 is boy. Each case sets both sides, so whatever was shown before is
	 * fully replaced. Any other position changes nothing.
	 */
	private void selectSex(int position){
		switch(position){
			case 0://girl
				girlCheck.setBackgroundResource(R.drawable.customize_girl_check_on);
				boyCheck.setBackgroundResource(R.drawable.customize_boy_check_off);
				girlLabel.setTextColor(getResources().getColor(R.color.branch_first));
				boyLabel.setTextColor(getResources().getColor(R.color.time_text_color_c));
				girlIcon.setBackgroundResource(R.drawable.customize_sex_icon_on);
				boyIcon.setBackgroundResource(R.drawable.customize_sex_icon_off);
				sexId = 2;
				
				break;
			case 1://boy
				girlCheck.setBackgroundResource(R.drawable.customize_girl_check_off);
				boyCheck.setBackgroundResource(R.drawable.customize_boy_check_on);
				girlLabel.setTextColor(getResources().getColor(R.color.time_text_color_c));
				boyLabel.setTextColor(getResources().getColor(R.color.branch_first));
				girlIcon.setBackgroundResource(R.drawable.customize_sex_icon_off);
				boyIcon.setBackgroundResource(R.drawable.customize_sex_icon_on);
				sexId = 1;
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.girl_layout:
				selectSex(0);
				break;
			case R.id.boy_layout:
				selectSex(1);
				break;
		}
	}

}
