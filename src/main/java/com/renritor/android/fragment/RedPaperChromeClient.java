package com.renritor.android.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RedPaperChromeClient extends WebChromeClient
{
  final BaseRedPaperFragment fragment;

  RedPaperChromeClient(BaseRedPaperFragment paramBaseRedPaperFragment)
  {
    this.fragment = paramBaseRedPaperFragment;
  }

  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
    if ((paramInt == 100) && (this.fragment.contentLayout != null))
    {
      this.fragment.webView.onRefreshComplete();
      this.fragment.contentLayout.setVisibility(View.GONE);
    }
    super.onProgressChanged(paramWebView, paramInt);
  }
}
