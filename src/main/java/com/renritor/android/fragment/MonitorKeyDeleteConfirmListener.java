/*
 * Deletes the captured key by its name through the MonitorKeysHelper singleton, using the
 * fragment's activity as context. The which argument is ignored.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;

class MonitorKeyDeleteConfirmListener implements DialogInterface.OnClickListener {
	final MonitorKeysManagerFragment fragment;
	final MonitorKey key;

	MonitorKeyDeleteConfirmListener(MonitorKeysManagerFragment fragment,
			MonitorKey key) {
		this.fragment = fragment;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MonitorKeysHelper.get()
				.deleteKey(fragment.getActivity(), key.name);
	}
}
