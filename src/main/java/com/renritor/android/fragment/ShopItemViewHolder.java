/*
 * Caches the four child views of a shop list row so each inflated row is searched only once.
 * Instances come only from createHolder, since the constructor is private.
 */
package com.renritor.android.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;

class ShopItemViewHolder
{
    public ImageView avatar;
    public TextView name;
    public TextView stats;
    public ImageView followButton;
    
    private ShopItemViewHolder()
    {
        
    }
    
    public static ShopItemViewHolder createHolder(ViewGroup parent)
    {
        ShopItemViewHolder holder = new ShopItemViewHolder();
        holder.avatar = (ImageView) parent.findViewById(R.id.avatar);
        holder.name = (TextView) parent.findViewById(R.id.name);
        // The stats text is held in the view with id desc.
        holder.stats = (TextView) parent.findViewById(R.id.desc);
        holder.followButton = (ImageView) parent.findViewById(R.id.follow_button);
        return holder;
    }
}
