/*
 * Dialog button listener for MyLikeAdapter whose onClick takes no action; it only keeps the
 * adapter reference.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

class MyLikeCancelClickListener implements DialogInterface.OnClickListener {

    final MyLikeAdapter adapter;

    MyLikeCancelClickListener(MyLikeAdapter myLikeAdapter) {
        adapter = myLikeAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
