/*
 * Shows a row of five tabs, each an icon plus text, inflated from search_top_layout and added to
 * this view once inflation finishes. A tab tap highlights that tab and forwards the click to an
 * OnTabClickListener, while setSelectView highlights a tab by index without notifying anyone. Both
 * paths go through setTabSelection, which tracks selectedTab so that repeating the current index
 * does nothing.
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

public class LianmengAddFansView extends LinearLayout implements View.OnClickListener {
	private ImageView tab0Icon;
	private TextView tab0Text;
	private LinearLayout tab0Layout;
	private ImageView tab1Icon;
	private TextView tab1Text;
	private LinearLayout tab1Layout;
	private ImageView tab2Icon;
    private TextView tab2Text;
	private LinearLayout tab2Layout;
	private ImageView tab3Icon;
	private TextView tab3Text;
	private LinearLayout tab3Layout;
	private ImageView tab4Icon;
	private TextView tab4Text;
	private LinearLayout tab4Layout;
	private LianmengAddFansView.OnTabClickListener tabClickListener;


    /**
     * -1 matches no tab, so the first setTabSelection call for any index always repaints.
     */
    private int selectedTab = -1;
    private Context context;
	LayoutInflater inflater;
	private ViewGroup contentView;

    public LianmengAddFansView(Context context) {
		super(context);
        this.context = context;
	}

	public LianmengAddFansView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Tabs are built here rather than in the constructors, so the tab fields stay null until
		// inflation finishes and calling setSelectView earlier hits null tab views.
		inflater = LayoutInflater.from(context);
		contentView = (ViewGroup)inflater.inflate(R.layout.search_top_layout,null);

		tab0Layout = (LinearLayout) contentView.findViewById(R.id.tab_0_btn);
		tab0Icon = (ImageView) contentView.findViewById(R.id.tab_0_icon);
		tab0Text = (TextView) contentView.findViewById(R.id.tab_0_text);

		tab2Layout = (LinearLayout) contentView.findViewById(R.id.tab_2_btn);
		tab2Text = (TextView) contentView.findViewById(R.id.tab_2_text);
		tab2Icon = (ImageView) contentView.findViewById(R.id.tab_2_icon);

		tab1Layout = (LinearLayout) contentView.findViewById(R.id.tab_1_btn);
		tab1Icon = (ImageView) contentView.findViewById(R.id.tab_1_icon);
        tab1Text = (TextView) contentView.findViewById(R.id.tab_1_text);

		tab3Layout = (LinearLayout) contentView.findViewById(R.id.tab_3_btn);
		tab3Icon = (ImageView) contentView.findViewById(R.id.tab_3_icon);
		tab3Text = (TextView) contentView.findViewById(R.id.tab_3_text);

		tab4Layout = (LinearLayout) contentView.findViewById(R.id.tab_4_btn);
		tab4Icon = (ImageView) contentView.findViewById(R.id.tab_4_icon);
		tab4Text = (TextView) contentView.findViewById(R.id.tab_4_text);

		// This view is the single click listener for all five tab layouts and tells them apart by
		// view id in onClick.
		tab0Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		tab4Layout.setOnClickListener(this);

        addView(contentView);
	}
	/**
	 * Paints every tab with its unselected icon and text color, so setTabSelection only has to
	 * repaint the chosen one.
	 */
	private void resetTabColors() {
		tab0Icon.setImageResource(R.drawable.tab_0_unselected);
		tab0Text.setTextColor(getResources().getColor(R.color.search_unselected_tab_text));
		tab1Icon.setImageResource(R.drawable.tab_1_unselected);
        tab1Text.setTextColor(getResources().getColor(R.color.search_unselected_tab_text));
        tab2Icon.setImageResource(R.drawable.tab_2_unselected);
        tab2Text.setTextColor(getResources().getColor(R.color.search_unselected_tab_text));
        tab3Icon.setImageResource(R.drawable.tab_3_unselected);
        tab3Text.setTextColor(getResources().getColor(R.color.search_unselected_tab_text));
        tab4Icon.setImageResource(R.drawable.tab_4_unselected);
        tab4Text.setTextColor(getResources().getColor(R.color.search_unselected_tab_text));
	}

	/**
	 * Ignores an index equal to selectedTab. Otherwise it records the index, resets all tabs and
	 * highlights tab 0 to 4; any other index leaves every tab unselected but is still stored.
	 */
	private void setTabSelection(int index) {
		if (index != selectedTab) {
			selectedTab = index;
			resetTabColors();
			switch (index) {
			case 0:
				tab0Icon.setImageResource(R.drawable.tab_0_selected);
				tab0Text.setTextColor(getResources().getColor(R.color.search_selected_tab_text));
				break;
			case 1:
				tab1Icon.setImageResource(R.drawable.tab_1_selected);
				tab1Text.setTextColor(getResources().getColor(R.color.search_selected_tab_text));
				break;
			case 2:
				tab2Icon.setImageResource(R.drawable.tab_2_selected);
				tab2Text.setTextColor(getResources().getColor(R.color.search_selected_tab_text));
				break;
			case 3:
				tab3Icon.setImageResource(R.drawable.tab_3_selected);
				tab3Text.setTextColor(getResources().getColor(R.color.search_selected_tab_text));
				break;
			case 4:
				tab4Icon.setImageResource(R.drawable.tab_4_selected);
				tab4Text.setTextColor(getResources().getColor(R.color.search_selected_tab_text));
				break;
			default:
				break;
			}	
		}
	}
	
	public void setSelectView(int value) {
		setTabSelection(value);		
	}
	 
	public void setTabOnclickListener(LianmengAddFansView.OnTabClickListener listener) {
		this.tabClickListener = listener;
	}
	
	/**
	 * The highlight happens before the listener call, and the listener is called even when the
	 * tapped tab was already selected. A listener must be set through setTabOnclickListener first,
	 * because it is called without a null check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_0_btn:
			setTabSelection(0);
			this.tabClickListener.onTab0Click(v);
			break;
        case R.id.tab_1_btn:
            setTabSelection(1);
            this.tabClickListener.onTab1Click(v);
            break;
		case R.id.tab_2_btn:
			setTabSelection(2);
			this.tabClickListener.onTab2Click(v);
			break;
		case R.id.tab_3_btn:
			setTabSelection(3);
			this.tabClickListener.onTab3Click(v);
			break;
		case R.id.tab_4_btn:
			setTabSelection(4);
			this.tabClickListener.onTab4Click(v);
			break;
		default:
			break;
		}
	}

/**
 * Callbacks for the five tabs, one per index, each given the tapped tab layout.
 */
public interface OnTabClickListener {
	public void onTab0Click(View v);
    public void onTab1Click(View v);
	public void onTab2Click(View v);
	public void onTab3Click(View v);
	public void onTab4Click(View v);
}
}
