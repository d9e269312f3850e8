/*
 * Toggles the reminder for one announcement when its button is tapped. It then redraws the
 * fragment's list and shows a short toast that names the announcement's start hour. The remind
 * flag, fixed at construction, decides both the value sent to AnnouncesHelper and which message
 * appears.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.data.Announce;
import com.renritor.android.data.AnnouncesHelper;

import java.util.Date;

class AnnounceNotifyClickListener implements android.view.View.OnClickListener {
    final AnnounceListAdapter holder;
    final Announce announce;
    final boolean remind;

    AnnounceNotifyClickListener(AnnounceListAdapter adapter, Announce announce1, boolean setNotify) {
        holder = adapter;
        announce = announce1;
        remind = setNotify;
    }

    public void onClick(View view) {
        // A remind of true passes -1 and false passes 1. The list refresh on the next line runs
        // after this call, so the rows read the updated state.
        AnnouncesHelper.get().setNotify(announce, remind ? -1 : 1);
        holder.fragment.adapter.notifyDataSetChanged();
        android.content.Context context = holder.fragment.getActivity();
        String message;
        // Date treats start_time as milliseconds since the epoch, and getHours uses the device
        // time zone, so the toast shows a local hour from 0 to 23.
        int hour = new Date(announce.start_time).getHours();
        if (remind)
            message = holder.fragment.getString(R.string.unset_announce_notify, hour);
        else
            message = holder.fragment.getString(R.string.set_announce_notify, hour);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
