/*
 * Brings the channel fragment's background back to full opacity when a popup window closes, by
 * passing alpha 1.0 to the fragment's backgroundAlpha.
 */
package com.renritor.android.fragment;

class BackgroundDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final SimpleChannelGoodsListFragment fragment;

    BackgroundDismissListener(SimpleChannelGoodsListFragment simpleChannelGoodsListFragment) {
        fragment = simpleChannelGoodsListFragment;
    }

    public void onDismiss() {
        fragment.backgroundAlpha(1.0F);
    }
}
