/*
 * Scroll callbacks that set flag while a wheel scrolls. When the scroll stops, they reload the
 * city wheel for the current province and the district wheel for the current province and city.
 */
package com.renritor.android.activity;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class PostAddressAddRegionScrollListener implements OnWheelScrollListener {
    final PostAddressAddActivity activity;

    PostAddressAddRegionScrollListener(PostAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        activity.flag = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.flag = false;
        // The city wheel is rebuilt first, so the district lookup reads the city position only
        // after its list has been rebuilt.
        activity.setWheelAdapter(activity.cityWheel, activity.cityResIds,
                activity.provinceWheel.getCurrentItem());
        activity.setNestedWheelAdapter(activity.districtWheel,
                activity.districtResIds,
                activity.provinceWheel.getCurrentItem(),
                activity.cityWheel.getCurrentItem());
    }
}
