package com.renritor.android.view;

/**
 * Listener for window dismiss
 * 
 */
public interface ChannelPopMenu$OnDismissListener {
	public abstract void onDismiss();
}
