/*
 * Click handler that leaves edit mode. Only when the fragment is editing does it clear the flag
 * and refresh the empty state, so a click outside edit mode changes nothing.
 */
package com.renritor.android.fragment;

import android.view.View;

class EditModeClickListener implements View.OnClickListener
{
    final UserMonitorKeysFragment fragment;
    EditModeClickListener(UserMonitorKeysFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.editing)
        {
            fragment.editing = false;
            fragment.refreshEmptyState();
        }
    }
}
