/*
 * Collection button handler that passes the goods and its current collection_status to
 * Account.doCollection, with -1 and null as the other arguments.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.data.Account;

class OrignalWebCollectionClickListener implements View.OnClickListener {
    final OrignalWebActivity activity;

    OrignalWebCollectionClickListener(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Account.get().doCollection(-1, activity.goods.collection_status, null, activity.goods);
    }
}
