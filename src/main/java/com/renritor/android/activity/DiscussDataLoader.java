/*
 * Supplies the discussion list request to DataLoader_discuss and merges each batch it returns into
 * the activity's dataList. A refresh replaces the list and a load-more appends to it. An empty
 * batch on refresh clears the list, and an empty list shows the empty view. Once the loader
 * reports it is idle, the activity is told that loading finished.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_discuss;
import com.renritor.android.app.QError;

import java.util.List;
import java.util.Map;

class DiscussDataLoader extends DataLoader_discuss{
	final DiscussAllActivity activity;
	
	DiscussDataLoader(DiscussAllActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onError(boolean refresh, QError error) {
	}

	@Override
	protected String getRequstUrl() {
		return "http://bbs-service.example/index.php/Mobile/Tuan/getBbsList";
	}

	@Override
	protected Map getRequstParams(Map params) {
		return null;
	}

	@Override
	protected void onReceiveData(boolean refresh, boolean isNormal, List data) {
		if (null == data || data.size() == 0) {
			// An empty page while loading more hides the footer spinner and text, since nothing
			// further came back.
			if (!refresh) {
				activity.isRefreshing = false;
				activity.footerProgress.setVisibility(View.GONE);
				activity.footerText.setVisibility(View.GONE);
			} else {
				activity.dataList.clear();
			}
			// This also covers a first load or refresh with no data, where the list was just
			// cleared.
			if (activity.dataList == null || activity.dataList.size() == 0) {
				activity.showEmpty(activity.emptyView, R.drawable.empty_2,
						"(>_<)\n这里还没有内容哦");
			}
		} else {
			if (refresh) {
				activity.dataList.clear();
				activity.dataList.addAll(data);
				activity.isRefreshing = true;
			} else {
				activity.dataList.addAll(data);
				activity.isRefreshing = true;
			}
		}
		activity.adapter.notifyDataSetChanged();
		
		// Checks the activity's own dataLoader, so the end-of-load steps run only when it reports
		// no request in progress.
		if(!activity.dataLoader.isLoading()){
			activity.onFinishLoadData();
		
			activity.emptyView.setLoading(false);
			activity.emptyView.hideAction(true);
		}
		
	}

	@Override
	protected String getType() {
		return null;
	}

}
