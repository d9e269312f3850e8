/*
 * Click handler on the address manager that opens PostAddressAddActivity to add a new address.
 */
package com.renritor.android.activity;

import android.view.View;

class PostAddressManagerAddClickListener implements View.OnClickListener {
    final PostAddressManagerActivity activity;

    PostAddressManagerAddClickListener(PostAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PostAddressAddActivity.startActivity(activity);

    }
}
