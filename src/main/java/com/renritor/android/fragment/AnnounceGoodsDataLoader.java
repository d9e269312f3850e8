/*
 * Adapts the shared goods loader to one BaselistAnnounceGoodsListFragment, taking the request URL
 * and parameters from the fragment. Results are merged into mGoods, and empty results update the
 * footer and empty view. After each delivery, invalid goods are removed; once the base loader is
 * no longer loading, the fragment is told that loading has finished.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_Goods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class AnnounceGoodsDataLoader extends DataLoader_Goods {

	private final BaselistAnnounceGoodsListFragment fragment;

	 AnnounceGoodsDataLoader(BaselistAnnounceGoodsListFragment fragment) {
		 this.fragment = fragment;
	}

	@Override
	protected void onReceiveData(boolean retry, boolean hasMore, List data) {
		// Records the arrival time even when the result is empty.
		fragment.lastLoadTime = System.currentTimeMillis();

		if (data!=null&&data.size()!=0) {

			// On a retry the new items go in front of the existing goods. For example, with mGoods
			// [A, B] and data [C], mGoods becomes [C, A, B].
			if (retry) {
				data.addAll(fragment.mGoods);
				fragment.mGoods.clear();
                fragment.mGoods.addAll(data);
																											
                fragment.hasLoaded=true;
                
			} else {
            	fragment.mGoods.addAll(data);
            	fragment.hasLoaded=true;
            	
            	// A later page hides the grid and its container, but only when a grid view exists.
            	if (fragment.gridView != null) {
            		fragment.gridView.setVisibility(View.GONE);
            		fragment.containerLayout.setVisibility(View.GONE);
            	}
            	
			}

        } else{
        	
        	// An empty later page clears hasLoaded, which stops AnnounceGoodsScrollListener from
        	// requesting more, and hides the footer spinner and text.
        	if (!retry) {
				fragment.hasLoaded = false;
				
				fragment.footerProgress.setVisibility(View.GONE);
    			fragment.footerText.setVisibility(View.GONE);
			} 
        	// The empty view is set only when no goods are held at all.
        	if (fragment.mGoods==null||fragment.mGoods.size()==0) {
        		fragment.setEmptyView(fragment.mEmptyView);
			}
        }
		fragment.removeInvalidGoods();
		
		// The loading UI is closed only once the base loader reports that nothing is in flight.
		if (!isLoading()) {
			
			fragment.mEmptyView.setLoading(false);
			fragment.onFinishLoadData();
		}
	}

	@Override
	protected void onError(boolean retry, QError error) {
		 Context activity = fragment.getActivity();
		 // Errors are acted on only when there is no connection; other errors leave the UI
		 // unchanged.
		 if (!NetWorkHelper.IsHaveInternet(fragment.mActivity)) {
			if (activity != null) {
		            ((IShowHint) activity).showHint(activity.getString(R.string.err_internet));
		        }
			
			if (isLoading()) {
				fragment.mEmptyView.setLoading(false);
				fragment.mEmptyView.hideAction(false);
				fragment.onFinishLoadData();
			}
		}
	}

	@Override
	protected void onNoNewData() {
		fragment.onRefreshNoNewData();
	}

	@Override
	protected void onNewData() {
		((IShowHint)fragment.getActivity()).showHint(fragment.getString(R.string.no_new_data));
	}
	
	@Override
	protected void onNoMoreData() {
		Context activity = fragment.getActivity();
		if (activity != null) {
            ((IShowHint) activity).showHint(activity.getString(R.string.no_more_data));
        }
	}

	@Override
	protected String getRequstUrl() {
		return fragment.getRequstUrl();
	}

	@Override
	protected Map getRequstParams(Map params) {
		return fragment.getParams(params);
	}

}
