/*
 * Shows a pull-to-refresh list of group-buy goods under a fixed header, loading pages through a
 * QiangQiangDataLoader bound to this fragment and falling back to an empty or retry view. The
 * group type comes from the "param1" argument set by newInstance. A local receiver for
 * "model_change" and "change_want" is registered in onCreate and removed in onDestroy, and a
 * handler message is sent one minute after the view is built. Tapping a row opens the group-buy
 * detail for that item, with the header row skipped.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.GroupBuyActivityDetailActivity;
import com.renritor.android.adapter.QiangQiangGroupAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_QiangQiang;
import com.renritor.android.data.QiangQiangGoods;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.utils.Qoast;

import java.util.ArrayList;
import java.util.List;

public class BaseQiangQiangFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

    int groupType;
    PullToRefreshListView listView;
    EmptyView emptyView;
    private ViewGroup headerView;
    TextView headerText;

    QiangQiangGroupAdapter groupAdapter;

    protected List mData = new ArrayList();
    protected Handler mHandler = new QiangQiangHandler(this);

    boolean loadedOnce = false;

    /**
     * The value is read back in onCreate into groupType; building the fragment without newInstance
     * leaves groupType at 0.
     */
    public static BaseQiangQiangFragment newInstance(int param1) {
        BaseQiangQiangFragment fragment = new BaseQiangQiangFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public BaseQiangQiangFragment() {
        // Required empty public constructor
    }

    private BroadcastReceiver modelReceiver = new QiangQiangChangeReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("model_change");
        filter.addAction("change_want");

        // Registered in onCreate and unregistered in onDestroy, so broadcasts still arrive while
        // the view is torn down between those two calls.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(modelReceiver,
                filter);

        if (getArguments() != null) {
            groupType = getArguments().getInt("param1");
        }

    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(modelReceiver);
        super.onDestroy();
    }

    private ViewGroup footerView;
    ProgressBar footerProgress;
    TextView footerText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.qiangqiangfragment_layout,
                container, false);
        listView = (PullToRefreshListView) view
                .findViewById(R.id.group_pull_list_view);
        emptyView = (EmptyView) view.findViewById(R.id.empty_root);
        headerView = (ViewGroup) inflater.inflate(R.layout.qiangqianheader, null);
        headerText = (TextView) headerView.findViewById(R.id.text);
        // The header is added before the adapter is set, the order that older ListView versions
        // require for headers.
        listView.getRefreshableView().addHeaderView(headerView);

        emptyView.hideAction(false);
        // The empty view's action button is enabled here; showEmptyState hides it and
        // showRetryState shows it again.
        emptyView.setEmptyAction(R.string.go_home, new QiangQiangRefreshClickListener(this));

        groupAdapter = new QiangQiangGroupAdapter(getActivity(), mData);
        listView.setAdapter(groupAdapter);
        listView.setEmptyView(emptyView);
        emptyView.setLoading(true);

        footerView = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.footer_view, null);
        footerProgress = ((ProgressBar) footerView
                .findViewById(R.id.footer_progress));
        footerText = ((TextView) footerView.findViewById(R.id.footer_text));

        listView.setOnRefreshListener(new QiangQiangPullListener(this));

        listView.setOnItemClickListener(this);
        bindScrollListener(listView.getRefreshableView());
        // The first load resets the loader and asks for a callback, while the empty view stays in
        // its loading state.
        loadData(true, true);

        // Message 0 is delivered to QiangQiangHandler after 60 seconds (1000 * 60 * 1 ms).
        mHandler.sendEmptyMessageDelayed(0, 1000 * 60 * 1);

        return view;
    }

    public void refreshListData() {
        groupAdapter.setData(mData);
        groupAdapter.notifyDataSetChanged();
    }

    public void RefreshData() {
        reload();
    }

    final void reload() {
        loadData(true, true);
    }

    final void loadMore() {
        // With more data available, a non-reset load appends the next page; otherwise message 1
        // goes to loadMoreHandler and a toast says there are no more goods.
        if (dataLoader.getHaveNewData()) {
            loadData(false, false);
        } else {
            loadMoreHandler.sendEmptyMessage(1);
            onRefreshNoNewData();
        }
    }

    protected void onRefreshNoNewData() {
        Qoast.showToast("没有更多的商品了");
    }

    public void loadData(boolean reset, boolean needCallBack) {
        dataLoader.loadData(reset, needCallBack);
    }

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
    }

    protected void onFinishLoadData() {
        listView.onRefreshComplete();
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Built as a field initializer, so the loader exists before onCreateView calls loadData.
     */
    DataLoader_QiangQiang dataLoader = new QiangQiangDataLoader(this);
    Handler loadMoreHandler = new QiangQiangHandler2(this);

    void showEmptyState(EmptyView emptyView) {
        emptyView.setEmptyInfo(R.drawable.default_empty, "现在没有商品哦");
        emptyView.hideAction(true);
    }

    final void showRetryState(EmptyView emptyView) {
        emptyView.setEmptyInfo(R.drawable.error_default, R.string.loading_failed);
        emptyView.hideAction(false);
    }

    final void refreshAdapter(int mode, boolean clearData) {
        groupAdapter.notifyDataSetChanged();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the header rows, so one header makes position 1 map to mData
        // index 0, and a tap on the header gives -1 and is ignored.
        int index = position - listView.getRefreshableView().getHeaderViewsCount();
        if (index >= 0)
            GroupBuyActivityDetailActivity.startActivity(getActivity(), ((QiangQiangGoods) mData.get(index)).goods_id
                    + "", ((QiangQiangGoods) mData.get(index)).id + "");
    }

    private void bindScrollListener(ListView listview) {
        listview.setOnScrollListener(new QiangQiangScrollListener(this));
    }
}
