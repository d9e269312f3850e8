/*
 * Three-tab bar that is inflated into this layout when the view finishes inflating from XML. Each
 * tab switches between a grey normal look and a highlighted icon and text. setTabSelection resets
 * all tabs and then highlights one. A click updates the highlight and then tells the
 * OnTabClickListener which tab was pressed. Tab 1 starts selected.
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

public class MiaowenAddFansView extends LinearLayout implements View.OnClickListener {
	
	LayoutInflater inflater;
	private Context context;
	private ViewGroup rootView;
	private LinearLayout tab0Layout, tab1Layout, tab2Layout;
	private ImageView tab0Icon, tab1Icon, tab2Icon;
	private TextView tab0Text, tab1Text, tab2Text;
	private MiaowenAddFansView.OnTabClickListener tabListener;

	/**
	 * -1 matches no tab, so the first setTabSelection call is never skipped.
	 */
	private int selectedTab = -1;

	public MiaowenAddFansView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	public MiaowenAddFansView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The tab fields exist only after this runs, so setSelectView must not be called earlier.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		inflater = LayoutInflater.from(context);
		rootView = (ViewGroup) inflater.inflate(R.layout.view_miaowen_tab,
				null);
		tab0Layout = (LinearLayout) rootView.findViewById(R.id.tab0);
		tab0Icon = (ImageView) rootView.findViewById(R.id.tab0_iv);
		tab0Text = (TextView) rootView.findViewById(R.id.tab0_tv);
		tab2Layout = (LinearLayout) rootView.findViewById(R.id.tab2);
		tab2Text = (TextView) rootView.findViewById(R.id.tab2_tv);
		tab2Icon = (ImageView) rootView.findViewById(R.id.tab2_iv);
		tab1Layout = (LinearLayout) rootView.findViewById(R.id.tab1);
		tab1Icon = (ImageView) rootView.findViewById(R.id.tab1_iv);
		tab1Text = (TextView) rootView.findViewById(R.id.tab1_tv);

		tab0Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);

		setTabSelection(1);
		addView(rootView);
	}

	private void resetTabs() {
		tab0Icon.setImageResource(R.drawable.tabbar0_weifenpei);
		tab0Text.setTextColor(getResources().getColor(R.color.grey));
		tab1Icon.setImageResource(R.drawable.tabbar0_weishai);
		tab1Text.setTextColor(getResources().getColor(R.color.grey));
		tab2Icon.setImageResource(R.drawable.tabbar0_yishai);
		tab2Text.setTextColor(getResources().getColor(R.color.grey));
	}

	private void setTabSelection(int index) {
		// Reselecting the current tab changes nothing. An index outside 0-2 leaves every tab grey
		// but is still recorded.
		if (index == selectedTab)
			return;

		selectedTab = index;
		resetTabs();

		switch (index) {
		case 0:
			tab0Icon.setImageResource(R.drawable.tabbar0_weifenpei_hilight);
			tab0Text.setTextColor(getResources().getColor(R.color.hilight));
			break;
		case 1:
			tab1Icon.setImageResource(R.drawable.tabbar0_weishai_hilight);
			tab1Text.setTextColor(getResources().getColor(R.color.hilight));
			break;
		case 2:
			tab2Icon.setImageResource(R.drawable.tabbar0_yishai_hilight);
			tab2Text.setTextColor(getResources().getColor(R.color.hilight));
			break;
		default:
			break;
		}

	}
	
	/**
	 * Changes only the highlight; the listener is not called.
	 */
	public void setSelectView(int index) {
		setTabSelection(index);
	}

	public void setTabOnclickListener(MiaowenAddFansView.OnTabClickListener l) {
		this.tabListener = l;
	}

	/**
	 * Highlights the pressed tab and then calls its callback, even when that tab was already
	 * selected. A listener must be set before the first click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab0:
			setTabSelection(0);
			tabListener.onTab0Click(v);
			break;
		case R.id.tab1:
			setTabSelection(1);
			tabListener.onTab1Click(v);
			break;
		case R.id.tab2:
			setTabSelection(2);
			tabListener.onTab2Click(v);
			break;
		}
	}

/**
 * Implemented by the owner to react to each tab press; the clicked view is passed through.
 */
public interface OnTabClickListener {

	void onTab0Click(View v);

	void onTab1Click(View v);

	void onTab2Click(View v);
}
}
