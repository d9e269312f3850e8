/*
 * Lists the channels that ChannelsHelper reports as subscribable. Tapping one opens
 * SubscribeChannlesActivity with that channel's data id. onActivityCreated creates the adapter,
 * and loadData replaces the channel list with the helper's current one and refreshes it. A
 * receiver built with this fragment listens for channel update and subscribe actions from onAttach
 * until onDetach.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.R;
import com.renritor.android.activity.SubscribeChannlesActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;

import java.util.List;

public class TopChannelsFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	private ListView listView;
	List channels;
	LayoutInflater inflater;
	ChannelAdapter adapter;
	
	private BroadcastReceiver channelsReceiver = new TopChannelsReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
		return listView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView.setOnItemClickListener(this);
		adapter = new ChannelAdapter(this);
		listView.setAdapter(adapter);
		
		loadData();
		QLog.LOGD("onactivitycreated");
	}
	
	/**
	 * Uses adapter, so it is only valid from onActivityCreated onward.
	 */
	public void loadData() {
		channels = ChannelsHelper.get(getActivity()).getSubscribableChannels();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onAttach(Activity activity) {
		QLog.LOGD("onAttach");
		super.onAttach(activity);
		IntentFilter filter = new IntentFilter();
		// These are the same two actions the sub-channel screen listens for.
		filter.addAction("channels_updated");
		filter.addAction("channels_subsribed");
		LocalBroadcastManager.getInstance(activity).registerReceiver(channelsReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		QLog.LOGD("onDestroy");
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(channelsReceiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Channel c = adapter.getChannel(position);
		// Only the id is passed on, not the Channel object, and c.dataBean must be non-null.
		SubscribeChannlesActivity.startActivity(getActivity(), c.dataBean.id);
	}
}
