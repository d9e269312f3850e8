/*
 * Fetches coupon pages for MyCouponActivity from a fixed server path and merges them into
 * activity.coupons. A refresh replaces the list, and a later page appends to it. An empty page
 * clears the list on refresh; when paging, it clears refreshing and hides the footer progress. The
 * adapter is then notified, and once the loader is idle the empty view is reset and
 * onFinishLoadData runs.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_QiangQiang_YouhuiQuan;
import com.renritor.android.app.QError;

import java.util.List;
import java.util.Map;

class MyCouponDataLoader extends DataLoader_QiangQiang_YouhuiQuan {
	final MyCouponActivity activity;

	MyCouponDataLoader( final MyCouponActivity activity ){
		this.activity = activity;
	}

	@Override
	protected String getRequstUrl() {
		return "http://app-server.example/index.php/Mobile/Tuan/getAllCoupons";
	}

	@Override
	protected Map getRequstParams( Map params ) {
		// Returns null and ignores the params passed in.
		return null;
	}

	@Override
	protected void onReceiveData( boolean isRefresh, boolean more, List aList ) {
		if ( aList != null && aList.size() != 0 ) {
			// Example: a refresh with 10 coupons leaves exactly those 10 in the list; a following
			// empty page that is not a refresh keeps them and sets refreshing to false.
			if ( isRefresh ) {
				activity.coupons.clear();
				activity.coupons.addAll( aList );
				activity.refreshing = true;
			}
			else {
				activity.coupons.addAll( aList );
				activity.refreshing = true;
			}
		}
		else {
			if ( !isRefresh ) {
				activity.refreshing = false;
				activity.progressBar.setVisibility( View.GONE );
				activity.loadingText.setVisibility( View.GONE );
			}
			else {
				activity.coupons.clear();
			}
			// The placeholder appears only when the list is empty after the steps above.
			if ( activity.coupons == null || activity.coupons.size() == 0 ) {
				activity.showEmptyInfo( activity.emptyView, R.drawable.item_empty, "(>_<)\n这里还没有内容哦" );
			}
		}
		
        activity.adapter.notifyDataSetChanged();
        // This checks activity.loader, not this object; the closing steps run only when that
        // loader reports no load in progress.
        if ( !activity.loader.isLoading()) {
			activity.emptyView.setLoading( false );
			activity.emptyView.hideAction( true );
			activity.onFinishLoadData();
        }
	}

	@Override
	protected void onError( boolean refresh, QError err ) {		
	}

	@Override
	protected String getType() {
		return null;
	}

}
