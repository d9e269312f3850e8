/*
 * Opens the goods list screen, with argument 1, for a tapped item on the subscription home list.
 */
package com.renritor.android.fragment;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.activity.GoodsListActivity;

class SubscribeHomeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SubscribeHomeFragment fragment;

    SubscribeHomeItemClickListener(SubscribeHomeFragment subscribeHomeFragment) {
        fragment = subscribeHomeFragment;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // AdapterView positions include the list's header views, and subtracting them maps i to
        // the adapter's own index. With one header, a tap at position 3 reads item 2. Null items
        // and DividerItem rows open nothing.
        int j = fragment.refreshView.getRefreshableView().getHeaderViewsCount();
        Parcelable parcelable = fragment.adapter.getItemAt(i - j);
        if (parcelable == null) {
            return;
        }
        if (!(parcelable instanceof DividerItem))
            GoodsListActivity.startActivity(fragment.getActivity(), parcelable, 1);
    }
}
