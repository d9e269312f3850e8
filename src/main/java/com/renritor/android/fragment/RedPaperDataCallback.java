/*
 * Feeds the fragment's request values to the loader and merges each received page into
 * mActivityData; after every result the adapter redraws, and once the loader is idle the empty
 * view stops loading and onFinishLoadData runs.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.app.DataLoader_UnOficial_Activity;
import com.renritor.android.app.QError;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;

import java.util.List;
import java.util.Map;

class RedPaperDataCallback extends DataLoader_UnOficial_Activity {
	protected String getRequstUrl() {
		return "http://api.example/index.php/Mobile/Weijson/getZuListForWs";
	}

	protected void onReceiveData(boolean isRefresh, boolean useCache, List list) {
		// For a non-empty page, a refresh swaps the whole list and a further page is appended;
		// either way hasMoreData stays true.
		if (list != null && list.size() != 0) {
			if (isRefresh) {
				fragment.mActivityData.clear();
				fragment.mActivityData.addAll(list);
				fragment.hasMoreData = true;
			} else {
				fragment.mActivityData.addAll(list);	
				fragment.hasMoreData = true;
			}
		}
		else{
			// An empty further page ends paging and hides the footer, while an empty refresh
			// clears the list; if no rows remain, the no-info view is shown.
			if (!isRefresh) {
				fragment.hasMoreData= false;
				fragment.footerProgress.setVisibility(View.GONE);
				fragment.footerText.setVisibility(View.GONE);		
		}
			else{
				fragment.mActivityData.clear();
			}
					if (fragment.mActivityData == null || fragment.mActivityData.size() == 0) {
				fragment.showNoActivityInfo(fragment.emptyView);
			}
		}
		fragment.activityAdapter.notifyDataSetChanged();
		if (!fragment.dataLoader.isLoading()) {
			fragment.emptyView.setLoading(false);
			fragment.emptyView.hideAction(true);
			fragment.onFinishLoadData();

		}
	}

	protected void onError(boolean isRefresh, QError error) {
	}

	protected String getZu_id() {
		return null;
	}

	protected String getUserId() {
		return fragment.userId;
	}

	protected String getActivityUserId() {
		// The uid is used when logged in, otherwise the device id from Utils.
		return Account.get().isLogined() ? Account.get().getUid()+"" : Utils.getDeviceUniqueID();
	}

	protected String getFlag() {
		return fragment.flag+"";
	}
	
	
	RedPaperDataCallback(BaseUnoficialRedPaperFragment fragment2) {
		fragment=fragment2;
	}

	final BaseUnoficialRedPaperFragment fragment;

	@Override
	protected String getIsHideOnline() {
		// Type 1 sends "0"; every other type sends "1".
		return fragment.type==1 ? "0" : "1";
	}

	@Override
	protected Map getRequstParams(Map p) {
		return p;
	}

}
