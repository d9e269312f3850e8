/*
 * Lists the articles of one channel, with pull-to-refresh and load-more. onCreate reads the
 * channel id and name, sets up the empty view, footer and adapter over mArticles, then calls
 * loadData(true, true), which forwards to dataLoader for page 0. onFinishLoadData ends the
 * refresh, redraws the list and clears the loading state. loadMore either fetches more data or
 * sends message 1 to the handler and shows the already-newest hint. The picture-mode setting is
 * copied into the application on each creation, and requestQueue2 lives from onCreate until
 * onDestroy stops it.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.ArticleListAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.DataLoader_Article;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.NoScroll_GridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategoryActivity extends BaseActivity implements View.OnClickListener{

	 PullToRefreshListView listView;

	 ArticleListAdapter adapter;

     NoScroll_GridView gridView;

	 LinearLayout footerLayout;

     EmptyView emptyView;

     private ViewGroup footerView;

	 ProgressBar footerProgress;

	 TextView footerText;

	 private boolean lazyLoad = false;

	 boolean loading = false;

	 boolean loadedOnce = false;

	 /**
	  * Handed to the adapter in onCreate; loaded articles show up when onFinishLoadData notifies
	  * the adapter.
	  */
	 protected List mArticles = new ArrayList();

	 /**
	  * The handler, receiver and loader are created at construction with a reference to this
	  * activity, before onCreate runs.
	  */
	 private Handler handler =new ArticleCategoryHandler(this);

     private BroadcastReceiver receiver =new ArticleCategoryReceiver(this);

	 DataLoader_Article dataLoader = new ArticleCategoryLoader(this);

	 String channelId;

	private String channelName;

	 Activity activity;

	 RequestQueue requestQueue2;

	private ImageView backView;

	private TextView titleView2;

	public static void startActivity(Context context, String channelId, String channelName) {
		Intent intent = new Intent(context, ArticleCategoryActivity.class);
		intent.putExtra("channel_id", channelId);
		intent.putExtra("channel_name", channelName);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_in_anim,
				R.anim.activity_out_anim_slow);
	}

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlelist);

		channelId = getIntent().getStringExtra("channel_id");
		channelName = getIntent().getStringExtra("channel_name");

		listView = (PullToRefreshListView) findViewById(R.id.articlelist);
		emptyView = (EmptyView) findViewById(R.id.article_empty);
		backView = (ImageView) findViewById(R.id.activity_article_list_back);
		titleView2 = (TextView) findViewById(R.id.activity_article_list_title);

		backView.setOnClickListener(this);

		titleView2.setText(channelName);
		emptyView.setEmptyInfo(R.drawable.ic_empty_network,R.string.empty_title);
		emptyView.setEmptyAction(R.string.retry, new ArticleCategoryRetryListener2(this));
		listView.setEmptyView(emptyView);

		footerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);

		activity = this;

		requestQueue2 = Volley.newRequestQueue(activity);

		// Reads the stored picture mode (default 0), pushes it into the application-wide model and
		// writes it back, so the key exists afterwards even on first run.
		int mode = SettingsManager.getInt(activity, "PICTURE_MODE", 0);
		QApplication.getApp().setModel(mode);
		SettingsManager.setIntValue(activity, "PICTURE_MODE", mode);

		adapter = new ArticleListAdapter(activity);

		adapter.setData(mArticles);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ArticleCategoryItemClickListener(this));

		listView.setOnRefreshListener(new ArticleCategoryRefreshListener(this));

		setScrollListener(listView.getRefreshableView());

		// The empty view stays in its loading state until onFinishLoadData clears it.
		emptyView.setLoading(true);

		// The first load may use cached data and is flagged as a refresh.
		loadData(true, true);

    }




    /**
     * Builds the detail URL from the article's own URL plus user sign, article id, device id and a
     * list-origin marker as query parameters. position must be a valid index, and the element at
     * that index must be an Article.
     */
    public static void itemClickTo(List datas, int position, Context context, RequestQueue requestQueue2) {
		MobclickAgent.onEvent(context, "ListToOurDetail");

		Article article = (Article) datas.get(position);

		String articleUrl = article.article_url+"?usersign="+ Account.get().getUser_sign()+"&article_id="+article.article_id+"&device_id="+Utils.getDeviceUniqueID()+"&qid="+QApplication.FromArticleList;
		ArticleDetailActivity.startActivity((Activity)context,articleUrl,null,null,article.article_id +"");

	}

    public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}

     public void loadData(boolean loadFromCache,boolean toRefresh) {
		// Always page 0; the two flags pass straight through to the loader.
		dataLoader.loadData(0, loadFromCache,toRefresh);
	}

	 protected void onFinishLoadData() {
		listView.onRefreshComplete();
		adapter.notifyDataSetChanged();
		emptyView.setLoading(false);
	}

     void showEmptyState(EmptyView emptyView) {
		// With connectivity the failure is treated as a server problem and the action is hidden.
		// Without connectivity, the network message and a retry action are shown. The retry action
		// is set on the activity's own emptyView, which differs from the argument when another
		// view is passed.
		if (NetWorkHelper.IsHaveInternet(activity)) {
			emptyView.setEmptyInfo(R.drawable.ic_empty_server, R.string.empty_server_title);
			emptyView.hideAction(true);
		} else {
			emptyView.setEmptyInfo(R.drawable.ic_empty_network,R.string.empty_title);
			this.emptyView.setEmptyAction(R.string.retry, new ArticleCategoryRetryListener(this));
			emptyView.hideAction(false);
		}
	}

	 protected void onRefreshNoNewData() {
		showHint(getString(R.string.utips_already_newest));
	}


	/**
	 * Reloads, allowing the cache and without the refresh flag, and logs a refresh event under
	 * this class's simple name.
	 */
	final void initHintView() {
		loadData(true, false);
		MobclickAgent.onEvent(activity, "ListPageRefresh", getClass().getSimpleName());
	}

     final void loadMore() {
		// Requests non-cached data only while the loader reports that more exists. Otherwise it
		// sends message 1 to the handler and shows the already-newest hint.
		if (dataLoader.getHaveNewData()) {
			loadData(false, false);
			MobclickAgent.onEvent(activity, "ListPageMore", getClass().getSimpleName());
		} else {
			handler.sendEmptyMessage(1);
			onRefreshNoNewData();
		}
	}

     private void setScrollListener(ListView lvActual) {
		lvActual.setOnScrollListener(new ArticleCategoryScrollListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_finish,R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue before the superclass teardown, so its dispatchers stop handling this
		// screen's queued requests.
		requestQueue2.stop();
		super.onDestroy();
	}
}
