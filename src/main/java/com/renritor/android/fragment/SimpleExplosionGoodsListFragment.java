/*
 * Shows goods for one tag whose id comes from the arguments. onCreate looks the tag up through
 * TagHelper and builds a bare Tag with just that id when the lookup gives null. The tag then feeds
 * the header text, the title, the page-view code, the tag getters and the tag_id request
 * parameter.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Tag;
import com.renritor.android.data.TagHelper;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

public class SimpleExplosionGoodsListFragment extends BaseGoodsListExplosionFragment {

	private Tag tag;
	private int tagId2;
	private String title;
	private TextView descView;
	private static ViewGroup headerView;
	private TextView nameView;
	private BroadcastReceiver receiver = new ExplosionReceiver(this);
	/**
	 * The tag id goes into the arguments bundle so onCreate can read it back.
	 */
	public static SimpleExplosionGoodsListFragment newInstanse(int tag) {
		SimpleExplosionGoodsListFragment fragment = new SimpleExplosionGoodsListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("tag", tag);
		fragment.setArguments(bundle);
		return fragment;
	}

	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// A missing argument gives id 0.
		tagId2 = getArguments().getInt("tag", 0);
        tag = TagHelper.get(getActivity()).getTagById(tagId2);
        // The fallback keeps tag non-null for every later getter; name and description are then
        // whatever a new Tag holds.
        if(tag == null){
        	tag = new Tag();
        	tag.tag_id = tagId2;
        }
	}
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		QLog.LOGD("4ondestory");
		try {
			super.onDestroyView();
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		QLog.LOGD("onCreateView");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The header shows the tag description and name and is set not clickable.
		headerView = (ViewGroup) inflater.inflate(R.layout.list_item_explosion_title, null, false);
		headerView.setClickable(false);
		descView = (TextView)headerView.findViewById(R.id.txt_exp_title);
		nameView = (TextView)headerView.findViewById(R.id.txt_exp_name);
		descView.setText(tag.tag_desc);
		nameView.setText(tag.tag_name);
		// Added after super.onCreateView, which supplies the list view.
		getListView().addHeaderView(headerView);
		title = "爆款列表";
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SettingsManager.getDefaultPreferences(getActivity());
	}

	@Override
	protected String getTitle() {
		return tag.tag_name;
	}

	@Override
	protected String getPVname() {
		// Maps known tag ids to page-view codes, e.g. tag 48 gives "A00"; any other id gives the
		// empty string.
		switch (tag.tag_id) {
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
	}

	@Override
	protected String getRequstUrl() {
		return "http://api.example/index.php/Mobile/Goods/getTagGoodsList_v1";
	}

	@Override
	protected int getType() {
		return 0;
	}

	@Override
	protected Map getParams(Map params) {
		// Writes the tag id as a string into the map from the base class and returns that same
		// map.
		params.put("tag_id", ""+tag.tag_id);
		return params;
	}

	@Override
	protected int getTag_Id() {
		return tag.tag_id;
	}

	@Override
	protected String getTag_Title() {
		return tag.tag_name;
	}
	
}
