/*
 * Backs a list with rows read straight from the owning ApplicationListActivity's dataList, each
 * row showing an avatar image and a nickname. The adapter keeps no copy of the data, so every call
 * reads whatever dataList holds at that moment. getView inflates a row only when no recycled view
 * is offered, stores its two child views in an ApplicationListViewHolder tag, and rebinds that
 * holder for each position.
 */
package com.renritor.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.GroupBuyGoodsAffiliated_2;
import com.renritor.android.network.UniversalImageLoader;

class ApplicationListAdapter extends BaseAdapter {
    final ApplicationListActivity activity;

    ApplicationListAdapter(ApplicationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null dataList counts as empty, so the list can be attached before any data has
        // arrived.
        return activity.dataList == null ? 0 : activity.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplicationListViewHolder holder;
        if (convertView == null) {
            holder = new ApplicationListViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.application_list_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.avatar_img);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.wechat_name_text);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag for both fresh and recycled rows; the branch above
        // only creates it.
        holder = (ApplicationListViewHolder) convertView.getTag();
        UniversalImageLoader.loadImage(holder.imageView, ((GroupBuyGoodsAffiliated_2) activity.dataList.get(position)).img, R.drawable.nopic);
        holder.nicknameView.setText(((GroupBuyGoodsAffiliated_2) activity.dataList.get(position)).nickname);
        return convertView;
    }
}
