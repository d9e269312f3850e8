/*
 * Opens ChooseTimeDialog to edit one period; changes flow back through the notify dialog's
 * configChangeListener.
 */
package com.renritor.android.fragment;

import android.view.View;

class NotifyTimeClickListener implements View.OnClickListener {
    final SetNotifyDialog dialog;

    NotifyTimeClickListener(SetNotifyDialog setNotifyDialog) {
        dialog = setNotifyDialog;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold the Integer period index.
        int index = (Integer) v.getTag();

        // The new dialog reuses the notify dialog's background resource.
        ChooseTimeDialog timeDialog = ChooseTimeDialog.getInstance(index, dialog.backgroundRes);
        timeDialog.setOnSetNotifyListener(dialog.configChangeListener);
        timeDialog.show(dialog.getActivity().getSupportFragmentManager(), "ChooseTimeDialog");
    }
}
