/*
 * Builds the SearchFragment keyword list as one flat sequence with pinned section headers. It
 * holds a header, then the local history keywords when there are any, then a second header and the
 * hot keywords. Without local keywords only the first header and the hot keywords appear, and that
 * header switches to the hot label. getCount, getView and getItemViewType each derive this layout
 * from getLocalKeywordCount, so they must stay in step. The heart listeners set on each row handle
 * subscribing.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.view.PinnedSectionListView.PinnedSectionListAdapter;

import java.text.NumberFormat;

class MonitorKeyListAdapter extends BaseAdapter
        implements PinnedSectionListAdapter {
    final SearchFragment fragment;

    MonitorKeyListAdapter(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // One header plus the hot keywords, plus one header and the local keywords when there are
        // any; 3 local and 10 hot give 15. The layout assumes getLocalKeywordCount equals
        // localKeywords.size().
        int count = 1 + fragment.hotKeywords.size();
        int localKeywordCount = fragment.getLocalKeywordCount();
        if (localKeywordCount > 0) {
            count += 1 + fragment.localKeywords.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from the fragment's lists by position, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int localKeywordCount = fragment.getLocalKeywordCount();
        // Position 0 is always a header; convertView comes from the header type here, so it
        // already has a title view.
        if (position == 0) {
            View inner = convertView;
            if (inner == null) {
                inner = fragment.inflater
                        .inflate(R.layout.list_header, parent, false);
            }
            ((TextView) inner.findViewById(R.id.title)).setText(localKeywordCount > 0 ?
                    R.string.monitor_key_search_history : R.string.monitor_key_hot);
            return inner;
        } else if (localKeywordCount > 0 && position == localKeywordCount + 1) {
            View inner = convertView;
            if (inner == null) {
                inner = fragment.inflater
                        .inflate(R.layout.list_header, parent, false);
            }
            ((TextView) inner.findViewById(R.id.title)).setText(R.string.monitor_key_hot);
            return inner;
        }

        View inner;
        KeyViewHolder holder;
        // Keyword rows share view type 0, so a reused convertView is always a keyword row with a
        // KeyViewHolder tag.
        if (convertView == null) {
            inner = fragment.inflater.inflate(R.layout.keywords_list_item,
                    parent, false);
            holder = KeyViewHolder.create((ViewGroup) inner);
            inner.setTag(holder);
        } else {
            inner = convertView;
            holder = (KeyViewHolder) inner.getTag();
        }

        // The heart is hidden while the account is not unlocked.
        if (!Account.get().isUnlocked()) {
            holder.statusIcon.setVisibility(View.GONE);
        }
        // Positions 1 to the local count are local rows, and the decrement removes the header.
        // With no local keywords the count is 0, so only position 0 would qualify, and it was
        // handled above.
        if (position <= localKeywordCount) {
            position--;

            // Backgrounds alternate within each section: even indexes are gray and odd ones are
            // white.
            inner.setBackgroundResource(position % 2 == 0 ?
                    R.drawable.list_item_bg_gray : R.drawable.list_item_bg_white);
            MonitorKey key = (MonitorKey) fragment.localKeywords.get(position);
            holder.icon.setImageResource(R.drawable.monitor_key_local);
            holder.title.setText(key.name);
            holder.detailText.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(R.drawable.mykey_heart_nor);

            // The subscription is looked up by name at bind time and handed to the toggle
            // listener.
            MonitorKey subscribedKey = MonitorKeysHelper.get().getMonitorKeyByName(key.name);
            boolean subscribed = subscribedKey != null;
            holder.statusIcon.setImageResource(subscribed ?
                    R.drawable.selected_mykey_heart : R.drawable.mykey_heart_nor);
            holder.statusIcon.setOnClickListener(new KeyToggleClickListener(this, key, subscribedKey));
        } else {
            // Hot index: subtract both headers and the local rows, or just the single header. With
            // 3 local keywords, position 6 becomes 6 − 5 = 1.
            position -= localKeywordCount > 0 ?
                    localKeywordCount + 2 :
                    1;
            inner.setBackgroundResource(position % 2 == 0 ?
                    R.drawable.list_item_bg_gray : R.drawable.list_item_bg_white);
            MonitorKey key = (MonitorKey) fragment.hotKeywords.get(position);
            UniversalImageLoader.loadImage(holder.icon, key.firstImage,
                    R.drawable.monitor_key_local);
            holder.title.setText(key.name);
            NumberFormat format = NumberFormat.getInstance();
            // frequency and count are formatted with the default locale's number grouping.
            String detail = fragment.getString(R.string.key_frequency,
                    format.format(key.frequency), format.format(key.count));
            holder.detailText.setText(detail);
            holder.detailText.setVisibility(View.VISIBLE);
            // Hot rows show the add heart when not subscribed, where local rows show the plain
            // heart.
            boolean monitored = MonitorKeysHelper.get().isSubscribed(key.name);
            holder.statusIcon.setImageResource(monitored ?
                    R.drawable.selected_mykey_heart : R.drawable.mykey_heart_add);
            holder.statusIcon.setOnClickListener(new KeyFavoriteClickListener(this, key));
        }

        return inner;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a keyword row and type 1 is a section header.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int localKeywordCount;
        // The pre-increment turns the local count into the second header's position; a count of 3
        // is compared with 4.
        if (position == 0 || (
                (localKeywordCount = fragment.getLocalKeywordCount()) > 0 && position == ++localKeywordCount)) {
            return 1;
        }

        return 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows are pinned by the list view.
        return 1 == viewType;
    }

}
