/*
 * Tabbed list screen whose pages come from FilterRecommendPagerAdapter. The tab titles are built
 * here from the tags that LabelHelper returns. The factory stores a URL, filter key, type and
 * start tab. onActivityCreated wires the pager, reads those arguments and calls loadTags. loadTags
 * rebuilds tagNames and then tells the adapter to refresh.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.QLog;
import com.renritor.android.data.LabelHelper;
import com.renritor.android.data.Tag;

import java.util.ArrayList;
import java.util.List;

public class FilterRecommendFragment extends BaseFragment {
	private ViewPager viewPager;
	private FilterRecommendPagerAdapter pagerAdapter;
	private List<Tag> tags;
	private LinearLayout hintLayout;
	ArrayList selectedTags = new ArrayList();
	ArrayList<String> tagNames = new ArrayList<String>();

	String url;
	String filterKey;
	int type;

	public static FilterRecommendFragment newInstance(String url, String filterKey, int type, int tab) {

		FilterRecommendFragment fragment = new FilterRecommendFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("filter_key", filterKey);
		args.putInt("type", type);
		args.putInt("tab", tab);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter is created in onCreate, before any view exists. It is attached to the pager
		// only in onActivityCreated, once onCreateView has found the pager.
		pagerAdapter = new FilterRecommendPagerAdapter(this, getChildFragmentManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filter_recommend, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		hintLayout = (LinearLayout) view.findViewById(R.id.hint_layout);
		hintLayout.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new FilterRecommendPageChangeListener(this));
		// Keeps up to three pages on each side of the current one alive, so nearby tabs are not
		// rebuilt on swipe.
		viewPager.setOffscreenPageLimit(3);
		
		Bundle args = getArguments();
		url = args.getString("url");
		filterKey = args.getString("filter_key");
		type = args.getInt("type");
		
		if(args != null) {
			int tab = args.getInt("tab");
			viewPager.setCurrentItem(tab); // show specified tab
		} 
		
		loadTags(false);
	}
	
	/**
	 * If the fragment is detached, or the helper returns null, the existing lists are left
	 * unchanged. Otherwise selectedTags and tagNames are cleared and rebuilt from scratch.
	 */
	private void loadTags(boolean onRefresh) {
		FragmentActivity context = getActivity();

		if (context != null) {
			List<Tag> newTags = LabelHelper.get(context).getAllTags();

			if (newTags == null) {
				System.out.println("newChannels is null");
			} else {
				selectedTags.clear();
				tagNames.clear();
				tags = newTags;

				for(Tag tag : tags){
					QLog.LOGD("tag_id:"+tag.tag_id);
					// Six fixed tag ids are left out of the titles. Every other tag adds one
					// title, in list order.
					if(tag.tag_id != 54 && tag.tag_id != 55 && tag.tag_id != 53 && tag.tag_id != 50 && tag.tag_id != 52 && tag.tag_id != 46){
						String tagName = tag.tag_name;
						// Drops the two-character leading literal from the title. For example, a
						// name made of that prefix plus "X" becomes "X".
						if(tag.tag_name.startsWith("今日")){
							tagName = tagName.substring(2);
						}
						tagNames.add(tagName);
					}
				}
				// The notify comes after the list is rebuilt, so the adapter sees the final
				// tagNames.
				pagerAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
