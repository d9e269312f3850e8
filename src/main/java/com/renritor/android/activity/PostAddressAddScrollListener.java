/*
 * Scroll callbacks that set flag during a scroll and, when the scroll stops, rebuild only the
 * district wheel from the current province and city positions.
 */
package com.renritor.android.activity;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class PostAddressAddScrollListener implements OnWheelScrollListener {
    final PostAddressAddActivity activity;

    PostAddressAddScrollListener(PostAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // While flag is set, PostAddressAddChangedListener returns without acting.
        activity.flag = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.flag = false;
        activity.setNestedWheelAdapter(activity.districtWheel,
                activity.districtResIds, activity.provinceWheel
                        .getCurrentItem(), activity.cityWheel.getCurrentItem());
    }
}
