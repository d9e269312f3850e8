/*
 * Button handler for the share dialog whose click does nothing; the dialog reference it stores is
 * never read in this class.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class CancelShareListener implements DialogInterface.OnClickListener {
    final WapSelectShareDialog dialog;
    CancelShareListener(WapSelectShareDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
