/*
 * Lists the articles the user has shared, fetched in pages of up to 40 from a remote endpoint
 * through Networking. Each response goes to a listener built with this fragment, and
 * getArticleInfo appends the parsed articles to mArticles before posting message 0 to the handler.
 * Only pull-up refresh is enabled; when it is used, loadMore checks the size of the last page in
 * pageData to decide whether to ask for the next page. refreshArticle starts over from page 1 with
 * an empty list. Item clicks open the article detail through the static itemClickTo.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.ArticleDetailActivity;
import com.renritor.android.adapter.ArticleListAdapter;
import com.renritor.android.app.BaseFragment;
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

public class MySharedArticleFragment extends BaseFragment implements OnClickListener 
{
	PullToRefreshListView articleListView;
	EmptyView emptyView;
	ArticleListAdapter adapter;
	Activity activity;
	RequestQueue requestQueue16;
	/**
	 * Paging state: pageIndex starts at 1, loadMore increments it, and refreshArticle resets it to
	 * 1.
	 */
	private boolean isLoadingMore = false;
    boolean isRefreshing = false;
    boolean isFinished = false;
	protected List mArticles = new ArrayList();
	private int pageIndex = 1, pageLimit = 40;
	/**
	 * Read by loadMore; a null value counts the same as a short page, meaning no more pages.
	 */
	JSONArray pageData;
	private ImageView headerIcon;
	private ProgressBar footerProgress;
	private TextView headerText, footerText;
	private ViewGroup footerView;
	private Handler messageHandler = new MySharedArticleHandler(this);
	private RelativeLayout headerLayout;

	public static MySharedArticleFragment newInstance() 
	{
		MySharedArticleFragment fragment = new MySharedArticleFragment();
		return fragment;
	}

		@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container ,Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.activity_my_shared_article, container, false) ;

		articleListView = (PullToRefreshListView) v.findViewById(R.id.article_list) ;
		emptyView = (EmptyView) v.findViewById(R.id.empty_view);
		headerIcon = (ImageView)v.findViewById(R.id.header_icon);
		headerText = (TextView)v.findViewById(R.id.header_text);
		headerLayout = (RelativeLayout)v.findViewById(R.id.header_layout);
		
		// The header row is hidden, even though its icon and text are still set up below.
		headerLayout.setVisibility(View.GONE);
		headerIcon.setOnClickListener(this);
		headerText.setText("我分享过的文章");
		
		emptyView.setEmptyInfo(R.drawable.empty_tuan, R.string.empty_my_shared_article);
        emptyView.setEmptyAction(R.string.retry, new MySharedArticleRetryClickListener(this));
        
        articleListView.setEmptyView(emptyView);
		// Only pulling up is enabled, which is how the list asks for the next page.
		articleListView.setMode(Mode.PULL_UP_TO_REFRESH);
		
		
		footerView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.list_foot, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		
        activity = getActivity();
        // A separate Volley queue owned by this fragment and stopped in onDestroyView; the article
        // requests below go through Networking instead.
        requestQueue16 = Volley.newRequestQueue(activity);
        MobclickAgent.onEvent(activity, "ListPageView", getClass().getSimpleName());
        // Reads PICTURE_MODE (0 if unset), applies it to QApplication and writes the same value
        // back, so the key is stored afterwards.
        int pictureMode = SettingsManager.getInt(activity,
                "PICTURE_MODE", 0);
        QApplication.getApp().setModel(pictureMode);
        SettingsManager.setIntValue(activity, "PICTURE_MODE",
        		pictureMode);
        
        adapter = new ArticleListAdapter(activity);
        // The first page is requested here, and the adapter is then given mArticles itself, so
        // articles appended later show after notifyDataSetChanged.
        loadArticles();
        adapter.setData(mArticles);
        articleListView.setAdapter(adapter);
        
        articleListView.setOnItemClickListener(new MySharedArticleItemClickListener(this));
        articleListView.setOnRefreshListener(new MySharedArticleRefreshListener(this));
		
        bindScrollListener(articleListView.getRefreshableView());
        emptyView.setLoading(true);
        return v ;
	}
	
    /**
     * Builds the detail URL by adding usersign, article_id, device_id and qid query parameters to
     * the article's own URL; context is cast to Activity, so it must be one.
     */
    public static void itemClickTo(List articleList, int position, Context context, RequestQueue requestQueue)
    {
    	String originalUrl = ((Article)articleList.get(position)).article_url + 
  		     "?usersign="+Account.get().getUser_sign()+
  		     "&article_id="+((Article)articleList.get(position)).article_id+
  		     "&device_id="+Utils.getDeviceUniqueID()+"&qid="+QApplication.FromArticleList;
    	
        ArticleDetailActivity.startActivity((Activity)context, originalUrl, null,null, 
        		""+((Article)articleList.get(position)).article_id);
    }
    
    /**
     * Clears the list and goes back to page 1 before loading, so a refresh replaces the articles
     * rather than appending to them.
     */
    public void refreshArticle()
    {
    	pageIndex = 1;
    	mArticles.clear();
    	loadArticles();
    }
    
    private void loadArticles()
    {
    	// The same parameters are both merged into the URL by Utils.splitParamsWithUrlToInterface
    	// and passed to makeRequst.
    	HashMap<String,String> params = new HashMap();
		params.put("page", ""+pageIndex);
		params.put("limit", ""+pageLimit);
		params.put("device_id", Utils.getDeviceUniqueID());
		params.put("qid", ""+4);
		params.put("only_article", ""+1);
		
		String url = String.format("http://shop.example/index.php/Mobile/Fx/getUserAttention");
		url = Utils.splitParamsWithUrlToInterface(url, params);
		Networking.get().makeRequst(Request.Method.GET, url, new MySharedArticleResponseListener(this), params);
    }
    
    /**
     * Reads each element's "article_info" object into an Article and appends it, so pages
     * accumulate in mArticles; message 0 then tells the handler this page is done.
     */
    protected void getArticleInfo(JSONArray arr)
    {
		for(int i =0; i<arr.length(); i++){
			Article article = Article.fromJson(arr.optJSONObject(i).optJSONObject("article_info"));
			mArticles.add(article);
			
		}
		messageHandler.sendEmptyMessage(0);
		
    }
    
	final void loadMore()
	{
		// A page shorter than pageLimit means it was the last one; for example, 40 items go on to
		// the next page, while 25 items send message 1 and show the "no more shared articles"
		// toast.
		if(pageData == null || pageData.length() < pageLimit)
		{
			messageHandler.sendEmptyMessage(1);
			Toast.makeText(getActivity(), "没有更多的分享的文章了哦", Toast.LENGTH_SHORT).show();
		}
		else
		{
			pageIndex++;
			loadArticles();
		}
	}
	
	private void bindScrollListener(ListView listView)
    {
    	listView.setOnScrollListener(new MySharedArticleScrollListener(this));
    }

	/**
	 * Ends the pull animation, redraws the rows and takes the empty view out of its loading state.
	 */
	protected void onFinishLoadData()
    {
    	articleListView.onRefreshComplete();
    	adapter.notifyDataSetChanged();
    	emptyView.setLoading(false);
    }

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		default:
			
			break;
		}
	}

	@Override
	public void onDestroyView()
	{
		// Null-checked because the queue exists only after onCreateView has run.
		if (requestQueue16 != null) {
			requestQueue16.stop();
		}
		super.onDestroyView();
	}


	
}
