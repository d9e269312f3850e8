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

    AnnounceNotifyClickListener(AnnounceListAdapter announcelistadapter, Announce announce1, boolean flag) {
        holder = announcelistadapter;
        announce = announce1;
        remind = flag;
    }

    public void onClick(View view) {
        AnnouncesHelper.get().setNotify(announce, remind ? -1 : 1);
        holder.fragment.adapter.notifyDataSetChanged();
        android.content.Context context = holder.fragment.getActivity();
        String s;
        Object aobj[];
        aobj = new Object[1];
        aobj[0] = Integer.valueOf((new Date(announce.start_time)).getHours());
        if (remind)
            s = holder.fragment.getString(R.string.unset_announce_notify, aobj);
        else
            s = holder.fragment.getString(R.string.set_announce_notify, aobj);
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
