/*
 * Search screen with keyword entry, hot search labels in SearchLabelLayout, and a history list fed
 * by SearchLabelHelper. Tapping a history entry adds it to history again and searches it. The
 * list's last row instead asks for confirmation before clearing history. getAllTag opens type 4
 * searches directly; for any other type it shows a progress dialog and requests the tag list,
 * whose answer goes to SearchHandler.
 */
package com.renritor.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.data.LabelHelper;
import com.renritor.android.data.SearchLabelHelper;
import com.renritor.android.ui.SearchLabelLayout;

import java.util.HashMap;

/**
 * 搜索：输入关键词、热门搜索标签、搜索历史
 */
public class SearchActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	/**
	 * Static, and replaced on every getAllTag call whose type is not 4, so only the latest dialog
	 * is held.
	 */
	static ProgressDialog progressDialog;
	EditText searchEdit;
	LayoutInflater inflater;
	SearchLabelHelper labelHelper;
	SearchHistoryAdapter historyAdapter;
	private SearchLabelLayout labelLayout;
	private Handler handler = new SearchHandler(this);
	private HashMap tagParams = new HashMap();

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goods);
		inflater = LayoutInflater.from(this);
		labelHelper = SearchLabelHelper.get(this);
		findViewById(R.id.search_back).setOnClickListener(new SearchBackClickListener(this));
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		labelLayout = (SearchLabelLayout) findViewById(R.id.search_label_layout);
		labelLayout.refresh();
		ListView historyList = (ListView) findViewById(R.id.search_history_list);
		historyAdapter = new SearchHistoryAdapter(this);
		historyAdapter.reloadHistory();
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's last position is treated as the clear-history row, not as a history item.
		if (position == historyAdapter.getCount() - 1) {
			CommonAlertDialog dialog = new CommonAlertDialog(this);
			dialog.show();
			dialog.setMessage("确定清空搜索历史？", 0, 0);
			dialog.setNegtiveButton("取消", new SearchCancelClickListener(this));
			dialog.setPositiveButton("清空", new SearchClearHistoryClickListener(this));
		} else {
			String name = historyAdapter.getHistoryItem(position).name;
			labelHelper.addHistory(name);
			// Type 4 with id 45 takes the direct SimpleTagGoodsActivity branch of getAllTag.
			getAllTag(4, name, 45);
		}
	}

	public void getAllTag(int type, String name, int id) {
		if (type == 4) {
			SimpleTagGoodsActivity.startActivity(this, "http://goods.example/index.php/Mobile/Goods/getSearchKeywordsGoodsList_v1", name, id, type + "");
			return;
		}
		progressDialog = new ProgressDialog(this);
		// Back press cannot cancel the dialog.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.loading_text));
		progressDialog.show();
		tagParams.put("type", "" + type);
		tagParams.put("object", name);
		tagParams.put("name", name);
		tagParams.put("tag_id", "" + id);
		LabelHelper.get(this).getTagList(tagParams, handler);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so history changed while the screen was away is shown on
		// return.
		historyAdapter.reloadHistory();
	}
}
