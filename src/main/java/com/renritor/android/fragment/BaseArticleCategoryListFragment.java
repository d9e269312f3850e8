/*
 * Shows a pull-to-refresh list of articles for one tag supplied through the fragment arguments,
 * with an empty view that doubles as a loading and retry indicator. Lifecycle callbacks build the
 * views, bind an adapter over mArticles and start the first load, while the handler, broadcast
 * receiver, data loader and listeners are helper objects built with a reference back to this
 * fragment. Loading goes through dataLoader, loadMore requests the next page when the loader
 * reports more data, and onFinishLoadData ends the refresh state and redraws the list. The Volley
 * queue lives from onCreateView to onDestroyView and the receiver from onCreate to onDestroy.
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
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.data.ArticleTag;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseArticleCategoryListFragment extends BaseFragment {
    Activity activity;
    RequestQueue requestQueue10;
    private View rootView;
    PullToRefreshListView listView;
    EmptyView emptyView;
    private ViewGroup footerView;
    ProgressBar footerProgress;
    TextView footerText;
    ArticleTag tag;
    LinearLayout layout;
    NoScroll_GridView gridView;
    ArticleListAdapter adapter;
    /**
     * Backing list handed to the adapter in onActivityCreated; onFinishLoadData notifies the
     * adapter after its contents change.
     */
    protected List mArticles = new ArrayList();
    float touchStartY = 0.0F;
    float touchLastY = 0.0F;
    boolean isLoadingMore = false;
    private boolean lazyLoad = false;
    boolean noMoreData = false;
    /**
     * These three helpers each take this fragment in their constructor, so they are built during
     * field initialization, before onCreate has set activity or tag.
     */
    private Handler handler = new CategoryListHandler(this);
    private BroadcastReceiver receiver = new CategoryArticleReceiver(this);
    DataLoader_Article dataLoader = new CategoryDataLoader(this);

    /**
     * The tag is stored under the "tag" key that onCreate reads back; a fragment created without
     * these arguments gets null from getArguments and onCreate throws.
     */
    public static BaseArticleCategoryListFragment newInstanse(ArticleTag tag) {
        BaseArticleCategoryListFragment articleCategoryListFragment = new BaseArticleCategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag", tag);
        articleCategoryListFragment.setArguments(bundle);
        return articleCategoryListFragment;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_article_collection");
        filter.addAction("change_article_common_on_count");
        // Registered here and unregistered in onDestroy with the same activity, so the receiver
        // hears the collection and comment-count actions for the fragment's whole lifetime.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        this.tag = ((ArticleTag) getArguments().getParcelable("tag"));
        // Without a tag there is nothing to list, so the host activity is closed; onCreate itself
        // still returns normally.
        if (this.tag == null)
            activity.finish();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_article_category_list, container, false);
        // A fresh queue is built each time the view is created, matching the stop in
        // onDestroyView.
        this.requestQueue10 = Volley.newRequestQueue(getActivity());
        this.listView = ((PullToRefreshListView) this.rootView.findViewById(R.id.list_view_alt));
        this.emptyView = ((EmptyView) this.rootView.findViewById(R.id.empty_view_alt));
        // The empty view starts in its loading state so no empty message shows before the first
        // load finishes.
        this.emptyView.setLoading(true);
        setEmptyState(this.emptyView);
        this.emptyView.setEmptyInfo(R.drawable.empty_no_data, 
        		R.string.empty_refresh_text);
        this.emptyView.setEmptyAction(R.string.empty_refresh, new CategoryRetryClickListener(this));

        this.listView.setEmptyView(this.emptyView);

        this.footerView = ((ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_footer, null));
        this.footerProgress = ((ProgressBar) this.footerView.findViewById(R.id.base_article_category_list_footer_progress));
        this.footerText = ((TextView) this.footerView.findViewById(R.id.base_article_category_list_footer_text));

        return this.rootView;
    }

    protected ListView getListView() {
        return this.listView.getRefreshableView();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.adapter = new ArticleListAdapter(this.activity);
        this.adapter.setData(this.mArticles);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new CategoryItemClickListener(this));
        this.listView.setOnRefreshListener(new CategoryRefreshListener(this));
        attachScrollListener(this.listView.getRefreshableView());
        this.emptyView.setLoading(true);
        // The first load passes true for both firstLoad and loadCache, while reloadData keeps
        // firstLoad but passes false for loadCache.
        loadData(true, true);
    }

    final void reloadData() {
        loadData(true, false);
    }

    final void loadMore() {
        // When the loader reports more data, the next page is requested with both flags false;
        // otherwise message 1 goes to the handler and a toast tells the user there is nothing
        // more.
        if (this.dataLoader.getHaveNewData()) {
        	System.out.println("还有数据");
            loadData(false, false);
        }
        else {
        	System.out.println("没有数据了");
            this.handler.sendEmptyMessage(1);
            onRefreshNoNewData();
            this.noMoreData = false;
        }
    }

    /**
     * Builds the detail URL from the clicked Article's article_url plus user sign, article id,
     * device id and source id as query parameters, logs an analytics event, and opens
     * ArticleDetailActivity. The context must be an Activity or the cast throws, and position must
     * index an Article in list.
     */
    public static void itemClickTo(List list, int position, Context context, RequestQueue requestQueue) {
        MobclickAgent.onEvent(context, "ListToOurDetail");

        String url = ((Article) list.get(position)).article_url + 
          "?usersign=" + Account.get().getUser_sign() + 
          "&article_id=" + ((Article) 
          list.get(position)).article_id+ 
          "&device_id=" + Utils.getDeviceUniqueID() + 
          "&qid=" + QApplication.FromArticleList;

        ArticleDetailActivity.startActivity((Activity)context, url, null, null, 
          "" + ((Article) list.get(position)).article_id);
    }
    public void loadData(boolean firstLoad, boolean loadCache) {
        // Always asks the loader for index 0; what firstLoad and loadCache change is decided
        // inside DataLoader_Article.
        this.dataLoader.loadData(0, firstLoad, loadCache);
    }

    protected void setEmptyViewText(int resid) {
        this.emptyView.setEmptyInfo(R.drawable.empty_article_category, resid);
    }

    protected void onRefreshNoNewData() {
        Toast.makeText(getActivity(), R.string.finder_no_more, Toast.LENGTH_SHORT).show();
    }
    public void onPause() {
        super.onPause();
    }

    public void onDestroyView() {
        if (this.requestQueue10 != null) {
            // Stopping the queue ends requests still pending for this view; nulling it makes the
            // check skip a second stop.
            this.requestQueue10.stop();
            this.requestQueue10 = null;
        }
        super.onDestroyView();
    }

    public void onDestroy() {
      LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.receiver);
      super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    private void attachScrollListener(ListView listView) {
        listView.setOnScrollListener(new CategoryScrollListener(this));
    }

    /**
     * With a connection the action button is hidden; without one a refresh action is attached and
     * shown.
     */
    void setEmptyState(EmptyView emptyView) {
        if (NetWorkHelper.IsHaveInternet(activity)) {
            emptyView.setEmptyInfo(R.drawable.empty_no_network, R.string.empty_weixingonggao_text);
            emptyView.hideAction(true);
        } else {
            emptyView.setEmptyInfo(R.drawable.empty_no_data, R.string.empty_refresh_text);
            this.emptyView.setEmptyAction(R.string.empty_refresh, new CategoryEmptyClickListener(this));
            emptyView.hideAction(false);
        }
    }

    protected void onFinishLoadData() {
        // Ends the pull-to-refresh spinner, redraws the list and takes the empty view out of
        // loading, so it can show its message when the list is empty.
        this.listView.onRefreshComplete();
        this.adapter.notifyDataSetChanged();
        this.emptyView.setLoading(false);
    }
}
