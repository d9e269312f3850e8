/*
 * Dialog button callback for OrignalWebActivity that hands the activity to Utils.AddToGoodsGroup,
 * whichever button index or dialog triggered it.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.app.Utils;

class OrignalWebAddToGroupListener implements DialogInterface.OnClickListener {
    final OrignalWebActivity activity;

    OrignalWebAddToGroupListener(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utils.AddToGoodsGroup(activity);
    }
}
