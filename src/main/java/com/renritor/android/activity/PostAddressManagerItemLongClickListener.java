package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.app.CommonAlertDialog;

class PostAddressManagerItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final PostAddressManagerActivity activity;

    PostAddressManagerItemLongClickListener(PostAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int positon,
            long id) {
        activity.selectedAddress = activity.addresses.get(positon - 1);
        final CommonAlertDialog dialog = new CommonAlertDialog(activity);
        dialog.show();
        dialog.setCustomTitle(activity
                .getString(2131099835));
        dialog.setMessage(
                activity.getString(2131099833),
                0, 0);
        dialog.setNegtiveButton(
                activity.getString(2131099811),
                new PostAddressManagerDeleteListener(this));
        dialog.setPositiveButton(
                activity.getString(2131099785),
                new PostAddressManagerDialogDismissListener(this, dialog));
        return true;
    }
}
