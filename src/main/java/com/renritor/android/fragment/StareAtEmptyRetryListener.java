/*
 * Retry click handler for the watched-goods empty view. It shows the spinner only when online, but
 * always asks for a refresh with loadData(true, false). When offline, that request ends in the
 * loader's onError.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class StareAtEmptyRetryListener
  implements View.OnClickListener
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtEmptyRetryListener(BaseStareAtGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    if (NetWorkHelper.IsHaveInternet(this.fragment.mActivity))
      this.fragment.mEmptyView.setLoading(true);
    this.fragment.loadData(true, false);
  }
}
