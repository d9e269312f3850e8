/*
 * Tabbed article browser whose tabs come from ArticleTagHelper, chosen by the "type" argument set
 * through newInstanse. onCreate reads the argument, and onCreateView builds the pager and
 * indicator with the web view hidden. loadTabs then rebuilds the parallel titles and fragments
 * lists that the adapter reads through its reference to this fragment. Type "1" uses the helper's
 * Weishang tag list and "2" its general tag list; any other non-empty type gives no tabs.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.data.ArticleTag;
import com.renritor.android.data.ArticleTagHelper;
import com.renritor.android.view.MyWebView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WeishangArticleFragment extends BaseFragment {
    private MyWebView webView;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private View placeholderView;
    private WeishangArticlePagerAdapter pagerAdapter;

    private String articleType;
    private List tags;

    ArrayList titles = new ArrayList();
    ArrayList fragments = new ArrayList();

    public static WeishangArticleFragment newInstanse(String type) {
        WeishangArticleFragment f = new WeishangArticleFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstanse; with the plain
        // constructor getArguments returns null and this line throws.
        articleType = getArguments().getString("type");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager_indicator, container, false);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        placeholderView = view.findViewById(R.id.session_placeholder_view);
        webView = (MyWebView) view.findViewById(R.id.web_view);
        tabIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        pagerAdapter = new WeishangArticlePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // Keeps one page on each side of the current one, so tabs further away are destroyed and
        // rebuilt when revisited.
        viewPager.setOffscreenPageLimit(1);

        loadTabs();
        return view;
    }

    private void loadTabs() {
        FragmentActivity activity = getActivity();
        // When detached, nothing is loaded and the lists keep their contents.
        if (activity != null) {
            ArticleTagHelper helper = ArticleTagHelper.get(activity);
            List tagList = new ArrayList();
            // A null or empty type returns before the lists are cleared, so earlier tabs stay and
            // the adapters are not notified.
            if (articleType == null || "".equals(articleType)){
                return;
            }
            if (articleType.equals("1")) {
                tagList = helper.getWeishangArticleTag();
            } else if (articleType.equals("2")) {
                tagList = helper.getArticleTagList();
            }
            fragments.clear();
            titles.clear();
            tags = tagList;
            // The cast expects ArticleTag elements. A tag with channel_id 33 gets a
            // BaseTuanGouArticleFragment with no arguments; any other id gets a category list
            // built from the tag. Both branches add channel_name as the title, keeping titles
            // aligned with fragments.
            for (ArticleTag at : (List<ArticleTag>) tags) {
                if(at.channel_id==33 ){
                    BaseTuanGouArticleFragment f = new BaseTuanGouArticleFragment();
                    fragments.add(f);
                    titles.add(at.channel_name);
                }else{
                    BaseArticleCategoryListFragment f = BaseArticleCategoryListFragment.newInstanse(at);
                    fragments.add(f);
                    titles.add(at.channel_name);
                }
            }

            // Both are notified so the pages and the tab strip show the rebuilt lists.
            pagerAdapter.notifyDataSetChanged();
            tabIndicator.notifyDataSetChanged();
        }
    }
}
