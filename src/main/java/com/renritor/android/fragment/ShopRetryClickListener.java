/*
 * Reloads the shop goods list on tap by calling loadData(true, false), with no network check and
 * no loading indicator.
 */
package com.renritor.android.fragment;

import android.view.View;

class ShopRetryClickListener implements android.view.View.OnClickListener {
    final SimpleShopGoodsListFragment fragment;

    ShopRetryClickListener(SimpleShopGoodsListFragment simpleShopGoodsListFragment) {
        fragment = simpleShopGoodsListFragment;
    }

    public void onClick(View view) {
        fragment.loadData(true, false);
    }
}
