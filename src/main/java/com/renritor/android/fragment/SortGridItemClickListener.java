/*
 * Opens the filtered goods list for the channel tapped in the sort grid. It passes the channel's
 * name as the title and its id, and sets every other numeric argument to 0.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.activity.FilterGoodsListActivity;
import com.renritor.android.data.Channel;

class SortGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SortGridFragment fragment;

    SortGridItemClickListener(SortGridFragment sortGridFragment) {
        fragment = sortGridFragment;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // i indexes fragment.channels directly, so grid positions must match that list one to one.
        Channel channel = (Channel) fragment.channels.get(i);
        FilterGoodsListActivity.startActivity(fragment.activity, "http://api.example/index.php/Mobile/Goods/getTagGoodsList_v1", channel.dataBean.name, 0, channel.dataBean.id, 0, 0, 0);
    }
}
