/*
 * Pull-to-refresh listener for the red-paper page. It reloads the WebView wrapped by the pull view
 * that fired, without going through the fragment.
 */
package com.renritor.android.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RedPaperRefreshListener
  implements PullToRefreshBase.OnRefreshListener<WebView>
{
  final BaseRedPaperFragment fragment;

  RedPaperRefreshListener(BaseRedPaperFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRefresh(PullToRefreshBase<WebView> refreshView)
  {
    refreshView.getRefreshableView().reload();
  }
}
