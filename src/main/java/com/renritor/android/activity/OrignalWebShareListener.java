/*
 * Share choice callback that records the chosen index on the activity, then shares the current
 * goods through EditShareActivity.shareGoods, passing 103 as is.
 */
package com.renritor.android.activity;

import com.renritor.android.fragment.WapSelectShareDialog.onSelectShareButtonListener;

class OrignalWebShareListener implements onSelectShareButtonListener {
    final OrignalWebActivity activity;

    OrignalWebShareListener(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectShareButton(int index, String title, String desc) {
        activity.lastIndex = index;

        EditShareActivity.shareGoods(activity, activity.goods, index, 103);
    }
}
