/*
 * Handles the collect entry of a goods popup menu. For a logged-in user, it switches the adapter's
 * collect button to its selected icon and an opaque highlight colour. It then calls
 * Account.doCollection with the item's current collection_status, the row's layout and icon, and
 * the item itself. Otherwise it shows the login prompt. The popup is dismissed in both cases.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.R;
import com.renritor.android.data.Account;

class PopupCollectListener implements View.OnClickListener {
    final FilterGoodsListAdapter adapter;
    final FilterGoodsListAdapter.ItemViewHolder holder;
    final int position;

    PopupCollectListener(FilterGoodsListAdapter filterGoodsListAdapter, FilterGoodsListAdapter.ItemViewHolder holder, int position) {
        adapter = filterGoodsListAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (Account.get().isLogined()) {
            adapter.collectButton.setImageResource(R.drawable.like_selected);
            adapter.collectButton.setTextColor(0xFFFF9500);
            Account.get().doCollection(0, adapter.getItem(position).collection_status, holder.layout, holder.goToSeeIcon, adapter.getItem(position));
        } else {
            adapter.showDingAlert();
        }
        adapter.popupWindow.dismiss();
    }
}
