/*
 * Click handler for the announcement home screen's update control. It asks the shared
 * AnnouncesHelper to fetch fresh data for the fragment's activity, then puts both the list and the
 * empty view into their loading look.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.data.AnnouncesHelper;

class AnnounceHomeUpdateClickListener
  implements View.OnClickListener
{
  final AnnounceHomeFragment fragment;

  AnnounceHomeUpdateClickListener(AnnounceHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    AnnouncesHelper.get().updateData(this.fragment.getActivity());
    // The list and empty view only change appearance here; the request started above has to end
    // their loading state.
    this.fragment.listView.setRefreshing();
    this.fragment.emptyView.setLoading(true);
  }
}
