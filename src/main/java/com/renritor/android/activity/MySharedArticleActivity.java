/*
 * Shows a paged list of the user's shared articles, with pull-up loading of further pages.
 * onCreate wires the list, empty view and listeners, binds the adapter to mArticles, shows the
 * loading state and sends the first page request through initHintView. getArticleInfo appends
 * parsed rows to mArticles and signals uiHandler, and onFinishLoadData ends the refresh and
 * redraws the adapter. loadMore compares lastResponse with pageSize to decide whether to stop or
 * request the next page, so pageIndex, pageSize, mArticles and lastResponse hold the paging state
 * these steps share.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.ArticleListAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.EmptyView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class MySharedArticleActivity extends BaseActivity implements View.OnClickListener {

  PullToRefreshListView refreshListView;
  EmptyView emptyView;

  ArticleListAdapter articleAdapter;

  private ViewGroup footerView;
  private ProgressBar footerProgress;
  private TextView footerText;

  Activity activity;
  RequestQueue requestQueue;
  private ImageView backButton;
  private TextView titleText;

  /**
   * The caller must be an Activity, because the enter transition is applied by casting context
   * after the launch.
   */
  public static void startActivity(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, MySharedArticleActivity.class);
    context.startActivity(intent);
    ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_shared_article);
    refreshListView = (PullToRefreshListView) findViewById(R.id.list);
    emptyView = (EmptyView) findViewById(R.id.empty_view);

    backButton = (ImageView) findViewById(R.id.back);
    titleText = (TextView) findViewById(R.id.title);



    backButton.setOnClickListener(this);
    titleText.setText("我分享过的文章");
    emptyView.setEmptyInfo(R.drawable.emptybox_img_article, R.string.tap_refresh_article);
    emptyView.setEmptyAction(R.string.tap_refresh, new ArticleRetryClickListener(MySharedArticleActivity.this));
    refreshListView.setEmptyView(emptyView);

    // Only pulling up at the end of the list fires the refresh listener; pull-down is disabled.
    refreshListView.setMode(Mode.PULL_UP_TO_REFRESH);
    footerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.list_more, null);
    footerProgress = (ProgressBar) footerView.findViewById(R.id.load_more_progress);
    footerText = (TextView) footerView.findViewById(R.id.load_more_text);

    activity = this;

    requestQueue = Volley.newRequestQueue(activity);

    // Reads the stored picture mode, using 0 when none is saved, applies it to the application and
    // writes the same value back, so the key exists afterwards.
    int pictureMode = SettingsManager.getInt(this, "PICTURE_MODE", 0);
    QApplication.getApp().setModel(pictureMode);
    SettingsManager.setIntValue(this, "PICTURE_MODE", pictureMode);
    articleAdapter = new ArticleListAdapter(activity);

    initHintView();


    // Binds mArticles before any data arrives; getArticleInfo later appends to this list, and
    // onFinishLoadData calls notifyDataSetChanged to redraw it.
    articleAdapter.setData(mArticles);
    refreshListView.setAdapter(articleAdapter);

    refreshListView.setOnItemClickListener(new ArticleItemClickListener(MySharedArticleActivity.this));
    refreshListView.setOnRefreshListener(new ArticlePullRefreshListener(MySharedArticleActivity.this));
    setupScrollListener(refreshListView.getRefreshableView());
    // 在数据加载完成之前，应该有一个Loading显示
    emptyView.setLoading(true);
  }

  private boolean loading = false;

  /**
   * 请求的页码
   */
  private int pageIndex = 1;
  /**
   * 每页条数
   */
  private int pageSize = 40;


  /**
   * Builds the detail address from article_url followed by usersign, article_id, device_id and qid
   * query parameters. For an article with id 7 the query carries article_id=7, and "7" is also
   * passed as the last argument.
   */
  public static void itemClickTo(List mArticles, int position, Context context, RequestQueue requestQueue) {

    String url = "" + ((Article) mArticles.get(position)).article_url + "?usersign=" + Account.get().getUser_sign()
        + "&article_id=" + ((Article) mArticles.get(position)).article_id + "&device_id=" + Utils.getDeviceUniqueID()
        + "&qid=" + QApplication.FromArticleList;
    System.out.println("url = " + url);
    ArticleDetailActivity.startActivity((Activity) context, url, null, null, "" + ((Article) mArticles.get(position)).article_id);
  }

  boolean refreshing = false, pendingRefresh = false;

  protected List mArticles = new ArrayList();

  /**
   * Requests page pageIndex with pageSize rows, so the first call sends page=1 and limit=40, with
   * only_article=1. The same map builds the query string and is also passed to makeRequst. The
   * response goes to SharedArticlesResponseListener, so this method returns before any data
   * arrives.
   */
  private void initHintView() {

    HashMap map = new HashMap();
    map.put("page", pageIndex + "");
    map.put("limit", pageSize + "");
    map.put("device_id", Utils.getDeviceUniqueID());
    map.put("qid", "4");
    map.put("only_article", "1");
    String url = "http://renritor.mobi/index.php/Mobile/Fx/getUserAttention";
    url = Utils.splitParamsWithUrlToInterface(String.format(url), map);
    Networking.get().makeRequst(Request.Method.GET, url, new SharedArticlesResponseListener(this), map);
  }

  /**
   * Each array element must carry an article_info object, which is converted with Article.fromJson
   * and appended. Pages therefore accumulate rather than replace each other; message 0 is then
   * posted to uiHandler.
   */
  protected void getArticleInfo(JSONArray array) {
    for (int i = 0; i < array.length(); i++) {
      Article article = Article.fromJson(array.optJSONObject(i).optJSONObject("article_info"));
      mArticles.add(article);
    }
    uiHandler.sendEmptyMessage(0);

  }

  private Handler uiHandler = new ArticleLoadHandler(this);
  JSONArray lastResponse;

  /**
   * Expects lastResponse to hold the most recent page. With pageSize 40, a page of 25 rows posts
   * message 1 and shows a toast without changing pageIndex. A full page of 40 advances pageIndex
   * from 1 to 2 and requests again.
   */
  final void loadMore() {
    if (lastResponse.length() < pageSize) {
      uiHandler.sendEmptyMessage(1);
      Toast.makeText(MySharedArticleActivity.this, "没有更多的分享的文章了哦", Toast.LENGTH_SHORT).show();
    } else {
      pageIndex++;
      initHintView();
    }
  }


  private void setupScrollListener(ListView listView) {
    listView.setOnScrollListener(new ArticleScrollListener(MySharedArticleActivity.this));
  }


  /**
   * Ends the pull-up indicator, redraws the list from mArticles and clears the loading state that
   * onCreate set on the empty view.
   */
  protected void onFinishLoadData() {
    refreshListView.onRefreshComplete();
    articleAdapter.notifyDataSetChanged();
    emptyView.setLoading(false);
  }


  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.back_in, R.anim.back_out);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.back:
      finish();
      break;
    default:
      break;
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onDestroy() {
    // Stops the queue created in onCreate before the activity is torn down.
    requestQueue.stop();
    super.onDestroy();
  }
}
