/*
 * Retry click handler for the flash-sale empty view. It shows the spinner only when online, but
 * always asks for a head load with loadData(true, false). When offline, that request ends in the
 * loader's onError.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class QiangQiangRefreshClickListener
  implements View.OnClickListener
{
  final BaseQiangQiangFragment fragment;

  QiangQiangRefreshClickListener(BaseQiangQiangFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    if (NetWorkHelper.IsHaveInternet(this.fragment.getContext()))
      this.fragment.emptyView.setLoading(true);
    this.fragment.loadData(true, false);
  }
}
