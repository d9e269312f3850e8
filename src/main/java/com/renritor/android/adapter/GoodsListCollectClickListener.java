/*
 * Handles the collect action in the goods list popup. When the user is logged in, it marks the
 * adapter's shared collect button as selected and asks Account to toggle collection for the row's
 * goods. When logged out, it shows the adapter's login prompt instead. The row image's on-screen
 * position and size are passed along only when the context is NewMainActivity. The popup is
 * dismissed on both paths.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.R;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Account;

class GoodsListCollectClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    final GoodsListAdapter.ItemViewHolder holder;
    final int position;

    GoodsListCollectClickListener(GoodsListAdapter goodsListAdapter, GoodsListAdapter.ItemViewHolder holder, int position) {
        adapter = goodsListAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if(Account.get().isLogined()) {

            adapter.collectButton.setImageResource(R.drawable.like_selected);
            adapter.collectButton.setTextColor(0xFFFF9500);
            // Writes the image's on-screen x and y into the adapter's shared location array, which
            // the first doCollection call reads as location[0] and location[1].
            holder.image.getLocationOnScreen(adapter.location);

            if(adapter.context instanceof NewMainActivity){
                QLog.LOGD("是主activity");
                Account.get().doCollection(0,adapter.getItem(position).collection_status,holder.layout,holder.goToSeeIcon,adapter.getItem(position), 
                		adapter.location[0],adapter.location[1],holder.image.getMeasuredWidth(),holder.image.getMeasuredHeight());
            }else{
            	Account.get().doCollection(0,adapter.getItem(position).collection_status, holder.layout, holder.goToSeeIcon,adapter.getItem(position));
            }
        } else {
            adapter.showDingDialog();
        }

        // Runs after both branches, so adapter.popupWindow must be non-null whenever this listener
        // fires.
        adapter.popupWindow.dismiss();
    }
}
