/*
 * Handles the collect action in the liked-goods popup. When the user is logged in, it marks the
 * collect button as selected, disables the row's image view and asks Account to toggle collection.
 * Otherwise it shows a confirm dialog. The popup is closed in both cases.
 */
package com.renritor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;

class MyLikeCollectClickListener implements View.OnClickListener {

    final MyLikeAdapter adapter;
    final ImageView imageView;
    final Goods goods;
    final long goodsId;

    MyLikeCollectClickListener(MyLikeAdapter myLikeAdapter, ImageView imageView, Goods goods, long goodsId) {
        adapter = myLikeAdapter;
        this.imageView = imageView;
        this.goods = goods;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View view) {

        if (Account.get().isLogined()) {
            adapter.collectButton.setImageResource(R.drawable.like_selected);
            adapter.collectButton.setTextColor(0xFFFF9500);
            imageView.setEnabled(false);
            Account.get().doCollection(0,goods.collection_status,imageView,goods);

            //如果喜欢一件商品
            if (!goods.collection_status) {
                adapter.showLikeDialog(goodsId, imageView);
            }
        } else {
            adapter.showConfirmDialog();
        }

        adapter.popupWindow.dismiss();
    }
}
