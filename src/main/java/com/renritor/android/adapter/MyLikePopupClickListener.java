/*
 * Opens the per-row popup in the liked-goods list. Without a network connection it shows a toast
 * and returns. Otherwise it drops any existing popup, builds a new one for this goods, and anchors
 * it to the row's bottom-right corner.
 */
package com.renritor.android.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.data.Goods;
import com.renritor.android.network.NetWorkHelper;

class MyLikePopupClickListener implements View.OnClickListener {

    final MyLikeAdapter adapter;
    final int position;
    final Goods goods;
    final MyLikeAdapter.ViewHolder holder;

    MyLikePopupClickListener(MyLikeAdapter myLikeAdapter, int position, Goods goods, MyLikeAdapter.ViewHolder viewHolder) {
        adapter = myLikeAdapter;
        this.position = position;
        this.goods = goods;
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {

        if (!NetWorkHelper.IsHaveInternet(adapter.context)) {

            Toast.makeText(adapter.context, R.string.none_internet, Toast.LENGTH_SHORT).show();
            return;
        }

        if (adapter.popupWindow != null) {
            if (adapter.popupWindow.isShowing()) {
                adapter.popupWindow.dismiss();
            }
            // Nulling the field first means the popup shown below is the one initmPopupWindowView
            // builds for this row.
            adapter.popupWindow = null;
        }

        adapter.initmPopupWindowView(position, goods.id, holder.supportImageView);
        holder.layout.getLocationOnScreen(adapter.location);
        // Example: a row at y=500 with height 120 and popupHeight 80 gives y=540, so the popup's
        // bottom meets the row's bottom, with no extra offset.
        adapter.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, adapter.location[0] - adapter.popupWidth + holder.layout.getWidth(), adapter.location[1] - adapter.popupHeight + holder.layout.getHeight());
    }
}
