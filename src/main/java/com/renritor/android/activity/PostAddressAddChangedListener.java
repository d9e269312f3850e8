/*
 * Wheel change callback for PostAddressAddActivity that returns at once while flag is set, as the
 * scroll listeners do during a scroll, and otherwise takes no action.
 */
package com.renritor.android.activity;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class PostAddressAddChangedListener implements OnWheelChangedListener {
    final PostAddressAddActivity activity;

    PostAddressAddChangedListener(PostAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (activity.flag) {
            return;
        } else {
        }

    }
}
