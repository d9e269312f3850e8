/*
 * Starts joining a group for the row at the captured position. Logged-in users get the join dialog
 * along with the row's hint layout; users who are not logged in get the login dialog instead.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.data.Account;

class QiangQiangGroupItemClickListener implements View.OnClickListener {

    final QiangQiangGroupAdapter adapter;
    final int position;
    final QiangQiangGroupViewHolder holder;

    QiangQiangGroupItemClickListener(QiangQiangGroupAdapter qiangQiangGroupAdapter, int position, QiangQiangGroupViewHolder viewHolder) {
        adapter = qiangQiangGroupAdapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {

        if (Account.get().isLogined()) {
            adapter.showJoinDialog(position,holder.hintLayout);
        } else {
            adapter.showLoginDialog();
        }
    }
}
