/*
 * Title bar callback for the add-address screen: the right button calls saveAddress and the back
 * button finishes the activity.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView.OnTitleEventListener;

class PostAddressAddTitleListener implements OnTitleEventListener {
    final PostAddressAddActivity activity;

    PostAddressAddTitleListener(PostAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        activity.saveAddress();
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
