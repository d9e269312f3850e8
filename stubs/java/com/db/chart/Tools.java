// Stand-in for WilliamChart (com.db.chart).
// Unit conversion.
package com.db.chart;

import android.content.res.Resources;

public class Tools {
	public static float fromDpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
