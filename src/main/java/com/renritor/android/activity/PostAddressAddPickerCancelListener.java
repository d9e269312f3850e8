/*
 * Click handler that dismisses the area picker popup without touching areaEdit, so the previous
 * area text stays in place.
 */
package com.renritor.android.activity;

import android.view.View;

class PostAddressAddPickerCancelListener implements View.OnClickListener {
    final PostAddressAddActivity activity;

    PostAddressAddPickerCancelListener(PostAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
