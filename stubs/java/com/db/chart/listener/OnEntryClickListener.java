// Stand-in for WilliamChart (com.db.chart.listener).
// Told which entry of which set the user tapped, and where.
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {
	void onClick(int setIndex, int entryIndex, Rect rect);
}
