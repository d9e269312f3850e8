/*
 * Dialog button handler that opens UserProfileActivity with argument 1 and then dismisses the
 * dialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailProfileDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailProfileDialogListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The profile screen is requested first, and only then is the dialog dismissed.
        UserProfileActivity.startActivity(activity, 1);
        dialogInterface.dismiss();
    }
}
