/*
 * Shows the sub-channels of one parent channel in a list and opens a goods list when one is
 * tapped. The parent id is passed in the fragment arguments set by newInstance. onActivityCreated
 * builds the adapter and calls loadData, which looks the parent up through ChannelsHelper and
 * takes its subs as the channel list. A local receiver built with this fragment listens for
 * channel update and subscribe actions from onAttach until onDetach.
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
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

// 子频道
public class SubscribeChannlesFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	/**
	 * newInstance stores the parent channel id under this key, and loadData reads it back.
	 */
	protected static final String PARENT_ID_KEY = "parent_channel_id";
	protected ListView mListView;
	private ChannelsAdapter adapter;
	protected LayoutInflater mInflater;
	
	/**
	 * Stays null until loadData finds the parent channel.
	 */
	List channels;
	LoginAlertDialog loginDialog;
	
	private int parentId;
	
	private BroadcastReceiver channelsReceiver = new SubscribeChannelsReceiver(this);
	
	/**
	 * The id goes into the arguments because loadData reads it from there on every call, not from
	 * a field set at construction.
	 */
	public static SubscribeChannlesFragment newInstance( int parentId ) {
		SubscribeChannlesFragment f = new SubscribeChannlesFragment();
		Bundle args = new Bundle();
		args.putInt(PARENT_ID_KEY, parentId);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mListView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
		return mListView;
	}

	/**
	 * Before the adapter exists nothing is loaded: each channel already held, if any, is sent to
	 * the analytics error report as its toString text. After that, every call re-reads the id,
	 * looks the parent up and refreshes the adapter.
	 */
	public void loadData() {
		if (adapter == null) {
			// adapter not created yet: report the current data
			if (null != channels) {
				for (Channel channel : (List<Channel>)channels) {
					MobclickAgent.reportError(getActivity(), "mAdapter error data:"+channel.toString());
				}
			}
		} else {
			parentId = getArguments().getInt(PARENT_ID_KEY);

			Channel parent = ChannelsHelper.get(getActivity()).getChannelById(parentId);
			// If no channel has this id, channels keeps its earlier value, which is null on the
			// first load, and the adapter is still refreshed.
			if ( parent != null ) channels = parent.subs;
			try {
			adapter.notifyDataSetChanged();
			} catch (Exception e) {}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setOnItemClickListener(this);
		adapter = new ChannelsAdapter(this);
		mListView.setAdapter(adapter);
		loadData();
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The receiver is registered at attach time, so it is live before onActivityCreated
		// creates the adapter.
		super.onAttach(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("channels_updated");
		filter.addAction("channels_subsribed");
		LocalBroadcastManager.getInstance(activity).registerReceiver(channelsReceiver, filter);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(channelsReceiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Channel c = adapter.getChannel(pos);
		
		GoodsListActivity.startActivity(getActivity(), c, -1);
	}

	/**
	 * The dialog is shown first, then its title, message and two buttons are set. Both button
	 * listeners hold this fragment.
	 */
	final void showLoginDialog() {
        loginDialog = new LoginAlertDialog(getActivity());
        loginDialog.show();
        loginDialog.setCustomTitle(getString(R.string.not_login_title));
        loginDialog.setMessage(getString(R.string.login_dialog_msg_public), 0, 0);
        loginDialog.setNegtiveButton(getString(R.string.btn_cancel), new SubscribeNoopClickListener(this));
        loginDialog.setPositiveButton(getString(R.string.login), new SubscribeLoginClickListener(this));
    }
	
}
