/*
 * Shows the user's monitor keys in a pull-to-refresh list. A header holds an edit toggle, and a
 * footer switches between empty, summary and editing states. onActivityCreated reads the
 * MonitorKeysHelper singleton's cached keys and total, draws the state, asks the helper to update,
 * and registers for load, load-error and login broadcasts. The adapter and listener classes
 * receive this fragment and read its package-private fields such as monitorKeys and editing.
 * Returning from the key editor with RESULT_OK repeats the update with the refresh spinner shown.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.activity.AddMonitorKeyActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.view.MonitorkeyItemView;

import java.util.List;

public class UserMonitorKeysFragment extends BaseFragment implements View.OnClickListener {
  private	final static String KEYS_LIST_FILE_NAME = UserMonitorKeysFragment.class.getName() + "KEYSLIST.obj";
  private	final static String KEYS_COUNT_KEY = UserMonitorKeysFragment.class.getName() + "KEYS_COUNT";

  PullToRefreshListView listView;
  LayoutInflater inflater;
  private ViewGroup headerView;
  private ViewGroup footerView;
  private Button addButton;
  List monitorKeys;
  int totalCount;
  int pageSize = 5;
  
  private MonitorKeysGridAdapter adapter = new MonitorKeysGridAdapter(this);
  /**
   * True while edit mode is on; refreshEmptyState forces it back to false whenever the list is
   * empty.
   */
  boolean editing = false;
  View.OnClickListener editClickListener = new LimitAddKeyClickListener(this);
  View.OnClickListener retryClickListener = new EditModeClickListener(this);
  MonitorkeyItemView.ActionListener actionListener = new MonitorKeyActionListener(this);
  
  private BroadcastReceiver loadReceiver = new MonitorKeysReceiver2(this);
  
  /**
   * A null key opens the editor to add a new key. A non-null key travels as the "monitor_key"
   * extra and must be Parcelable, or the cast throws ClassCastException. Request code 1007 is
   * matched in onActivityResult.
   */
  void openKeyEditor(MonitorKey key) {
		Activity activity = getActivity();
		Intent intent = new Intent(activity, AddMonitorKeyActivity.class);
		if(key!=null) {
			intent.putExtra("monitor_key", (Parcelable) key);
		}
		startActivityForResult(intent, 1007);
		// Applied right after starting the editor, so it slides in from the right while this
		// screen stays.
		activity.overridePendingTransition(R.anim.entry_right_to_left, R.anim.stay);
	}
	
  final void showDeleteConfirm(MonitorKey key) {
		CommonAlertDialog addErrorAlert = new CommonAlertDialog( getActivity() );
		addErrorAlert.show();
      // The key's name fills the title. Cancel has a null listener, while delete runs
      // DeleteKeyListener with this fragment and the key.
      addErrorAlert.setCustomTitle( getString(R.string.dialog_message_delete_monitorkey, key.name) );
	  addErrorAlert.setNegtiveButton(getString(R.string.negtive_button_cancel), null);
	  addErrorAlert.setPositiveButton(getString(R.string.negtive_button_delete), new DeleteKeyListener(this, key));
	}
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// Cached helper data fills the list before updateData runs; the broadcasts registered below
	// report the result of that update.
	loadKeysFromHelper(getActivity());
    refreshEmptyState();
    
    MonitorKeysHelper.get().updateData(getActivity());
    
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("user_monitor_keys_loaded");
    intentFilter.addAction("user_monitor_keys_loaded_error");
    intentFilter.addAction("user_login");
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loadReceiver, intentFilter);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.inflater = inflater;
    // The inflated root is the PullToRefreshListView itself; the header and footer attach to its
    // inner ListView from getRefreshableView.
    listView = (PullToRefreshListView) inflater.inflate(R.layout.fragment_monitorkeys_list, container, false);
    
	headerView = (ViewGroup) this.inflater.inflate(R.layout.header_monitorkeys_list, null, false);
	addButton = (Button) headerView.findViewById(R.id.bt_edit);
	addButton.setOnClickListener(this);
	
	footerView = (ViewGroup) this.inflater.inflate(R.layout.footer_monitorkeys_list, null, false);
    ListView list = listView.getRefreshableView();
    list.addHeaderView(headerView);
    list.addFooterView(footerView);
    // Header and footer are added before the adapter is set, which older ListView versions require
    // for addHeaderView.
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(new MonitorKeysRefreshListener(this));

    return listView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Unregisters the receiver registered in onActivityCreated.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loadReceiver);
  }

  private void loadKeysFromHelper(Context context) {
    // Both fields are replaced with the helper's current values. monitorKeys may be null, which
    // getKeyCount counts as zero keys.
    monitorKeys = MonitorKeysHelper.get().getMonitorKeys();
    totalCount = MonitorKeysHelper.get().getTotalCount();
  }

  final int getKeyCount() {
	return monitorKeys == null ? 0 : monitorKeys.size();  
  }
  
  /**
   * Chooses one of three states. Editing: the header button shows the OK text and all footer parts
   * are hidden. Empty: editing is reset, the header button is hidden, and the hint image opens the
   * add flow. Otherwise, with 3 keys and totalCount 10, the message is formatted with (3, 10) and
   * the view-all footer button appears.
   */
  final void refreshEmptyState() {
    boolean isEmpty = getKeyCount() == 0;

    TextView messageText = (TextView) footerView.findViewById(R.id.tv_message);
    Button footerButton = (Button) footerView.findViewById(R.id.bt_edit);
    ImageView emptyHint = (ImageView) footerView.findViewById(R.id.iv_empty_hint);
    if(isEmpty) {
    	// An empty list, for example after deleting the last key while editing, can never stay in
    	// edit mode.
    	editing = false;
    }
    
    if(editing) {
    	addButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.fragment_empty_hint_text_ok);
        messageText.setVisibility(View.GONE);
        footerButton.setVisibility(View.GONE);
        emptyHint.setVisibility(View.GONE);
    } else if(isEmpty) {
        addButton.setVisibility(View.GONE);
        
    	messageText.setText(Html.fromHtml(getString(R.string.fragment_empty_hint_text_empty)));
        messageText.setVisibility(View.VISIBLE);
        footerButton.setVisibility(View.GONE);
        emptyHint.setVisibility(View.VISIBLE);
        emptyHint.setOnClickListener(new AddKeyListener(this));
    } else {
        addButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.common_button_edit);
    	
    	messageText.setText(Html.fromHtml(getString(R.string.fragment_empty_hint_text, getKeyCount(), totalCount)));
        messageText.setVisibility(View.VISIBLE);
        footerButton.setVisibility(View.VISIBLE);
        emptyHint.setVisibility(View.GONE);
        footerButton.setOnClickListener(new ViewAllKeysListener(this));
    }

    // The adapter is notified on every call, so rows also redraw when only the editing flag
    // changed.
    adapter.notifyDataSetChanged();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1007) {
			if(resultCode == Activity.RESULT_OK) {
				// Shows the spinner while the helper reloads after a saved edit; any other result
				// code leaves the list as it is.
				listView.setRefreshing();
				MonitorKeysHelper.get().updateData(getActivity());
			}
		}
	}

@Override
public void onClick(View v) {
	switch(v.getId()) {
	case R.id.bt_edit:
		// Flips edit mode and redraws; with no keys, refreshEmptyState immediately sets editing
		// back to false.
		editing = !editing;
		refreshEmptyState();
		break;
	}
}

}
