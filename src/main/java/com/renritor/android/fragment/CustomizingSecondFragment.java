/*
 * Customizing step that inflates a shops label layout and lets that view set itself up through its
 * onCreate call. The fragment itself handles no clicks.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.ui.CustomShopsLabelLayout;

public class CustomizingSecondFragment extends BaseFragment implements OnClickListener{

	private CustomShopsLabelLayout labelLayout;
	View rootView ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_customizing_second,
                container,false);
		labelLayout = (CustomShopsLabelLayout)rootView.findViewById(R.id.layout_label);
		
		// Runs on each view creation, after inflation, so the label view is set up again every
		// time the view is rebuilt.
		labelLayout.onCreate();
		
		return rootView;
    }
	
	@Override
	public void onClick(View v) {
	}
}
