/*
 * A GridView that measures to the full height of its items, so all rows are laid out at once
 * rather than scrolled.
 */
package com.renritor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScroll_GridView extends GridView {

	public NoScroll_GridView(Context context) {
		super(context);
	}

	public NoScroll_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	        @Override
	        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	            // Integer.MAX_VALUE >> 2 is 536,870,911, a bound large enough that AT_MOST lets
	            // the grid take the height its rows need.
	            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                    View.MeasureSpec.AT_MOST);
	            super.onMeasure(widthMeasureSpec, expandSpec);
	        }

}
