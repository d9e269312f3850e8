/*
 * Adapts the WeiShang loader to a BaseWeiShangListFragment, taking the URL and params from the
 * fragment and supplying no channel id. Received pages replace or extend mWeixinData, and
 * noMoreData records whether the page had items. The adapter is redrawn after each delivery, and
 * the loading UI closes once the base loader is idle.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_WeiShang;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class WeiShangDataLoader extends DataLoader_WeiShang {

	private final BaseWeiShangListFragment fragment;
	
	WeiShangDataLoader(BaseWeiShangListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onReceiveData(boolean retry, boolean hasMore, List data) {
		QLog.LOGD("接受到数据了");
		if (data!=null&&data.size()!=0) {
			QLog.LOGD("list不是空"+data.size());
			// A retry replaces the whole list, while a later page is appended. Both set noMoreData
			// to true, which lets WeiShangScrollListener load further pages.
			if (retry) {
				fragment.mWeixinData.clear();
				fragment.mWeixinData.addAll(data);
				fragment.noMoreData=true;
				QLog.LOGD("isHaveOtherData数据改为true");
			} else {
				fragment.mWeixinData.addAll(data);
				fragment.noMoreData=true;
				QLog.LOGD("isHaveOtherData数据改为true");
			}

        } else{
        	QLog.LOGD("数据为空");
        	// An empty later page sets noMoreData to false, which stops automatic loading, and
        	// hides the footer.
        	if (!retry) {
        		QLog.LOGD("isHaveOtherData数据改为false");
        		fragment.noMoreData=false;
        		fragment.footerProgress.setVisibility(View.GONE);
    			fragment.footerText.setVisibility(View.GONE);
			} 
        	// The empty view is set only when no items are held at all.
        	if (fragment.mWeixinData==null||fragment.mWeixinData.size()==0) {
        		fragment.setEmptyView(fragment.mEmptyView);
			}
        }
		fragment.weixinAdapter.notifyDataSetChanged();
		if (!isLoading()) {
			fragment.mEmptyView.setLoading(false);
			fragment.mEmptyView.hideAction(false);
			fragment.onFinishLoadData();
		}
	}

	@Override
	protected void onError(boolean retry, QError error) {
		Context context = fragment.getActivity();
		// Only offline errors are handled: a toast is shown and, if still loading, the loading
		// state is closed.
		if (!NetWorkHelper.IsHaveInternet(fragment.mActivity)) {
			if (context != null) {
				Toast.makeText(fragment.mActivity, context.getString(R.string.err_internet), Toast.LENGTH_SHORT).show();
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
	}
	
	@Override
	protected void onNoMoreData() {
		fragment.onRefreshNoMoreData();
	}

	@Override
	protected String getRequstUrl() {
		return fragment.getRequstUrl();
	}

	@Override
	protected Map getRequstParams(Map params) {
		return fragment.getParams(params);
	}

	@Override
	protected String getChannel_id() {
		return null;
	}

}
