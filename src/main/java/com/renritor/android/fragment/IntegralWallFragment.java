/*
 * Shows a scrolling list of offers fetched through the DOW SDK, with a header view and a footer
 * that appears when a further load is triggered. onCreateView sets the SDK user id to "qgzs_" plus
 * the account uid and calls onAOWLaunch, then builds the backing list, wires the ListView, sends
 * the user-info request and asks for the ad list with id 0. The offers list is shared by reference
 * with the adapter, so clearing it and notifying the adapter empties the view. Listener and
 * handler objects created in field initialisers and the constructor each receive this fragment.
 * onDestroyView calls onAOWExit and unregisters the download listener.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmelin.android.DOW;
import cn.garmelin.android.listener.DataListener;
import cn.garmelin.android.listener.DownloadListener;

import com.renritor.android.R;
import com.renritor.android.activity.AppDetailActivity;
import com.renritor.android.adapter.OfferListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralWallFragment extends BaseFragment implements
AbsListView.OnScrollListener {
	
	private ListView listView;
	OfferListAdapter adapter;
	/**
	 * Holds Map<String, Object> items; openOffer casts each entry to that type and reads its "id".
	 */
	List offers;
	private View headerView;
	View footerView;
    TextView headerText;
	private TextView loadingText;
	
	int currentPage;
	int lastPage;
	private final String downloadType = "download";
	/**
	 * While true, onScrollStateChanged will not trigger another load.
	 */
	boolean loadingMore = false;
	/**
	 * Falls back to 0 when the launching intent has no "LOADINGFLAG" extra.
	 */
	private int loadingFlag = 0;
	Handler mainHandler = new IntegralWallTextHandler(this);
	private DataListener missionListener = new IntegralWallTaskListener(this);
	AdapterView.OnItemClickListener itemClickListener = new IntegralWallItemClickListener(this);
	private DownloadListener downloadListener;
	Handler scrollHandler;
	
	public IntegralWallFragment(){
		
		downloadListener = new IntegralWallDownloadProgressListener(this);
		scrollHandler = new IntegralWallHandler(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View root = inflater.inflate(R.layout.fragment_integral_wall,
				container, false);

		// Inflated before initViews runs, because initViews looks up headerText inside it.
		headerView = inflater.inflate(R.layout.integral_wall_info_dialog, null, false);
		
		DOW.getInstance(getActivity()).setUserId("qgzs_" +Account.get().getUid());
		DOW.getInstance(getActivity()).onAOWLaunch();
		
		initOffers();
		initViews(root);
		loadFirstPage();

		return root;
	}

	private void initOffers() {
		offers = new ArrayList();
		
		loadingFlag = getActivity().getIntent().getIntExtra("LOADINGFLAG", 0);
		
		DOW.getInstance(getActivity()).addMissionListener(getActivity(), missionListener);
	}
	
	/**
	 * Empties the shared list and notifies the adapter before reloading, so stale rows are not
	 * shown while ad list 0 is fetched again.
	 */
	final void refresh() {
		offers.clear();
		adapter.notifyDataSetChanged();
		loadFirstPage();
	}
	
	private void initViews(View root) {

		loadingText = (TextView) root.findViewById(R.id.loading_text);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText("加载中...");
		
		listView = (ListView) root.findViewById(R.id.offer_list);
		
		// 设置footerView
		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.offer_item_footer, null);
		
		headerText = (TextView) headerView.findViewById(R.id.integral_wall_discription);
		
		footerView.setClickable(false);		
		// Header and footer are added before setAdapter, which older platform versions require.
		listView.addFooterView(footerView);
		
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(itemClickListener);
		
		listView.addHeaderView(headerView);
		
		adapter = new OfferListAdapter(getActivity(), offers);
		listView.setAdapter(adapter);
		
		requestOffers();
	}
	
	private void requestOffers() {
		HashMap params = new HashMap();
		params.put("user_id", "" + Account.get().getUid());
		params.put("user_sign", Utils.getNewUserSign(Account.get().getUser_sign()));
		
		String baseUrl = String.format((new StringBuilder("http://api.example/index.php/Mobile/Weijson/getJoinUserInfo")).toString());
		// Appends the params map to the base URL; the same map is also passed to makeRequst.
		String requestUrl = Utils.splitParamsWithUrlToInterface(baseUrl, params);
		Networking.get().makeRequst(0, requestUrl, new IntegralWallUserInfoListener(this), params);
	}
	
	void loadAdList(int ad_id) {
		
		DOW.getInstance(getActivity())
		.getNormalAdList(getActivity(), ad_id, new IntegralWallDataListener(this));
	}
	
	/**
	 * pos is a ListView position that counts header rows. Position 0 keeps offer_id at 0. With one
	 * header, pos 3 gives offset 2 and opens offers[2]. A position at or past offers.size(), such
	 * as the footer, returns without opening anything.
	 */
	final void openOffer(int pos) {
		
		 int offer_id = 0;
	        if (pos != 0) {
	            int offset = pos- listView.getHeaderViewsCount();
	            if (offset >= offers.size()) {
	                return;
	            }
	            Map<String, Object> item =(Map<String, Object>) offers.get(offset);
	            // Unboxing assumes "id" holds a non-null Integer; anything else throws.
	            offer_id = (Integer) item.get("id");
	        }
	        
	        AppDetailActivity.startActivity(getActivity(), offer_id);
	}
	
	private void loadFirstPage() {
		
		loadAdList(0);
	}

	@Override
	public void onDestroyView() {
		
		DOW.getInstance(getActivity()).onAOWExit();
		DOW.getInstance(getActivity())
		.unRegisterDownloadListener(downloadListener);
		
		super.onDestroyView();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// getCount includes the header and footer, so this holds when the footer row is visible
		// and scrolling has stopped. Checking the footer's visibility keeps one load request from
		// being sent twice.
		if(listView.getLastVisiblePosition()==listView.getCount()-1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !loadingMore
				&& footerView.getVisibility()!=View.VISIBLE){
			
			footerView.setVisibility(View.VISIBLE);
			
			scrollHandler.sendEmptyMessage(1);
		}
		
	}

	/**
	 * Required by OnScrollListener; only scroll-state changes trigger a load.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
}
