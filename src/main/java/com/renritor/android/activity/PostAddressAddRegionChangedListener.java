/*
 * On each wheel change, rebuilds the city wheel from cityResIds using the wheel's new index;
 * unlike PostAddressAddChangedListener, it does not check flag.
 */
package com.renritor.android.activity;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class PostAddressAddRegionChangedListener implements OnWheelChangedListener {
    final PostAddressAddActivity activity;

    PostAddressAddRegionChangedListener(PostAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.setWheelAdapter(activity.cityWheel, activity.cityResIds,
                newValue);
    }
}
