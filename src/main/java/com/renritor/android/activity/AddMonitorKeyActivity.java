/*
 * Lets the user add a keyword to monitor, or rename the one passed in as the monitor_key extra,
 * while browsing a paged list of hot keywords. Saving runs from the title's right button or the
 * add button, checks the text and the key limit, then writes through MonitorKeysHelper. refresh
 * fetches 20 keywords at a time into keywordList, which MonitorKeyAdapter reads and
 * AddMonitorKeyRefreshListener drives.
 */
package com.renritor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.Keyword;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.network.SimpleResponseListener;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加（或修改）监控关键词：输入框 + 热门关键词列表
 */
public class AddMonitorKeyActivity extends BaseFragmentActivity implements View.OnClickListener {

	static int[] rankBackgrounds = { R.drawable.bg_btn_red, R.drawable.bt_orange_bg, R.drawable.activity_bg_btn_orange, R.drawable.bg_btn_gray };

	List keywordList = new ArrayList();
	MonitorKeyAdapter keyAdapter;
	PullToRefreshListView refreshListView;
	EditText keyEdit;
	View tipAnchor;
	TextView tipText;
	PopupWindow tipPopup;
	private MonitorKey monitorKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_monitor_key);
		// A null extra means add mode. Otherwise the screen edits that key and pre-fills its name.
		monitorKey = getIntent().getParcelableExtra("monitor_key");
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText(monitorKey == null ? "添加监控" : "修改监控");
		((TextView) titleView.getRightView()).setText("保存");
		titleView.setOnTitleEventListener(new TitleView.OnTitleEventListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				save();
			}
		});
		keyEdit = (EditText) findViewById(R.id.key_edit);
		if (monitorKey != null) {
			keyEdit.setText(monitorKey.name);
		}
		// Validation hints go in a popup anchored to the key edit, wrapping its text with a hint
		// background.
		tipAnchor = keyEdit;
		tipText = new TextView(this);
		tipText.setBackgroundResource(R.drawable.hint_background);
		tipPopup = new PopupWindow(tipText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipPopup.setOutsideTouchable(true);
		findViewById(R.id.key_add).setOnClickListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.hot_key_list);
		// Mode BOTH enables pulling from either end; AddMonitorKeyRefreshListener decides what
		// each pull does.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new AddMonitorKeyRefreshListener(this));
		keyAdapter = new MonitorKeyAdapter(this);
		ListView listView = refreshListView.getRefreshableView();
		listView.setAdapter(keyAdapter);
		listView.setOnItemClickListener(new AddMonitorKeyItemClickListener(this));
		// The first load starts from offset 0 and replaces the list.
		refresh(true);
	}

	@Override
	public void onClick(View v) {
		save();
	}

	/**
	 * Empty input is rejected first. The limit is checked only when adding, so editing an existing
	 * key is not blocked by a full list. An unchanged name finishes with no writes and no result.
	 * A changed name deletes the old key before subscribing the new one, and RESULT_OK is set only
	 * when something was written.
	 */
	final void save() {
		String name = keyEdit.getText().toString().trim();
		if (name.length() == 0) {
			// Hints are posted to mHandler rather than shown inline, and ShowPopupRunnable
			// receives the message resource to display.
			mHandler.post(new ShowPopupRunnable(this, R.string.scr_input_monitor_key));
			return;
		}
		if (monitorKey == null && !MonitorKeysHelper.get().canAddMore()) {
			mHandler.post(new ShowPopupRunnable(this, R.string.scr_monitor_key_full));
			return;
		}
		if (monitorKey != null) {
			if (name.equals(monitorKey.name)) {
				finish();
				return;
			}
			MonitorKeysHelper.get().deleteKey(this, monitorKey.name);
		}
		MonitorKeysHelper.get().subscribeKeyword(this, name);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * With reload, the offset sn is 0 and the list is cleared on success. Otherwise sn is the
	 * current list size, so 40 loaded items give sn=40 and nu=20 for the next page.
	 */
	final void refresh(final boolean reload) {
		String url = String.format("http://app.example/index.php?app=public&mod=Mobile&act=getHotKeywords&sn=%d&nu=%d", reload ? 0 : keywordList.size(), 20);
		// The refresh indicator is closed on both success and error, so it stops spinning either
		// way.
		Networking.get().makeRequst(0, url, new SimpleResponseListener() {
			@Override
			public void onSucceed(JSONObject response) {
				List keywords = Keyword.fromJSONArray(response.optJSONArray("keywords"));
				if (reload) {
					keywordList.clear();
				}
				// A null parse result still notifies the adapter, so a reload that returns no
				// keywords shows an empty list.
				if (keywords != null) {
					keywordList.addAll(keywords);
				}
				keyAdapter.notifyDataSetChanged();
				refreshListView.onRefreshComplete();
			}

			@Override
			public void onError(com.renritor.android.app.QError error) {
				refreshListView.onRefreshComplete();
			}
		});
	}
}
