/*
 * Abstract base for a pull-to-refresh list of watched goods. Subclasses supply the type, title,
 * URL, request params and empty-view setup, and all loading goes through mDataLoader with
 * getType() and two flags: refresh and silent. onCreateView builds the list and empty view.
 * onActivityCreated then binds an adapter over the shared mGoods list and starts a silent refresh.
 * onResume schedules an auto-refresh after 60 seconds and onPause cancels it, while a
 * "change_collection" receiver lives from onAttach to onDetach. The static itemClickTo sends a
 * tapped goods to either the in-app detail screen or its web page.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.adapter.AttentionGoodsListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_StareAtGoods;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.AttentionGoods;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.data.StatisticsHelper;
import com.renritor.android.ui.EmptyView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseStareAtGoodsListFragment extends BaseFragment {
	public static final int REQ_COMMENT = 102;
	/**
	 * Static, so it is shared by every instance and subclass; it holds the pos from the most
	 * recent itemClickTo call.
	 */
	private static int lastGoodsId = -1;
 
	protected Activity mActivity;

	protected PullToRefreshListView mList;

	String pageTitle;

	/**
	 * Holds AttentionGoods objects and is handed to the adapter in onActivityCreated, so any
	 * change to it needs refreshAdapter to show.
	 */
	protected ArrayList mGoods = new ArrayList();
	protected AttentionGoodsListAdapter mAdapter;

	protected EmptyView mEmptyView;
	protected List updateGoods = new ArrayList();

	// 请求队列
	RequestQueue requestQueue14;
	private boolean isRefreshing = false;
	protected Handler mHandler = new Handler();

	boolean isLoading = false;

	private boolean isFirstLoad = true;

	float touchDownY = 0;
	float touchY = 0;
	boolean hasMore = false;
	int pendingCount;
	long createTime = System.currentTimeMillis();

	/**
	 * Removes goods with a zero start or end time, and goods whose id is in the account's dislike
	 * list, then redraws. delCount shifts the read index as items go: with three items where the
	 * first is removed, i = 1 reads index 0, which is the old second item.
	 */
	final void removeDislikedGoods() {
		if (mGoods == null || mGoods.size() == 0) {
			return;
		}
		List<Integer> dislikeGoods = Account.get().getDislikeGoodsIds();
		int len = mGoods.size();
		int delCount = 0;

		for (int i = 0; i < len; i++) {

			AttentionGoods goodss = (AttentionGoods) mGoods.get(i - delCount);
			if (goodss.goods.start_time == 0 || goodss.goods.end_time == 0) {
				mGoods.remove(goodss);
				delCount++;
				QLog.LOGD("移除商品：goods_id=" + goodss.goods.id);
				continue;
			}

			for (int y = 0; y < dislikeGoods.size(); y++) {

				int goods_id = dislikeGoods.get(y).intValue();
				// goods.id is cast to int before it is compared with each disliked id.
				if ((int) goodss.goods.id == goods_id) {

					mGoods.remove(goodss);
					QLog.LOGD("移除商品：goods_id=" + goodss.goods.id);
					delCount++;
				}
			}
		}
		refreshAdapter();
	}

	/**
	 * Ends the pull animation, shows the list, redraws the rows and stops the empty view's
	 * spinner.
	 */
	protected void onFinishLoadData() {
		mList.onRefreshComplete();
		mList.setVisibility(View.VISIBLE);
		mAdapter.notifyDataSetChanged();
		mEmptyView.setLoading(false);
	}
 
	@Override
	public void onAttach(Activity activity) {
 

		IntentFilter filter = new IntentFilter();
		filter.addAction("change_collection");
		// Paired with the unregister in onDetach; both calls use the same receiver instance.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(collectionReceiver, filter);

		super.onAttach(activity);
	}

	@Override
	public void onDetach() {

		QLog.LOGD("onDetach");
		// Uses mActivity, which is assigned in onActivityCreated.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(collectionReceiver);

		super.onDetach();

	}

	protected abstract void refreshHeaderView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_stare_at_goods_list, container, false);

		// 获取 VolleyRequestQueue 对象
		requestQueue14 = Volley.newRequestQueue(getActivity());

		mList = (PullToRefreshListView) rootView.findViewById(R.id.list);
		// Pulling works only at the list end, so the pull listener acts as load-more at the
		// bottom.
		mList.setMode(Mode.PULL_FROM_END);

		// loading layout
		mEmptyView = (EmptyView)rootView.findViewById(R.id.empty_view);
		mEmptyView.setEmptyInfo(R.drawable.sl_nonetwork, R.string.hint_click_to_refresh);
		// Retry shows the spinner, hides the list and runs a visible, non-silent refresh.
		mEmptyView.setEmptyAction(R.string.empty_refresh, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEmptyView.setLoading(true);
				mList.setVisibility(View.INVISIBLE);
				loadData(true, false);
			}

		});
		// The subclass customizes the empty view first, and only then is it attached to the list.
		setEmptyView(mEmptyView);
		mList.setEmptyView(mEmptyView);

		return rootView;
	}

	protected abstract String getRequstUrl();

	protected abstract void setEmptyView(EmptyView layout);

	protected abstract int getType();

	protected abstract String getTag_Title();

	protected ListView getListView() {
		return mList.getRefreshableView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		MobclickAgent.onEvent(mActivity, "ListPageView", getClass().getSimpleName());

		// Reads the picture mode (default 0), passes it to the application and writes it back, so
		// the setting is stored after the first run.
		int model = SettingsManager.getInt(mActivity, "PICTURE_MODE", 0);
		pageTitle = getTag_Title();

		QApplication.getApp().setModel(model);
		SettingsManager.setIntValue(mActivity, "PICTURE_MODE", model);

		mAdapter = new AttentionGoodsListAdapter(this, mActivity, 0);
		mAdapter.setView(R.layout.list_item_goods_mode_attention, 0);
		mAdapter.setData(mGoods);
		mList.setAdapter(mAdapter);
		mList.setVisibility(View.VISIBLE);
		mList.setOnItemClickListener(new StareAtItemClickListener(this));

		ListView listView = mList.getRefreshableView();
		listView.setOnItemLongClickListener(new StareAtItemLongClickListener(this));

		// refresh data when scroll to end of list
		mList.setOnRefreshListener(new StareAtPullListener(this));

		setScrollListener(mList.getRefreshableView());

		// refresh data on start up
		mEmptyView.setLoading(true);
		// The first load is silent; the empty view keeps loading until onFinishLoadData.
		loadData(true, true);
	}

	/**
	 * The four entry points map to loadData flags: refresh (true, false), refreshWithSilent (true,
	 * true), reloadData (false, false), loadMoreWithSilent (false, true).
	 */
	public void refresh() {
		loadData(true, false);
	}

	public void refreshWithSilent() {
		loadData(true, true);
	}

	final void reloadData() {
		loadData(false, false);
	}

	public void loadMoreWithSilent() {
		loadData(false, true);
	}

	/**
	 * Records entrance statistics and recent history before opening a screen. cxt is cast to
	 * Activity, so it must be one. The index passed on is pos - 5 * offset: for pos 12 and offset
	 * 2 it is 2.
	 */
	public static void itemClickTo(Goods goods, int pos, Context cxt, RequestQueue requestQueue, String module,
		int offset, int type, Context context) {

		StatisticsHelper.get(cxt).setCurrentEntranceSecond(module);
		StatisticsHelper.get(cxt).setCurrentEntranceFourth("" + pos);

		// 加入最近查看历史
		RecordGoodsHelper.get(cxt).addRecordGoods(goods);

		// 进入详情
		if (goods.end_time < System.currentTimeMillis()) {
			MobclickAgent.onEvent(cxt, "ListToOurDetail");
			GoodsDetailActivity1.startActivity((Activity) cxt, goods, pos - 5 * offset, type, module);
		} else {
			if (!goods.has_wap)
				{
					MobclickAgent.onEvent(cxt, "ListToOurDetail");
					GoodsDetailActivity1.startActivity((Activity) cxt, goods, pos - 5 * offset, type, module);
				}
			else
			{
				MobclickAgent.onEvent(cxt, "ListToTheirDetail");
				if (lastGoodsId == pos) {
					OrignalWebActivity.startActivity((Activity) cxt, goods.name, goods.goods_new_url, goods, "list", pos - 5 * offset, type, module);
				} else {
					OrignalWebActivity.startActivity((Activity) cxt, goods.name, goods.goods_new_url, goods, "list", pos - 5 * offset, type, module);
				}
			}

		}
		// Set after every click, whichever branch ran.
		lastGoodsId = pos;
	}

	void loadData(boolean isRefreshing, boolean isSilent) {
		mDataLoader.loadData(getType(), isRefreshing, isSilent);
	}

	/**
	 * set empty view text (when data is null)
	 * 
	 * @param textId
	 */
	protected void setEmptyViewText(int textId) {
		mEmptyView.setEmptyInfo(R.drawable.sl_blank, textId);
	}

	/**
	 * when refresh complete but no new data appear on the head. show a toast
	 */
	protected void onRefreshNoNewData() {
		Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPause() {
		// stop refresh
		mHandler.removeCallbacks(autoRefreshTask);

		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume posts one run 60 000 ms later; onPause removes it by the same Runnable
		// instance.
		mHandler.postDelayed(autoRefreshTask, 60 * 1000);

	}

	public PullToRefreshListView getDesplayList() {
		return mList;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stays null if the view was never created, for example when the fragment was destroyed
		// before onCreateView.
		if (requestQueue14 != null) {
			requestQueue14.stop();
		}
	}

	/**
	 * 滚动监听
	 * 
	 * @param listview
	 */
	private void setScrollListener(ListView listview) {
		listview.setOnScrollListener(new StareAtScrollListener(this));
	}

	// 刷新列表界面
	final void refreshAdapter() {
		mAdapter.notifyDataSetChanged();
	}

	private Runnable autoRefreshTask = new StareAtRefreshRunnable(this);

	/**
	 * 取消关注弹出的确定对话框
	 */
	void showCancelDialog(int id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The positive button's listener gets the goods id; setCancelable(false) means only the
		// two buttons close the dialog.
		builder.setMessage("取消后，就算商品降价了也没法通知你了哦！").setTitle("确定取消？").setCancelable(false).setPositiveButton("确定", new StareAtCollectionConfirmListener(this,id)).setNegativeButton("取消", new StareAtCancelListener(this));
		builder.show();
	}

	protected abstract Map getParams(Map params);

	protected abstract String getPVname();

	protected abstract String getTitle();

	public int firstVisibleItems = 0;

	private  BroadcastReceiver collectionReceiver = new StareAtCollectionReceiver(this);
	
	/**
	 * Created with the fragment; loadData passes every load request through it.
	 */
	public DataLoader_StareAtGoods mDataLoader = new StareAtGoodsDataLoader(this);
}
