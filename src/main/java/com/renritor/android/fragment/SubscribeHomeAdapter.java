/*
 * Adapter for the subscribe home list that renders the fragment's shared items list as three kinds
 * of row. A null entry uses the empty placeholder layout, a DividerItem is a section header, and
 * any other entry is a keyword, channel or shop row. Only item rows are enabled. Once the list
 * holds more than one entry, getView also shows a one-time subscribe tip dialog, guarded by a
 * preference flag and a settings switch. The removal listeners in this package edit the same list
 * and then call notifyDataSetChanged here.
 */
package com.renritor.android.fragment;

import android.content.SharedPreferences;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.SubscribeNoticeDialog;
import com.renritor.android.data.Channel;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.Shop;
import com.renritor.android.network.UniversalImageLoader;

class SubscribeHomeAdapter extends BaseAdapter
{
    final SubscribeHomeFragment homeFragment;
    /**
     * These values must lie in 0..getViewTypeCount()-1, which the list requires to keep one
     * recycle pool per type.
     */
    private final int typeHeader = 0, typeItem = 1, typeEmpty = 2;
    
    SubscribeHomeAdapter(SubscribeHomeFragment fragment)
    {
        homeFragment = fragment;
    }
    
    @Override
    public Object getItem(int i)
    {
        return getItemAt(i);
    }
    
    @Override
    public int getCount()
    {
        return homeFragment.items == null ? 0 : homeFragment.items.size();
    }
    
    @Override
    public int getViewTypeCount()
    {
        // Must match the three distinct values getItemViewType can return.
        return 3;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Unlike getCount and getItemAt, this assumes items is non-null and position is in range.
        Object item = homeFragment.items.get(position);
        if (item == null)
        {
            return typeEmpty;
        }
        else if (item instanceof DividerItem)
        {
            return typeHeader;
        }
        return typeItem;
    }
    
    @Override
    public boolean isEnabled (int position)
    {
        // Headers and the empty row are disabled for list item clicks. Headers still react to taps
        // through the click listener that getView sets on them.
        return getItemViewType(position) == typeItem;
    }
    
    public Parcelable getItemAt(int i)
    {
        // Returns null when the list is missing or i is at or past its end. A caller such as the
        // long-click listener then gets null, which matches none of its item types.
        if (homeFragment.items != null && i < homeFragment.items.size())
        {
            
            // The cast requires every stored entry, headers included, to be Parcelable; a null
            // entry comes back as null.
            return (Parcelable) homeFragment.items.get(i);
        }
        return null;
    }
    
    @Override
    public long getItemId(int i)
    {
        return i;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int type = getItemViewType(position);
        if (type == typeItem)
        {
            SubscribeItemViewHolder holder;
            if (convertView == null)
            {
                convertView = homeFragment.inflater.inflate(R.layout.subscribe_home_item_layout, parent, false);

                // The holder is built and stored in the tag only when a row is first inflated, so
                // recycled item rows skip these lookups.
                holder = new SubscribeItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.avatar);
                holder.title = (TextView) convertView.findViewById(R.id.name);
                holder.intro = (TextView) convertView.findViewById(R.id.desc);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                holder.subtitle = (TextView) convertView.findViewById(R.id.comment);
                holder.divider = convertView.findViewById(R.id.divider);

                convertView.setTag(holder);
            }
            else
            {
                holder = (SubscribeItemViewHolder) convertView.getTag();
            }
            
            // Rows are filled according to the item's runtime type. The holder's subtitle and
            // divider views are not set here.
            Object item = getItemAt(position);
            if (item instanceof MonitorKey)
            {
                MonitorKey key = (MonitorKey) item;
                // The keyword is wrapped in hash marks, so a name of shoes is shown as #shoes#.
                holder.title.setText(String.format("#%s#", key.name));
                holder.intro.setText(key.firstIntro);
                UniversalImageLoader.loadImage(holder.icon, key.firstImage, R.drawable.download_default_avatar_image);
                holder.count.setText(String.valueOf(key.count));
            }
            else if (item instanceof Channel)
            {
                Channel channel = (Channel) item;
                holder.title.setText(channel.dataBean.name);
                holder.intro.setText(channel.dataBean.intro);
                holder.count.setText(String.valueOf(channel.dataBean.valid_num));
                // The placeholder image is chosen from the channel id through
                // Channel.getDefaultLoadingResId.
                UniversalImageLoader.loadImage(holder.icon, 
                        channel.dataBean.first_image,
                        Channel.getDefaultLoadingResId(channel.dataBean.id));
            }
            else if (item instanceof Shop)
            {
                Shop shop = (Shop) item;
                holder.title.setText(shop.dataBean.name);
                holder.intro.setText(shop.dataBean.intro);
                holder.count.setText(String.valueOf(shop.dataBean.valid_num));
                // Shops pass a null image URL, so this call is given only the default avatar
                // resource.
                UniversalImageLoader.loadImage(holder.icon, null, R.drawable.download_default_avatar_image);
            }
        }
        else if (type == typeHeader)
        {
            // Header rows keep no holder, so their child views are looked up again on every bind.
            if (convertView == null)
            {
                convertView = homeFragment.inflater.inflate(R.layout.subscribe_home_header_layout, parent, false);
            }
            DividerItem headerItem = (DividerItem) getItemAt(position);
            View colorView = convertView.findViewById(R.id.main);
            TextView titleText = (TextView) convertView.findViewById(R.id.name);
            ImageView iconImage = (ImageView) convertView.findViewById(R.id.icon);
            TextView subtitleText = (TextView) convertView.findViewById(R.id.subtitle);
            subtitleText.setText(headerItem.subtitle);
            colorView.setBackgroundColor(headerItem.color);
            titleText.setText(headerItem.title);
            iconImage.setImageResource(headerItem.iconResId);
            // A new listener on each bind keeps a recycled header tied to the header it now shows;
            // headers with a negative index ignore the tap.
            convertView.setOnClickListener(new ExplorerItemClickListener(this, headerItem));
        }
        else
        {
            if (convertView == null)
            {
                convertView = homeFragment.inflater.inflate(R.layout.empty_placeholder_layout, parent, false);
            }
        }
        
        // The tip check runs on every getView call, but only when there is more than one entry, so
        // a list holding just the placeholder never triggers it.
        if (homeFragment.items.size() > 1)
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(homeFragment.getActivity());
            // The flag defaults to true, so on first use the tip appears; it is then written false
            // below so it appears only once.
            if (prefs.getBoolean(SubscribeHomeFragment.noticeShownKey, true))
            {
                // When the OPEN_APP_KEY setting is false the tip is skipped and the flag stays
                // true, so the check repeats on later binds.
                if (SettingsManager.getBoolean(homeFragment.getActivity(), "OPEN_APP_KEY", true) == false)
                {
                    return convertView;
                }
                SubscribeNoticeDialog subscribedDialog = new SubscribeNoticeDialog(homeFragment.getActivity(), R.style.subscribeHintDialogTheme);
                // show is called before the images are set, so the images are applied to a dialog
                // that is already visible.
                subscribedDialog.show();
                subscribedDialog.setImage1(R.drawable.subscribe_tip_first);
                subscribedDialog.setImage2(R.drawable.subscribe_tip_fist_2);
                // commit updates the stored flag at once, so later getView calls in the same
                // layout pass read false and do not open a second dialog.
                prefs.edit().putBoolean(SubscribeHomeFragment.noticeShownKey, false).commit();
            }
        }
        return convertView;
    }
    
}
