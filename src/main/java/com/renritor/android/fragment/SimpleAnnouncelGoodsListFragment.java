/*
 * Shows the goods for one tag by filling in the hooks of BaselistAnnounceGoodsListFragment. The
 * tag given to newInstanse is resolved in onCreate to the full channel tag from ChannelsHelper.
 * Every later hook reads that channel tag: the title, page-view name, request parameters and tag
 * id. With NewMainActivity as host, a header with the tag's name and description is added to each
 * of the grid, list and bigger list views. A GoodsListActivity host is told to show its view
 * switch. The empty view's message depends on whether the network is reachable.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.data.Tag;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

public class SimpleAnnouncelGoodsListFragment extends BaselistAnnounceGoodsListFragment{
	
	/**
	 * Only its tag_id is read, as the key for the channel lookup.
	 */
	private Tag argumentTag;
	private Tag channelTag;
	
	/**
	 * Static, so each onCreateView overwrites the one value shared by all instances. It is the
	 * header given to the grid.
	 */
	private static ViewGroup headerView;
	private TextView descView;
	private TextView nameView;
	Activity activity;
	public static SimpleAnnouncelGoodsListFragment newInstanse(Tag tag){
		SimpleAnnouncelGoodsListFragment fragment = new SimpleAnnouncelGoodsListFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("tag", tag);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=getActivity();
		this.argumentTag = getArguments().getParcelable("tag");
		// Runs before onCreateView, which reads channelTag for the header texts.
		this.channelTag = ChannelsHelper.get(getActivity()).getTagById(argumentTag.tag_id);
	}

	
	@Override
	public void onDestroy() {
		// The receiver is removed when the fragment itself is destroyed, not with its view, so it
		// outlives view recreation.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		QLog.LOGD("1ondestory");
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		QLog.LOGD("onCreateView");
		// The base class builds its views first, and the grid and list getters are used only after
		// that.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		headerView = (ViewGroup)inflater.inflate(R.layout.desc_header, null, false);
		headerView.setClickable(false);
		descView = (TextView)headerView.findViewById(R.id.desctext);
		nameView = (TextView)headerView.findViewById(R.id.textView1);
		
		if (getActivity() instanceof NewMainActivity){
			descView.setText(channelTag.tag_desc);
			nameView.setText(channelTag.tag_name);
			getGridView().addHeaderView(headerView);
			// Each view gets its own freshly inflated header, since a View can have only one
			// parent.
			getListView().addHeaderView(inflateHeader(inflater));
			getBigerListView().addHeaderView(inflateHeader(inflater));
		}
		FragmentActivity host = getActivity();
		if (host instanceof GoodsListActivity){
			((GoodsListActivity)host).setViewChangeVisible(true);
		}
		
		return rootView;
	}
	
	private View inflateHeader(LayoutInflater inflater) {
		View header = inflater.inflate(R.layout.desc_header, null, false);
		header.setClickable(false);
		((TextView)header.findViewById(R.id.desctext)).setText(channelTag.tag_desc);
		((TextView)header.findViewById(R.id.textView1)).setText(channelTag.tag_name);
		return header;
	}
	
	private BroadcastReceiver receiver = new AnnouncelReceiver(this);
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		SettingsManager.getDefaultPreferences(getActivity());
	}

	@Override
    protected String getTitle(){
    	return channelTag.tag_name;
    }
	/**
	 * Maps four channel tag ids to page-view codes, e.g. tag 46 gives A02. Any other id gives an
	 * empty string.
	 */
	@Override
	protected String getPVname() {
		String PVName="";
		switch (channelTag.tag_id) {
		case 48:
			PVName="A00";
			break;
		case 46:
			PVName="A02";
			break;
		case 47:
			PVName="A03";
			break;
		case 52:
			PVName="A04";
			break;

		}
		return PVName;
	}
    @Override
	protected void setEmptyView(EmptyView emptyView) {
		// Online, the action is hidden and a no-content message is shown. Offline, the action is
		// shown and offers network settings through RefreshButtonListener.
		if(NetWorkHelper.IsHaveInternet(activity)){
			emptyView.hideAction(true);
			emptyView.setEmptyInfo(R.drawable.empty_goods_nocontent, R.string.no_content);
		}else{
			emptyView.hideAction(false);
			emptyView.setEmptyInfo(R.drawable.empty_nonet, R.string.please_check_network);
			emptyView.setEmptyAction(R.string.setting_network, new RefreshButtonListener(this));
		}
	}

	@Override
	protected String getRequstUrl() {
		return "http://goods.example/index.php/Mobile/Goods/getTagGoodsList_v1";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Map getParams(Map v) {
		// Adds tag_id as a decimal string to the caller's map and returns that same map, e.g. id
		// 48 becomes "48".
		v.put("tag_id",channelTag.tag_id+"");
		return v;
	}
    @Override
    protected int getTag_Id(){
    	return channelTag.tag_id;
    } 
    
    @Override
    protected int getType(){
    	return 0;
    }
	
}
