/*
 * Dialog button handler that keeps a SearchFragment reference but takes no action on click,
 * whatever button index arrives.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final SearchFragment fragment;

    EmptyDialogClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
