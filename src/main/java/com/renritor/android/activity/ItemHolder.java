/*
 * Plain holder that pairs an item's title view with its content view.
 */
package com.renritor.android.activity;

import android.view.View;

class ItemHolder {
	View titleView;
	View contentView;
}
