/*
 * Title bar callback for address selection: the right button opens PostAddressManagerActivity to
 * manage addresses and back finishes the selection screen.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView.OnTitleEventListener;

class PostAddressSelectTitleListener implements OnTitleEventListener {
    final PostAddressSelectActivity activity;

    PostAddressSelectTitleListener(PostAddressSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        PostAddressManagerActivity.startActivity(activity);
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
