/*
 * Button callback that closes the adapter's confirmDialog field rather than the dialog passed in,
 * whichever dialog the button belongs to.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

class DismissAnhaoDialogListener implements DialogInterface.OnClickListener {
    final CommentsAdapter adapter;

    DismissAnhaoDialogListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.confirmDialog.dismiss();
    }
}
