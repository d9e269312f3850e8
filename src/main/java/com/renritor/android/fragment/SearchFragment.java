/*
 * Search page that lists the user's recent search terms above hot keywords in one pinned-section
 * list. Its text box enables the search button only for non-blank input. Both keyword lists are
 * read from files in onActivityCreated and written back in onDestroyView. Hot keywords are fetched
 * from the server in pages on create, on each resume and on pull refresh. Submitting a term or
 * tapping a keyword opens GoodsListActivity for that MonitorKey, and a receiver for
 * user_monitor_keys_loaded is registered from attach to detach.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.android.volley.Request;
import com.renritor.android.R;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.view.PinnedSectionListView;
import com.renritor.android.view.PullToRefreshPinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	EditText searchInput;
	List localKeywords;
	List hotKeywords;
	MonitorKeyListAdapter keywordAdapter;
	PullToRefreshPinnedSectionListView keywordList;
	LayoutInflater inflater;
	LoginAlertDialog loginDialog;
	String[] tabTitles;
    /**
     * File names for the serialized keyword lists, each prefixed with the class name.
     */
    private static final String hotKeywordsFile = SearchFragment.class.getName() + "HOT_KEYWORADS.obj";
    private static final String localKeywordsFile = SearchFragment.class.getName() + "LOCAL_KEYWORADS.obj";
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		tabTitles = getResources().getStringArray(R.array.label_top_menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.inflater = inflater;
		View rootView = inflater.inflate(R.layout.activity_search, container, false);
		keywordList = (PullToRefreshPinnedSectionListView) rootView.findViewById(R.id.listview);
		searchInput = (EditText) rootView.findViewById(R.id.key_input);
		searchInput.addTextChangedListener(new SearchTextWatcher(this, rootView));
		rootView.findViewById(R.id.search_start).setOnClickListener(this);
		// Sets the button's initial state from the current text; SearchTextWatcher handles later
		// edits.
		if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
			rootView.findViewById(R.id.search_start).setBackgroundResource(R.drawable.btn_search_start_none);
			rootView.findViewById(R.id.search_start).setEnabled(false);
		}else {
			rootView.findViewById(R.id.search_start).setBackgroundResource(R.drawable.btn_search_start);
			rootView.findViewById(R.id.search_start).setEnabled(true);
		}
		keywordList.setOnItemClickListener(this);
        
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		localKeywords = (List)FileUtils.readObjectFromFile(QApplication.getApp(), localKeywordsFile);
		hotKeywords = (List)FileUtils.readObjectFromFile(QApplication.getApp(), hotKeywordsFile);
		// A null read is replaced by an empty list so that size, add and get calls elsewhere work.
		if (localKeywords == null)
			localKeywords = new ArrayList();
		if (hotKeywords==null)
			hotKeywords=new ArrayList();
		loadHotKeywords(true);
		
		keywordAdapter = new MonitorKeyListAdapter(this);
		keywordList.setAdapter(keywordAdapter);
		keywordList.setOnRefreshListener(new SearchPullRefreshListener(this));
	}

	@Override
	public void onResume()
	{
		// Reloads hot keywords from offset 0 on every resume, in addition to the load in
		// onActivityCreated.
		loadHotKeywords(true);
		super.onResume();
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Persists both lists so the next onActivityCreated restores them.
		FileUtils.saveObjectToFile(QApplication.getApp(), hotKeywordsFile, hotKeywords);
		FileUtils.saveObjectToFile(QApplication.getApp(), localKeywordsFile, localKeywords);
	}

	private BroadcastReceiver monitorKeysReceiver = new SearchReceiver(this);

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_monitor_keys_loaded");
		LocalBroadcastManager.getInstance(activity).registerReceiver(monitorKeysReceiver, filter);		
	}	
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(monitorKeysReceiver);
	}


	final void loadHotKeywords(boolean refresh)
	{
		// sn is the offset and nu the page size of 40. A refresh asks from 0; otherwise it asks
		// from the current hot keyword count, so with 40 loaded the next page uses sn=40.
		String url = String.format("http://app.example/index.php?app=public&mod=Mobile&act=getHotMonitorKeys&sn=%d&nu=%d", refresh ? 0 : hotKeywords.size(), 40);
		makeRequst(Request.Method.GET, url, new SearchHotkeyListener(this, refresh));
	}

	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(getActivity(), "SearchButton");
		String name = searchInput.getText().toString();
		// Blank input is ignored after trimming, and the trimmed text becomes the key name.
		if (name != null && (name = name.trim()).length() != 0)
		{
			MonitorKey key = new MonitorKey();
			key.name = name;
			GoodsListActivity.startActivity(getActivity(), key, -1);
			
			// The new term is inserted at the front even if the same term is already stored.
			localKeywords.add(0, key);
			keywordAdapter.notifyDataSetChanged();
		}
	}
	final int getLocalKeywordCount()
	{
		return localKeywords != null ? localKeywords.size() : 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Maps the row position to the combined list. Indexes up to the local count map to
		// localKeywords[index - 1], and index 0 opens nothing. Later indexes skip the local block
		// plus two rows, or one row when there are no local terms. Example: with 3 local terms,
		// index 5 gives 5 - 5 = 0, the first hot keyword.
		int index = position - keywordList.getRefreshableView().getHeaderViewsCount();
		int total = getLocalKeywordCount();
		if (index <= total)
		{
			index = index - 1;
			if (index >= 0)
			{
				MonitorKey key = (MonitorKey) localKeywords.get(index);
				GoodsListActivity.startActivity(getActivity(), key, -1);
			}
		}
		else
		{
			total = total > 0 ? total + 2 : 1;
			index = index - total;
			if (index >= 0)
			{
				MonitorKey key = (MonitorKey) hotKeywords.get(index);
				GoodsListActivity.startActivity(getActivity(), key, -1);
			}
			
		}
	}
	/**
	 * Shows a login prompt whose cancel and log-in buttons are handled by EmptyDialogClickListener
	 * and LoginDialogClickListener.
	 */
	final void showLoginDialog()
	{
		loginDialog = new LoginAlertDialog(getActivity());
		loginDialog.show();
		loginDialog.setCustomTitle(getString(R.string.label_login));
		loginDialog.setMessage(getString(R.string.label_login_tip_monitor), 0, 0);
		loginDialog.setNegtiveButton(getString(R.string.label_cancel), new EmptyDialogClickListener(this));
		loginDialog.setPositiveButton(getString(R.string.label_login_now), new LoginDialogClickListener(this));
	}
}
