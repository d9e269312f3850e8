/*
 * Builds a three-tab bar inside this LinearLayout: after inflation it inflates gethpview, routes
 * taps on the three tab containers to onClick, highlights tab 0 and attaches the tree. A tap
 * redraws the highlight through setTabSelection and then calls the stored OnTabClickListener. That
 * listener can also be built from an index-based TabOnclickListener. Only tabs 0 and 2 have grey
 * and selected images; index 1 is recorded but changes no drawing.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;

public class GetHPView extends LinearLayout implements OnClickListener{
	
	public interface OnTabClickListener{
		public void onTab0Click(View view);
		public void onTab1Click(View view);
		public void onTab2Click(View view);
	}
	
	private Context context;
	LayoutInflater inflater;
	private ViewGroup rootView;
	/**
	 * Both setTabOnclickListener overloads write this field, so the later call replaces the
	 * earlier one. onClick calls it without a null check, so it must be set before the user taps.
	 */
	private OnTabClickListener tabClickListener;
	
	private LinearLayout tab0Layout;
	private ImageView tab0Icon;
	private TextView tab0Text;

	private LinearLayout tab1Layout;
	private ImageView tab1Icon;
	private TextView tab1Text;
	
	private LinearLayout tab2Layout;
	private ImageView tab2Icon;
	private TextView tab2Text;
	
	public GetHPView(Context context) {
		super(context);
		this.context = context;
	}
	
	public GetHPView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(context);
		rootView = (ViewGroup) inflater.inflate(R.layout.gethpview, null);
		
		tab0Layout = (LinearLayout) rootView.findViewById(R.id.wonderful_layout);
		tab0Icon = (ImageView) rootView.findViewById(R.id.wonderfulIcon);
		tab0Text = (TextView) rootView.findViewById(R.id.wonderfulText);
		
		tab2Layout = (LinearLayout) rootView.findViewById(R.id.search_layout);
		tab2Text = (TextView) rootView.findViewById(R.id.searchText);
		tab2Icon = (ImageView) rootView.findViewById(R.id.searchIcon);
		
		tab1Layout = (LinearLayout) rootView.findViewById(R.id.small_layout);
		tab1Icon = (ImageView) rootView.findViewById(R.id.smallIcon);
		tab1Text = (TextView) rootView.findViewById(R.id.smallText);
		
		tab0Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		
        // selectedTab begins at -1, which lets this call pass the change check and draw tab 0
        // selected.
        setTabSelection(0);
        
        addView(rootView);
	}
	
	//当前tab
	private int selectedTab = -1;
	
	/**
	 * Resets only tabs 0 and 2 to grey; tab 1 keeps whatever it was inflated with.
	 */
	private void resetTabs() {
		tab0Icon.setImageResource(R.drawable.ic_feed_mygroup);
		tab0Text.setTextColor(getResources().getColor(R.color.TextColorGrey));
		tab2Icon.setImageResource(R.drawable.ic_feed_delete);
		tab2Text.setTextColor(getResources().getColor(R.color.TextColorGrey));
	}
	
	/**
	 * Returns at once when index matches the current tab. For example, moving from 0 to 2 greys
	 * tab 0 and gives tab 2 its small icon in black, while moving to 1 leaves both 0 and 2 grey.
	 */
	private void setTabSelection(int index) {
		if (index != selectedTab) {
			selectedTab = index;
			resetTabs();
			switch (index) {
			case 0:
				tab0Icon.setImageResource(R.drawable.ic_feed_mygroup_small);
				tab0Text.setTextColor(getResources().getColor(R.color.TextColorBlack));
				break;
			case 2:
				tab2Icon.setImageResource(R.drawable.ic_feed_delete_small);
				tab2Text.setTextColor(getResources().getColor(R.color.TextColorBlack));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Changes the highlight from code only; no listener is called.
	 */
	public void setSelectView(int index){
		setTabSelection(index);
	}
	
	public void setTabOnclickListener(OnTabClickListener listener){
		this.tabClickListener = listener;
	}

	
	@Override
	public void onClick(View view) {
		// Each branch redraws the highlight first and notifies the listener second.
		switch (view.getId()) {
		case R.id.wonderful_layout:
			setTabSelection(0);
			tabClickListener.onTab0Click(view);
			break;
		case R.id.search_layout:
			setTabSelection(2);
			tabClickListener.onTab2Click(view);
			break;
		case R.id.small_layout:
			setTabSelection(1);
			tabClickListener.onTab1Click(view);
			break;
		default:
			break;
		}
	}

	/**
	 * Simpler callback that receives the tapped tab as an index from 0 to 2.
	 */
	public interface TabOnclickListener{
		public void onNewIndex(int checkedId);
	}

	/**
	 * Wraps the index callback so onClick can keep calling the three per-tab methods. A tap on
	 * search_layout becomes onNewIndex(2).
	 */
	public void setTabOnclickListener(final TabOnclickListener listener){
		this.tabClickListener = new OnTabClickListener() {
			public void onTab0Click(View view) { listener.onNewIndex(0); }
			public void onTab1Click(View view) { listener.onNewIndex(1); }
			public void onTab2Click(View view) { listener.onNewIndex(2); }
		};
	}
}
