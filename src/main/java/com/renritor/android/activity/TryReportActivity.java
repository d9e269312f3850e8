/*
 * Lists the reports for one group-buy product in a pull-up list, loading PAGE_SIZE items per page
 * from the report endpoint. The response listener and the handler work on the package-visible
 * fields: the list, the adapter, the empty view and lastLoadCount. The refresh listener calls
 * loadMoreData, which stops once a page comes back short.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.adapter.TryReportAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一件团购商品的全部晒单（type 1）或试用报告（type 2）
 */
public class TryReportActivity extends BaseActivity {

	private static final int PAGE_SIZE = 20;

	List reportList = new ArrayList();
	TryReportAdapter adapter;
	EmptyView emptyView;
	Handler handler = new TryReportHandler(this);
	/**
	 * Size of the most recent page; it starts at 0, so loadMoreData fetches nothing until a
	 * response has set it.
	 */
	int lastLoadCount;
	private PullToRefreshListView listView;
	private int type;
	private String goodsId;
	private int page = 1;

	public static void startActivity(Context context, int type, String goodsId) {
		Intent intent = new Intent(context, TryReportActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("goods_id", goodsId);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss_all);
		// A missing type defaults to 1. Type 1 shows the "试用报告" title and any other value shows
		// "晒单".
		type = getIntent().getIntExtra("type", 1);
		goodsId = getIntent().getStringExtra("goods_id");
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText(type == 1 ? "试用报告" : "晒单");
		titleView.getRightView().setVisibility(View.GONE);
		emptyView = (EmptyView) findViewById(R.id.empty);
		emptyView.setLoading(true);
		listView = (PullToRefreshListView) findViewById(R.id.lv_qiangqiang_fragment_main);
		adapter = new TryReportAdapter(this, reportList);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		// Pulling only from the list's end means the refresh listener fires to load the next page.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new TryReportRefreshListener(this));
		loadData();
	}

	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "" + type);
		params.put("goods_id", goodsId);
		params.put("page", "" + page);
		params.put("limit", "" + PAGE_SIZE);
		// The same parameter map is both joined into the URL and passed as the request parameters.
		Networking.get().makeRequst(0, Utils.splitParamsWithUrlToInterface("http://shop.example/index.php/Mobile/Tuan/getReportList", params),
				new TryReportResponseListener(this), params);
	}

	final void loadMoreData() {
		// A short last page means there is nothing more to fetch. For example, a last load of 13
		// items is below 20, so the handler gets message 2 and no request is sent.
		if (lastLoadCount < PAGE_SIZE) {
			handler.sendEmptyMessage(2);
			return;
		}
		// The page number goes up only when a full page of 20 came back; page 1 is followed by
		// page 2.
		page++;
		loadData();
	}

	final void onFinishLoadData() {
		listView.onRefreshComplete();
	}

	final void showEmptyView(EmptyView emptyView) {
		emptyView.setLoading(false);
		emptyView.setEmptyInfo(R.drawable.no_discuss, "暂无内容");
		emptyView.hideAction(true);
	}
}
