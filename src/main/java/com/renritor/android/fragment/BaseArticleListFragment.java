/*
 * Abstract base fragment that shows a pull-to-refresh list of articles. onCreate registers a local
 * broadcast receiver for the listed actions. onCreateView inflates the layout, takes the article
 * list from ArticleHelper and sets up the empty view. onActivityCreated builds the adapter over
 * that list, attaches the click, refresh and scroll listeners, and starts the first load. Every
 * load goes through articleLoader, using the subclass's getType(). onDestroy unregisters the
 * receiver and stops the Volley queue.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.ArticleDetailActivity;
import com.renritor.android.adapter.ArticleListAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DataLoader_Article;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.data.ArticleHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.HorizontalScrollViewPager;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文章列表的基类。
 */
public abstract class BaseArticleListFragment extends BaseFragment {
    public static final int REQ_COMMENT = 102;
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm");
    View rootView;
    protected Activity mActivity;
    /**
     * Replaced in onCreateView by the list returned from ArticleHelper, and that same reference is
     * later handed to the adapter, so the adapter shows whatever that list holds.
     */
    protected List mArticles = new ArrayList();
    protected PullToRefreshListView mList;
    protected EmptyView mEmptyView;
    protected Handler mHandler = new Handler();
    private boolean lazyLoad = false;
    ArticleListAdapter adapter;
    RequestQueue requestQueue11;

    public void setLazyLoad(boolean l) {
        lazyLoad = l;
    }

    boolean loading = false;
    private boolean firstLoad = true;
    float downX = 0, downY = 0;

    private boolean autoRefresh = true;
    boolean refreshing = false;
    private boolean paused = false;
    private boolean destroyed = false;
    protected abstract void setEmptyView(EmptyView emptyView);

    /**
     * Called when a load finishes: it ends the pull-to-refresh animation, redraws the rows and
     * clears the empty view's loading state. mList, adapter and mEmptyView must already exist, so
     * this only works after onActivityCreated has run.
     */
    protected void onFinishLoadData() {
        mList.onRefreshComplete();
        adapter.notifyDataSetChanged();
        mEmptyView.setLoading(false);
    }

    /**
     * Receives message 1 from loadMoreData when the loader reports no further data.
     */
    private Handler refreshHandler = new ArticleListHandler(this);

