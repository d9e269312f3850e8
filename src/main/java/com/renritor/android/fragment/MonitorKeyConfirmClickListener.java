/*
 * Positive button of the action dialog built in MonitorKeysActionListener.onClick. It reaches the
 * fragment through that listener and opens the editor for the captured key, ignoring which button
 * was pressed.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.data.MonitorKey;

class MonitorKeyConfirmClickListener implements DialogInterface.OnClickListener {
	final MonitorKeysActionListener listener;
	final MonitorKey key;

	MonitorKeyConfirmClickListener(MonitorKeysActionListener listener,
			MonitorKey key) {
		this.listener = listener;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.fragment.openEditor(key);
	}
}
