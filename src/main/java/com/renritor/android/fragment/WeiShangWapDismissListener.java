/*
 * Dialog button handler that only dismisses the fragment's alertDialog3 and sends nothing to
 * handler6.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class WeiShangWapDismissListener implements android.content.DialogInterface.OnClickListener {
    final SimpleWeiShangWapListFragment fragment;

    WeiShangWapDismissListener(SimpleWeiShangWapListFragment simpleWeiShangWapListFragment) {
        fragment = simpleWeiShangWapListFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.alertDialog3.dismiss();
    }
}
