package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.data.AnnouncesHelper;

class AnnounceHomeUpdateClickListener
  implements View.OnClickListener
{
  final AnnounceHomeFragment fragment;

  AnnounceHomeUpdateClickListener(AnnounceHomeFragment paramAnnounceHomeFragment)
  {
    this.fragment = paramAnnounceHomeFragment;
  }

  public void onClick(View paramView)
  {
    AnnouncesHelper.get().updateData(this.fragment.getActivity());
    this.fragment.listView.setRefreshing();
    this.fragment.emptyView.setLoading(true);
  }
}
