/*
 * Receives results from the explosion goods loader and writes them into
 * BaseGoodsListExplosionFragment: it records load time and page, replaces the list on refresh or
 * appends on load-more, prunes disliked goods and ends the loading UI. Status hooks turn loader
 * events into hints on the hosting activity, and the request URL and parameters come from the
 * fragment.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_ExplosionGoods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

/**
 * 数据加载器的回调。
 */
class ExplosionDataLoaderCallback extends DataLoader_ExplosionGoods {

	final BaseGoodsListExplosionFragment outer;

	ExplosionDataLoaderCallback(BaseGoodsListExplosionFragment fragment) {
		outer = fragment;
	}

	@Override
	protected void onReceiveData(boolean isRefresh, boolean didNotModified, List data) {
		outer.lastLoadTime = System.currentTimeMillis();
		// currentPage follows the loader's refresh count, which item clicks later pass to
		// itemClickTo.
		outer.currentPage = outer.dataLoader.getRefreshCount();
		if (data==null||data.size()==0) {
			// An empty load-more page clears outer.isLoading, which stops ExplosionScrollListener
			// from asking for more, and hides the footer progress and text.
			if (!isRefresh){
				outer.isLoading = false;
				outer.loadMoreProgress.setVisibility(View.GONE);
				outer.loadMoreText.setVisibility(View.GONE);
			}

			// The empty view is set only when no goods are shown, so an empty refresh keeps the
			// old list on screen.
			if ( outer.mGoods==null ||  outer.mGoods.size()==0) {
				outer.setEmptyView( outer.mEmptyView);
			}
		}else {
			if (isRefresh) {
				outer.mGoods.clear();
				outer.mGoods.addAll(data);
				outer.isLoading = true;
			}else {
				// Appending sets isLoading true again, so scrolling may fetch the next page; if a
				// grid exists, it and its container are hidden.
				outer.mGoods.addAll(data);
				outer.isLoading=true;
				if (outer.gridView!=null) {
					outer.gridView.setVisibility(View.GONE);
					outer.gridContainer.setVisibility(View.GONE);
				}
			}
		}
		// Runs after every result, empty or not, so disliked goods stay out after each load.
		outer.removeDislikedGoods();
		// isLoading() here is the loader's own state, not outer.isLoading.
		if(!isLoading()){
			outer.mEmptyView.setLoading(false);
			outer.mEmptyView.hideAction(false);
			outer.onFinishLoadData();
		}
	}

	@Override
	protected void onError(boolean isRefresh, QError error) {
		Context mContext = outer.getActivity();
		// Errors while connected change nothing; only the offline case shows a hint and, if a load
		// is running, ends the loading UI.
		if ((!NetWorkHelper.IsHaveInternet(outer.mActivity))) {
			if (mContext != null)
				((IShowHint) mContext).showHint(mContext
						.getString(R.string.str_no_network));
			if (isLoading()) {
				outer.mEmptyView.setLoading(false);
				outer.mEmptyView.hideAction(false);
				outer.onFinishLoadData();
			}
		}
	}

	@Override
	protected void onMoreGoods(int count) {
		Context mContext = outer.getActivity();
		if (mContext != null)
			((IShowHint) mContext).showHint(mContext.getString(R.string.str_more_goods_hint1) + count + "个新抢购~");
	}

	@Override
	protected void onNoNewData() {
		outer.onRefreshNoNewData();
	}

	@Override
	protected void onNewData() {
		Context mContext = outer.getActivity();
		if (mContext != null)
			((IShowHint) mContext).showHint(mContext.getString(R.string.str_new_goods_hint));
	}

	@Override
	protected void onNoMoreData() {
		Context mContext = outer.getActivity();
		if (mContext != null)
			((IShowHint) mContext)
					.showHint(mContext
							.getString(R.string.str_no_more_goods_hint));
	}

	@Override
	protected String getRequstUrl() {
		return outer.getRequstUrl();
	}

	@Override
	protected Map getRequstParams(Map params) {
		return outer.getParams(params);
	}

}
