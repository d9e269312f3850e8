/*
 * DataLoader for the home list of the fragment's current channel. It hands each result to the
 * fragment's updateList, and on an error it hands over a null list.
 */
package com.renritor.android.fragment;

import com.renritor.android.app.DataLoader;
import com.renritor.android.app.INetworkService;
import com.renritor.android.app.QError;
import com.renritor.android.data.Account;

import java.util.List;

class HomeDataLoader extends DataLoader {
	final HomeListFragment fragment;

	HomeDataLoader(HomeListFragment fragment, INetworkService service, boolean cached) {
		super(service, cached);
		this.fragment = fragment;
	}

	@Override
	protected String getRequstUrl(int start, int count) {
		// With no channel selected, the request is sent with channel_id -1.
		int channelId = fragment.channel != null ? fragment.channel.dataBean.id : -1;
		// Placeholders in order: user id, start offset, count, channel id. For example, uid 7,
		// start 20, count 20 and channel 3 yield uid=7&sn=20&nu=20&channel_id=3.
		return String.format("http://www.deals.example/index.php?app=public&mod=mobile&act=getlist&uid=%d&sn=%d&nu=%d&type=channel&channel_id=%d&ctime=0&more=gt",
				Account.get().getUid(), start, count, channelId);
	}

	@Override
	protected void onReceiveData(boolean refresh, List data) {
		fragment.updateList(refresh, data);
	}

	@Override
	protected void onError(boolean refresh, QError error) {
		// Errors reach updateList too, as a null list with the same refresh flag, so the fragment
		// is called back on both outcomes.
		fragment.updateList(refresh, null);
	}
}
