/*
 * NoScroll_GridView subclass that adds only the two standard constructors, so it can be built in
 * code or inflated from XML.
 */
package com.renritor.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 频道管理里“更多频道”的表格，高度随内容展开（放在 ScrollView 中）
 */
public class OtherGridView extends NoScroll_GridView {

	public OtherGridView(Context context) {
		super(context);
	}

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
