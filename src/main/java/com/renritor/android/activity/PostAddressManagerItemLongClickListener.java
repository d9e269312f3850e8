/*
 * Long-press handler on the address list that remembers the pressed address and asks in a
 * CommonAlertDialog whether to delete it.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.R;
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
        // Stored on the activity so PostAddressManagerDeleteListener can read it when confirm is
        // pressed; position 1 maps to index 0.
        activity.selectedAddress = activity.addresses.get(positon - 1);
        final CommonAlertDialog dialog = new CommonAlertDialog(activity);
        dialog.show();
        dialog.setCustomTitle(activity
                .getString(R.string.dialog_hint_title));
        dialog.setMessage(
                activity.getString(R.string.delete_remind),
                0, 0);
        // The negative button carries the confirm label and deletes, while the positive button
        // carries the cancel label and only dismisses.
        dialog.setNegtiveButton(
                activity.getString(R.string.confirm),
                new PostAddressManagerDeleteListener(this));
        dialog.setPositiveButton(
                activity.getString(R.string.cancel),
                new PostAddressManagerDialogDismissListener(this, dialog));
        // Returning true consumes the long press.
        return true;
    }
}
