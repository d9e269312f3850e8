/*
 * On click, this listener highlights the share button, opens SelectShareDialog with itself as the
 * selection listener, and dismisses the popup. When a target is picked, the item at the stored
 * position is passed to EditShareActivity.shareGoods with the chosen share type.
 */
package com.renritor.android.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renritor.android.activity.EditShareActivity;
import com.renritor.android.fragment.SelectShareDialog;

/**
 * 弹出菜单的“分享”：选择分享去向后分享这件商品
 */
class PopupSecondListener implements View.OnClickListener, SelectShareDialog.OnSelectShareListener {
    final FilterGoodsListAdapter adapter;
    final long goodsId;
    final int position;

    PopupSecondListener(FilterGoodsListAdapter filterGoodsListAdapter, long goodsId, int position) {
        adapter = filterGoodsListAdapter;
        this.goodsId = goodsId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.secondButton.setTextColor(0xFFFF9500);
        SelectShareDialog dialog = SelectShareDialog.getInstance();
        dialog.setOnSelectShareListener(this, null, null);
        // adapter.context must be a FragmentActivity for this cast, and it must also be an
        // Activity for the call in onSelectShare.
        dialog.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), SelectShareDialog.TAG);
        adapter.popupWindow.dismiss();
    }

    @Override
    public void onSelectShare(int shareType, String channel, String shareUrl) {
        // channel and shareUrl are ignored here; the item is looked up by position when the target
        // is picked, not when the menu was opened.
        EditShareActivity.shareGoods((Activity) adapter.context, adapter.getItem(position), shareType, 103);
    }
}
