/*
 * Lists the goods of one flash-sale announcement, optionally narrowed to one of its
 * sub-activities. newInstanse packs the announcement and the sub-index into the arguments,
 * onCreate unpacks them, and onActivityCreated sets the host screen's title. The overridden hooks
 * supply the request URL and the time-window parameters.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;

import com.renritor.android.activity.AnnounceGoodsListActivity;
import com.renritor.android.data.Activity;
import com.renritor.android.data.Announce;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

public class AnnounceGoodsListFragment extends BaseGoodsListFragment {
	private Announce announce;
	private int subIndex;

	public static AnnounceGoodsListFragment newInstanse(Announce announce, int subIndex) {
		AnnounceGoodsListFragment fragment = new AnnounceGoodsListFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", announce);
		bundle.putInt("sub", subIndex);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so that announce and subIndex are already set when the base
		// class's onCreate runs. A missing "sub" gives -1, meaning no sub-activity.
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.announce = bundle.getParcelable("data");
			this.subIndex = bundle.getInt("sub", -1);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be an AnnounceGoodsListActivity or the cast throws ClassCastException.
		AnnounceGoodsListActivity announceGoodsListActivity = (AnnounceGoodsListActivity)getActivity();
		Activity selectedActivity = getSelectedActivity();
		if (selectedActivity != null) {
			String activityName = selectedActivity.activity_name;
			announceGoodsListActivity.setTitleText(activityName);
	
		} else {
			// Without a valid sub-activity, the title is the start time formatted as kk:mm plus
			// the suffix; a start at 14:05 gives "14:05场抢购".
			announceGoodsListActivity.setTitleText(
					DateFormat.format("kk:mm", this.announce.start_time) + "" + "场抢购");
		}
	}

	@Override
	protected int getTag_Id() {
		return 45;
	}

	@Override
	protected String getTag_Title() {
		return this.announce.title;
	}

	@Override
	protected String getPVname() {
		String pvName = "";	
		switch (1) {
		case 46: pvName = "A02";break;
		case 47: pvName = "A03";break;
		case 48: pvName = "A00";break;
		case 52: pvName = "A04";break;
		}
		return pvName;
	}

	@Override
	protected String getTitle() {
		return this.announce.title;
	}

	@Override
	protected int getType() {
		return 5;
	}

	/**
	 * Returns null unless the list exists and 0 <= subIndex < size; with two activities, subIndex
	 * 2 or -1 yields null.
	 */
	private Activity getSelectedActivity() {
		Activity selectedActivity = null;
		if (this.announce.activitys != null && this.subIndex >= 0) { 
			if(this.subIndex < this.announce.activitys.size()) {
				selectedActivity = this.announce.activitys.get(this.subIndex);
			}
		}
		return selectedActivity;
	}

	@Override
	protected void setEmptyView(EmptyView emptyView) {

	}

	@Override
	protected String getRequstUrl() {
		return "http://shop.example/index.php/Mobile/Goods/getPridictionGoodsList";
	}

	@Override
	protected Map getParams(Map params) {
		// Times are converted from milliseconds to seconds, and the start moves 600 s earlier:
		// start_time 3,600,000 ms becomes "3000", and stop_time 7,200,000 ms becomes "7200".
		params.put("start_time", "" + (this.announce.start_time / 1000L - 600L));
		params.put("stop_time", "" + this.announce.stop_time / 1000L);
		return params;
	}
}
