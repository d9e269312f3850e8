/*
 * Shows the user's collected items as a pull-up-to-load list, fetched page by page from a remote
 * endpoint with the page number, page size and device id as parameters. onCreate registers a local
 * broadcast receiver for three collection-change actions and then calls initViews, which sets up
 * the empty view and sends the first page request. initCollectList appends each received page to
 * one shared JSONArray that backs a single adapter, and loadMore decides whether to ask for the
 * next page. A delayed task is posted 60 seconds after each resume and cancelled on pause. Static
 * helpers open the detail screen for a tapped article or goods item.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.MyLikeAdapter;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CollectGoodsListFragmentActivity extends BaseFragmentActivity  implements View.OnClickListener{

	/**
	 * The caller may pass any Context, but it is cast to Activity for the slide transition, so a
	 * non-Activity context makes that cast fail after the activity has already been started.
	 */
	public static void startActivity(Context from){
		Intent intent = new Intent();
		intent.setClass(from, CollectGoodsListFragmentActivity.class);
		from.startActivity(intent);
		((Activity)from).overridePendingTransition(R.anim.activity_dialog_show_left_to_right,R.anim.activity_dialog_hide_right_to_left);
	}
	
	
	
	ImageView rightView;

	PullToRefreshListView listView;
	EmptyView emptyView;
	private ImageView headerImage;
	/**
	 * The page last received; loadMore compares its length with pageSize to detect the last page,
	 * and a null value just ends the loading.
	 */
	JSONArray pageData;

	 /**
	  * Accumulates every loaded page in order and is the array handed to the adapter when the
	  * adapter is first created.
	  */
	 JSONArray collectList = new JSONArray();
	private int pictureMode;
	private MyLikeAdapter adapter;
	private TitleView titleView;
	private ArrayList goodsList = new ArrayList();
	ArrayList<Goods> collectedList = new ArrayList<Goods>();
	Handler handler = new Handler();
	Handler callbackHandler = new CollectRefreshHandler(this);
	

	private ImageView cartButton;
	
	private BroadcastReceiver changeReceiver =new CollectChangeReceiver(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_goods);
		
		IntentFilter filter =new IntentFilter();
		// Registered here and unregistered in onDestroy, so these changes are only heard while the
		// activity exists.
		filter.addAction("change_collection");
		filter.addAction("change_greate");
		filter.addAction("change_collect_list");
		LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, filter);
		
		initViews();
	}
	  /*
	   * 获取收藏列表信息（json格式）
	   */
		private void initHintView() {
			// Page and limit come from pageNumber and pageSize, so a call after loadMore has
			// incremented pageNumber fetches the next page; with the defaults the first request
			// asks for page 1 with limit 40.
			HashMap paramsMap = new HashMap();
			paramsMap.put("page", pageNumber + "");
			paramsMap.put("limit", pageSize + "");
			paramsMap.put("device_id",Utils.getDeviceUniqueID());
			paramsMap.put("qid", "4");
			String url = String.format(
					"http://shop.example/index.php/Mobile/Fx/getUserAttention");
			// The URL is rewritten with the parameter map before the request, and the same map is
			// also passed to makeRequst.
			url = Utils.splitParamsWithUrlToInterface(url, paramsMap);

			Networking.get().makeRequst(0, url,
					new CollectListResponseListener(this), paramsMap
					);
		}
		
		
		protected void initCollectList(JSONArray list) {
            // aa starts at the current length, so each kept item is put at the next free index,
            // which appends it; with 3 stored items and a page of 2 valid ones they land at
            // indexes 3 and 4.
            int aa=collectList.length();

            System.out.println("aa = "+aa);

			for( int i =0 ;i<list.length();i++){
				try {
                    System.out.println("collectList.get(i) = "+list.optJSONObject(i));

                    // Null entries are skipped, and an item whose object_type is "1" is kept only
                    // when it carries an article_info object; every other non-null item is kept as
                    // is.
                    if(list.optJSONObject(i)!=null){


                        if(list.optJSONObject(i).optString("object_type").equals("1")){
                            if(list.optJSONObject(i).optJSONObject("article_info")!=null){
                                collectList.put(aa,list.get(i));
                                aa++;
                            }
                        }else{
                            collectList.put(aa,list.get(i));
                            aa++;
                        }
                    }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The adapter is created once, on the first page; later pages only notify it that the
			// data changed.
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}else{
				adapter = new MyLikeAdapter(this, collectList);
				listView.setAdapter(adapter);
			}
		}
	
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver registered in onCreate does not
		// outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
		super.onDestroy();
	}

	private void initViews() {
		pictureMode = SettingsManager.getInt(this, "PICTURE_MODE");

		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText(getString(R.string.collect_list));

		rightView = (ImageView) titleView.getRightView();
		rightView.setVisibility(View.GONE);

	
		listView = (PullToRefreshListView) findViewById(R.id.swipe_target);
		// Only pulling up at the bottom of the list triggers the refresh listener set at the end
		// of this method.
		listView.setMode(Mode.PULL_UP_TO_REFRESH);
		
		emptyView = (EmptyView) findViewById(R.id.empty);
		headerImage =(ImageView)findViewById(R.id.header_image);
		cartButton=(ImageView) findViewById(R.id.bottom_cart);
		cartButton.setOnClickListener(this);
		
		// The empty view starts in its loading state and is configured before the first request is
		// sent.
		emptyView.setLoading(true);
		setEmptyView(emptyView);
		setupListView(pictureMode);
		initHintView();
        listView.setOnItemClickListener(new CollectItemClickListener(this));
		listView.setOnRefreshListener(new CollectPullRefreshListener(this));
	}

    /**
     * 文章点击响应（跳转至文章详情页）
     * @param itemData, context
     * @return void
     */
    protected static void itemArticleClickTo(Article itemData,Context context) {
        MobclickAgent.onEvent(context,"ListToOurDetail");

        System.out.println("article.article_url = "+itemData.article_url+",article_id=="+itemData.article_id);

        // The query is started with '?', so article_url must carry no query string of its own; the
        // user sign, article id, device id, a degenerate flag and the FromLikeList qid are
        // appended.
        String url = itemData.article_url + "?usersign=" + Account.get().getUser_sign() +
                "&article_id=" + itemData.article_id + "&device_id=" + Utils.getDeviceUniqueID() + "&degenerate=true&qid=" + QApplication.FromLikeList;

        ArticleDetailActivity.startActivity((Activity)(context), url, null,itemData,itemData.article_id+"");

    }
 	
	   /*
	     * 判断数据是否添加完毕，以决定是否取消刷新动画，并将其显示出来
	     */
		final void loadMore(){
			// Three outcomes: null pageData just stops the refresh animation; a page shorter than
			// pageSize (for example 25 of 40) is the last one, so loading ends with a toast; a
			// full page of 40 moves pageNumber from 1 to 2 and requests the next page.
			if(pageData != null){
				if(pageData.length() < pageSize){
					
					onFinishLoadData();
					Toast.makeText(CollectGoodsListFragmentActivity.this, "没有更多的收藏了哦",Toast.LENGTH_SHORT).show();
				}else{
					System.out.println("page = "+pageNumber);
					listView.setMode(Mode.PULL_UP_TO_REFRESH);
					pageNumber += 1;
			        initHintView();
				}
			}else{
				onFinishLoadData();
			}
		}
		
	 @Override
		public void onPause() {
			dissmissHint();
			// Cancelling here pairs with the post in onResume, so a pending refresh does not run
			// while the activity is paused.
			handler.removeCallbacks(refreshRunnable);
			super.onPause();
		}
		@Override
		public void onResume() {
			super.onResume();
		    // Schedules refreshRunnable 60000 ms, one minute, after each resume.
		    handler.postDelayed(refreshRunnable, 60000);
		}
		private int pageSize = 40;
		private int pageNumber = 1;
		private Runnable refreshRunnable =new CollectAutoRefreshTask(this);
		
		protected void setEmptyView(EmptyView emptyview) {
			// Offline, the empty view shows a network error with a retry action; online it shows
			// the empty-collection hint with its action hidden.
			if (!NetWorkHelper.IsHaveInternet(getApplicationContext())) {
				emptyview.hideAction(false);
				emptyview.setEmptyInfo(R.drawable.network_exception, R.string.load_fail);
				emptyview.setEmptyAction(R.string.retry, new CollectRetryClickListener(this));
			} else {

				int width = getWidth();
				// On screens at most 480 pixels wide the header image is capped at 150 pixels wide
				// and 200 high.
				if(width <= 480){
		    	      headerImage.setMaxHeight(200);
			          headerImage.setMaxWidth(150);
				}
				emptyview.hideAction(true);
				emptyview.setEmptyInfo(R.drawable.autoscrollview_point_x, R.string.empty_like);
			}
			
		}
		public int getWidth(){
			DisplayMetrics dm = new DisplayMetrics();       
		    getWindowManager().getDefaultDisplay().getMetrics(dm);  
		    int screenWidth = dm.widthPixels;  
		    return screenWidth;
		}
		
	  /**
	     * 商品点击响应（详情跳转）
	     * @param items, context
	     * @return void
	     */
		public static void itemGoodsClickTo( Goods items,Context context){

	        // Every tap is recorded before branching. Expired items (end_time in milliseconds
	        // before now) and items without a wap page open the in-app detail; only unexpired
	        // items with has_wap open the web page at goods_new_url.
	        RecordGoodsHelper.get(context).addRecordGoods(items);
	        if (items.end_time < System.currentTimeMillis()) {
	            MobclickAgent.onEvent(context, "ListToOurDetail");
	            GoodsDetailActivity1.startActivity((Activity) context, items);
	        } else {
	            if (!items.has_wap) {
	                MobclickAgent.onEvent(context, "ListToOurDetail");
	                GoodsDetailActivity1.startActivity((Activity) context, items);
	            } else {
	                MobclickAgent.onEvent(context, "ListToTheirDetail");
	                OrignalWebActivity.startActivity((Activity) context,items.name, items.goods_new_url,items,"list");
	            }
	        }

		}


		protected void onFinishLoadData() {
			// Completes the pull animation only if a refresh is in progress.
			if(listView.isRefreshing()){
				listView.onRefreshComplete();
			}
		}


	private void setupListView(int pictureMode) {
		if (!NetWorkHelper.IsHaveInternet(getApplicationContext())) {
		}
		listView.setVisibility(View.VISIBLE);
		// The same EmptyView is shown whenever the list has no rows.
		listView.setEmptyView(emptyView);
	}




	@Override
	public void onClick(View v) {

		// Every click here opens the cart, since only the cart button is given this listener.
		MyCartActivity.startActivity(this);

	}
}
