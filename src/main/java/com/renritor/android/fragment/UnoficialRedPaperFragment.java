/*
 * Shows red-paper lists as three pages in a ViewPager with a tab strip. onCreateView registers a
 * local receiver for "qiang_doing_red_paper" and inflates the shared pager layout with its web
 * view hidden. It then fills the titles and fragments lists, which the adapter reads through its
 * reference to this fragment. onDestroyView unregisters the receiver, matching the registration in
 * onCreateView, so each created view registers exactly once.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.data.Account;
import com.renritor.android.view.MyWebView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class UnoficialRedPaperFragment extends BaseFragment {
    private MyWebView webView;
    private TabPageIndicator tabIndicator;
    ViewPager viewPager;
    private View placeholderView;
    private RedPaperPagerAdapter pagerAdapter;

    /**
     * Parallel lists: titles.get(i) labels the page fragments.get(i), and loadTabs keeps them the
     * same length.
     */
    ArrayList titles = new ArrayList();
    ArrayList fragments = new ArrayList();

    private BroadcastReceiver refreshReceiver = new RedPaperBroadcastReceiver(this);

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter intentFilter = null;
        intentFilter = new IntentFilter();
        intentFilter.addAction("qiang_doing_red_paper");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, intentFilter);

        View view = inflater.inflate(R.layout.fragment_viewpager_indicator, container, false);
        // Forces software rendering for the whole pager view and all its children.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        placeholderView = view.findViewById(R.id.session_placeholder_view);
        webView = (MyWebView) view.findViewById(R.id.web_view);

        tabIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        pagerAdapter = new RedPaperPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // A limit of 3 pages on each side covers all three tabs, so once a page is created it is
        // kept rather than rebuilt on swipe.
        viewPager.setOffscreenPageLimit(3);

        // loadTabs uses tabIndicator and pagerAdapter, so it must run after they are assigned
        // above.
        loadTabs();
        return view;
    }

    private void loadTabs() {
        titles.clear();
        fragments.clear();
        titles.add("进行中");
        titles.add("所有");
        titles.add("我发布的");
        // Each index maps to one fixed newInstanse call. Every tab passes 1 as the first argument;
        // the second is 1, 2 and 3 for tabs 0, 1 and 2. Tab 2 also passes the current account uid
        // as a string, for example 42 becomes "42".
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                BaseUnoficialRedPaperFragment f = BaseUnoficialRedPaperFragment.newInstanse(1, 1, null, "");
                fragments.add(f);
            } else if (i == 1) {
                BaseUnoficialRedPaperFragment f = BaseUnoficialRedPaperFragment.newInstanse(1, 2, null, "");
                fragments.add(f);
            } else if (i == 2) {
                BaseUnoficialRedPaperFragment f = BaseUnoficialRedPaperFragment.newInstanse(1, 3, "" + Account.get().getUid(), "");
                fragments.add(f);
            }
        }
        // Both the indicator and the adapter are notified after the lists are rebuilt, so tabs and
        // pages match the new contents.
        tabIndicator.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

}
