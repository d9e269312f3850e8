/*
 * Click handler for the add slot. Below the fragment's page size it opens a blank key editor. At
 * or above it, it shows an alert with a limit title and message instead, so the user learns why no
 * key can be added.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.CommonAlertDialog;

class LimitAddKeyClickListener implements View.OnClickListener
{
    final UserMonitorKeysFragment fragment;
    LimitAddKeyClickListener(UserMonitorKeysFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.getKeyCount() >= fragment.pageSize)
        {
            CommonAlertDialog alert = new CommonAlertDialog(fragment.getActivity());
            // The title and message are set after show() is called, the same order used by the
            // other alerts in this package.
            alert.show();
            alert.setCustomTitle(fragment.getString(R.string.title_cbb));

            alert.setMessage(fragment.getString(R.string.msg_cbb), 0, 0);
        }
        else
            fragment.openKeyEditor(null);
    }
}
