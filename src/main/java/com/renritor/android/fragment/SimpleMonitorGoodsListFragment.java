/*
 * Lists goods that match a monitored keyword, where a MonitorKey from the arguments supplies the
 * keyword_name request parameter. Without arguments it falls back to the key that
 * MonitorKeysHelper.getFakeAll returns. onActivityCreated shows a hint once per key, recording
 * that it was seen in the default shared preferences. After each load the empty-view action is
 * hidden, and a has_monitor_goods local broadcast goes out only when goods were found.
 */
package com.renritor.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

public class SimpleMonitorGoodsListFragment extends BaseGoodsListFragment {

	private MonitorKey monitorKey;

	public static SimpleMonitorGoodsListFragment newInstanse(MonitorKey monitorKey) {
		SimpleMonitorGoodsListFragment fragment = new SimpleMonitorGoodsListFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("monitory_key", monitorKey);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// No arguments means the fallback key from MonitorKeysHelper.
		if(bundle==null)
			monitorKey = MonitorKeysHelper.get().getFakeAll();
		else
			monitorKey = bundle.getParcelable("monitory_key");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SharedPreferences sp = SettingsManager.getDefaultPreferences(getActivity());
		if(monitorKey!=null) {
			// Keys with id 0 or less share one flag name; a positive id is appended, e.g. id 12
			// gives "SimpleMonitorGoodsListFragment.FirstOpen.12", so each key's hint is shown
			// only once.
			if(monitorKey.id<=0L) {
				if(sp.getBoolean("SimpleMonitorGoodsListFragment.FirstOpen.", true)) {
		            ((BaseFragmentActivity)getActivity()).showHint(getString(R.string.hint1), 500);
		            // commit writes the flag at once, so the hint is not shown again even if the
		            // fragment is rebuilt right away.
		            sp.edit().putBoolean("SimpleMonitorGoodsListFragment.FirstOpen.", false).commit();
				}
			}
			else {
				String sKey = "SimpleMonitorGoodsListFragment.FirstOpen."+monitorKey.id;
				if(sp.getBoolean(sKey, true)) {
		            ((BaseFragmentActivity)getActivity()).showHint(getString(R.string.hint7,monitorKey.name), 500);
	            	sp.edit().putBoolean(sKey, false).commit();
	            }
			}
        }
	}

	@Override
	protected String getTitle() {
		return getString(R.string.monitor);
	}

	@Override
	protected String getPVname() {
		// Switching on the constant 1 matches no case, so this returns the empty string.
		switch (1) {
		case 46:
			return "A02";
		case 48:
			return "A00";
		case 47:
			return "A03";
		case 52:
			return "A04";
		}
		
		return "";
	}

	@Override
	protected void setEmptyView(EmptyView view) {
		view.setEmptyInfo(R.drawable.no_goods_in_monitor,
				R.string.goods_in_monitor);
	}

	@Override
	protected int getTag_Id() {
		
		return 0;
	}

	@Override
	protected String getTag_Title() {
		return null;
	}

	@Override
	protected String getRequstUrl() {
		return "http://goods.example/index.php/Mobile/Goods/getSearchKeywordsGoodsList_v1";
	}

	@Override
	protected int getType() {
		return 0;
	}

	@Override
	protected Map getParams(Map params) {
		// Needs monitorKey set in onCreate; its name is the search keyword.
		params.put("keyword_name", monitorKey.name);
		return params;
	}
	@Override
	protected void onFinishLoadData() {
		super.onFinishLoadData();
		mEmptyView.hideAction(true);
		// mGoods is filled by the base class; the broadcast goes out only when it is not empty.
		if(mGoods.size()!=0)
			LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("has_monitor_goods"));
	}
	
}
