/*
 * Horizontal strip of five equal-width text tabs, each with its own listener class that holds this
 * view, where the selected tab is shown only by its colour. setTabSelection is the one place the
 * selection changes, and the OnTabClickListener stored through setTabOnclickListener lets a screen
 * receive the tab clicks.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通讯录加粉页的标签栏：使用步骤、注意事项、加粉记录，以及下载历史、清空记录两个操作
 */
public class ContactsView extends LinearLayout {

	private static final String[] TAB_NAMES = { "使用步骤", "注意事项", "加粉记录", "下载历史", "清空记录" };

	/**
	 * Filled in init in the order of TAB_NAMES, so index i is the tab labelled TAB_NAMES[i].
	 */
	private TextView[] tabs = new TextView[TAB_NAMES.length];

	/**
	 * Starts at -1 so the first setTabSelection(0) call in init is not skipped by the same-index
	 * check.
	 */
	private int selectedTab = -1;

	OnTabClickListener tabClickListener;

	public ContactsView(Context context) {
		super(context);
		init(context);
	}

	public ContactsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		View.OnClickListener[] listeners = { new ContactsTab0ClickListener(this), new ContactsTab1ClickListener(this),
				new ContactsTab2ClickListener(this), new ContactsTab3ClickListener(this),
				new ContactsTab4ClickListener(this) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = new TextView(context);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setPadding(0, 20, 0, 20);
			tabs[i].setText(TAB_NAMES[i]);
			tabs[i].setOnClickListener(listeners[i]);
			// Width 0 with weight 1 splits the row evenly among the tabs.
			addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setTabSelection(0);
	}

	void setTabSelection(int index) {
		// Selecting the tab that is already current returns early, with no recolouring.
		if (index == selectedTab)
			return;
		selectedTab = index;
		for (int i = 0; i < tabs.length; i++) {
			// An index outside 0 to 4 leaves every tab grey.
			tabs[i].setTextColor(i == index ? 0xffff6600 : 0xff888888);
		}
	}

	public void setSelectView(int index) {
		setTabSelection(index);
	}

	public void setTabOnclickListener(OnTabClickListener listener) {
		this.tabClickListener = listener;
	}

	public interface OnTabClickListener {
		public void onTab0Click(View view);
		public void onTab1Click(View view);
		public void onTab2Click(View view);
		public void onTab3Click(View view);
		public void onTab4Click(View view);
		public void onTab5Click(View view);
	}
}
