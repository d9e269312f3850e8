package com.renritor.android.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RedPaperRefreshListener
  implements PullToRefreshBase.OnRefreshListener<WebView>
{
  final BaseRedPaperFragment fragment;

  RedPaperRefreshListener(BaseRedPaperFragment paramBaseRedPaperFragment)
  {
    this.fragment = paramBaseRedPaperFragment;
  }

  public void onRefresh(PullToRefreshBase<WebView> paramPullToRefreshBase)
  {
    paramPullToRefreshBase.getRefreshableView().reload();
  }
}
