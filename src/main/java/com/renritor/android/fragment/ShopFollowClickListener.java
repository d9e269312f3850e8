/*
 * Toggles following a shop from its list row. It requires network first and then a logged-in
 * account, showing a hint or the login dialog when either is missing. Only then does it flip the
 * shop's followed flag, swap the button icon and send the new state to ShopsHelper.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.data.Account;
import com.renritor.android.data.Shop;
import com.renritor.android.data.ShopsHelper;
import com.renritor.android.network.NetWorkHelper;

class ShopFollowClickListener implements View.OnClickListener
{
    final ShopListAdapter adapter;
    final Shop shop;
    
    ShopFollowClickListener(ShopListAdapter adapter, Shop shop)
    {
        this.adapter = adapter;
        this.shop = shop;
    }
    
    @Override
    public void onClick(View v)
    {
        if (!NetWorkHelper.IsHaveInternet(adapter.shopsFragment.getActivity()))
        {
            ((IShowHint)adapter.shopsFragment.getActivity())
                .showHint(adapter.shopsFragment.getActivity().getString(R.string.network_none));
            return;
        }
        if (!Account.get().isLogined())
        {
            adapter.shopsFragment.showLoginDialog();
            return;
        }
        // The chained assignment flips the flag on the shop's data bean and keeps the new value.
        // For example, false becomes true, so the icon shows followed and subscribeShop receives
        // true; the list adapter reads this same flag when it rebinds the row.
        final boolean follow = shop.dataBean.is_followed = !shop.dataBean.is_followed;
        ((ImageView) v).setImageResource(follow ? R.drawable.shop_followed : R.drawable.shop_unfollow);
        ShopsHelper.get(adapter.shopsFragment.getActivity()).subscribeShop(shop.dataBean.id, follow);
    }

}
