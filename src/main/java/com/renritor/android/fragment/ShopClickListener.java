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
        Shop s2 = ShopsHelper.get(shopFragment.fragment.getActivity()).getShopById(activity.shop.dataBean.id);
        LabelHelper.get(shopFragment.fragment.getActivity()).addLabels(s2);
        shopFragment.fragment.title=s2.dataBean.name;
        shopFragment.fragment.getAllTag(2,s2.dataBean.id+"");
    }
}
