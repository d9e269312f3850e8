/*
 * Handles taps on the notify options of SetNotifyDialog, selecting an unchecked option and showing
 * its time.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.CheckedTextView;

class NotifyOptionClickListener implements View.OnClickListener {
    final SetNotifyDialog dialog;

    NotifyOptionClickListener(SetNotifyDialog setNotifyDialog) {
        dialog = setNotifyDialog;
    }

    @Override
    public void onClick(View v) {
        CheckedTextView text = (CheckedTextView) v;
        // Tapping the checked option does nothing. Each option's tag must be a Long time, which is
        // copied into lastTime.
        if (!text.isChecked()) {
            dialog.updateSelection(v.getId());
            dialog.lastTime = (Long) v.getTag();
            dialog.updateNotifyText(dialog.lastTime);
        }
    }
}
