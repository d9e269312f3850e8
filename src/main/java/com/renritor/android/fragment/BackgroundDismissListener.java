package com.renritor.android.fragment;

class BackgroundDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final SimpleChannelGoodsListFragment fragment;

    BackgroundDismissListener(SimpleChannelGoodsListFragment simplechannelgoodslistfragment) {
        fragment = simplechannelgoodslistfragment;
    }

    public void onDismiss() {
        fragment.backgroundAlpha(1.0F);
    }
}
