/*
 * Runs page-related UI actions chosen by message.what on the looper of the thread that created it.
 * Code 0 hides the container and nudges the page scroll, and 1 tries to open the app through
 * wxApi. Code 2 opens a detail screen for the WeixinData in obj, 3 shows a toast and 4 opens an
 * article category screen. Unknown codes fall to default and do nothing.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.renritor.android.activity.ArticleCategoryActivity;
import com.renritor.android.activity.WeixinDetailActivity;
import com.renritor.android.data.WeixinData;

class WeiShangWapHandler extends Handler {
    final SimpleWeiShangWapListFragment fragment;

    WeiShangWapHandler(SimpleWeiShangWapListFragment listFragment) {
        fragment = listFragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 0:
                if (fragment.containerLayout != null)
                    fragment.containerLayout.setVisibility(View.GONE);
                // nudge the scroll position so the page redraws
                fragment.webView.getRefreshableView().loadUrl("javascript:document.body.scrollTop = 1");
                // The value 1 is set before 0, so the page always ends at the top.
                fragment.webView.getRefreshableView().loadUrl("javascript:document.body.scrollTop = 0");
                break;

            case 1:
                // When openWXApp returns false, a toast is shown instead.
                if (!fragment.wxApi.openWXApp())
                    Toast.makeText(fragment.getActivity(), "\u8BF7\u5148\u5B89\u88C5\u5FAE\u4FE1", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                // obj must hold a WeixinData or be null, or this cast throws ClassCastException.
                WeixinData weixinData = (WeixinData) message.obj;
                WeixinDetailActivity.startActivity(fragment.getActivity(), weixinData, "");
                break;

            case 3:
                Toast.makeText(fragment.getActivity(), "\u590D\u5236\u6210\u529F", Toast.LENGTH_SHORT).show();
                break;

            case 4:
                ArticleCategoryActivity.startActivity(fragment.getActivity(), "41", "\u5FAE\u5546\u516C\u544A");
                break;
        }
        // The base handleMessage runs after every case, including default.
        super.handleMessage(message);
    }
}
