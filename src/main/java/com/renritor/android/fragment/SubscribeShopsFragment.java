/*
 * Lists the shops that ShopsHelper returns and opens a goods list for a tapped shop.
 * onActivityCreated attaches an adapter built with this fragment and calls loadData, which
 * replaces the shop list with the helper's current one and refreshes the adapter. A receiver for
 * shop update and subscribe broadcasts is registered in onAttach and removed in onDetach.
 * showLoginDialog wires its buttons to listeners that hold this fragment.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.R;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.data.Shop;
import com.renritor.android.data.ShopsHelper;

import java.util.List;

public class SubscribeShopsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public static SubscribeShopsFragment newInstance() {
		return new SubscribeShopsFragment();
	}
	
	/**
	 * Replaced as a whole on each loadData call; null until the first call.
	 */
	List shops;
	private ShopListAdapter adapter;
	private ListView listView;
	LayoutInflater inflater;
	LoginAlertDialog loginDialog;
	
	private BroadcastReceiver shopsReceiver = new SubscribeShopsReceiver(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
		return listView;
	}
	
	/**
	 * Uses adapter, so it can only run once onActivityCreated has created it.
	 */
	public void loadData() {
		shops = ShopsHelper.get(getActivity()).getShops();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnItemClickListener(this);
		adapter = new ShopListAdapter(this);
		listView.setAdapter(adapter);
		loadData();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered once per attach and removed in onDetach, so each attach and detach cycle
		// leaves no registration behind.
		IntentFilter filter = new IntentFilter();
		filter.addAction("shops_updated");
		filter.addAction("shops_subsribed");
		LocalBroadcastManager.getInstance(activity).registerReceiver(shopsReceiver, filter);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(shopsReceiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Shop shop = adapter.getShopAt(pos);
		
		// The shop is passed to GoodsListActivity with the same -1 that the channel screen passes.
		GoodsListActivity.startActivity(getActivity(), shop, -1);
	}
	
	/**
	 * The dialog is shown before its title, message and buttons are set.
	 */
	final void showLoginDialog() {
        loginDialog = new LoginAlertDialog(getActivity());
        loginDialog.show();
        loginDialog.setCustomTitle(getString(R.string.not_login_title));
        loginDialog.setMessage(getString(R.string.login_dialog_msg_public), 0, 0);
        loginDialog.setNegtiveButton(getString(R.string.btn_cancel), new SubscribeShopsNoOpClickListener(this));
        loginDialog.setPositiveButton(getString(R.string.login), new LoginDialogClickListener2(this));
    }
}
