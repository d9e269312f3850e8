/*
 * Click handler for a view-all entry: when the fragment has at least one key, it opens the goods
 * list for the helper's combined all-keys entry on the main activity's current tab.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.data.MonitorKeysHelper;

class ViewAllKeysListener implements View.OnClickListener
{
    final UserMonitorKeysFragment fragment;
    ViewAllKeysListener(UserMonitorKeysFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v)
    {
        // With zero keys the click does nothing.
        if (fragment.getKeyCount() > 0)
            GoodsListActivity.startActivity(fragment.getActivity(), MonitorKeysHelper.get().getFakeAll(), NewMainActivity.mTab);
    }
}
