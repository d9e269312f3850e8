/*
 * Lets the user manage monitor keys, shown as a grid of three cells per row, each cell in edit
 * mode. refreshKeys reads the keys from MonitorKeysHelper and rebuilds the grid; it runs in
 * onActivityCreated. Edits open AddMonitorKeyActivity with request code 1107, and a RESULT_OK
 * result makes MonitorKeysHelper update its data. A local receiver for "user_monitor_keys_loaded"
 * and "user_login" is registered from onAttach to onDetach. Deletes go through a confirm dialog.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renritor.android.R;
import com.renritor.android.activity.AddMonitorKeyActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.view.MonitorkeyItemView;

import java.util.List;

public class MonitorKeysManagerFragment extends BaseFragment {
	
	private int itemHeight;
	private int itemMargin;
	/**
	 * One LayoutParams object, built once per view creation, is reused for every cell: full width,
	 * the item height, weight 1 and the same margin on all four sides.
	 */
	private LinearLayout.LayoutParams itemParams;
	
	private LinearLayout container;
	private LayoutInflater inflater;
	private BroadcastReceiver keysReceiver = new MonitorKeysReceiver(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Resources resources = getResources();
		itemHeight = resources.getDimensionPixelSize(R.dimen.guanzhuwordsize);
		itemMargin = resources.getDimensionPixelSize(R.dimen.margin);
		itemParams = createItemParams();
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_monitor_words, container,
				false);
		
		view.findViewById(R.id.back).setOnClickListener(new MonitorKeysBackClickListener(this));
		this.container = (LinearLayout) view.findViewById(R.id.container);
		return view;
	}
	
	/**
	 * Shared by every key view in the grid.
	 */
	MonitorkeyItemView.ActionListener actionListener = new MonitorKeysActionListener(
			this);
	
	/**
	 * The positive button's listener is given the key, so it knows which key to delete; the cancel
	 * button has no listener.
	 */
	final void confirmDelete(final MonitorKey key) {

		final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
		dialog.show();
		dialog.setCustomTitle(getString(R.string.delete_confirm_to,
				key.name));

		dialog.setNegtiveButton(getString(R.string.cancel),
				null);

		dialog.setPositiveButton(getString(R.string.delete),
				new MonitorKeyDeleteConfirmListener(this, key));
	}
	
	 /**
	  * A null key opens the editor with no extra; otherwise the key is passed as a Parcelable. The
	  * request code 1107 must match the check in onActivityResult.
	  */
	 final void openEditor(MonitorKey key) {
		 Activity activity = getActivity();
		 Intent intent = new Intent(activity, AddMonitorKeyActivity.class);
		 if (key != null)
			 intent.putExtra("monitor_key", (Parcelable) key);
		 startActivityForResult(intent, 1107);
		 // Applied right after starting the activity, so the new screen opens with the push-up
		 // animation.
		 activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	 }
	private LinearLayout.LayoutParams createItemParams() {
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
		lp.weight = 1;
		lp.leftMargin = itemMargin;
		lp.rightMargin = itemMargin;
		lp.topMargin = itemMargin;
		lp.bottomMargin = itemMargin;
		return lp;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshKeys();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_monitor_keys_loaded");
		filter.addAction("user_login");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(keysReceiver, filter);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(keysReceiver);
	}
	
	final void refreshKeys() {
		FragmentActivity activity = getActivity();
		List data = MonitorKeysHelper.get().getMonitorKeys();
		// 对齐行
		int length = data == null ? 0 : data.size();
		// Rounds up to full rows of three and keeps at least two rows: 0 keys give 2 rows, 4 keys
		// give ceil(1.33) = 2 rows, and 7 keys give 3 rows.
		int row = (int) Math.ceil(length / 3f);
		row = Math.max(2, row);
		
		int index = 0;
		
		// Clearing first lets refreshKeys run again without duplicating rows.
		container.removeAllViews();
		for (int i = 0; i < row; i++) {
			LinearLayout rowLayout = new LinearLayout(inflater.getContext());
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 3; j++) {
				if (index < length) {
					final MonitorKey key = (MonitorKey) data.get(index);
					MonitorkeyItemView keyView = (MonitorkeyItemView) inflater
							.inflate(R.layout.monitorkey_item, rowLayout, false);
					keyView.setData(0, key);
					keyView.setEditeMode(true);
					rowLayout.addView(keyView, itemParams);
					// The key is also kept as the view's tag.
					keyView.setTag(key);
					keyView.setActionListener(actionListener);

				} else {
					// Each empty cell gets a white spacer with the same params, so every row keeps
					// three equal columns; with 4 keys, the last two cells of row two are spacers.
					View space = new View(activity);
					space.setBackgroundColor(0xFFFFFFFF);
					rowLayout.addView(space, itemParams);
				}
				index++;
			}
			container.addView(rowLayout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1107 && resultCode == Activity.RESULT_OK) {
			MonitorKeysHelper.get().updateData(getActivity());
		}
	}
	
}
