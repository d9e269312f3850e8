/*
 * Tab clicks on the add-fans view for LianmengAddFansActivity. Each tab sets the title text and
 * loads a page into the WebView inside the pull-to-refresh wrapper. Tab 2 loads menuData.jfyl_url.
 * Tabs 0, 1, 3 and 4 load server pages whose paths end with the account uid and userSign. Tab 1
 * takes its title from menuData.title, and the other tabs use fixed titles.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebView;

import com.renritor.android.data.Account;
import com.renritor.android.ui.LianmengAddFansView;

class LianmengAddFansTabListener implements LianmengAddFansView.OnTabClickListener {
	final LianmengAddFansActivity activity;

	LianmengAddFansTabListener( final LianmengAddFansActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onTab2Click( View view ) {
		//加粉原理
		activity.titleText.setText( "加粉原理" );
		// Unlike the other tabs, this URL is used exactly as menuData holds it, with no user id or
		// sign appended.
		activity.webView.getRefreshableView().loadUrl( activity.menuData.jfyl_url );
	}

	@Override
	public void onTab1Click( View view ) {
		activity.titleText.setText( activity.menuData.title );
		// For a uid of 42 and a userSign of s, the path ends in /user_id/42/usign/s.
		activity.webView.getRefreshableView().loadUrl( 
				"http://app-server.example/index.php/Mobile/Weixin/rzNew" +
				"/user_id/" + Account.get().getUid() + 
				"/usign/" + activity.userSign );
	}

	@Override
	public void onTab0Click( View view ) {
		//抢推荐
		activity.titleText.setText( "抢推荐" );
		activity.webView.getRefreshableView().loadUrl( 
				"http://app-server.example/index.php/Mobile/Weitpl/userInfo" +
				"/user_id/" + Account.get().getUid() + 
				"/usign/" + activity.userSign );
	}

	@Override
	public void onTab3Click( View view ) {
		activity.titleText.setText( "审核的人" );
		// Same suffix scheme as tab 1; only the server path and the title differ.
		activity.webView.getRefreshableView().loadUrl("http://app-server.example/index.php/Mobile/Weixin/wxAudit" +
				"/user_id/" + Account.get().getUid() + 
				"/usign/" + activity.userSign );
	}

	@Override
	public void onTab4Click( View view ) {
		activity.titleText.setText( "推荐的人" );
		(activity.webView.getRefreshableView() ).loadUrl(
				"http://app-server.example/index.php/Mobile/Weitpl/recommendUsers" + 
				"/user_id/" + Account.get().getUid() + 
				"/usign/" + activity.userSign );
	}
}