    ProgressBar footerProgressBar;
    TextView footerText;
    ViewGroup footerView;
    LinearLayout bottomLayout;
    NoScroll_GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses getActivity(), so the fragment must already be attached. The same receiver instance
        // is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_collection");
        intentFilter.addAction("change_greate");
        intentFilter.addAction("user_login");
        intentFilter.addAction("model_change");
        intentFilter.addAction("go_to_header");
        intentFilter.addAction("dislike_refresh");
        intentFilter.addAction("change_article_collection");
        intentFilter.addAction("change_article_common_on_count");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(changeReceiver,
                intentFilter);
        super.onCreate(savedInstanceState);
    }

    /**
     * Field initializers run before onCreate, so this receiver already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver changeReceiver = new ArticleListReceiver(this);
    /**
     * Every call to loadData delegates to this loader, which keeps paging state such as
     * getHaveNewData().
     */
    DataLoader_Article articleLoader = new ArticleListDataLoader(this);


    /**
     * 返回标题
     */
    protected abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_articlelist, container, false);
        // The queue is only created when none exists, so a recreated view reuses it until
        // onDestroy stops it.
        if (requestQueue11 == null) {
            requestQueue11 = Volley.newRequestQueue(getActivity());
        }
        mList = (PullToRefreshListView) rootView.findViewById(R.id.list);
        mArticles = ArticleHelper.get().getArticles();

        mEmptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        mEmptyView.setLoading(true); // 第一次进来默认加载数据
        setEmptyView(mEmptyView);
        viewPager = (HorizontalScrollViewPager) rootView
                .findViewById(R.id.viewpager);


        mEmptyView.setEmptyInfo(R.drawable.nodata,
                R.string.collect_empty_info); // 初始化空白页面
        // The retry action on the empty view triggers a reload through a listener that holds this
        // fragment.
        mEmptyView.setEmptyAction(R.string.reload_empty_info,
                new ArticleListRetryClickListener(this));
        // 点击重新加载
        // 初始化空白页面
        mList.setEmptyView(mEmptyView);
        // Inflated with no parent and not added to any list here; the footer's progress bar and
        // hint text are kept in fields.
        footerView = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_goods_array_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        footerText = (TextView) footerView.findViewById(R.id.footer_hint);
        return rootView;
    }

    protected ListView getListView() {
        return mList.getRefreshableView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        MobclickAgent.onEvent(mActivity, "ListPageView", getClass().getSimpleName());
        // Reads the picture mode (default 0), hands it to the application and writes it back, so
        // the preference exists after the first run.
        int model = SettingsManager.getInt(mActivity, "PICTURE_MODE",0);
        QApplication.getApp().setModel(model);
        SettingsManager.setIntValue(mActivity,"PICTURE_MODE",model);
        adapter = new ArticleListAdapter(mActivity);
        adapter.setData(mArticles);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new ArticleListItemClickListener(this));
        mList.setOnRefreshListener(new ArticleListRefreshListener(this));
        attachScrollListener(mList.getRefreshableView());
        mEmptyView.setLoading(true);
        // The first load resets paging and shows the loading indicator.
        loadData(true, true);
    }

    /**
     * Reloads from the first page without the loading indicator and records a refresh analytics
     * event.
     */
    void refreshList() {
            loadData(true, false);
            MobclickAgent.onEvent(getActivity(), "ListPageRefresh", getClass().getSimpleName());
    }


    /**
     * Loads the next page only while the loader reports more data; otherwise it sends message 1 to
     * refreshHandler and shows a "no new article" toast.
     */
    final void loadMoreData() {
            if (articleLoader.getHaveNewData()) {
                loadData(false, false);
                MobclickAgent.onEvent(getActivity(), "ListPageMore", getClass().getSimpleName());
            } else {
                refreshHandler.sendEmptyMessage(1);
                onRefreshNoNewData();
            }
    }

    /**
     * 统计点击并打开文章详情页。
     */
    public static void itemClickTo(List articleList, int position, Context act, RequestQueue requestQueue) {
        // 统计监听事件
        MobclickAgent.onEvent(act, "ListToOurDetail");
        // The detail URL appends user sign, article id, device id and list source as query
        // parameters. For example, an article whose id is 7 gives
        // "...&article_id=7&device_id=...". The context must be an Activity because it is cast for
        // startActivity.
        String urlStr = ((Article) articleList.get(position)).article_url + "?usersign="
                + Account.get().getUser_sign() + "&article_id=" + ((Article)
                articleList.get(position)).article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&qid=" +
                QApplication.FromArticleList;

        // The article id is turned into a String by concatenating it with "".
        ArticleDetailActivity.startActivity((Activity) act, urlStr, null, null,((Article) articleList
                .get(position)).article_id+"");
    }

    /**
     * refresh true restarts paging from the start; showLoading decides whether the loader shows
     * the loading indicator.
     */
    public void loadData(boolean refresh, boolean showLoading) {
        articleLoader.loadData(getType(),refresh,showLoading);
    }

    /**
     * 返回文章类型
     */
    protected abstract int getType();

    /**
     * 返回文章列表页pageview名称
     */
    protected abstract String getPVname();

    /**
     * 返回参数
     */
    protected abstract Map getParams(Map params);

    /**
     * 返回Url
     */
    protected abstract String getRequstUrl();

    /**
     * Swaps the empty view's image and message, for example for a list that needs a login.
     */
    protected void setEmptyViewText(int title) {
        mEmptyView.setEmptyInfo(R.drawable.menu_unlogin, title);
    }


    protected void onRefreshNoNewData() {
        Toast.makeText(getActivity(), R.string.refresh_no_new_article, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // mActivity is only set in onActivityCreated, so unregistering depends on that callback
        // having run.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
                changeReceiver);
        // The queue is stopped and set to null so no further requests are sent after destruction.
        if (requestQueue11 != null) {
            requestQueue11.stop();
            requestQueue11 = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void attachScrollListener(ListView listView) {
        listView.setOnScrollListener(new ArticleListScrollListener(this));
    }

    private HorizontalScrollViewPager viewPager;
}
