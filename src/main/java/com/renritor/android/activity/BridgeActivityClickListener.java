/*
 * On click, runs the activity's flyTransmit and then hides its close button.
 */
package com.renritor.android.activity;

import android.view.View;

class BridgeActivityClickListener implements View.OnClickListener {
    final BridgeActivity activity;

    BridgeActivityClickListener(BridgeActivity activityBridgeactivity) {
        super();
        this.activity = activityBridgeactivity;
    }

    @Override
    public void onClick(View view) {
        activity.flyTransmit();
        activity.closeButton.setVisibility(View.GONE);
    }
}
