/*
 * Dialog button callback that holds its ConvertGoodsResponseListener2 owner; its onClick takes no
 * action of its own.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final ConvertGoodsResponseListener2 owner;

    DialogCancelListener2(ConvertGoodsResponseListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
