/*
 * Shows one user's goods in a pull-to-refresh list topped by a header with the user's avatar,
 * intro and two sort toggles. newInstanse stores the user as a Parcelable argument, and
 * onActivityCreated reads it back. setUser then sets the page index and starts the list's refresh,
 * clearing cached goods only when the user id changes. A negative user id hides the header and
 * starts paging at 0. While the fragment is resumed, a refresh runnable is posted to the handler
 * one minute ahead and is removed again on pause.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_Goods;
import com.renritor.android.data.User;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShopsGoodsListFragment extends BaseFragment implements View.OnClickListener{
	private static final int[] defaultTitleIds =  new int[] {R.string.all_good, R.string.saled_good, R.string.recommend_good,
    	R.string.buger_need, R.string.free_good};
	
	/**
	 * Index 0 labels the newest toggle and index 1 the hot toggle, both set in updateHeader.
	 */
	private static final int[] hintIds = new int[]{R.string.newest_promp, R.string.hot_promp};
	
	/**
	 * Each template takes four integers (viewuid, sn, nu, loadid) and then one string (more) when
	 * formatted.
	 */
	private static final String[] goodsUrls = new String[]{
    	"http://goods.example/index.php?app=public&mod=Mobile&act=index_list&viewuid=%d&sn=%d&nu=%d&type=follow_viewuid_publish&loadid=%d&more=%s",
    	"http://goods.example/index.php?app=public&mod=Mobile&act=index_list&viewuid=%d&sn=%d&nu=%d&type=all_viewuid_publish&loadid=%d&more=%s"};
	
	private User user;
	
	PullToRefreshListView listView;
	
    private CheckedTextView sortNewestCheck;
    
    private CheckedTextView sortHotCheck;
    
	
	private DataLoader_Goods goodsLoader;
	
	private ViewGroup headerView;
	private ImageView avatarView;
	private TextView introView;
	private EmptyView emptyView;
	
	private DataLoader_Goods pendingLoader;
	/**
	 * Goods kept across setUser calls for the same user. setUser empties the list when the id
	 * differs.
	 */
	private List cachedGoods = new ArrayList();
	/**
	 * Set by setUser: 0 for a negative user id, 1 otherwise.
	 */
	private int pageIndex = 0;
	
	List goods;
	GoodsListAdapter goodsAdapter;
	
	
	/**
	 * Stores the user in the argument bundle under the key onActivityCreated reads back, so a
	 * recreated fragment still has its user.
	 */
	public static ShopsGoodsListFragment newInstanse(User user){
		ShopsGoodsListFragment fragment = new ShopsGoodsListFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("UserHomeActivy.User", user);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View rootView = inflater.inflate(R.layout.shop_home_page, container, false);
		listView = (PullToRefreshListView)rootView.findViewById(R.id.thelist);
		emptyView = (EmptyView)rootView.findViewById(R.id.empty);
		
		// Inflated without a parent because the list adds it as a header row itself.
		headerView = (ViewGroup)inflater.inflate(R.layout.shops_goods_list_header, null, false);
		headerView.setClickable(false);
		avatarView = (ImageView)headerView.findViewById(R.id.userAvater);
		introView = (TextView)headerView.findViewById(R.id.userIntro);
		
		sortNewestCheck = (CheckedTextView)headerView.findViewById(R.id.sortNewest);
		sortHotCheck = (CheckedTextView)headerView.findViewById(R.id.sortHot);
		sortNewestCheck.setOnClickListener(this);
		sortHotCheck.setOnClickListener(this);
		
		// The header is added here, before onActivityCreated sets the adapter, which older
		// ListView versions require.
		listView.getRefreshableView().addHeaderView(headerView);
		
		emptyView.setEmptyInfo(R.drawable.empty_nothing, R.string.empty_nothing);
		emptyView.setEmptyAction(R.string.again_load, new RefreshClickListener(this));
		listView.setEmptyView(emptyView);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Must hold a user, since updateHeader and setUser read its fields right after.
		this.user = getArguments().getParcelable("UserHomeActivy.User");
		
		goodsAdapter = new GoodsListAdapter(this, getActivity());
		goodsAdapter.setData(goods);
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		listView.setOnRefreshListener(new PullRefreshListener(this));
		
		updateHeader();
		
		noOp();
		
		// Called with the user just read, so the ids match and the cache is kept. The call only
		// refreshes the header again, sets pageIndex and starts the refresh.
		setUser(user);
		
		goods = cachedGoods;
		goodsLoader = pendingLoader;
	}
	
	/**
	 * 不进行任何操作
	 */
	private void noOp(){
		
	}
	Handler handler = new Handler();
	private Random random = new Random(System.currentTimeMillis());
	private Runnable refreshTask = new AdapterRefreshRunnable(this);
	
	@Override
	public void onPause() {
		// Removed before super, so no pending refresh fires while paused.
		handler.removeCallbacks(refreshTask);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 60 * 1000 ms posts the refresh task once, one minute after each resume.
		handler.postDelayed(refreshTask, 60 * 1000);
	}
	
	@SuppressWarnings("unchecked")
	public void setUser(User user){
		if (this.user.id != user.id){
			cachedGoods.clear();
		}
		this.user = user;
		updateHeader();
		
		// For example, id -1 gives page 0 and id 12 gives page 1.
		pageIndex = this.user.id < 0 ? 0 : 1;
		emptyView.setLoading(true);
		listView.setRefreshing();
	}
	
	@SuppressWarnings("unchecked")
	private void updateHeader(){
		// A negative id shrinks the header to 1 pixel high and hides it. Otherwise the header is
		// full width, wraps its content and gets the sort labels.
		if (user.id < 0){
			headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
			headerView.setVisibility(View.GONE);
		}else{
			headerView.setVisibility(View.VISIBLE);
			headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
					AbsListView.LayoutParams.WRAP_CONTENT));
			sortNewestCheck.setText(hintIds[0]);
    		sortHotCheck.setText(hintIds[1]);
		}
		// Runs in both branches, so even a hidden header holds the current user's intro and
		// avatar.
		introView.setText(user.intro);
		UniversalImageLoader.loadImage(avatarView, user.getBigAvatar(), R.drawable.settings_default_avatar);
	}
	
	@SuppressWarnings("unchecked")
	public void loadData(boolean showLoadingState){
		if (showLoadingState){
			emptyView.setLoading(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
}
