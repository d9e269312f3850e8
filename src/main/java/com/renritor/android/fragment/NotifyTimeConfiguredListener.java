/*
 * Receives a period edited in ChooseTimeDialog and rebinds the matching option in SetNotifyDialog.
 */
package com.renritor.android.fragment;

import android.widget.CheckedTextView;

import com.renritor.android.data.DayTime;

class NotifyTimeConfiguredListener implements ChooseTimeDialog.OnNotifyConfigureChangedListener {
    final SetNotifyDialog dialog;

    NotifyTimeConfiguredListener(SetNotifyDialog setNotifyDialog) {
        dialog = setNotifyDialog;
    }

    @Override
    public void onConfigured(int which, DayTime time) {
        // Only indexes 0 to 3 are handled. periodViews is offset by one, so which 0 maps to
        // periodViews[1].
        if (which >= 0 && which < 4) {
            CheckedTextView view = dialog.periodViews[which + 1];
            dialog.bindPeriodItem(view, which);
            // If the rebound option is checked, its new tag time becomes lastTime and the text is
            // refreshed.
            if (view.isChecked()) {
                dialog.lastTime = (Long) view.getTag();
                dialog.updateNotifyText(dialog.lastTime);
            }
        }
    }
}
