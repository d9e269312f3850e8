/*
 * Fragment listing goods for a channel, activity, keyword, tag or recommendation, set up by a URL,
 * tag id, tag type string and name passed in the arguments. onCreate copies them into fields, and
 * getRequstUrl, getParams, getTagType and setEmptyView build the request and the empty state from
 * them. The title comes from the host activity when that activity is a SimpleTagsGoodsActivity.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.R;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.SimpleTagsGoodsActivity;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

public class SimpleTagGoodsListFragment extends BaseTagGoodsListFragment {
	private static ViewGroup headerView;

	private  String title;
	public boolean isFilter=false;
	public boolean hasFilter(){
		return isFilter;
	}
	/**
	 * The four values are stored under the keys that onCreate reads back. tagType must be an
	 * integer string because getTagType parses it.
	 */
	public static SimpleTagGoodsListFragment newInstanse(String url,int tagId,String tagType,String name){
		SimpleTagGoodsListFragment fragment=new SimpleTagGoodsListFragment();
		Bundle bundle=new Bundle();
		bundle.putString("url", url);
		bundle.putInt("tag_id", tagId);
		bundle.putString("tag_type", tagType);
		bundle.putString("name", name);
		fragment.setArguments(bundle);
		return fragment;
	}
	public SimpleTagGoodsListFragment() {
		super();

	}
	Activity activity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=getActivity();
		Bundle bundle=getArguments();
		url=bundle.getString("url");
		tagId=bundle.getInt("tag_id");
		tagType=bundle.getString("tag_type");
		name=bundle.getString("name");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		// The header is inflated but never added to the list here. When the host is not a
		// SimpleTagsGoodsActivity, title stays null and getTag_Title returns null.
		headerView = (ViewGroup) inflater.inflate(R.layout.goods_header, null, false);


		headerView.setClickable(false);
		
		if(getActivity() instanceof NewMainActivity){
		}
		
		if (getActivity() instanceof SimpleTagsGoodsActivity) {
			title = ((SimpleTagsGoodsActivity)getActivity()).getTheTitle();
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}
	@Override
	protected String getPVname() {
		return "";
	}
	@Override
	protected String getRequstUrl() {
		// Only for this exact recommendation address does the loader also receive tagId as its
		// goods id before the URL is returned.
		if(url.equals("http://shop.example/index.php/Mobile/Goods/getRecommendGoods")){
			mDataLoader.setGoods_Id(tagId);
		}
		
		return url;
	}
	
	@Override
	protected void setEmptyView(EmptyView emptyView) {
		
		if (!NetWorkHelper.IsHaveInternet(activity)) {
			emptyView.setEmptyInfo(R.drawable.tips_no_network, R.string.no_network);
			emptyView.hideAction(false);
			emptyView.setEmptyAction(R.string.retry, new TagRetryClickListener(this));
		}else{
			// The same exact string comparison picks the no-goods message for the recommendation
			// address and the no-result message for every other address. Retry is offered only
			// when offline.
			if(url.equals("http://shop.example/index.php/Mobile/Goods/getRecommendGoods")){
				 emptyView.hideAction(true);
				 emptyView.setEmptyInfo(R.drawable.tips_no_data, R.string.no_good);
			}else{
				 emptyView.hideAction(true);
				 emptyView.setEmptyInfo(R.drawable.tips_no_data, R.string.no_result);
			}
			
		}
	}
	private String url;
	private String tagType;
	
	private String name;

	@Override
	protected Map getParams(Map param) {
		
				//不同类型 的时候tagId不同

		if(tagType.equals("-1")){
			// The type string decides how tagId is sent: "-1" as channels, "-2" as activity_id,
			// "4" sends name as keyword_name instead, "8" sends tag_id plus three fixed flags, "7"
			// adds nothing, and any other type sends tag_id.
			param.put("channels", ""+tagId);
		}else if(tagType.equals("-2")){
			param.put("activity_id", ""+tagId);
		}else if(tagType.equals("4")){
			param.put("keyword_name", name);
		}else if (tagType.equals("8")) {
			param.put("is_total", "1");
			param.put("tag_id", tagId + "");
			param.put("is_recommend", "1");
			param.put("last_create_time_gid", "0");
		}else if(!tagType.equals("7")){
			param.put("tag_id", ""+tagId);
		}
		
		return param;
	}

	private int tagId;
	
	@Override
	protected int getTag_Id() {

		return tagId;
	}
	
	@Override
	protected String getTag_Title() {
		
		return title;
	}
	@Override
	protected int getTagType() {
		
		// Integer.parseInt throws NumberFormatException if tagType is null or not an integer
		// string.
		return Integer.parseInt(tagType);
	}
}
