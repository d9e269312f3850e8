/*
 * Confirms a key deletion by asking the shared monitor-keys helper to delete the captured key by
 * its name. The fragment's activity is the context, and it is null if the fragment has been
 * detached.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;

class DeleteKeyListener implements DialogInterface.OnClickListener {
    final UserMonitorKeysFragment fragment;
    final MonitorKey key;
    DeleteKeyListener(UserMonitorKeysFragment fragment ,MonitorKey key){
        this.fragment = fragment;
        this.key = key;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MonitorKeysHelper.get().deleteKey(fragment.getActivity(), key.name);
    }
}
