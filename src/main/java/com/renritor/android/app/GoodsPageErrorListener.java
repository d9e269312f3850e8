/*
 * Volley error listener for DataLoader pages: it stops paging, clears loading and passes the
 * error, wrapped in QError, with the refresh flag.
 */
package com.renritor.android.app;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class GoodsPageErrorListener implements ErrorListener {
	final DataLoader loader;
	final boolean refresh;
	
	GoodsPageErrorListener(DataLoader loader, boolean refresh) {
		this.loader = loader;
		this.refresh = refresh;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// hasMore is set false before onError, so the loader won't try another page after a
		// failure.
		loader.hasMore = false;
		loader.loading = false;
		loader.onError(refresh,new QError(error));
	}

}
