package com.renritor.android.view;

/**
 * Listener for item click
 * 
 */
public interface ChannelPopMenu$OnActionItemClickListener {
	public abstract void onItemClick(ChannelPopMenu source, int pos, int actionId);
}
