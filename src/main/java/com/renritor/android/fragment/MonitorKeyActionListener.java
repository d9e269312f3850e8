/*
 * Reacts to taps on key items in the monitor-keys grid. In remove mode, a tap opens an alert whose
 * buttons lead to delete confirmation or editing. Otherwise a tap opens the goods list for that
 * key on the main activity's current tab. A long press switches the fragment into edit mode, and a
 * delete action goes straight to the delete confirmation.
 */
package com.renritor.android.fragment;

import com.renritor.android.R;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.view.MonitorkeyItemView;
import com.renritor.android.view.MonitorkeyItemView.ActionListener;

class MonitorKeyActionListener implements ActionListener
{
    final UserMonitorKeysFragment fragment;
    MonitorKeyActionListener(UserMonitorKeysFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(MonitorkeyItemView itemView, MonitorKey key, boolean removeMode)
    {
        fragment.showDeleteConfirm(key);
    }

    @Override
    public void onClick(MonitorkeyItemView itemView, MonitorKey key, boolean removeMode)
    {
        // Remove mode is passed in by the item view, so this branch depends on the item's state
        // rather than reading the fragment's editing flag.
        if (removeMode)
        {
            CommonAlertDialog alert = new CommonAlertDialog(fragment.getActivity());
            alert.show();
            alert.setCustomTitle(fragment.getString(R.string.title_tjbb));
            // The negative button leads to the fragment's delete confirmation, a second step, and
            // the positive button opens the editor for this key.
            alert.setNegtiveButton(fragment.getString(R.string.select_delete), new ConfirmDeleteListener(this ,key));
            alert.setPositiveButton(fragment.getString(R.string.alter), new KeyPositiveListener(this, key));
        }
        else
            GoodsListActivity.startActivity(fragment.getActivity(), key, NewMainActivity.mTab);

    }

    @Override
    public void onLongClick(MonitorkeyItemView itemView, MonitorKey key, boolean removeMode)
    {
        // The check keeps repeated long presses from refreshing again once editing is already on.
        if (!fragment.editing)
        {
            fragment.editing = true;
            fragment.refreshEmptyState();
        }

    }
}
