/*
 * Three-tab selector that inflates weiqun_addfans into itself and highlights tab 0 once inflated.
 * Each click highlights the clicked tab, then calls the matching onTabNClick method. Selection is
 * tracked by index in selectedTab, and setTabSelection skips a repeated index. setSelectView
 * changes the highlight without calling the listener.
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

public class WeiqunAddFansView extends LinearLayout implements View.OnClickListener {

	/**
	 * 用于对自定义组件扩展
	 * */
	private Context context;
	/**
	 * 用于加载Tab布局,然后把它add到本类中
	 * */
	private ViewGroup contentView;
	/**
	 * Set in onFinishInflate from the stored context and used only to inflate the layout.
	 */
	LayoutInflater inflater;

	/**
	 * 抢抢号tab
	 * */
	private LinearLayout tab0Layout;
	/**
	 * 微信群tab
	 * */
	private LinearLayout tab2Layout;
	/**
	 * 商家tab
	 * */
	private LinearLayout tab1Layout;

	/**
	 * 三个Tab对应的图标
	 * */
	private ImageView fansIcon0;
	private ImageView fansIcon2;
	private ImageView fansIcon1;

	/**
	 * 三个Tab对应的标题文字
	 * */
	private TextView fansText0;
	private TextView fansText2;
	private TextView fansText1;

	/**
	 * 记录当前选中的是那一个Tab
	 * */
	private int selectedTab = -1;

	/**
	 * 接口对象 ,做点击事件处理
	 * */
	private OnTabClickListener tabClickListener;

	public WeiqunAddFansView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public WeiqunAddFansView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(context);

		// A null parent means the root's layout_ attributes in weiqun_addfans are ignored. addView
		// below attaches it with default params.
		contentView = (ViewGroup) inflater.inflate(
				R.layout.weiqun_addfans, null);

		tab0Layout = (LinearLayout) contentView.findViewById(R.id.fan0_layout);
		tab2Layout = (LinearLayout) contentView.findViewById(R.id.fan2_layout);
		tab1Layout = (LinearLayout) contentView.findViewById(R.id.fan1_layout);


		fansIcon0 = (ImageView) contentView.findViewById(R.id.fan0_img);
		fansIcon2 = (ImageView) contentView.findViewById(R.id.fan2_img);
		fansIcon1 = (ImageView) contentView.findViewById(R.id.fan1_img);

		fansText0 = (TextView) contentView.findViewById(R.id.fan0_text);
		fansText2 = (TextView) contentView.findViewById(R.id.fan2_text);
		fansText1 = (TextView) contentView.findViewById(R.id.fan1_text);

		// All three layouts share this class's onClick, which tells them apart by view id.
		tab0Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);

		// Runs before any listener can be set, and setTabSelection never calls the listener, so
		// the first highlight sends no callback. selectedTab becomes 0 here, so a later
		// setSelectView(0) returns early.
		setTabSelection(0);

		// Added after the lookups and first highlight, so the view appears with tab 0 already
		// orange.
		addView(contentView);
	}

	/**
	 * 将显示的Tab切换为默认图标
	 */
	private void resetTabs() {
		// Index 1 pairs with the fan1 views and index 2 with fan2, whatever order the fields are
		// declared in.
		fansIcon0.setImageResource(R.drawable.addfan_becomefan);
		fansText0.setTextColor(getResources().getColor(R.color.gray_color_bg));

		fansIcon1.setImageResource(R.drawable.addfan_wemergroup);
		fansText1.setTextColor(getResources().getColor(R.color.gray_color_bg));

		fansIcon2.setImageResource(R.drawable.addfan_offering_mobilephone);
		fansText2.setTextColor(getResources().getColor(R.color.gray_color_bg));

	}

	/**
	 * 根据index,将相应的Tab的图标设置为对应的选中图标
	 * 
	 * @param index
	 * */
	private void setTabSelection(int index) {
		// selectedTab starts at -1, so the first call always passes. A repeat returns before
		// resetting anything.
		if (index == selectedTab)
			return;
		selectedTab = index;
		resetTabs();
		// An index other than 0, 1 or 2 leaves every tab gray but is still stored as selected.
		switch (index) {
		case 0:
			fansIcon0.setImageResource(R.drawable.addfan_becomefan_tap);

			fansText0.setTextColor(getResources().getColor(
					R.color.orange_color_bg));

			break;

		case 1:

			fansIcon1.setImageResource(R.drawable.addfan_wemergroup_tap);

			fansText1.setTextColor(getResources().getColor(
					R.color.orange_color_bg));
			break;
		case 2:

			fansIcon2.setImageResource(R.drawable.addfan_offering_mobilephone_tap);
			fansText2.setTextColor(getResources().getColor(
					R.color.orange_color_bg));
			break;
		}
	}

	public void setSelectView(int index) {
		// Selects without notifying tabClickListener; for example, setSelectView(1) highlights
		// fan1 and records 1.
		setTabSelection(index);
	}

	/**
	 * 接口方法,用户实现自定义的点击事件
	 * 
	 * @param listener
	 */
	public void setTabOnclickListener(OnTabClickListener listener) {
		// Must be set before the user clicks, since onClick calls it without a null check.
		this.tabClickListener = listener;
	}

	@Override
	public void onClick(View v) {

		// Views other than the three tab layouts are ignored. Each branch highlights before
		// calling back, so the listener sees the new selection. A click on the tab already
		// selected still reaches the listener.
		switch (v.getId()) {

		case R.id.fan0_layout:
			setTabSelection(0);
			tabClickListener.onTab0Click(v);
			break;
		case R.id.fan1_layout:
			setTabSelection(1);
			tabClickListener.onTab1Click(v);
			break;
		case R.id.fan2_layout:
			setTabSelection(2);
			tabClickListener.onTab2Click(v);
			break;
		}
	}

	/**
	 * 三个Tab的点击回调
	 */
	public interface OnTabClickListener {
		/**
		 * Each method is called once per click on its tab, including clicks on the tab already
		 * selected.
		 */
		public void onTab0Click(View view);
		public void onTab1Click(View view);
		public void onTab2Click(View view);
	}
}
