/*
 * Fragment showing a non-scrolling grid of channel icons. onCreateView only inflates the layout
 * and finds the grid. onActivityCreated loads the channels from ChannelsHelper for the activity
 * saved in onCreate, wraps them in a SortGridIconAdapter and installs a click listener that holds
 * this fragment.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.R;
import com.renritor.android.adapter.SortGridIconAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.view.NoScroll_GridView;

import java.util.List;

/*分类ICON的fragment*/
public class SortGridFragment extends BaseFragment {

	private NoScroll_GridView gridView;
	private SortGridIconAdapter adapter;
	List channels;
	Activity activity;
	
	public SortGridFragment() {
		super();
	}
	
	public static SortGridFragment newInstance(){
		return new SortGridFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The activity is read before super.onCreate; the fragment is already attached at this
		// point, so getActivity returns the host.
		activity = getActivity();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sortgrid, container, false);
		gridView = (NoScroll_GridView) rootView.findViewById(R.id.gridview);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// This runs after onCreateView, so gridView is already set. The channel list is loaded
		// again each time the activity is created.
		channels = ChannelsHelper.get(activity).getChannels();
		adapter = new SortGridIconAdapter(activity,channels);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SortGridItemClickListener(this));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();

	}
	
}
