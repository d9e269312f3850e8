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
		AnnounceGoodsListActivity announceGoodsListActivity = (AnnounceGoodsListActivity)getActivity();
		Activity removedActivity = getSelectedActivity();
		if (removedActivity != null) {
			String str = removedActivity.activity_name;
			announceGoodsListActivity.setTitleText(str);
	
		} else {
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
		String str = "";	
		switch (1) {
		case 46: str = "A02";break;
		case 47: str = "A03";break;
		case 48: str = "A00";break;
		case 52: str = "A04";break;
		}
		return str;
	}

	@Override
	protected String getTitle() {
		return this.announce.title;
	}

	@Override
	protected int getType() {
		return 5;
	}

	private Activity getSelectedActivity() {
		Activity removedActivity = null;
		if (this.announce.activitys != null && this.subIndex >= 0) { 
			if(this.subIndex < this.announce.activitys.size()) {
				removedActivity = this.announce.activitys.get(this.subIndex);
			}
		}
		return removedActivity;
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
		params.put("start_time", "" + (this.announce.start_time / 1000L - 600L));
		params.put("stop_time", "" + this.announce.stop_time / 1000L);
		return params;
	}
}
