/*
 * Confirm button of the delete dialog; it removes the address the long-click listener stored in
 * selectedAddress, through an AddressHelper bound to the application context.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.data.AddressHelper;

class PostAddressManagerDeleteListener implements DialogInterface.OnClickListener {
    final PostAddressManagerItemLongClickListener owner;

    PostAddressManagerDeleteListener(PostAddressManagerItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddressHelper.getInstance(owner.activity.getApplicationContext()).removeAddress(owner.activity.selectedAddress);
    }
}
