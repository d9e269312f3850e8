/*
 * Hosts a tabbed ViewPager with one child page per checked tag, plus a filter/sort button whose
 * panels open a filtered goods list for the tag on the current page. Pages are rebuilt in
 * loadChannelFragments, which first runs from onActivityCreated after the tab indicator is bound
 * to the pager. A local broadcast receiver, built with this fragment, is registered in onAttach
 * and removed in onDetach. The lists of fragments, tag names and tag ids are filled in step, and
 * onCheckedChanged uses the pager's current index into the name and id lists. Host code supplies
 * click callbacks through the two listener setters.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renritor.android.R;
import com.renritor.android.activity.FilterGoodsListActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Account;
import com.renritor.android.data.Tag;
import com.renritor.android.data.TagHelper;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RecommendHomeFragment extends BaseFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private TabPageIndicator tabIndicator;
	private RecommendPagerAdapter pagerAdapter;
	static ViewPager viewPager;
	/**
	 * fragments, tagNames and tagIds grow together, one entry per kept tag, and are cleared
	 * together on each reload.
	 */
	ArrayList fragments = new ArrayList();
	ArrayList tagNames = new ArrayList();
	private ArrayList tagIds = new ArrayList();
	private List checkedTags;
	/**
	 * Tags with these ids get no page; the list starts with only 54.
	 */
	private List excludedTagIds = new ArrayList(Arrays.asList(54));
	public ImageView ivEditEnter;
	private OnHintClickListener hintClickListener;
	private OnShowClickListener showClickListener;
	/**
	 * Page to select on the first channel load; read from the "tab" argument and set to 0 once
	 * used, so later loads leave the current page alone.
	 */
	private int initialTab = 1;

	@Override
	public void onDestroy() {
		super.onDestroy();
		QLog.LOGD("-RecommendHomeFragment--onDestroy---");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		QLog.LOGD("-RecommendHomeFragment--onDestroyView---");
	}

	/**
	 * Stores the starting page under "tab"; onCreateView reads it back with 1 as the fallback.
	 */
	public static RecommendHomeFragment newInstance(int tab) {
		RecommendHomeFragment fragment = new RecommendHomeFragment();

		Bundle args = new Bundle();
		args.putInt("tab", tab);
		QLog.LOGD("tab new instance=" + tab);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("tag_changed");
		filter.addAction("tag_selected_changed");
		filter.addAction("go_to_header");
		// Registered against the activity on attach and removed on detach, so the receiver hears
		// these three actions only while the fragment is attached.
		LocalBroadcastManager.getInstance(activity).registerReceiver(tagChangeReceiver,filter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(tagChangeReceiver);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QLog.LOGD("-RecommendHomeFragment--onCreate---");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		QLog.LOGD("-RecommendHomeFragment--onCreateView---");
		View view = inflater.inflate(R.layout.home_header, container, false);
		initialTab = getArguments().getInt("tab", 1);
		this.tabIndicator = ((TabPageIndicator) view
				.findViewById(R.id.tab_indicator));
		this.editEnterLayout = (RelativeLayout) view
				.findViewById(R.id.rl_edit_enter);
		this.ivEditEnter = (ImageView) view.findViewById(R.id.iv_edit);
		this.editEnterLayout.setOnClickListener(this);
		this.pagerAdapter = new RecommendPagerAdapter(this,
				getChildFragmentManager());
		this.viewPager = ((ViewPager) view.findViewById(R.id.pager));
		this.viewPager.setAdapter(this.pagerAdapter);
		filterSortButton = (ImageView)view.findViewById(R.id.filter_sort_btn);
		filterPanel = (RelativeLayout)view.findViewById(R.id.filter_panel);
		sortPanel = (RelativeLayout)view.findViewById(R.id.sort_panel);
		sortGroup = (RadioGroup)view.findViewById(R.id.sort_group);
		RadioButton btnPriceSort = (RadioButton)view.findViewById(R.id.price_sort_btn);
		RadioButton btnAttentionSort = (RadioButton)view.findViewById(R.id.attention_sort_btn);
		btnPriceSort.setText("价格\n从低到高");
		btnAttentionSort.setText("关注度\n从高到低");
		sortGroup.setOnCheckedChangeListener(this);
		filterSortButton.setOnClickListener(this);
		filterPanel.setOnClickListener(this);
		sortPanel.setOnClickListener(this);
		
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		QLog.LOGD("-RecommendHomeFragment--onActivityCreated---");
		Log.d("test", "onActivityCreated");
		this.tabIndicator.setViewPager(this.viewPager);
		// Keeps one page on each side of the current one alive, so neighbouring pages are not
		// rebuilt when swiped to.
		this.viewPager.setOffscreenPageLimit(1);
		// Runs after setViewPager, so the indicator is already bound when loadChannelFragments
		// notifies it of the new pages.
		loadChannelFragments();
		Account.get().loadAllSubscribeData();
	}

	public void onResume() {
		super.onResume();
		QLog.LOGD("-RecommendHomeFragment--onResume---");
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private int pendingFlag = 0;
	private RadioGroup sortGroup;
	private RelativeLayout filterPanel;
	private RelativeLayout sortPanel;
	private RelativeLayout editEnterLayout;
	private ImageView filterSortButton;
	
	/**
	 * Rebuilds the pages from the checked tags; it does nothing without an attached activity, and
	 * keeps the old pages if the checked tags come back null.
	 */
	final void loadChannelFragments() {
		
		FragmentActivity activity = getActivity();
		if (activity != null) {
			TagHelper tagHelper = TagHelper.get(activity);
			
			List newChannels = new ArrayList();
			
			newChannels = tagHelper.getCheckedTags(getActivity());
			
			if (newChannels == null) {
				System.out.println("newChannels is null");
			} else {
				fragments.clear();
				tagNames.clear();
				tagIds.clear();
				checkedTags = newChannels;
				Iterator iterator = this.checkedTags.iterator();
				// The loop ends only when the iterator is exhausted, so the notify and tab
				// selection below run once, after every tag has been handled.
				while (true) {
					if (!iterator.hasNext()) {
						// Flags are padded with one false per page only when exactly one flag is
						// already present; with any other count they are left as they are.
						if (fragmentFlags.size() == 1) {
							for (int i = 0; i < fragments.size(); i++) {
								fragmentFlags.add(false);
							}
						}
						this.pagerAdapter.notifyDataSetChanged();
						this.tabIndicator.notifyDataSetChanged();
						QLog.LOGD("tab=" + initialTab);
						// Example: newInstance(2) makes the first load select page 2 and hide the
						// filter button, then sets initialTab to 0 so later reloads keep the
						// current page.
						if (initialTab != 0) {
							this.viewPager.setCurrentItem(initialTab);
							hintFilterSort();
							initialTab = 0;
						}
						break;
					}
					Tag tag = (Tag) iterator.next();
					// Excluded tags add nothing to any of the three lists, so page indexes stay
					// aligned.
					if (!excludedTagIds.contains(Integer.valueOf(tag.tag_id))) {
						// The fixed ids 55 and 76 are checked before the two local tag ids, so a
						// local id equal to either would get the fixed page type instead.
						if (tag.tag_id == 55) {
							SimpleAnnouncelGoodsListFragment fragment = SimpleAnnouncelGoodsListFragment
									.newInstanse(tag);
							fragments.add(fragment);
						} else if (tag.tag_id == 76) {//爆款
							SimpleExplosionGoodsListFragment fragment = SimpleExplosionGoodsListFragment.newInstanse(tag.tag_id);
							fragments.add(fragment);
						} else if (tag.tag_id == (Integer) TagHelper.get(getContext()).getLocalTagIds().get(0)) {
							RecordGoodsListFragment fragment = new RecordGoodsListFragment();
							fragments.add(fragment);
						} else if (tag.tag_id == (Integer) TagHelper.get(getContext()).getLocalTagIds().get(1)) {
							NewSearchFragment frag = new NewSearchFragment();
							fragments.add(frag);
						} else {
							SimpleChannelGoodsListFragment fragment = SimpleChannelGoodsListFragment
									.newInstanse(tag);
							fragments.add(fragment);
						}
				
						// Name and id are added after the fragment in every branch, keeping the
						// three lists the same length.
						String tagName = tag.tag_name;
						tagNames.add(tagName);
						int tagId = tag.tag_id;
						tagIds.add(tagId);
					}
				}
			}
		}
	}

	private BroadcastReceiver tagChangeReceiver = new RecommendHomeReceiver(this);

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_edit_enter:
			System.out.println("rl_edit_enter");
			System.out.println("showListener = " + showClickListener);
			// SetOnShowClickListener must have been called before this area is tapped, since the
			// listener is used without a null check.
			showClickListener.onShowClick();
			break;
		case R.id.filter_sort_btn:
			// Both panels are shown and hidden together; the sort panel's visibility decides which
			// way the toggle goes.
			if(sortPanel.getVisibility() != View.VISIBLE){
				sortPanel.setVisibility(View.VISIBLE);
				filterPanel.setVisibility(View.VISIBLE);
			} else {
				sortPanel.setVisibility(View.GONE);
				filterPanel.setVisibility(View.GONE);
			}
			break;
		// Tapping the filter panel closes both panels.
		case R.id.filter_panel:
			sortPanel.setVisibility(View.GONE);
			filterPanel.setVisibility(View.GONE);
			break;
		// Clicks on sortPanel, which also uses this listener, land here and change nothing.
		default:
			break;
		}
	};
	
	public void SetOnHintClickListener(OnHintClickListener listener) {
		this.hintClickListener = listener;
	}

	public void SetOnShowClickListener(OnShowClickListener listener) {
		this.showClickListener = listener;
	}
	private List fragmentFlags = new ArrayList();
	private int sortMode = 1;
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each option opens the filtered list for the tag on the current page; only the last three
		// numbers differ: the two filters pass 0, 0, 1 and 0, 0, 2, price sort 2, 0, 0 and
		// attention sort 1, 0, 0.
		switch (checkedId) {
		case R.id.filter_shop:
			FilterGoodsListActivity.startActivity(getActivity(),
					"http://api.example/index.php/Mobile/Goods/getTagGoodsList_v1", -1, (String) tagNames
							.get(viewPager.getCurrentItem()), ((Integer) tagIds
							.get(viewPager.getCurrentItem())).intValue(), 0, 0, 1);
			sortPanel.setVisibility(View.GONE);
			filterPanel.setVisibility(View.GONE);
			// check(0) targets an id no button has, which unchecks the pressed button and fires
			// this listener again with 0, landing in default; the same option can then be picked
			// again and still count as a change.
			sortGroup.check(0);
			break;
		case R.id.filter_times:
			FilterGoodsListActivity.startActivity(getActivity(),
					"http://api.example/index.php/Mobile/Goods/getTagGoodsList_v1", -1, (String) tagNames
							.get(viewPager.getCurrentItem()), ((Integer) tagIds
							.get(viewPager.getCurrentItem())).intValue(), 0, 0, 2);
			sortPanel.setVisibility(View.GONE);
			filterPanel.setVisibility(View.GONE);
			sortGroup.check(0);
			break;
		case R.id.price_sort_btn:
			sortMode = 2;
			FilterGoodsListActivity.startActivity(getActivity(),
					"http://api.example/index.php/Mobile/Goods/getTagGoodsList_v1", -1, (String) tagNames
							.get(viewPager.getCurrentItem()), ((Integer) tagIds
							.get(viewPager.getCurrentItem())).intValue(), 2, 0, 0);
			sortPanel.setVisibility(View.GONE);
			filterPanel.setVisibility(View.GONE);
			sortGroup.check(0);
			break;
		case R.id.attention_sort_btn:
			sortMode = 3;
			FilterGoodsListActivity.startActivity(getActivity(),
					"http://api.example/index.php/Mobile/Goods/getTagGoodsList_v1", -1, (String) tagNames
							.get(viewPager.getCurrentItem()), ((Integer) tagIds
							.get(viewPager.getCurrentItem())).intValue(), 1, 0, 0);
			sortPanel.setVisibility(View.GONE);
			filterPanel.setVisibility(View.GONE);
			sortGroup.check(0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 隐藏筛选和排序
	 */
	public void hintFilterSort(){
		// Hides the button and both panels; loadChannelFragments calls this when it selects the
		// starting page.
		filterSortButton.setVisibility(View.GONE);
		
		sortPanel.setVisibility(View.GONE);
		filterPanel.setVisibility(View.GONE);
	}
	public void changeFilterSortToMyGroupBuy(){
		// Shows the same button with the group-buy share background and closes both panels.
		filterSortButton.setVisibility(View.VISIBLE);
		filterSortButton.setBackgroundResource(R.drawable.btn_mygroupbuy_share);
		sortPanel.setVisibility(View.GONE);
		filterPanel.setVisibility(View.GONE);
	}
	public void showFilterSort(){
		filterSortButton.setVisibility(View.VISIBLE);
		// Only the button changes; the panels keep whatever visibility they had.
		filterSortButton.setBackgroundResource(R.drawable.button_background_filter);
	}

	/**
	 * Callback supplied by host code through SetOnHintClickListener; this class only stores it.
	 */
	public abstract interface OnHintClickListener
	{
	  public abstract void onHintClick();
	}

	/**
	 * Callback supplied through SetOnShowClickListener and fired when the edit area is tapped.
	 */
	public abstract interface OnShowClickListener
	{
	  public abstract void onShowClick();
	}
}
