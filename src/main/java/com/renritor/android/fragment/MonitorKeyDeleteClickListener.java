/*
 * Negative button of the action dialog. It does not delete the captured key directly but asks the
 * fragment to confirm deletion.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.data.MonitorKey;

class MonitorKeyDeleteClickListener implements DialogInterface.OnClickListener {
	final MonitorKeysActionListener listener;
	final MonitorKey key;

	MonitorKeyDeleteClickListener(MonitorKeysActionListener listener,
			MonitorKey key) {
		this.listener = listener;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.fragment.confirmDelete(key);
	}
}
