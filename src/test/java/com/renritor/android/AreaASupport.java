package com.renritor.android;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

/** Helpers of the area-A tests (start-up, first run, main screen). */
public final class AreaASupport {

	/** {@link BackendTestCase#waitUntil} with more patience, for the app's own background threads on a busy machine. */
	public static boolean eventually(BooleanSupplier condition) {
		for (int i = 0; i < 3; i++)
			if (BackendTestCase.waitUntil(condition))
				return true;
		return false;
	}

	public static int requestCount() {
		Store st = Backend.state();
		synchronized (st) {
			return st.requests.size();
		}
	}

	/** The requests to {@code key} the stand-in got after its first {@code from} ones. */
	public static List<Map<String, Object>> requests(int from, String key) {
		Store st = Backend.state();
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		synchronized (st) {
			for (Map<String, Object> r : st.requests.subList(from, st.requests.size()))
				if (key.equals(r.get("key")))
					out.add(r);
		}
		return out;
	}

	/** The keys of the requests the stand-in got after its first {@code from} ones. */
	public static List<Object> keys(int from) {
		Store st = Backend.state();
		List<Object> out = new ArrayList<Object>();
		synchronized (st) {
			for (Map<String, Object> r : st.requests.subList(from, st.requests.size()))
				out.add(r.get("key"));
		}
		return out;
	}

	public static String param(Map<String, Object> request, String name) {
		return String.valueOf(((Map<?, ?>) request.get("params")).get(name));
	}

	/** Clicks the visible text view below {@code root} that shows {@code text}. */
	public static boolean click(View root, String text) {
		if (root.getVisibility() != View.VISIBLE)
			return false;
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
			return root.performClick();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (click(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	/** A finger moving from right to left over {@code view}. */
	public static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 20, 100, 0));
	}
}
