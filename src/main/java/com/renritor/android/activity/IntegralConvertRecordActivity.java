/*
 * Shows the user's point-exchange records (request type "3") as a paged pull-to-refresh list.
 * onCreate sends the first page request, and initHintView builds the list, the empty view and the
 * adapter around recordList. Each parsed page fills two parallel stores in the same order:
 * recordArray keeps the raw JSON records and recordList keeps one display map per record. This
 * shared order lets onItemClick pass the raw record of a tapped row to
 * ConvertRecordDetailActivity.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.R.anim;
import com.renritor.android.adapter.IntegralRecordAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.Utils;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换记录
 */

public class IntegralConvertRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Display maps for the adapter; entry i is built from recordArray entry i.
	 */
	List recordList;
	/**
	 * All raw records loaded so far, created on the first non-null response and only appended to.
	 */
	JSONArray recordArray;
	IntegralRecordAdapter adapter;
	private TitleView titleView;
	PullToRefreshListView listView;
	private RelativeLayout loadingLayout;
	EmptyView emptyView;
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		getOutListandMessage(false, 1);
		initHintView();
	}

	/**
	 * The context must be an Activity, since it is cast to one to set the opening animation.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, IntegralConvertRecordActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(anim.scale_in, anim.scale_out);
	}

	/**
	 * Page and type go both into the URL and into the parameter map, with 20 records per page; the
	 * response goes to a RecordResponseListener holding this activity and the refresh flag.
	 */
	public void getOutListandMessage(boolean isRefresh, int page) {

		RecordResponseListener listener = new RecordResponseListener(this, isRefresh);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("type", "3");
		map.put("limit", "20");
		String url = "http://app.example/index.php/Mobile/ScoreTask/getUserScoreNotesList/limit/20/page/" + String.valueOf(page) + "/type/3";
		Networking.get().makeRequst(0, url, listener, map);
	}

	/**
	 * Skips a response whose "data" is null. It needs initHintView to have run, since it fills
	 * recordList and notifies the adapter made there. A JSONException is printed and ends the
	 * page, and rows added so far stay.
	 */
	protected void parse(JSONObject response) {
		if (!response.isNull("data")) {
			try {
				if (recordArray == null) {
					recordArray = new JSONArray();
				}
				JSONArray data = response.getJSONArray("data");
				for (int j = 0; j < data.length(); j++) {
					JSONObject record = data.optJSONObject(j);
					recordArray.put(record);
				}

				// the new page's records sit at the end of recordArray
				int offset = recordArray.length() - data.length();
				// With 20 records held and a new page of 20, recordArray has 40 entries and offset
				// is 20, so entries 20 to 39 are mapped.
				for (int i = 0; i < data.length(); i++) {
					Map map = new HashMap();
					JSONObject json = (JSONObject) recordArray.get(offset + i);
					map.put("con", json.optString("detail"));
					map.put("url", json.optString("image"));
					map.put("status", null);
					map.put("transmitcompany", null);
					map.put("transmitnumbers", null);
					map.put("code", null);
					// create_time is seconds as text, so 1500 becomes 1500000 milliseconds; text
					// before 日 is the date cell and text after it the time cell.
					String[] time = Utils.timePresentation_yyyy_MM_dd(Long.valueOf((String) json.get("create_time")) * 1000).split("日");
					map.put("data", time[0]);
					map.put("time", time[1]);
					String score = json.optString("score");
					String level = json.optString("level");
					// source_type "1" counts as earned and gets a plus sign, with task 1 shown as
					// a day_num-day sign-in streak; all other sources get a minus sign.
					if (json.optString("source_type").equals("1")) {
						if (json.optString("task_id").equals("1")) {
							map.put("con", "连续" + json.optString("day_num") + "天签到");
						}
						map.put("score", "+" + score);
					} else {
						map.put("score", "-" + score);
						// Level "1" adds a recharge code, dropping the first two characters when
						// the code contains 卡号. Level "2" adds status plus the transmit company
						// and number, or null when those keys are absent.
						if (level.equals("1")) {
							if (json.optString("code").contains("卡号")) {
								map.put("code", "充值码" + json.optString("code").substring(2));
							} else {
								map.put("code", "充值码：" + json.optString("code"));
							}
						} else if (level.equals("2")) {
							map.put("status", json.optString("status"));
							JSONObject tran = json.optJSONObject("transmit");
							map.put("transmitcompany", tran.optString("transmit_company", null));
							map.put("transmitnumbers", tran.optString("transmit_numbers", null));
						}
					}
					recordList.add(map);
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void ListView(List scoreList) {
		adapter = new IntegralRecordAdapter(this, scoreList);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RecordRefreshListener(this));
	}

	public void refresh() {
		getOutListandMessage(true, 1);
	}

	public void loadMore() {
		page += 1;
		getOutListandMessage(false, page);
	}

	private void initHintView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView1);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitleText("积分兑换记录");
		titleView.hideRight();
		emptyView = (EmptyView) findViewById(R.id.empty_view);
		emptyView.setLoading(true);
		setEmptyView(emptyView);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		titleView.setOnTitleEventListener(new RecordTitleListener(this));
		loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_loading_page);
		loadingLayout.setVisibility(View.GONE);
		recordList = new ArrayList<Map<String, String>>();
		ListView(recordList);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(anim.scale_out_small, anim.slide_back_out);
		super.onBackPressed();
	}

	protected void setEmptyView(EmptyView emptyView) {
		if (!NetWorkHelper.IsHaveInternet(getApplicationContext())) {
			emptyView.setEmptyInfo(R.drawable.no_network, R.string.no_net_retry);
			emptyView.hideAction(false);
			emptyView.setEmptyAction(R.string.onclick_refresh, new RecordEmptyViewListener(this, emptyView));
		} else {
			emptyView.setEmptyInfo(R.drawable.empty_face, R.string.empty_has_withdraw);
			emptyView.hideAction(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent detailIntent = new Intent(getApplicationContext(), ConvertRecordDetailActivity.class);
		try {
			// Row positions run one ahead of recordArray, so the row at position 1 opens record 0,
			// passed as a JSON string under "convert".
			detailIntent.putExtra("convert", recordArray.getString(position - 1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		startActivity(detailIntent);
		overridePendingTransition(anim.scale_in, anim.scale_out);
	}
}
