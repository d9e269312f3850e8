/*
 * Holds an immutable description of one tab: its tag, icon and title resources, and the fragment
 * class it shows.
 */
package com.renritor.android.activity;

class TabDescriptor {
	final String tag;
	final int iconRes;
	final int titleRes;
	final Class fragmentClass;

	TabDescriptor(String tag, int iconRes, int titleRes, Class fragmentClass) {
		this.tag = tag;
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.fragmentClass = fragmentClass;
	}
}
