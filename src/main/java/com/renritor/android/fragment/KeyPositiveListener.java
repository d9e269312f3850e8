/*
 * Positive-button handler for the key action dialog: it opens the fragment's key editor on the
 * captured key, reaching the fragment through the enclosing action listener.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.data.MonitorKey;

class KeyPositiveListener implements DialogInterface.OnClickListener {
    final MonitorKeyActionListener outer;
    final MonitorKey key;
    KeyPositiveListener(MonitorKeyActionListener outer, MonitorKey key){
        this.outer = outer;
        this.key = key;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.fragment.openKeyEditor(key);
    }
}
