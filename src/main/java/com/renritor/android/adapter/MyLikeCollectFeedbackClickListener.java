/*
 * Marks the adapter's second button as selected, opens the dislike dialog for this goods, and
 * closes the popup.
 */
package com.renritor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.data.Goods;

class MyLikeCollectFeedbackClickListener implements View.OnClickListener {

    final MyLikeAdapter adapter;
    final long goodsId;
    final ImageView imageView;
    final Goods goods;

    MyLikeCollectFeedbackClickListener(MyLikeAdapter myLikeAdapter, long goodsId, ImageView imageView, Goods goods) {
        adapter = myLikeAdapter;
        this.goodsId = goodsId;
        this.imageView = imageView;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {

        adapter.secondButton.setImageResource(R.drawable.good_selected);
        adapter.secondButton.setTextColor(0xFFFF9500);

        // goodsId, imageView and goods are forwarded unchanged to the adapter's dislike dialog.
        adapter.showDislikeDialog(goodsId,imageView,goods);
        adapter.popupWindow.dismiss();
    }
}
