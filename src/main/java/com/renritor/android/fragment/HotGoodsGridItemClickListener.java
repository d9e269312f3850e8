/*
 * Opens a hot-goods item tapped in the grid, using the position directly as the mGoods index and
 * ignoring the row. It passes itemClickTo the same arguments the list listeners pass.
 */
package com.renritor.android.fragment;

import com.renritor.android.adapter.GridAdapter;

class HotGoodsGridItemClickListener
  implements GridAdapter.OnGridItemClickListener
{
  final BaseHotGoodsListFragment fragment;

  HotGoodsGridItemClickListener(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(int row, int position) {
    // Negative positions and an empty list are ignored.
    if ((position < 0) || (this.fragment.mGoods.size() <= 0)) {
      return;
    }
    BaseHotGoodsListFragment.unusedCounter = BaseHotGoodsListFragment.random.nextInt(65535);
    BaseHotGoodsListFragment.itemClickTo(this.fragment.mGoods, position, this.fragment.getActivity(), this.fragment.requestQueue8, this.fragment.tagTitle, this.fragment.savedModel, this.fragment.tagId, this.fragment.mDataLoader.getFilterName());
  }
}
