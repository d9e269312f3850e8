// Stand-in for WilliamChart (com.db.chart.view).
// Where an axis puts its labels.
package com.db.chart.view;

public class AxisController {
	public enum LabelPosition {
		NONE, OUTSIDE
	}
}
