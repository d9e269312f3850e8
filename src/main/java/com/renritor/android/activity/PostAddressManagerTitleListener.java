/*
 * Title bar callback for the address manager in which back finishes the activity and the right
 * button does nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView.OnTitleEventListener;

class PostAddressManagerTitleListener implements OnTitleEventListener {
    final PostAddressManagerActivity activity;

    PostAddressManagerTitleListener(PostAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
