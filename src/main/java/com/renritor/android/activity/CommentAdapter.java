/*
 * Shows CommentActivity's comments in two-line rows, with user name and time on top and content
 * below.
 */
package com.renritor.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.android.app.Utils;
import com.renritor.android.data.Comment;

class CommentAdapter extends BaseAdapter {
	final CommentActivity activity;

	CommentAdapter(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are comment ids, not positions.
		return ((Comment) getItem(position)).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the platform two-line layout for recycled rows.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Comment comment = (Comment) getItem(position);
		// A comment without a user shows an empty name, leaving just the two spaces before the
		// time.
		String name = comment.user == null ? "" : comment.user.name;
		((TextView) convertView.findViewById(android.R.id.text1)).setText(name + "  " + Utils.getTime(comment.publishTime));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.content);
		return convertView;
	}
}
