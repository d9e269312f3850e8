/*
 * Shows the user's subscriptions as one pull-to-refresh list with sections for monitor keys,
 * channels and shops. loadData asks Account to fetch all subscription data and immediately
 * rebuilds from what the local helpers already hold. A receiver for four subscription actions is
 * registered from onAttach to onDetach, and onResume rebuilds only when needRefresh is set.
 * refreshItems refills the items list that the adapter reads, then posts message 273 to the
 * handler.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.data.Account;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.data.ShopsHelper;
import com.renritor.android.ui.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅：关键词、频道、商城
 */
public class SubscribeHomeFragment extends BaseFragment
{
    static final String noticeShownKey = "subscribe_home_notice_shown";

    LayoutInflater inflater;
    PullToRefreshListView refreshView;
    EmptyView emptyView;
    SubscribeHomeAdapter adapter;
    /**
     * Flat list holding each section's DividerItem followed by that section's entries, or one null
     * placeholder; it is shared with the adapter.
     */
    List items = new ArrayList();

    /**
     * Section headers are reassigned on every rebuild and stay null for a section with no entries.
     */
    DividerItem monitorHeader;
    DividerItem channelHeader;
    DividerItem shopHeader;
    // 空列表占位，适配器把 null 项显示为 empty_placeholder_layout
    final Object emptyPlaceholder = null;

    boolean needRefresh = false;

    private Handler handler = new SubscribeHomeHandler(this);
    private BroadcastReceiver subscribeReceiver = new SubscribeHomeReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        refreshView = new PullToRefreshListView(getActivity());

        TextView entryView = new TextView(getActivity());
        entryView.setText(R.string.explorer_home_title);
        entryView.setPadding(30, 30, 30, 30);
        entryView.setOnClickListener(new ExplorerEntryClickListener(this));
        // The header is added before setAdapter, because on older Android versions ListView
        // rejects headers added after the adapter is set.
        refreshView.getRefreshableView().addHeaderView(entryView);

        emptyView = (EmptyView) inflater.inflate(R.layout.empty_view, null, false);
        emptyView.setEmptyInfo(R.drawable.empty_nothing, R.string.loading);
        emptyView.setEmptyAction(R.string.retry, new RetryLoadClickListener(this, emptyView));
        emptyView.setOnClickListener(new ExplorerShortcutClickListener(this));
        refreshView.setEmptyView(emptyView);

        adapter = new SubscribeHomeAdapter(this);
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new SubscribeHomeRefreshListener(this));
        refreshView.setOnPullEventListener(new SubscribeHomePullEventListener(this));
        refreshView.setOnItemClickListener(new SubscribeHomeItemClickListener(this));
        refreshView.getRefreshableView().setOnItemLongClickListener(new SubscribeHomeItemLongClickListener(this));
        return refreshView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Shows loading until refreshItems, called inside loadData, turns it off.
        emptyView.setLoading(true);
        loadData(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (needRefresh)
        {
            refreshItems();
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("user_all_subscribed");
        filter.addAction("channels_subsribed");
        filter.addAction("shops_subsribed");
        filter.addAction("user_monitor_keys_loaded");
        LocalBroadcastManager.getInstance(activity).registerReceiver(subscribeReceiver, filter);
    }

    @Override
    public void onDetach()
    {
        // Pairs with the registration in onAttach, so each attach leaves exactly one registration.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(subscribeReceiver);
        super.onDetach();
    }

    int getWidth()
    {
        // Returns the display width in pixels, not the width of the fragment's view.
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 从服务器更新订阅数据，列表先按本地数据显示
     */
    final void loadData(boolean reset)
    {
        // A reset empties the list and notifies the adapter before anything else, so no stale rows
        // remain during the rebuild.
        if (reset)
        {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        Account.get().loadAllSubscribeData();
        // Rebuilds right away from local data, without waiting for the fetch to finish.
        refreshItems();
    }

    final void refreshItems()
    {
        needRefresh = false;
        items.clear();
        // Sections always come in the order keys, channels, shops; e.g. 2 keys, no channels and 3
        // shops give [keys header, k1, k2, shops header, s1, s2, s3], with channelHeader left
        // null.
        monitorHeader = addSection(MonitorKeysHelper.get().getMonitorKeys(), 3, R.string.tab_my_custom, 0xff21bef0, R.drawable.monitor_key_local);
        channelHeader = addSection(ChannelsHelper.get(getActivity()).getSubscribedRecommendSubChannels(), 1, R.string.tab_channels, 0xfffcb92c, R.drawable.ic_channel);
        shopHeader = addSection(ShopsHelper.get(getActivity()).getSubscribedShops(), 2, R.string.tab_shops, 0xffb05cdc, R.drawable.default_img_shop);
        // When all three sections are empty, items holds exactly one null entry.
        if (items.size() == 0)
        {
            items.add(emptyPlaceholder);
        }
        emptyView.setLoading(false);
        handler.sendEmptyMessage(273);
    }

    private DividerItem addSection(List list, int index, int titleRes, int color, int iconResId)
    {
        // A null or empty list adds nothing, so the section and its header are left out entirely.
        if (list == null || list.size() == 0)
        {
            return null;
        }
        DividerItem header = new DividerItem();
        header.index = index;
        header.title = getString(titleRes);
        header.color = color;
        header.iconResId = iconResId;
        // sortOrder records the header's own index in items, e.g. 3 for the shops header in the
        // example above.
        header.sortOrder = items.size();
        header.count = list.size();
        header.subtitle = String.valueOf(list.size());
        items.add(header);
        items.addAll(list);
        return header;
    }
}
