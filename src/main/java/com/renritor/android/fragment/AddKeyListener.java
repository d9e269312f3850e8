/*
 * Click handler that opens a blank key editor only while the fragment holds fewer keys than its
 * page size; at or above that limit the click does nothing.
 */
package com.renritor.android.fragment;

import android.view.View;

class AddKeyListener implements View.OnClickListener
{
    final UserMonitorKeysFragment fragment;
    AddKeyListener(UserMonitorKeysFragment fragment)
    {
            this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.getKeyCount() < fragment.pageSize)
            fragment.openKeyEditor(null);
    }
}
