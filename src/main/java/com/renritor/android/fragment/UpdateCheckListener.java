/*
 * Applies the result of an update check to SettingsFragment.
 */
package com.renritor.android.fragment;

import com.renritor.android.R;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {
    final SettingsFragment fragment;

    UpdateCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // updateChecked is cleared for every status, before the switch.
        fragment.updateChecked = false;

        switch (updateStatus) {
            // Status 0 stores the response and shows the new-version text. Statuses 1 to 3 clear
            // the response and show the latest-version text. Any other status changes neither.
            case 0:
                fragment.updateResponse = updateInfo;
                fragment.updateStatusView.setText(R.string.check_update_has_new);
                break;
            case 1:
            case 2:
            case 3:
                fragment.updateResponse = null;
                fragment.updateStatusView.setText(R.string.check_update_is_lastest);
                break;
        }
    }
}
