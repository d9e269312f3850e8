/*
 * Shows the announcement list with pull-to-refresh, an empty view with a reload action, and rows
 * whose detail section expands and collapses. Data is requested from AnnouncesHelper in
 * onActivityCreated, through loadData and loadData2, and by a runnable posted one minute after
 * each resume. A receiver registered between onAttach and onDetach listens for list-loaded,
 * item-updated and guide-finished broadcasts. Expansion state lives in expandedPosition,
 * expandedView and a per-position height cache that setupExpandable fills and updateExpandState
 * reads. getAllTag shows a blocking progress dialog and hands the tag request to LabelHelper with
 * tagHandler.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.IShowHint;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.data.LabelHelper;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.ExpandCollapseAnimation;

import java.util.HashMap;

public class AnnounceHomeFragment extends BaseFragment {
	private static final String firstOpenKey = AnnounceHomeFragment.class
			.getName() + ".FIRST_OPEN_KEY";
	PullToRefreshListView listView;
	EmptyView emptyView;
	LayoutInflater inflater;
	ColorStateList colorStateList;
	int colorPrimary;
	int colorSecondary;
	int colorTertiary;
	float textSizeSmall;
	float textSizeBase;
	String title;
	/**
	 * Static, so one dialog reference is shared by all instances; each getAllTag call replaces it
	 * with a new dialog.
	 */
	static ProgressDialog progressDialog;
	AnnounceListAdapter adapter = new AnnounceListAdapter(this);

	/**
	 * Measured height of each row's expandable section, keyed by list position; a -1 from
	 * get(position, -1) means not yet measured.
	 */
	private SparseIntArray expandHeights = new SparseIntArray();
	/**
	 * Position of the single expanded row, or -1 when none is expanded.
	 */
	int expandedPosition = -1;
	/**
	 * The expandable view currently shown expanded, or null; cleared when a recycled view is
	 * rebound to another position.
	 */
	View expandedView = null;
	/**
	 * Uses the looper of the thread that constructs the fragment, and carries refreshRunnable.
	 */
	Handler handler = new Handler();
	/**
	 * Reused across getAllTag calls; both keys are overwritten each time.
	 */
	private HashMap tagParams = new HashMap();
	private BroadcastReceiver announceReceiver = new AnnounceHomeReceiver(this);
	Handler tagHandler = new AnnounceHomeHandler(this);

	private Runnable refreshRunnable = new AnnounceHomeRefreshTask(this);
	public static AnnounceHomeFragment newInstance() {
		AnnounceHomeFragment fragment = new AnnounceHomeFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a connection the host, which must implement IShowHint, shows a hint, but the
		// view is still built.
		if (!NetWorkHelper.IsHaveInternet(getActivity())) {
			((IShowHint) getActivity()).showHint(getActivity().getString(
					R.string.network_error));
		}
		Resources res = getResources();
		this.colorStateList = res.getColorStateList(
				R.color.announce_tab_text_selector);
		this.colorPrimary = res.getColor(R.color.announce_color_primary);
		this.colorSecondary = res.getColor(R.color.text_on_accent);
		this.colorTertiary = res.getColor(R.color.announce_color_tertiary);
		// A fixed base size; the small size is 1.2 times it, 16.13 × 1.2 ≈ 19.36.
		this.textSizeBase = 16.13F;
		this.textSizeSmall = (1.2F * this.textSizeBase);
		this.inflater = inflater;

		View view = inflater.inflate(R.layout.fragment_announce_home,
				container, false);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.list_view_alt);
		emptyView = (EmptyView) view
				.findViewById(R.id.empty_view_alt);
		emptyView.setEmptyInfo(R.drawable.empty_announce_home,
				R.string.empty_announces);
		emptyView.setEmptyAction(R.string.click_to_reload,
				new AnnounceHomeUpdateClickListener(this));

		// The adapter goes on the inner ListView wrapped by the pull-to-refresh view.
		listView.getRefreshableView().setAdapter(adapter);
		listView.setEmptyView(emptyView);

		listView.setOnRefreshListener(new AnnounceHomeRefreshListener(this));

		return view;
	}

	/**
	 * Shows the refreshing indicator only if the view exists, then requests data; loadData2
	 * requests without the indicator.
	 */
	public void loadData() {
		if (listView != null)
			listView.setRefreshing();
		AnnouncesHelper.get().updateData(getActivity());
	}

	public void loadData2() {
		AnnouncesHelper.get().updateData(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requests fresh data and at once rebinds the adapter to what AnnouncesHelper already
		// holds; the newer data is not awaited here.
		AnnouncesHelper.get().updateData(getActivity());
		adapter.reloadAnnounces();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered on attach and removed on detach, so the receiver only gets these three
		// actions while the fragment is attached.
		IntentFilter filter = new IntentFilter();
		filter.addAction("announce_list_loaded");
		filter.addAction("announce_item_updated");
		filter.addAction("start_guide_finished");
		LocalBroadcastManager.getInstance(activity).registerReceiver(
				this.announceReceiver, filter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				this.announceReceiver);
	}

	public void getAllTag(int type, String object) {
		// Each call creates a new non-cancelable dialog, so the user cannot dismiss it while tags
		// load.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);
		progressDialog.getWindow().requestFeature(1);
		progressDialog.setMessage(getString(R.string.loading_items));
		progressDialog.show();
		// type is sent as its decimal string, so 3 becomes "3".
		this.tagParams.put("type", type + "");
		this.tagParams.put("object", object);
		LabelHelper.get(getActivity()).getTagList(this.tagParams,
				this.tagHandler);
	}

	@Override
	public void onPause() {
		// Removed before pausing so the pending refresh cannot fire while the fragment is paused.
		this.handler.removeCallbacks(this.refreshRunnable);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted once per resume, with a delay of 1 × 60000 ms, which is one minute.
		this.handler.postDelayed(this.refreshRunnable, 1L * 60000L);
	}

	/**
	 * Each position is measured only once, with an unspecified measure spec (0). Later content
	 * changes are not remeasured, because the cached height is reused. The click listener gets the
	 * view and position it toggles.
	 */
	final void setupExpandable(View header, View expandable, int position) {
		if (this.expandHeights.get(position, -1) == -1) {
			expandable.measure(0, 0);
			this.expandHeights.put(position, expandable.getMeasuredHeight());
		}
		updateExpandState(expandable, position);
		header.setOnClickListener(new AnnounceHomeToggleClickListener(this,
				expandable, position));
	}

	/**
	 * Expects the expandable view to sit inside a LinearLayout. The expanded row is shown with
	 * bottom margin 0, and every other row is hidden.
	 */
	private void updateExpandState(View expandable, int position) {
		LinearLayout.LayoutParams expandableLayoutParams = (LinearLayout.LayoutParams) expandable
				.getLayoutParams();
		if (this.expandedPosition == position) {
			expandable.setVisibility(View.VISIBLE);
			expandableLayoutParams.bottomMargin = 0;
			this.expandedView = expandable;
		} else {
			// A recycled view that held the expanded row now shows another position, so it is no
			// longer tracked.
			if (expandable == this.expandedView) {
				this.expandedView = null;
			}
			expandable.setVisibility(View.GONE);
			// A negative margin equal to the cached height, so a 120 px section gets bottomMargin
			// -120 and takes up no space.
			expandableLayoutParams.bottomMargin = 0 - this.expandHeights
					.get(position);
		}
	}

	final void animateExpand(View view, int position) {
		// Runs for 330 ms on the given view, with the position passed to ExpandCollapseAnimation
		// as its second argument.
		Animation animation = new ExpandCollapseAnimation(view, position);
		animation.setDuration(330);
		view.startAnimation(animation);
	}
}
