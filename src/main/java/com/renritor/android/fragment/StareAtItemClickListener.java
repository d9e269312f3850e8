/*
 * Item click handler for the watched-goods list. It turns the clicked row position into an mGoods
 * index and opens that goods through the fragment's static itemClickTo helper.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.data.AttentionGoods;

class StareAtItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtItemClickListener(BaseStareAtGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // List positions include header rows. For example, position 3 with one header gives index 2. A
    // tap on a header gives a negative index and is ignored.
    int index = position - this.fragment.mList.getRefreshableView().getHeaderViewsCount();
    if ((index >= 0) && (this.fragment.mGoods.size() > 0))
      BaseStareAtGoodsListFragment.itemClickTo(((AttentionGoods)this.fragment.mGoods.get(index)).getGoods(), index, this.fragment.getActivity(), this.fragment.requestQueue14, this.fragment.pageTitle, this.fragment.pendingCount, 0, this.fragment.mActivity);
  }
}
