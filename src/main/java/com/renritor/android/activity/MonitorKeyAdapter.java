/*
 * Backs a list with the activity's keyword list, which it reads live on every call. Each row shows
 * a 1-based rank, a rank background and the keyword name. Rows whose keyword MonitorKeysHelper
 * reports as subscribed are disabled. This greys the name and stops selectItem from copying it
 * into the key editor.
 */
package com.renritor.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Keyword;
import com.renritor.android.data.MonitorKeysHelper;

/**
 * Lists the monitor keywords; keywords already subscribed are shown disabled.
 */
class  MonitorKeyAdapter extends BaseAdapter {
    final AddMonitorKeyActivity activity;

    MonitorKeyAdapter(AddMonitorKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return getKeyword(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return activity.keywordList == null ? 0 : activity.keywordList.size();
    }

    public Keyword getKeyword(int position) {
        // Items are cast to Keyword, so the list must hold only Keyword objects.
        return (Keyword) activity.keywordList.get(position);
    }

    public void selectItem(int position) {
        // Disabled rows are ignored, so a keyword that is already subscribed can't be picked
        // again.
        if (isEnabled(position)) {
            activity.keyEdit.setText(getKeyword(position).keyword_name);
            // Moves the cursor to the end of the copied text.
            activity.keyEdit.setSelection(activity.keyEdit.length());
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        Keyword keyword = getKeyword(position);
        // Checks the subscription state on every call, so a row's enabled state follows
        // subscriptions without rebuilding the list.
        return !MonitorKeysHelper.get().isSubscribed(keyword.keyword_name);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder vh;
        // Inflates the row and caches its text views only for new rows. Recycled rows reuse the
        // holder stored in their tag.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.vh_text3, parent, false);
            vh = new TextViewHolder();
            vh.firstText = (TextView)convertView.findViewById(R.id.text1);
            vh.secondText = (TextView)convertView.findViewById(R.id.text2);
            vh.thirdText = (TextView)convertView.findViewById(R.id.text3);
            convertView.setTag(vh);
        } else {
            vh = (TextViewHolder)convertView.getTag();
        }

        Keyword keyword = getKeyword(position);
        // Rank backgrounds beyond the last one reuse the last background.
        vh.firstText.setBackgroundResource(AddMonitorKeyActivity.rankBackgrounds[Math.min(position, AddMonitorKeyActivity.rankBackgrounds.length - 1)]);
        // Position 0 shows rank "1".
        vh.firstText.setText(String.valueOf(position + 1));
        vh.secondText.setText(keyword.keyword_name);
        // Only the name follows the enabled state. The rank view is left as it is.
        vh.secondText.setEnabled(isEnabled(position));
        return convertView;
    }
}
