/*
 * Shows the article list from BaseArticleListFragment and, for some host activities, a header
 * carousel of loop pictures above it. onCreateView inflates the header, sizes its pager and sends
 * a network request, with this fragment handed to an ArticleResponseListener. The JSONArray
 * overload of initLoopPictureList sets up the pager adapter, rebuilds one indicator dot per
 * picture and schedules a delayed tick on LoopHandler. onPageSelected then moves the enabled dot
 * using currentPage, which both methods share.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renritor.android.R;
import com.renritor.android.activity.ArticleListActivity;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Tag;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.HorizontalScrollViewPager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SimpleArticleGoodsListFragment extends BaseArticleListFragment implements OnPageChangeListener{

	/**
	 * Static, so every instance shares one header; each onCreateView replaces it with a newly
	 * inflated view.
	 */
	private static ViewGroup headerView;
	/**
	 * Built with this fragment; onDestroy unregisters it from LocalBroadcastManager.
	 */
	private BroadcastReceiver receiver = new ArticleReceiver(this);
	public static SimpleArticleGoodsListFragment newInstanse(Tag tag) {
		SimpleArticleGoodsListFragment fragment = new SimpleArticleGoodsListFragment();
		return fragment;
	}

	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		QLog.LOGD("2ondestory");
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		QLog.LOGD("onCreateView");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent, so nothing is attached until addHeaderView below.
		headerView = (ViewGroup) inflater.inflate(R.layout.header_view_loop, null, false);
		viewPager2 = (HorizontalScrollViewPager) headerView.findViewById(R.id.goods_header_viewpager);
		// The cast holds only while the pager's parent in header_view_loop is a RelativeLayout.
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) viewPager2.getLayoutParams();
		// Keeps a 16:9 ratio to screen width, e.g. 1080 px wide gives 1080 * 9 / 16 = 607.5, cast
		// down to 607 px.
		params.height = (int)  (Utils.getScreenWidth(getActivity()) * 9.0f / 16.0f);
		indicatorLayout = (LinearLayout) headerView.findViewById(R.id.ll_image_group);
		System.out.println("onCreateView-------simpleArticle");
		// Runs on every view creation, so recreating the view sends the loop-picture request
		// again.
		initLoopPictureList();
		// Only these two hosts show the carousel; other hosts still build and load it, but it is
		// never added to the list.
		if(getActivity() instanceof NewMainActivity || getActivity() instanceof ArticleListActivity) {
			getListView().addHeaderView(headerView);
		}
		FragmentActivity activity = getActivity();
        // A GoodsListActivity host is told to show its view-change control.
        if(activity instanceof GoodsListActivity) {
            ((GoodsListActivity) activity).setViewChangeVisible(true);
        }
        
        
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The returned preferences are not kept.
		SettingsManager.getDefaultPreferences(getActivity());
		
	}

	@Override
	protected String getTitle() {
		return "发现";
	}

	@Override
	protected String getPVname() {
		return "";
	}

	@Override
	protected void setEmptyView(EmptyView view) {
	}
	@Override
	protected String getRequstUrl() {
		return "http://api.example/index.php/Mobile/Fx/getArticleList";
	}

	@Override
	protected int getType() {
		return 0;
	}

	@Override
	protected Map getParams(Map params) {
		return params;
	}

	
	

	private LoopPagerAdapter adapter2;
	private int currentPage;
	HorizontalScrollViewPager viewPager2;
	private LinearLayout indicatorLayout;
	JSONArray loopPictures;
	LoopHandler loopHandler;
	private void initLoopPictureList() {
		System.out.println("initLoopPictureList-----------");
		// The type value 1 is sent both in the URL built by Utils and as the request's argument
		// map.
		Map<String, String> args = new HashMap<String, String>();
		args.put("type", 1+"");
		String url = Utils.splitParamsWithUrlToInterface(String.format("http://api.example/index.php/Mobile/Fx/getLoopPictureList"),
				args);
		Networking instanse = Networking.get();
		ArticleResponseListener likeListener = new ArticleResponseListener(this);
		instanse.makeRequst(0, url, likeListener, args);
	}
	
	protected void initLoopPictureList(JSONArray list) {
		System.out.println("initLoopPictureList--------");
		// The adapter and page listener are set only on the first load; later loads only notify
		// the existing adapter.
		if (adapter2 == null) {
			adapter2 = new LoopPagerAdapter(this);
			viewPager2.setAdapter(adapter2);
			viewPager2.setOnPageChangeListener(this);
		} else {
			adapter2.notifyDataSetChanged();
		}
		
		// Dots are rebuilt from scratch so their count follows the new list, e.g. 3 pictures give
		// 3 dots of 10 px with 10 px gaps, 50 px in all.
		indicatorLayout.removeAllViews();
		// 添加点
		for (int i = 0; i < list.length(); i++) {
			View view = new View(getActivity());
			view.setBackgroundResource(R.drawable.circle);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10,
					10);
			if (i != 0) {
				params.leftMargin = 10;
			}

			view.setLayoutParams(params);
			// Every dot starts disabled; the block below enables only the dot at currentPage.
			view.setEnabled(false);
			indicatorLayout.addView(view);

		}

		// Reset to 0 with the rebuild, so onPageSelected disables a dot that still exists.
		currentPage = 0;
		if (indicatorLayout.getChildCount() > 0) {
			indicatorLayout.getChildAt(currentPage).setEnabled(true);
		}
		if(loopHandler == null){
			loopHandler  = new LoopHandler(this);
		}
		// Clears all pending callbacks and messages (null token) so repeated loads do not stack
		// tickers.
		loopHandler.removeCallbacksAndMessages(null);
		// The 3000 ms tick is scheduled only when there is at least one picture.
		if (list.length() > 0) {
			loopHandler.postDelayed(new LoopTickRunnable(this), 3000);
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Takes one dot per page for granted: the old dot is disabled before the new one is
		// enabled and remembered.
		indicatorLayout.getChildAt(currentPage).setEnabled(false);
		indicatorLayout.getChildAt(arg0).setEnabled(true);
		currentPage = arg0;

	}
}
