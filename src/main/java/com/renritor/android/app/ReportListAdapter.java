/*
 * Feeds a list of strings to the ListView of a ReportAlertDialog, one row per item. setItems keeps
 * a reference to the caller's non-empty list, and getCount and getItemText read from it. getView
 * inflates each row once and caches its TextView in a ReportListViewHolder stored as the row's
 * tag.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ReportListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final ReportAlertDialog dialog;

    private List items = new ArrayList();

    public ReportListAdapter(ReportAlertDialog dialog,
            Context ctx) {
        super();
        this.dialog = dialog;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * A non-empty list replaces the items by reference, so later changes by the caller show after
     * notifyDataSetChanged. An empty list leaves the current items in place.
     */
    void setItems(List result) {
        if (result.size() > 0) {
            items = result;
        } else {
            new ArrayList();
        }
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public String getItemText(int position) {
        // Items must be Strings or the cast fails; an empty list yields null.
        return items.isEmpty() ? null : (String) items.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReportListViewHolder holder;
        // Recycled rows skip inflation and findViewById by reading the holder back from the tag.
        if (convertView == null) {
            holder = new ReportListViewHolder(this);
            convertView = inflater.inflate(R.layout.simple_list_item_1, null);
            holder.msg = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ReportListViewHolder) convertView.getTag();
        }

        String text = getItemText(position);
        if (text != null) {
            holder.msg.setText(text);
        }

        return convertView;
    }

}
