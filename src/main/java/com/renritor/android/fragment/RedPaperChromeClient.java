/*
 * Chrome client for the red-paper web view. When a page finishes loading it ends the
 * pull-to-refresh indicator and hides the fragment's content layout.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RedPaperChromeClient extends WebChromeClient
{
  final BaseRedPaperFragment fragment;

  RedPaperChromeClient(BaseRedPaperFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onProgressChanged(WebView view, int newProgress)
  {
    // A progress of 100 means the page has finished loading. If contentLayout is still null, the
    // refresh indicator is left running.
    if ((newProgress == 100) && (this.fragment.contentLayout != null))
    {
      this.fragment.webView.onRefreshComplete();
      this.fragment.contentLayout.setVisibility(View.GONE);
    }
    super.onProgressChanged(view, newProgress);
  }
}
