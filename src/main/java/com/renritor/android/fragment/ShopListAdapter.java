/*
 * List adapter for the shops fragment that reads rows directly from the fragment's shops list; a
 * null list counts as empty. getView reuses rows through a holder kept in the view tag and
 * alternates backgrounds by position. It also formats follower and valid counts with the default
 * locale and attaches a follow listener bound to the shop now shown.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renritor.android.R;
import com.renritor.android.data.Shop;

import java.text.NumberFormat;

class ShopListAdapter extends BaseAdapter
{
    final SubscribeShopsFragment shopsFragment;

    ShopListAdapter (SubscribeShopsFragment shopsFragment)
    {
        super ();
        this.shopsFragment = shopsFragment;
    }
    
    @Override
    public Object getItem(int i)
    {
        return getShopAt(i);
    }
    
    @Override
    public int getCount() 
    {
        return shopsFragment.shops == null ? 0 : shopsFragment.shops.size();
    }

    public Shop getShopAt(int i)
    {
        // Expects shops to be non-null and i to lie in 0..getCount()-1; there is no check here.
        return (Shop) shopsFragment.shops.get(i);
    }
    
    @Override
    public long getItemId(int i)
    {
        return i;
    }
    
    @Override
    public View getView (int position,
            View convertView,
            ViewGroup parent)
    {
        ShopItemViewHolder holder;
        if (convertView == null)
        {
            convertView = shopsFragment.inflater.inflate(R.layout.shop_list_item_layout, parent, false);
            
            holder = ShopItemViewHolder.createHolder((ViewGroup) convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ShopItemViewHolder) convertView.getTag();
        }
        
        // Position 0 gets the even background and position 3 the odd one. This is set on every
        // bind because a recycled row keeps its previous background.
        convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_list_item_even : R.drawable.bg_list_item_odd);
        
        Shop shop = getShopAt(position);
        holder.name.setText(shop.dataBean.name);
        
        // NumberFormat.getInstance follows the default locale, so a count such as 12345 is shown
        // with grouping, for example 12,345 in English.
        NumberFormat formater = NumberFormat.getInstance();
        String shopStats = shopsFragment.getString(R.string.shop_stats, formater.format(shop.dataBean.followed_num), formater.format(shop.dataBean.valid_num));
        
        holder.stats.setText(shopStats);

        holder.followButton.setImageResource(shop.dataBean.is_followed ?
                R.drawable.shop_followed : R.drawable.shop_unfollow);
        // A new listener is set on each bind so a recycled button acts on the shop it now
        // displays, not the one it showed before.
        holder.followButton.setOnClickListener(new ShopFollowClickListener(this, shop));
        
        return convertView;
    }
    
}
