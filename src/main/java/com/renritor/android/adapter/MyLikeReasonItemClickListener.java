/*
 * Records the like reason chosen in the reason dialog, or only closes the dialog when the last
 * entry is picked.
 */
package com.renritor.android.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.data.Account;

import java.util.List;
import java.util.Map;

class MyLikeReasonItemClickListener implements AdapterView.OnItemClickListener {

    final MyLikeAdapter adapter;
    final List list;
    final long reasonId;

    MyLikeReasonItemClickListener(MyLikeAdapter myLikeAdapter, List list, long reasonId) {
        adapter = myLikeAdapter;
        this.list = list;
        this.reasonId = reasonId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // The last entry is the close entry; every other position sends reasonId as a string
        // together with that entry's "id" value, then dismisses.
        if (position == list.size() - 1) {
            adapter.dialog.dismiss();
        } else {
            Account.get().sendLikeReson(""+reasonId,((Map<String, String>)list.get(position)).get("id"));
            adapter.dialog.dismiss();
        }
    }
}
