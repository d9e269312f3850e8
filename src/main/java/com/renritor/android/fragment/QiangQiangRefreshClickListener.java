package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class QiangQiangRefreshClickListener
  implements View.OnClickListener
{
  final BaseQiangQiangFragment fragment;

  QiangQiangRefreshClickListener(BaseQiangQiangFragment paramBaseQiangQiangFragment)
  {
    this.fragment = paramBaseQiangQiangFragment;
  }

  public void onClick(View paramView)
  {
    if (NetWorkHelper.IsHaveInternet(this.fragment.getContext()))
      this.fragment.emptyView.setLoading(true);
    this.fragment.loadData(true, false);
  }
}
