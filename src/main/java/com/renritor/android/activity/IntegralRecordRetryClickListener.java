/*
 * Retry button handler that reloads the integral record list and shows the empty view's loading
 * state only when a connection is present.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class IntegralRecordRetryClickListener implements View.OnClickListener {
	final IntegralRecordActivity activity;

	IntegralRecordRetryClickListener( final IntegralRecordActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		// refresh runs even when offline; only the loading indicator depends on the network check
		// below.
		activity.refresh();
		if ( NetWorkHelper.IsHaveInternet( activity.getApplicationContext())){
			activity.emptyView.setLoading( true );
    	}
	}
}
