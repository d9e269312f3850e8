/*
 * Abstract base fragment that shows one goods list in three interchangeable layouts: a plain list,
 * a two-column grid and a big-item list, all backed by the same mGoods list. When the config's
 * is_yugao value is 1, the announce adapter replaces the mode's adapter. getConfigData() is read
 * once in onCreate and supplies the tag id and the continue-loading flag; loading goes through
 * goodsLoader. The broadcast receiver lives from onAttach to onDetach. onResume schedules a
 * refresh task after 60 seconds and onPause cancels it. The app's model value (0, 1 or 2) decides
 * which list is visible and which adapter it uses.
 */
package com.renritor.android.fragment;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.adapter.AnnounceGoodsListAdapter;
import com.renritor.android.adapter.FilterGoodsListAdapter;
import com.renritor.android.adapter.GridAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_Goods_v1;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Account;
import com.renritor.android.data.ConfigDataManager;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.data.StatisticsHelper;
import com.renritor.android.data.TagHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.ClockDiag;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 商品列表基类。
 */
public abstract class BaseFilterGoodsListFragment extends BaseFragment {
    public static final int REQ_COMMENT = 102;
    View rootView;
    protected PullToRefreshListView mList;
    protected Activity mActivity;
    /**
     * Shared by all four adapters through setData, so changing this list and calling
     * notifyAllAdapters updates every layout.
     */
    protected ArrayList<Goods> mGoods = new ArrayList<Goods>();
    protected EmptyView mEmptyView;
    protected Handler mHandler = new Handler();
    private boolean lazyLoad = false;

    protected abstract ConfigDataManager getConfigData();

    public void setLazyLoad(boolean l) {
        lazyLoad = l;
    }

    boolean firstLoad = true;

    private boolean autoRefresh = true;

    public boolean isFilter = true;

    // 移除不喜欢的商品和没有起止时间的商品，removeCount 用于修正删除后的下标
    final void removeDislikeGoods() {
        List ids = Account.get().getDislikeGoodsIds();
        int size = mGoods.size();
        int removeCount = 0;
        for (int i = 0; i < size; i++) {
            int index = i - removeCount;
            Goods goods = mGoods.get(index);

            // Only goods that have both a start and an end time are checked against the dislike
            // list.
            if (goods.start_time != 0 && goods.end_time != 0) {
                boolean isRemove = false;
                for (int j = 0; j < ids.size(); j++) {
                    int id = (Integer) ids.get(j);
                    if ((int) goods.id == id) {
                        // remove(Object) drops the first element equal to goods, and the adapters
                        // are notified right away.
                        mGoods.remove(goods);
                        notifyAllAdapters();
                        removeCount++;
                        isRemove = true;
                    }
                }
            } else {
                mGoods.remove(goods);
                notifyAllAdapters();
                removeCount++;
                QLog.LOGD("移除商品：goods_id=" + goods.id);
            }
        }

        notifyAllAdapters();
    }

    /**
     * Only the lists currently in a refreshing state are completed and redrawn, and each time the
     * announce adapter is redrawn too. The empty view's loading state is cleared in every case.
     */
    protected void onFinishLoadData() {
        if (mList.isRefreshing()) {
            mList.onRefreshComplete();
            listAdapter.notifyDataSetChanged();
            announceAdapter.notifyDataSetChanged();
        }
        if (waterfallView.isRefreshing()) {
            waterfallView.onRefreshComplete();
            gridListAdapter.notifyDataSetChanged();
            announceAdapter.notifyDataSetChanged();
        }
        if (bigerList.isRefreshing()) {
            bigerList.onRefreshComplete();
            bigListAdapter.notifyDataSetChanged();
            announceAdapter.notifyDataSetChanged();
        }
        mEmptyView.setLoading(false);
    }

