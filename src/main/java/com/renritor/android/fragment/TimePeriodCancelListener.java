/*
 * Cancel button of SetTimePeriodDialog: closes the dialog without reading the pickers or notifying
 * timePeriodListener.
 */
package com.renritor.android.fragment;

import android.view.View;

class TimePeriodCancelListener implements View.OnClickListener {
    final SetTimePeriodDialog dialog;

    TimePeriodCancelListener(SetTimePeriodDialog setTimePeriodDialog) {
        dialog = setTimePeriodDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
