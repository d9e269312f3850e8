/*
 * onResume rebuilds the rows from ChannelsHelper on every resume, with the fake all-channel first,
 * and then restores the remembered selection. setSelectChannel may be called before the view
 * exists; it is then applied at the next resume. Row positions equal indexes in channels, which
 * onItemClick uses to hand the tapped Channel to MainActivity.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renritor.android.R;
import com.renritor.android.activity.MainActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单的频道列表，点击后主页切换到该频道
 */
public class ChannelsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private List channels = new ArrayList();
	private Channel selectedChannel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ChannelsHelper helper = ChannelsHelper.get(getActivity());
		channels.clear();
		// Row 0 is always the fake all-channel, so helper channels start at position 1.
		channels.add(helper.getFakeAllChannel());
		if (helper.getChannels() != null) {
			channels.addAll(helper.getChannels());
		}
		List names = new ArrayList();
		for (int i = 0; i < channels.size(); i++) {
			names.add(((Channel) channels.get(i)).dataBean.name);
		}
		listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, names));
		setSelectChannel(selectedChannel);
	}

	public void setSelectChannel(Channel channel) {
		selectedChannel = channel;
		if (listView == null) {
			return;
		}
		// A null or unlisted channel checks row 0; the third helper channel, for example, sits at
		// index 3 and checks row 3.
		int index = channel == null ? 0 : channels.indexOf(channel);
		listView.setItemChecked(index < 0 ? 0 : index, true);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((MainActivity) getActivity()).gotoChannel((Channel) channels.get(position));
	}
}
