/*
 * Shows point records of three request types, "1", "2" and "3", behind three tabs over one
 * pull-to-refresh list. Each type keeps its own display list, last raw page and page counter. The
 * isType flags mark which type refresh and loadMore act on. A tab tap sets the flags and recolours
 * the tabs. It fetches page 1 if that type's list is empty and rebuilds the adapter around that
 * list. Tab tv_two is bound to type "3" and tab tv_three to type "2".
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.R.anim;
import com.renritor.android.adapter.IntegralRecordAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QLog;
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

public class IntegralRecordActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * One display list per type; the adapter shows whichever list was last handed to ListView.
	 */
	List typeTwoRecords;
	List typeOneRecords;
	List typeThreeRecords;
	/**
	 * Raw data of the latest page per type; each response replaces it.
	 */
	JSONArray typeOneData;
	JSONArray typeTwoData;
	JSONArray typeThreeData;
	JSONArray currentData;
	IntegralRecordAdapter adapter;
	private TextView tabOne, tabThree, tabTwo;
	private TitleView titleView;
	PullToRefreshListView listView;
	EmptyView emptyView;
	/**
	 * Per-type page counters starting at 1; loadMore raises only the active one.
	 */
	int pageOne = 1;
	int pageTwo = 1;
	int pageThree = 1;
	/**
	 * onClick always sets exactly one flag; refresh and loadMore test them in the order one, two,
	 * three.
	 */
	boolean isTypeOne = true;
	boolean isTypeTwo = false;
	boolean isTypeThree = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		initHintView();
		// Runs after initHintView, so the lists and adapter exist before any type "1" response is
		// parsed.
		getListAndMessage(false, pageOne, "1");
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, IntegralRecordActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(anim.scale_in, anim.scale_out);
	}

	/**
	 * Type and page go into both the URL and the parameter map, with 20 records per page; the
	 * listener is given the type and the refresh flag.
	 */
	public void getListAndMessage(boolean isRefresh, int page, String type) {

		IntegralRecordResponseListener listener = new IntegralRecordResponseListener(this, type, isRefresh);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("type", type);
		map.put("limit", "20");
		String url = "http://app.example/index.php/Mobile/ScoreTask/getUserScoreNotesList/limit/20/page/" + String.valueOf(page) + "/type/" + type;
		Networking.get().makeRequst(0, url, listener, map);
	}

	/**
	 * Skips a response whose "data" is null. On refresh the type's list is cleared first, so page
	 * 1 replaces it; otherwise rows are appended. Rows go to the list of the response's type even
	 * when another tab is showing. A JSONException is printed, and rows added so far stay.
	 */
	protected void parse(boolean refresh, JSONObject response, String type) {
		if (!response.isNull("data")) {
			try {
				if (type.equals("1")) {

					if (refresh == true) {
						typeOneRecords.clear();
					}
					typeOneData = response.getJSONArray("data");
				} else if (type.equals("2")) {
					if (refresh == true) {
						typeTwoRecords.clear();
					}
					typeTwoData = response.getJSONArray("data");
				} else if (type.equals("3")) {
					if (refresh == true) {
						typeThreeRecords.clear();
					}
					typeThreeData = response.getJSONArray("data");
				}
				currentData = response.getJSONArray("data");
				QLog.LOGD("integralrecordactivity,records:" + currentData.length());
				for (int i = 0; i < currentData.length(); i++) {
					Map map = new HashMap();
					JSONObject json = (JSONObject) currentData.get(i);
					map.put("con", json.optString("detail"));
					map.put("url", json.optString("image"));
					map.put("status", null);
					map.put("transmitcompany", null);
					map.put("transmitnumbers", null);
					map.put("code", null);
					// create_time is seconds as text, so 1500 becomes 1500000 milliseconds; the
					// formatted text splits at 日 into date and time cells.
					String[] time = Utils.timePresentation_yyyy_MM_dd(Long.valueOf((String) json.get("create_time")) * 1000).split("日");
					map.put("data", time[0]);
					map.put("time", time[1]);
					String score = json.optString("score");
					String level = json.optString("level");
					// source_type "1" is earned and signed plus, and task_id "1" is shown as a
					// day_num-day sign-in streak; other sources are signed minus.
					if (json.optString("source_type").equals("1")) {
						if (json.optString("task_id").equals("1")) {
							map.put("con", "连续" + json.optString("day_num") + "天签到");
						}
						map.put("score", "+" + score);
					} else {
						map.put("score", "-" + score);
						// Level "1" shows a recharge code, dropping two leading characters when it
						// contains 卡号; level "2" shows status and the transmit company and number.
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
					if (type.equals("1")) {
						typeOneRecords.add(map);
					} else if (type.equals("2")) {
						typeTwoRecords.add(map);
					} else if (type.equals("3")) {
						typeThreeRecords.add(map);
					}
				}
				// Rows added to a list that is not on screen appear once a tab tap builds a new
				// adapter around it.
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void ListView(List scoreList) {
		adapter = new IntegralRecordAdapter(this, scoreList);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new IntegralRecordRefreshListener(this));
	}

	public void refresh() {
		if (isTypeOne) {
			// The assignment inside the argument resets the counter and sends 1, so the next
			// loadMore asks for page 2.
			getListAndMessage(true, pageOne = 1, "1");
		} else if (isTypeTwo) {
			getListAndMessage(true, pageTwo = 1, "2");
		} else if (isTypeThree) {
			getListAndMessage(true, pageThree = 1, "3");
		}
	}

	/**
	 * For example, with isTypeTwo set and pageTwo at 1, pageTwo becomes 2 and page 2 of type "2"
	 * is requested.
	 */
	public void loadMore() {
		if (isTypeOne) {
			pageOne += 1;
			getListAndMessage(false, pageOne, "1");
		} else if (isTypeTwo) {
			pageTwo += 1;
			getListAndMessage(false, pageTwo, "2");
		} else if (isTypeThree) {
			pageThree += 1;
			getListAndMessage(false, pageThree, "3");
		}
	}

	private void initHintView() {
		int unselectedColor = this.getResources().getColor(R.color.red_title_text_light);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitleText("积分记录");
		titleView.hideRight();
		listView = (PullToRefreshListView) findViewById(R.id.listView1);
		listView.setBackgroundColor(Color.WHITE);
		emptyView = (EmptyView) findViewById(R.id.empty_view);
		emptyView.setLoading(true);
		// "all" matches neither "out" nor "in", so with a connection the empty_converted message
		// is shown.
		setEmptyView(emptyView, "all");
		listView.setEmptyView(emptyView);

		titleView.setOnTitleEventListener(new IntegralRecordTitleListener(this));
		tabOne = (TextView) this.findViewById(R.id.tv_one);
		tabTwo = (TextView) this.findViewById(R.id.tv_two);
		tabThree = (TextView) this.findViewById(R.id.tv_three);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		tabOne.setBackgroundColor(Color.WHITE);
		tabTwo.setBackgroundColor(unselectedColor);
		tabThree.setBackgroundColor(unselectedColor);
		tabOne.setTextColor(Color.RED);
		tabTwo.setTextColor(Color.WHITE);
		tabThree.setTextColor(Color.WHITE);
		typeOneRecords = new ArrayList<Map<String, String>>();
		typeTwoRecords = new ArrayList<Map<String, String>>();
		typeThreeRecords = new ArrayList<Map<String, String>>();
		// The adapter starts on type "1", matching the selected first tab.
		ListView(typeOneRecords);
	}

	@Override
	public void onClick(View v) {
		int unselectedColor = this.getResources().getColor(R.color.red_title_text_light);
		// One detail intent is built per tap and given to the item listeners of the type "1" and
		// type "3" tabs.
		Intent detailIntent = new Intent(getApplicationContext(), ConvertRecordDetailActivity.class);
		switch (v.getId()) {
		case R.id.tv_one:
			isTypeOne = true;
			isTypeTwo = false;
			isTypeThree = false;
			tabOne.setBackgroundColor(Color.WHITE);
			tabTwo.setBackgroundColor(unselectedColor);
			tabThree.setBackgroundColor(unselectedColor);
			tabOne.setTextColor(Color.parseColor(getString(R.color.red_title)));
			tabTwo.setTextColor(Color.WHITE);
			tabThree.setTextColor(Color.WHITE);
			emptyView.setLoading(true);
			// Only an empty list triggers a page 1 request; a loaded list is shown as it stands.
			if (typeOneRecords.size() == 0) {
				getListAndMessage(false, 1, "1");
			}
			ListView(typeOneRecords);
			listView.setOnItemClickListener(new IntegralRecordItemClickListener(this, detailIntent));
			break;
		case R.id.tv_two:
			emptyView.setLoading(true);
			// Tab tv_two fetches and shows type "3" records and sets isTypeThree.
			if (typeThreeRecords.size() == 0) {
				getListAndMessage(false, 1, "3");
			}
			isTypeOne = false;
			isTypeTwo = false;
			isTypeThree = true;
			tabTwo.setBackgroundColor(Color.WHITE);
			tabTwo.setTextColor(Color.parseColor(getString(R.color.red_title)));
			tabOne.setBackgroundColor(unselectedColor);
			tabOne.setTextColor(Color.WHITE);
			tabThree.setBackgroundColor(unselectedColor);
			tabThree.setTextColor(Color.WHITE);
			ListView(typeThreeRecords);
			listView.setOnItemClickListener(new IntegralRecordItemSelectListener(this, detailIntent));
			break;
		case R.id.tv_three:
			emptyView.setLoading(true);
			// Tab tv_three fetches and shows type "2" records and sets isTypeTwo.
			if (typeTwoRecords.size() == 0) {
				getListAndMessage(false, 1, "2");
			}
			isTypeOne = false;
			isTypeTwo = true;
			isTypeThree = false;
			tabThree.setBackgroundColor(Color.WHITE);
			tabTwo.setBackgroundColor(unselectedColor);
			tabOne.setBackgroundColor(unselectedColor);
			tabThree.setTextColor(Color.parseColor(getString(R.color.red_title)));
			tabTwo.setTextColor(Color.WHITE);
			tabOne.setTextColor(Color.WHITE);
			ListView(typeTwoRecords);
			listView.setOnItemClickListener(new IntegralRecordItemNoopListener(this));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(anim.scale_out_small, anim.slide_back_out);
		super.onBackPressed();
	}

	/**
	 * Without internet, the no-network image and a retry action are shown; otherwise the action is
	 * hidden and the message depends on type.
	 */
	protected void setEmptyView(EmptyView emptyView, String type) {
		if (!NetWorkHelper.IsHaveInternet(getApplicationContext())) {
			emptyView.setEmptyInfo(R.drawable.no_network, R.string.no_net_retry);
			emptyView.hideAction(false);
			emptyView.setEmptyAction(R.string.onclick_refresh, new IntegralRecordRetryClickListener(this));
		} else {
			emptyView.hideAction(true);
			if (type.equals("out")) {
				emptyView.setEmptyInfo(R.drawable.empty_face, R.string.empty_has_withdraw);
			} else if (type.equals("in")) {
				emptyView.setEmptyInfo(R.drawable.empty_face, R.string.empty_has_recharge);
			} else {
				emptyView.setEmptyInfo(R.drawable.empty_face, R.string.empty_converted);
			}
		}
	}
}