    @Override
    public void onAttach(Activity activity) {
        // The receiver is registered on attach and unregistered in onDetach, so it only gets
        // broadcasts while the fragment is attached.
        IntentFilter intentFilter = new IntentFilter();// 创建IntentFilter对象
        intentFilter.addAction("change_collection");// 添加广播消息
        intentFilter.addAction("change_like_shops");
        intentFilter.addAction("user_login");
        intentFilter.addAction("model_change");
        intentFilter.addAction("go_to_header");
        intentFilter.addAction("dislike_refresh");
        intentFilter.addAction("filter_refresh_data");
        intentFilter.addAction("unlock_share_succeed");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(filterReceiver,
                intentFilter);
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // mActivity is only set in onActivityCreated, so this unregister depends on that callback
        // having run.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
                filterReceiver);
        super.onDetach();
    }

    static Random random = new Random();
    private FilterGoodsListAdapter listAdapter;
    private FilterGoodsListAdapter gridListAdapter;
    private FilterGoodsListAdapter bigListAdapter;
    private AnnounceGoodsListAdapter announceAdapter;
    protected PullToRefreshListView waterfallView;
    protected PullToRefreshListView bigerList;

    protected abstract void setEmptyView(EmptyView emptyView);

    /**
     * The host activity must implement IShowHint, or this cast throws ClassCastException.
     */
    protected void onRefreshNoNewData() {
        ((IShowHint) getActivity()).showHint(getString(R.string.no_new_data_info));
    }

    /**
     * Loads the next page only when a config exists and it allows continued loading; otherwise it
     * sends message 0 to listHandler.
     */
    final void loadMoreGoods() {
        if (configData != null && configData.isContinue_load()) {
            System.out.println("loadMore");
            loadData(false, false);
        } else {
            listHandler.sendEmptyMessage(0);
        }
    }

    protected FilterGoodsListAdapter getListViewAdapter() {
        return listAdapter;
    }

    protected FilterGoodsListAdapter getGridViewAdapter() {
        return gridListAdapter;
    }

    protected FilterGoodsListAdapter getBigerListViewAdapter() {
        return bigListAdapter;
    }

    static int listMode;

    ProgressBar footerProgressBar;
    TextView footerText;
    ViewGroup footerView;
    LinearLayout bottomLayout;
    NoScroll_GridView gridView;
    RequestQueue requestQueue12;
    int selectedMode = -1;

    protected abstract String getPVname();

    protected abstract Map getParams(Map params);

    protected ClockDiag clockDiag;
    private GridAdapter gridAdapter;

    int tagId;
    String tagName;
    private ConfigDataManager configData;
    int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config is fetched once here. Without a config, tagId stays 0, no listeners are
        // attached, and loadData does nothing.
        configData = getConfigData();
        System.out.println("BaseFilterGoodsListFragment:oncreate");
        if (configData != null) {
            tagId = configData.getTag_id();
            // The tag name is looked up by id through TagHelper.
            tagName = TagHelper.get(getActivity()).getTagNameById(tagId);
        }
    }

    private Handler listHandler = new FilterGoodsHandler(this);
    private BroadcastReceiver filterReceiver = new FilterGoodsReceiver(this);
    DataLoader_Goods_v1 goodsLoader = new FilterGoodsDataLoader(this,
            configData);
    /**
     * Posted in onResume and removed in onPause through mHandler.
     */
    private Runnable refreshRunnable = new FilterGoodsRefreshTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_goodslist, container,
                false);
        // A new queue is created with each view and stopped in onDestroyView.
        requestQueue12 = Volley.newRequestQueue(getActivity());
        mList = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // All three lists use PULL_FROM_END, so the pull gesture only works at the bottom of the
        // list.
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        bigerList = (PullToRefreshListView) rootView
                .findViewById(R.id.bigger_list);
        bigerList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        waterfallView = (PullToRefreshListView) rootView
                .findViewById(R.id.list_view);
        waterfallView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mEmptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        footerView = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_goods_array_footer, null);
        footerProgressBar = (ProgressBar) footerView
                .findViewById(R.id.footer_progress);
        footerText = (TextView) footerView.findViewById(R.id.footer_hint);
        return rootView;
    }

    protected ListView getListView() {
        return mList.getRefreshableView();
    }

    protected ListView getGridView() {
        return waterfallView.getRefreshableView();
    }

    protected ListView getBigerListView() {
        return bigerList.getRefreshableView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // The second setView argument (0, 1, 2) matches the mode indices used by switchListMode
        // and getDesplayList.
        listAdapter = new FilterGoodsListAdapter(this, mActivity, tagId);
        listAdapter.setView(R.layout.item_goods_array, 0);
        gridListAdapter = new FilterGoodsListAdapter(this, mActivity, tagId);
        gridListAdapter.setView(R.layout.waterfall_list_item, 1);
        bigListAdapter = new FilterGoodsListAdapter(this, mActivity, tagId);
        bigListAdapter.setView(R.layout.activity_freeze_big_listview_item, 2);
        announceAdapter = new AnnounceGoodsListAdapter(this, mActivity);
        announceAdapter.setView(R.layout.item_goods_array_future, 0);
        listAdapter.setData(mGoods);
        gridListAdapter.setData(mGoods);
        bigListAdapter.setData(mGoods);
        announceAdapter.setData(mGoods);

        // Wraps gridListAdapter's rows into two columns for the waterfall list, so the waterfall
        // list gets this wrapper instead of gridListAdapter itself.
        gridAdapter = new GridAdapter(getActivity().getApplicationContext(), gridListAdapter);
        gridAdapter.setNumColumns(2);
        mList.setAdapter(listAdapter);
        waterfallView.setAdapter(gridAdapter);
        bigerList.setAdapter(bigListAdapter);

        if (configData != null) {
            // Shows the list for the stored model and moves the selection to it, then puts the
            // matching adapter on that list.
            switchListMode(QApplication.getApp().getModel(), false);
            refreshDisplayAdapter();
            mList.setOnItemClickListener(new FilterGoodsItemClickListener(this));
            bigerList.setOnItemClickListener(new FilterListItemClickListener(this));
            gridAdapter.setOnItemClickListener(new FilterGridItemClickListener(this));
            mList.setOnRefreshListener(new FilterListRefreshCompleteListener(this));
            waterfallView.setOnRefreshListener(new FilterListReloadRefreshListener(this));
            bigerList.setOnRefreshListener(new FilterListDownRefreshListener(this));
            attachListeners(mList.getRefreshableView());
            attachListeners(waterfallView.getRefreshableView());
            attachListeners(bigerList.getRefreshableView());
            // With lazy loading, the first load is left to a later loadData or updateData call.
            if (!lazyLoad) {
                mEmptyView.setLoading(true);
                System.out.println("config:oncreate");
                loadData(true, true);
            }
            // Restores the row saved by onSaveInstanceState under selectionKey on whichever list
            // is currently shown.
            if (savedInstanceState != null) {
                int selection = savedInstanceState.getInt(selectionKey);
                QLog.LOGD("恢复，设置行数" + selection);
                getDesplayList().getRefreshableView().setSelection(selection);
            }
        }
    }

    protected void refresh() {
        System.out.println("refresh");
        loadData(true, false);
    }

    /**
     * Records the entry point and position, then saves the goods to the viewing record. Goods
     * whose end_time (in milliseconds) is already past, or that have no wap page, open in the
     * in-app detail screen; the others open their goods_new_url in the web screen. Both get
     * position - tagId * 5; for example, position 12 with tagId 2 gives 2. The context must be an
     * Activity.
     */
    public static void itemClickTo(ArrayList goods, int position,
                                   Context context, RequestQueue requestQueue,
                                   String currentEntrance, int tagId, int list_position,
                                   String currentEntranceSecond) {
        Goods goodsElement = (Goods) goods.get(position);
        // 统计监听事件
        StatisticsHelper.get(context).setCurrentEntranceThird(currentEntranceSecond);
        StatisticsHelper.get(context).setCurrentEntranceFourth(position + "");

        RecordGoodsHelper.get(context).addRecordGoods(goodsElement);

        if (goodsElement.end_time < System.currentTimeMillis()) {
            MobclickAgent.onEvent(context, "ListToOurDetail");
            GoodsDetailActivity1.startActivity((Activity) context,
                    goodsElement, (position - tagId * 5), list_position,
                    currentEntrance);
        } else {
            if (!goodsElement.has_wap) {
                MobclickAgent.onEvent(context, "ListToOurDetail");
                GoodsDetailActivity1.startActivity((Activity) context, (Goods) goods
                                .get(position), (position - tagId * 5), list_position,
                        currentEntrance);
            } else {
                MobclickAgent.onEvent(context, "ListToTheirDetail");

                OrignalWebActivity.startActivity((Activity) context,
                        goodsElement.name, goodsElement.goods_new_url,
                        goodsElement, "list", (position - tagId * 5),
                        list_position, currentEntrance);
            }
        }
    }

    /**
     * The loader always gets 0 as its first argument. No load happens until a config exists.
     */
    public void loadData(boolean resetPage,
                         boolean showLoading) {
        if (configData != null) {
            goodsLoader.loadData(0, resetPage, showLoading);
        }
    }

    /**
     * Empties the list and shows the loading state before resetting the loader and reloading from
     * the first page, so old rows are not shown while waiting.
     */
    public void updateData() {
        mGoods.clear();
        notifyAllAdapters();
        mEmptyView.setLoading(true);
        mEmptyView.hideAction(false);
        notifyAllAdapters();
        goodsLoader.reset();
        System.out.println("updateData");
        loadData(true, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private String selectionKey = "selection_key";

    @Override
    public void onPause() {
        // Remembers the first visible row of the displayed list, and stops the pending
        // auto-refresh from running while paused.
        savedFirstPosition = getDesplayList().getRefreshableView().getFirstVisiblePosition();
        mHandler.removeCallbacks(refreshRunnable);
        super.onPause();
    }

    private int savedFirstPosition = -1;

    @Override
    public void onDestroyView() {
        if (requestQueue12 != null) {
            requestQueue12.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        QLog.LOGD("保存状态");
        // Saves the selected item position, which onActivityCreated passes to setSelection when
        // the fragment is recreated.
        outState.putInt(selectionKey, getDesplayList().getRefreshableView().getSelectedItemPosition());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the refresh task 60 seconds after each resume; onPause removes it again.
        mHandler.postDelayed(refreshRunnable, 60000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    boolean paused = false;

    /**
     * 切换列表显示模式
     *
     * @param toIndex      0 普通列表，1 瀑布流，2 大图列表
     * @param keepPosition 为 false 时按上一个列表的位置设置选中行
     */
    final void switchListMode(int toIndex, boolean keepPosition) {
        // Each case shows one list, hides the other two with INVISIBLE and moves the shared empty
        // view to the visible list. Case 0 reads its position from bigerList, case 1 from mList
        // and case 2 from waterfallView. Any other index changes nothing.
        switch (toIndex) {
            case 0:
                mList.setVisibility(View.VISIBLE);
                bigerList.setVisibility(View.INVISIBLE);
                waterfallView.setVisibility(View.INVISIBLE);
                mList.setEmptyView(mEmptyView);
                if (!keepPosition) {
                    int position = bigerList.getRefreshableView().getFirstVisiblePosition();
                    mList.getRefreshableView().setSelection(position);
                }

                break;
            case 1:
                waterfallView.setVisibility(View.VISIBLE);
                mList.setVisibility(View.INVISIBLE);
                bigerList.setVisibility(View.INVISIBLE);
                waterfallView.setEmptyView(mEmptyView);
                if (!keepPosition) {
                    if (getActivity() instanceof GoodsListActivity) {
                        // Maps a row of the single-column list to a grid row using int division.
                        // For example, first visible row 4 gives (2+4)/2 = 3 inside
                        // GoodsListActivity and (1+4)/2 = 2 elsewhere.
                        int position = (int) Math.ceil((2 + mList.getRefreshableView().getFirstVisiblePosition()) / 2);
                        waterfallView.getRefreshableView().setSelection(position);
                    } else {
                        int position = (int) Math.ceil((1 + mList.getRefreshableView().getFirstVisiblePosition()) / 2);
                        waterfallView.getRefreshableView().setSelection(position);
                    }
                }
                break;
            case 2:
                bigerList.setVisibility(View.VISIBLE);
                mList.setVisibility(View.INVISIBLE);
                waterfallView.setVisibility(View.INVISIBLE);
                bigerList.setEmptyView(mEmptyView);
                if (!keepPosition) {
                    if (getActivity() instanceof GoodsListActivity) {
                        // Maps a grid row back to a single-item row. For example, grid row 3 gives
                        // 3*2-2 = 4 inside GoodsListActivity and 3*2-1 = 5 elsewhere.
                        int position = waterfallView.getRefreshableView().getFirstVisiblePosition() * 2 - 2;
                        bigerList.getRefreshableView().setSelection(position);
                    } else {
                        int position = waterfallView.getRefreshableView().getFirstVisiblePosition() * 2 - 1;
                        bigerList.getRefreshableView().setSelection(position);
                    }
                }
                break;
        }


    }

    /**
     * Redraws every adapter over the shared mGoods list, whichever layout is visible.
     */
    final void notifyAllAdapters() {
        announceAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        gridListAdapter.notifyDataSetChanged();
        bigListAdapter.notifyDataSetChanged();
    }

    /**
     * 获取当前显示的列表
     */
    public PullToRefreshListView getDesplayList() {
        // Falls back to mList when the model is not 0, 1 or 2.
        PullToRefreshListView list = mList;
        switch (QApplication.getApp().getModel()) {
            case 1:
                list = waterfallView;
                break;
            case 0:
                list = mList;
                break;
            case 2:
                list = bigerList;
                break;
        }
        return list;
    }

    private void attachListeners(ListView listView) {
        // Each list gets its own listener instances, all holding this fragment.
        listView.setOnTouchListener(new FilterGoodsTouchListener(this));
        listView.setOnScrollListener(new FilterGoodsScrollListener(this));
    }

    final void refreshDisplayAdapter() {

        if (configData != null) {
            // A config with is_yugao equal to 1 puts the announce adapter on the displayed list,
            // whatever the mode is.
            if (configData.getIs_yugao() == 1) {
                getDesplayList().setAdapter(announceAdapter);
            } else {
                switch (QApplication.getApp().getModel()) {
                    case 0:
                        getDesplayList().setAdapter(listAdapter);
                        break;
                    case 2:
                        getDesplayList().setAdapter(bigListAdapter);
                        break;
                    case 1:
                        getDesplayList().setAdapter(gridAdapter);
                        break;
                }
            }
        }
    }
}
