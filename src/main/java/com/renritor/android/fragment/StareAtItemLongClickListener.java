/*
 * Long-click handler for the watched-goods list. It opens the cancel dialog for the pressed row,
 * with header rows subtracted from the position.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class StareAtItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtItemLongClickListener(BaseStareAtGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.fragment.showCancelDialog(position - this.fragment.mList.getRefreshableView().getHeaderViewsCount());
    // Returning true consumes the long press, so no normal item click follows it.
    return true;
  }
}
