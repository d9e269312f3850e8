/*
 * Opens DiscussDetailActivity for the discussion item captured when the listener was built,
 * passing only its id; the clicked view argument is not used.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.activity.DiscussDetailActivity;
import com.renritor.android.data.BBSListData;

class OpenDiscussDetailListener implements View.OnClickListener {
    final BBSListData data;
    final DiscussAdapter adapter;

    OpenDiscussDetailListener(DiscussAdapter adapter, BBSListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View arg0) {
        DiscussDetailActivity.startActivity(adapter.context, data.getId());
    }
}
