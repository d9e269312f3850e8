/*
 * Tab clicks on MiaowenAddFansView switch the screen between fragment content and the WebView.
 * Tabs 1 and 2 hide the WebView, show fragmentContainer and call switchTab with the tab number.
 * Tab 0 does the reverse and loads menuData.jfyl_url. Each tab also sets the title.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebView;

import com.renritor.android.ui.MiaowenAddFansView;

class MiaowenAddFansTabListener implements MiaowenAddFansView.OnTabClickListener {
	final MiaowenAddFansActivity activity;

	MiaowenAddFansTabListener( final MiaowenAddFansActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onTab2Click( View view ) {
		//我分享过的妙文
		activity.titleText.setText( "我分享过的妙文" );
		activity.webView.setVisibility( View.GONE );
		activity.fragmentContainer.setVisibility( View.VISIBLE );
		activity.switchTab( 2 );
	}

	@Override
	public void onTab1Click( View view ) {
		activity.titleText.setText( activity.menuData.title );
		activity.webView.setVisibility( View.GONE );
		activity.fragmentContainer.setVisibility( View.VISIBLE );
		activity.switchTab( 1 );
	}

	@Override
	public void onTab0Click( View view ) {
		//加粉原理
		activity.titleText.setText( "加粉原理" );
		activity.fragmentContainer.setVisibility( View.GONE );
		activity.webView.setVisibility( View.VISIBLE );
		// Both the pull-to-refresh wrapper and the WebView inside it are made visible before the
		// page loads.
		activity.webView.getRefreshableView().setVisibility( View.VISIBLE );
		activity.webView.getRefreshableView().loadUrl( activity.menuData.jfyl_url );
	}
}
