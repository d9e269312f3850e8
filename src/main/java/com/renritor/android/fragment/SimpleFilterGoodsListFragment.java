/*
 * Shows a filtered goods list whose ConfigDataManager arrives through a constructor, not through
 * arguments. onCreate uses the config's tag id to look up the tag. When the host is
 * FilterGoodsListActivity and the tag was found, onCreateView puts a description header on each of
 * the grid, list and larger list views. getConfigData returns the stored config, and setEmptyView
 * picks a retry screen or a sold-out notice by network state.
 */
package com.renritor.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.FilterGoodsListActivity;
import com.renritor.android.activity.SimpleTagsGoodsActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.data.ConfigDataManager;
import com.renritor.android.data.Tag;
import com.renritor.android.data.TagHelper;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

/**
 * The lint suppression covers the constructor that takes an argument.
 */
@SuppressLint("ValidFragment")
public class SimpleFilterGoodsListFragment extends BaseFilterGoodsListFragment {

	public boolean isFilter = false;
	Activity activity;
	public boolean hasFilter(){
		return isFilter;
	}
	private Tag tag;
	private String title;
	private TextView descView;
	private static ViewGroup headerView;
	/**
	 * A fragment built through this constructor has no config, so onCreate finds no tag and
	 * onCreateView adds no headers.
	 */
	public SimpleFilterGoodsListFragment() {
	}
	private ConfigDataManager configData2;
	public SimpleFilterGoodsListFragment(ConfigDataManager configData) {
		this.configData2 = configData;
	}
	/**
	 * The config is held only in a field, not in an arguments bundle.
	 */
	public static SimpleFilterGoodsListFragment newInstanse(ConfigDataManager configData) {
		return new SimpleFilterGoodsListFragment(configData);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		if(configData2!= null){
			// The lookup may give null; onCreateView checks tag before using it.
			tag = TagHelper.get(getActivity()).getTagById(configData2.getTag_id());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		QLog.LOGD("5ondestory");
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Static and shared across instances; this one goes to the grid view only.
		headerView = (ViewGroup) inflater.inflate(R.layout.list_item_explosion_title, null, false);
		headerView.setClickable(false);
		descView = (TextView)headerView.findViewById(R.id.txt_exp_title);
		
		if(getActivity() instanceof FilterGoodsListActivity && tag != null) {
			descView.setText(tag.tag_desc);
			getGridView().addHeaderView(headerView);
			// Each list gets its own inflated copy, since a view can sit under only one parent.
			getListView().addHeaderView(inflateHeader(inflater));
			getBigerListView().addHeaderView(inflateHeader(inflater));
		}
		
		// The title is taken from a SimpleTagsGoodsActivity host only; otherwise it keeps its
		// current value.
		if(getActivity() instanceof SimpleTagsGoodsActivity) {
			title = ((SimpleTagsGoodsActivity)getActivity()).getTheTitle();
		}
		
		return view;
	}
	
	/**
	 * Needs tag non-null; it is called only inside the tag check above.
	 */
	private View inflateHeader(LayoutInflater inflater) {
		View header = inflater.inflate(R.layout.list_item_explosion_title, null, false);
		header.setClickable(false);
		((TextView)header.findViewById(R.id.txt_exp_title)).setText(tag.tag_desc);
		return header;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected String getPVname() {
		return "";
	}

	/**
	 * 设置空界面
	 */
	@Override
	protected void setEmptyView(EmptyView view) {
		// With no network the screen shows a can't-load image and a retry action bound to this
		// fragment; otherwise the action is hidden and the sold-out notice shown.
		if (!NetWorkHelper.IsHaveInternet(activity)) {
			view.setEmptyInfo(R.drawable.can_not_load,
					R.string.can_not_load);
			view.hideAction(false);
			view.setEmptyAction(R.string.retry, new FilterRetryClickListener(this));
		} else {
			view.hideAction(true);
			view.setEmptyInfo(R.drawable.util_empty,
					R.string.soldout_notice);
		}
	}

	@Override
	protected ConfigDataManager getConfigData() {
		System.out.println("config4:"+configData2);
		return configData2;
	}

	@Override
	protected Map getParams(Map params) {
		return null;
	}

	
}
