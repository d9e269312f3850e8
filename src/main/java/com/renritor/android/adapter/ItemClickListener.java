/*
 * Click handler for one row of FilterGoodsListAdapter that shows the adapter's single shared popup
 * next to that row. With no connection it only shows a toast. Otherwise it dismisses and drops any
 * earlier popup, has the adapter build a new one for this position and goods id, and places it
 * using the row's screen position.
 */
package com.renritor.android.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.data.Goods;
import com.renritor.android.network.NetWorkHelper;

class ItemClickListener implements View.OnClickListener {
    final FilterGoodsListAdapter adapter;
    final int position;
    final Goods goods;
    final FilterGoodsListAdapter.ItemViewHolder holder;

    ItemClickListener(FilterGoodsListAdapter filterGoodsListAdapter, int position, Goods goods, FilterGoodsListAdapter.ItemViewHolder itemViewHolder) {
        adapter = filterGoodsListAdapter;
        this.position = position;
        this.goods = goods;
        holder = itemViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (!NetWorkHelper.IsHaveInternet(adapter.context)) {
            Toast.makeText(adapter.context, R.string.none_internet, Toast.LENGTH_SHORT).show();
        } else {
            if (adapter.popupWindow != null) {
                if (adapter.popupWindow.isShowing()) {
                    adapter.popupWindow.dismiss();
                }
                adapter.popupWindow = null;
            }
            // This call must set adapter.popupWindow, popupWidth and popupHeight, because the
            // lines below read them right away.
            adapter.initmPopupWindowView(position, goods.id, holder);
            holder.layout.getLocationOnScreen(adapter.location);
            // Lines the popup's right edge up with the row's right edge and its bottom 10 px below
            // the row's bottom, e.g. a row at (0, 500) of 1080x200 with a 400x150 popup gives
            // (680, 560).
            adapter.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, adapter.location[0] - adapter.popupWidth + holder.layout.getWidth(), adapter.location[1] - adapter.popupHeight + holder.layout.getHeight() + 10);
        }
    }
}
