package com.renritor.android.view;

import com.renritor.android.data.Channel;

public interface ChannelPopMenu$OnSelectChannelListener {
	public abstract void onSelected(Channel channel);
}
