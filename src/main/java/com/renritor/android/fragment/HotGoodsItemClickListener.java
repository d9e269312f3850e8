/*
 * Opens a hot-goods item tapped in the normal list through BaseHotGoodsListFragment.itemClickTo,
 * including the saved model and the loader's filter name.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class HotGoodsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BaseHotGoodsListFragment fragment;

  HotGoodsItemClickListener(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Header rows precede the goods, so with two headers a tap at position 4 selects index 2.
    int new_postion = position - this.fragment.mList.getRefreshableView().getHeaderViewsCount();
    // Taps on headers or on an empty list do nothing.
    if ((new_postion < 0) || (this.fragment.mGoods.size() <= 0)) {
      return;
    }
    BaseHotGoodsListFragment.unusedCounter = BaseHotGoodsListFragment.random.nextInt(65535);
    BaseHotGoodsListFragment.itemClickTo(this.fragment.mGoods, new_postion, this.fragment.getActivity(), this.fragment.requestQueue8, this.fragment.tagTitle, this.fragment.savedModel, this.fragment.tagId, this.fragment.mDataLoader.getFilterName());
  }
}
