/*
 * Confirms removal of a followed shop from the subscribe home list. With no network only the hint
 * is shown. Otherwise the shop leaves the fragment's items list and the shop header's count drops,
 * with the header removed once it reaches zero. The shop is then unsubscribed, the placeholder is
 * restored if the list is empty, and the adapter is refreshed.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.data.Shop;
import com.renritor.android.data.ShopsHelper;
import com.renritor.android.network.NetWorkHelper;

class ShopRemoveListener implements DialogInterface.OnClickListener
{
    final SubscribeHomeItemLongClickListener outer;
    final Object item;
    final int position;
    
    ShopRemoveListener(SubscribeHomeItemLongClickListener outer, Object item, int position)
    {
        this.outer = outer;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick (DialogInterface arg0, int arg1)
    {
        if (!NetWorkHelper.IsHaveInternet(outer.homeFragment.getActivity()))
        {
            ((IShowHint)outer.homeFragment.getActivity()).showHint(outer.homeFragment.getString(R.string.network_none));
        }
        else
        {
            outer.homeFragment.items.remove((Shop)item);
            outer.homeFragment.shopHeader.count --;
            if (outer.homeFragment.shopHeader.count <= 0)
            {
                outer.homeFragment.items.remove(outer.homeFragment.shopHeader);
            }
            // Passing false to subscribeShop, the same call the follow button uses with its
            // toggled flag, drops the subscription by the shop's id after the local list is
            // already updated.
            ShopsHelper.get(outer.homeFragment.getActivity()).subscribeShop(((Shop) item).dataBean.id, false);
            if (outer.homeFragment.items.size() == 0)
            {
                outer.homeFragment.items.add(outer.homeFragment.emptyPlaceholder);
            }
            outer.homeFragment.adapter.notifyDataSetChanged();
        }
    }

}
