/*
 * Fills a RadioGroup with one button per tag or channel and lays the buttons out left to right,
 * wrapping to a new row when the next one would not fit. onMeasure and onLayout apply the same
 * wrap rule, so the placed positions match the measured size. Subtracting ID_OFFSET from a checked
 * button id gives back the tag or channel id.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renritor.android.data.Channel;
import com.renritor.android.data.Tag;
import com.renritor.android.data.TagHelper;

import java.util.List;

/**
 * 自动换行的单选组，按钮 id 为 标签/频道 id + 10000
 */
public class AutoLinefeedRadioGroup extends RadioGroup {

	private static final int ID_OFFSET = 10000;
	private static final int SPACING = 12;

	public AutoLinefeedRadioGroup(Context context) {
		super(context);
	}

	public AutoLinefeedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A type of 0 uses the filter tags and any other value uses the Yy filter tags. The views are
	 * cleared even when the list is null, which leaves the group empty.
	 */
	public void setTagList(int type) {
		List<Tag> tags = type == 0 ? TagHelper.get(getContext()).getFilterTags()
				: TagHelper.get(getContext()).getYyFilterTags();
		removeAllViews();
		if (tags == null) {
			return;
		}
		for (Tag tag : tags) {
			addButton(tag.tag_id, tag.tag_name);
		}
	}

	public void setChannelList(List channels) {
		removeAllViews();
		if (channels == null) {
			return;
		}
		for (Object o : channels) {
			Channel channel = (Channel) o;
			addButton(channel.dataBean.id, channel.dataBean.name);
		}
	}

	private void addButton(int id, String name) {
		RadioButton button = new RadioButton(getContext());
		// For example, tag id 5 becomes button id 10005.
		button.setId(id + ID_OFFSET);
		button.setText(name);
		addView(button);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		// An UNSPECIFIED width sets no limit, so every button stays on one row.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			maxWidth = Integer.MAX_VALUE;
		}
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// Wraps only when the row already holds a button, so a button wider than the whole row
			// is placed alone on its own line rather than pushing empty rows.
			if (x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
				x = getPaddingLeft();
				// For example, when the first row's tallest button is 40 high, the second row
				// starts at paddingTop + 40 + 12.
				y += lineHeight + SPACING;
				lineHeight = 0;
			}
			x += w + SPACING;
			// x includes the SPACING after the last button, so the measured width keeps 12 extra
			// pixels before paddingRight.
			width = Math.max(width, x);
			lineHeight = Math.max(lineHeight, h);
		}
		int height = y + lineHeight + getPaddingBottom();
		setMeasuredDimension(resolveSize(width + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the width from the final bounds rather than from the measure spec, so wrapping
		// follows the size the parent actually gave.
		int maxWidth = r - l;
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += lineHeight + SPACING;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + SPACING;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
