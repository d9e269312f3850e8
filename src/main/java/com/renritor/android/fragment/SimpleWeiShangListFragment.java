/*
 * Fragment for a list fetched from a fixed address with no extra request parameters, headed by a
 * clickable row. onCreateView inflates that row, shows the account's stored description when one
 * exists and adds the row to the base class list. Inside a GoodsListActivity it also asks the
 * activity to show its view-change control. onDestroy unregisters the receiver created at field
 * initialization from the local broadcast manager of the activity saved in onCreate.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Account;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

/*新微商的fragment*/
public class SimpleWeiShangListFragment extends BaseWeiShangListFragment implements View.OnClickListener {

	private Activity activity;
	
	public static SimpleWeiShangListFragment newInstanse (){
		
		return new SimpleWeiShangListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public void onDestroy() {
		
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(weishangReceiver);
		super.onDestroy();
	}
	
	private BroadcastReceiver weishangReceiver=new WeiShangReceiver2(this);

	@Override
	public void onDestroyView() {
		QLog.LOGD("2ondestory");
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	

	private ViewGroup headerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		QLog.LOGD("onCreateView");
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		headerView = (ViewGroup) inflater.inflate(R.layout.weishang_header, null, false);
		clickLayout = (RelativeLayout) headerView.findViewById(R.id.rl_click_my_weixin);
		titleView = (TextView) headerView.findViewById(R.id.title);
		descView = (TextView) headerView.findViewById(R.id.tv_weixin_desc);
		countView = (TextView) headerView.findViewById(R.id.tv_weixin_count);
		iconView = (ImageView) headerView.findViewById(R.id.iv_icon);
		
		
		// The layout's own text stays when the account has no description, because the view is
		// updated only on a non-null value.
		if(Account.get().get_Weishang_desc() != null){
			descView.setText(Account.get().get_Weishang_desc());
		}
		
		// Clicks on the header row are routed to this fragment's onClick.
		clickLayout.setOnClickListener(this);
		getListView().addHeaderView(headerView);
		
		// The cast is guarded by the instanceof check, so other host activities skip this call.
		if(activity instanceof GoodsListActivity){
			((GoodsListActivity)activity).setViewChangeVisible(true);
		}
		
		return rootView;
	}
	
	private RelativeLayout clickLayout;
	
	private TextView titleView;
	private TextView descView;
	private TextView countView;
	private ImageView iconView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected String getTitle() {

		return "发现";
	}


	@Override
	protected void setEmptyView(EmptyView emptyView) {
		
	}

	@Override
	protected String getRequstUrl() {
		
		return "http://shop.example/index.php/Mobile/WsApp/getWeixinList";
	}

	@Override
	protected Map getParams(Map params) {
		
		// The base map is returned unchanged, so the request carries only what the base class put
		// in.
		return params;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		default:
			return;
		}
	}
}
