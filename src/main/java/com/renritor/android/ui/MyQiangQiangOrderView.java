/*
 * Four-tab bar built when the view finishes inflating from XML. It inflates its own tab layout,
 * wires each tab's click to this view, selects tab 0 and adds the layout as a child.
 * setTabSelection greys every tab and then highlights one icon and label. A click updates the
 * highlight first and then reports the tab to the OnTabClickListener, while setSelectView changes
 * only the highlight.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;

public class MyQiangQiangOrderView extends LinearLayout implements View.OnClickListener {

	/**
	 * Both constructors only keep the context; the tab views are created later in onFinishInflate.
	 */
	public MyQiangQiangOrderView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	public MyQiangQiangOrderView(Context context) {
		super(context);
		this.context = context;
	}

	LayoutInflater inflater;
	private Context context;
	private ViewGroup rootView;
	private LinearLayout tab0Layout, tab1Layout, tab2Layout, tab3Layout;
	private ImageView tab0Icon, tab1Icon, tab2Icon, tab3Icon;
	private TextView tab0Text, tab1Text, tab2Text, tab3Text;
	private MyQiangQiangOrderView.OnTabClickListener tabListener;

	/**
	 * -1 matches no tab, so the initial selection of tab 0 is not skipped as a repeat.
	 */
	private int selectedTab = -1;

	/**
	 * The tab fields stay null until this runs after XML inflation, so setSelectView depends on it
	 * having run first.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		inflater = LayoutInflater.from(context);
		rootView = (ViewGroup) inflater.inflate(R.layout.view_myqiangqiangorderview, null);
		tab0Layout = (LinearLayout) rootView.findViewById(R.id.qiangqiang_tab0);
		tab0Icon = (ImageView) rootView.findViewById(R.id.qiangqiang_tab0_iv);
		tab0Text = (TextView) rootView.findViewById(R.id.qiangqiang_tab0_tv);
		tab1Layout = (LinearLayout) rootView.findViewById(R.id.qiangqiang_tab1);
		tab1Text = (TextView) rootView.findViewById(R.id.qiangqiang_tab1_tv);
		tab1Icon = (ImageView) rootView.findViewById(R.id.qiangqiang_tab1_iv);
		tab2Layout = (LinearLayout) rootView.findViewById(R.id.qiangqiang_tab2);
		tab2Icon = (ImageView) rootView.findViewById(R.id.qiangqiang_tab2_iv);
		tab2Text = (TextView) rootView.findViewById(R.id.qiangqiang_tab2_tv);
		tab3Layout = (LinearLayout) rootView.findViewById(R.id.qiangqiang_tab3);
		tab3Icon = (ImageView) rootView.findViewById(R.id.qiangqiang_tab3_iv);
		tab3Text = (TextView) rootView.findViewById(R.id.qiangqiang_tab3_tv);

		tab0Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);

		setTabSelection(0);
		addView(rootView);
	}

	/**
	 * Every tab, including the one about to be highlighted, is put back to its grey icon and text.
	 */
	private void resetTabs() {
		tab0Icon.setImageResource(R.mipmap.tuangou_tab_waitingitem);
		tab0Text.setTextColor(getResources().getColor(R.color.grey));
		tab2Icon.setImageResource(R.mipmap.tuangou_tab_orderaddress);
		tab2Text.setTextColor(getResources().getColor(R.color.grey));
		tab1Icon.setImageResource(R.mipmap.tuangou_tab_waitingpost);
		tab1Text.setTextColor(getResources().getColor(R.color.grey));
		tab3Icon.setImageResource(R.mipmap.tuangou_tab_progressinggroup);
		tab3Text.setTextColor(getResources().getColor(R.color.grey));
	}

	private void setTabSelection(int index) {
		// A repeated index returns at once. An index outside 0-3 greys all tabs and is still
		// stored, so the same index passed later is skipped too.
		if (index == selectedTab)
			return;

		selectedTab = index;
		resetTabs();

		switch (index) {
		case 0:
			tab0Icon.setImageResource(R.mipmap.tuangou_tab_myitem);
			tab0Text.setTextColor(getResources().getColor(R.color.hilight));
			break;
		case 1:
			tab1Icon.setImageResource(R.mipmap.tuangou_tab_postmessage);
			tab1Text.setTextColor(getResources().getColor(R.color.hilight));
			break;
		case 2:
			tab2Icon.setImageResource(R.mipmap.tuangou_tab_myaddress);
			tab2Text.setTextColor(getResources().getColor(R.color.hilight));
			break;
		case 3:
			tab3Icon.setImageResource(R.mipmap.tuangou_tab_groupmessage);
			tab3Text.setTextColor(getResources().getColor(R.color.hilight));
			break;
		default:
			break;
		}

	}
	
	public void setSelectView(int index) {
		setTabSelection(index);
	}

	public void setTabOnclickListener(MyQiangQiangOrderView.OnTabClickListener l) {
		this.tabListener = l;
	}

	/**
	 * The callback runs even when the pressed tab was already selected, and tabListener must be
	 * set before any click reaches here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qiangqiang_tab0:
			setTabSelection(0);
			tabListener.onTab0Click(v);
			break;
		case R.id.qiangqiang_tab1:
			setTabSelection(1);
			tabListener.onTab1Click(v);
			break;
		case R.id.qiangqiang_tab2:
			setTabSelection(2);
			tabListener.onTab2Click(v);
			break;
		case R.id.qiangqiang_tab3:
			setTabSelection(3);
			tabListener.onTab3Click(v);
			break;
		}
	}

/**
 * There is one callback per tab, and each is given the pressed tab view.
 */
public interface OnTabClickListener {

	void onTab0Click(View v);

	void onTab1Click(View v);

	void onTab2Click(View v);
	
	void onTab3Click(View v);
}
}
