/*
 * Horizontally scrolling row of text tabs tied to a ViewPager, with a colored bar drawn under the
 * current tab. setViewPager must come before notifyDataSetChanged, which builds one equal-weight
 * TextView per adapter page and reads the pager's state. currentPosition and positionOffset are
 * package-private so other classes in the package can set them, and onDraw uses them to place the
 * bar between two tabs. indicatorColor colors both the bar and the selected tab's text.
 */
package com.renritor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏，当前标签下方画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Implemented by a pager adapter to put a left icon on each tab; a resource id of 0 means no
	 * icon.
	 */
	public interface TitleIconProvider {
		public int getTitleIconResId(int position);
	}

	private LinearLayout tabsContainer;
	ViewPager pager;
	OnPageChangeListener delegatePageListener;

	int currentPosition = 0;
	float positionOffset = 0f;

	int indicatorColor = 0xFF666666;
	/**
	 * Optional palette; the indicator color is picked by position modulo its length.
	 */
	int[] indicatorColors;
	private int indicatorHeight;
	private int tabPadding;
	private int tabTextSize;
	private int tabTextColor = 0xFF666666;
	/**
	 * Last applied scroll offset, used to skip repeated scrollTo calls.
	 */
	private int lastScrollX = 0;
	private Paint rectPaint;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport lets the weighted tabs stretch across the strip when together they
		// are narrower than it.
		setFillViewport(true);
		// A scroll view skips onDraw by default; this turns it on so the indicator gets drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Example: at density 2.0 the bar is 6 px tall and each side padding is 32 px.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		tabPadding = (int) (16 * density);
		tabTextSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any page change listener already set on the pager.
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// The pager and its adapter must be non-null here.
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			if (pager.getAdapter() instanceof TitleIconProvider) {
				int icon = ((TitleIconProvider) pager.getAdapter()).getTitleIconResId(i);
				if (icon != 0) {
					tab.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
				}
			}
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Width 0 with weight 1 gives every tab an equal share of the container.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		currentPosition = pager.getCurrentItem();
		if (indicatorColors != null) {
			// Example: three colors and current item 4 picks index 4 % 3 = 1.
			indicatorColor = indicatorColors[currentPosition % indicatorColors.length];
		}
		updateTabStyles();
	}

	void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			// Only the pager's current tab takes the indicator color; the rest use tabTextColor.
			tab.setTextColor(pager != null && i == pager.getCurrentItem() ? indicatorColor : tabTextColor);
		}
	}

	void scrollToChild(int position, int offset) {
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		// position must be a valid tab index; the strip scrolls so that tab's left edge, shifted
		// by offset, lines up with the left side.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabsContainer.getChildCount() == 0) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		if (positionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend toward the next tab: with the current tab at 0..200, the next at
			// 200..450 and offset 0.25, the bar runs from 50 to 262.5.
			left = positionOffset * nextTab.getLeft() + (1f - positionOffset) * left;
			right = positionOffset * nextTab.getRight() + (1f - positionOffset) * right;
		}
		rectPaint.setColor(indicatorColor);
		// The bar sits on the bottom edge and is indicatorHeight tall.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), rectPaint);
	}

	public void setIndicatorColors(int[] colors) {
		this.indicatorColors = colors;
		// colors must be non-null and non-empty, or the modulo fails.
		this.indicatorColor = colors[currentPosition % colors.length];
		invalidate();
	}

	public void setTextSize(int textSizePx) {
		// Size is in pixels and is applied with COMPLEX_UNIT_PX.
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.tabTextColor = getResources().getColor(resId);
		updateTabStyles();
	}
}
