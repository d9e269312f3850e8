/*
 * Click handler for a shop in the announcement list. It looks up the shop by the activity's shop
 * id and adds the shop's labels. It then sets the fragment title to the shop name and requests
 * tags with mode 2 and the id.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.data.Activity;
import com.renritor.android.data.LabelHelper;
import com.renritor.android.data.Shop;
import com.renritor.android.data.ShopsHelper;

class ShopClickListener implements View.OnClickListener {
    final AnnounceListAdapter shopFragment;
    final Activity activity;

    ShopClickListener(AnnounceListAdapter shopFragment, Activity activity) {
        this.shopFragment = shopFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The lookup can return null for an unknown id, and the lines below would then fail on the
        // null shop.
        Shop shop = ShopsHelper.get(shopFragment.fragment.getActivity()).getShopById(activity.shop.dataBean.id);
        LabelHelper.get(shopFragment.fragment.getActivity()).addLabels(shop);
        shopFragment.fragment.title=shop.dataBean.name;
        // The numeric id is turned into a string by appending an empty string.
        shopFragment.fragment.getAllTag(2,shop.dataBean.id+"");
    }
}
