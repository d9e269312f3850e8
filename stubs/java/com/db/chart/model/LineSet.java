// Stand-in for WilliamChart (com.db.chart.model).
// The labelled values of one line and how it is drawn.
package com.db.chart.model;

import java.util.ArrayList;

public class LineSet {
	public String[] labels = new String[0];
	public float[] values = new float[0];
	public ArrayList<Integer> statuses = new ArrayList<Integer>();
	public boolean dots;
	public int dotsColor, dotsStrokeColor, lastDotsColor, lastDotsStrokeColor;
	public float dotsRadius, dotsStrokeThickness;
	public int lineColor = 0xff000000, loseLineColor = 0xff000000;
	public float lineThickness = 1;
	public int begin, end;

	public void addPoints(String[] labels, float[] values) {
		this.labels = labels;
		this.values = values;
		end = values.length;
	}

	public LineSet setDots(boolean dots) {
		this.dots = dots;
		return this;
	}

	public LineSet setDotsColor(int color) {
		dotsColor = color;
		return this;
	}

	public LineSet setDotsRadius(float radius) {
		dotsRadius = radius;
		return this;
	}

	public LineSet setDotsStrokeThickness(float thickness) {
		dotsStrokeThickness = thickness;
		return this;
	}

	public LineSet setDotsStrokeColor(int color) {
		dotsStrokeColor = color;
		return this;
	}

	/** colours of the dot of the last entry */
	public LineSet setLastDotsColor(int color) {
		lastDotsColor = color;
		return this;
	}

	public LineSet setLastDotsStrokeColor(int color) {
		lastDotsStrokeColor = color;
		return this;
	}

	public LineSet setLineColor(int color) {
		lineColor = color;
		return this;
	}

	/** colour of the segments that touch an entry whose status is 1 (a lost value) */
	public LineSet setLoseLineColor(int color) {
		loseLineColor = color;
		return this;
	}

	public LineSet setLineThickness(float thickness) {
		lineThickness = thickness;
		return this;
	}

	public LineSet beginAt(int index) {
		begin = index;
		return this;
	}

	public LineSet endAt(int index) {
		end = Math.min(index, values.length);
		return this;
	}

	public LineSet setStatuses(ArrayList<Integer> statuses) {
		this.statuses = statuses;
		return this;
	}

	public boolean isLost(int index) {
		return index < statuses.size() && Integer.valueOf(1).equals(statuses.get(index));
	}
}
