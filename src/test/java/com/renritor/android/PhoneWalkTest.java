/*
 * A Robolectric test walks from the welcome screen through the sign-in and customizing screens
 * into the main activity, then touches each of its five tabs and every clickable view on them.
 * Problems are collected in a shared fault list instead of failing at the first one. check finds
 * views with zero size or off the screen; touch sends a down and up pair at a view's centre and
 * checks that something got pressed. openEach builds any activity or dialog a touch opens, only
 * once per class, and checks it too.
 */
package com.renritor.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renritor.android.activity.CustomizingActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.UserGeneralLoginActivity;
import com.renritor.android.activity.WelcomeActivity;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** A fresh install on a phone of 360 by 740 dp, followed by touch from the launcher: the sign-in, the customizing screen, the
 *  main screen's five tabs, and each screen or dialog that a control of a tab opens. Every control on the way has a size,
 *  lies on the screen (or in a list or scroll view that brings it there) and takes the touch aimed at its centre. */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest extends BackendTestCase {

	/**
	 * Filled by check and touch; the single assertion at the end expects it to be empty.
	 */
	private final List<String> faults = new ArrayList<String>();
	/**
	 * Class names of activities and dialogs already checked, so that several controls opening the
	 * same screen check it only once.
	 */
	private final Set<String> opened = new HashSet<String>();

	@Test
	public void everyControlFromTheStartHasASizeOnTheScreenAndTakesATouch() throws Exception {
		Account.get().setLoginState(false);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		UserGeneralLoginActivity login = follow(welcome);
		check("login", login.getWindow().getDecorView());
		touch("login", login.findViewById(R.id.activity_usergenerallogin_skip));
		CustomizingActivity custom = follow(login);
		touch("customizing", custom.findViewById(R.id.girl_layout));
		check("customizing", custom.getWindow().getDecorView());
		touch("customizing", custom.findViewById(R.id.first_next_layout));
		NewMainActivity main = follow(custom);
		// The main screen fills its tabs after start, so the walk waits until the find tab is
		// visible and entries exist before touching anything.
		waitUntil(() -> main.findViewById(R.id.find_tab).getVisibility() == View.VISIBLE && !StartTest.entries(main).isEmpty());
		for (int tab : new int[] { R.id.my_home_tab, R.id.find_tab, R.id.red_paper_tab, R.id.qiang_tab, R.id.mysetting_tab }) {
			// The label is the text of the tab's second child, giving fault prefixes such as
			// "main/" followed by that text.
			String screen = "main/" + ((TextView) ((ViewGroup) main.findViewById(tab)).getChildAt(1)).getText();
			touch(screen, main.findViewById(tab));
			frames();
			check(screen, main.getWindow().getDecorView());
			openEach(screen, main);
		}
		// Comparing with an empty string makes a failure print every fault, one per line.
		assertEquals("", String.join("\n", faults));
	}

	/** Touches each control of the tab in turn and checks the screen or dialog it opens. */
	private void openEach(String screen, NewMainActivity main) throws Exception {
		List<View> controls = new ArrayList<View>();
		controls(main.findViewById(android.R.id.content), controls);
		for (View c : controls) {
			// Hidden views, views on pager pages not shown, and the tabs of a TabPageIndicator are
			// not touched.
			if (!c.isShown() || scrolledAway(c) || c.getParent().getParent() instanceof TabPageIndicator)
				continue;
			// The latest dialog is remembered before the touch, so a dialog left from an earlier
			// control is not taken as opened by this one.
			Dialog before = ShadowDialog.getLatestDialog();
			touch(screen, c);
			Intent next = shadowOf(main).getNextStartedActivity();
			// Intents without a component are skipped, and Set.add returns false for a class
			// already seen, so each activity class is built and checked once.
			if (next != null && next.getComponent() != null && opened.add(next.getComponent().getClassName())) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				Activity screenOpened = Robolectric.buildActivity(type, next).setup().get();
				settle();
				check(screen + " > " + type.getSimpleName(), screenOpened.getWindow().getDecorView());
				screenOpened.finish();
			}
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d != before && d.isShowing()) {
				if (opened.add(d.getClass().getName()))
					check(screen + " > " + d.getClass().getSimpleName(), d.getWindow().getDecorView());
				// Dismissed even when its class was already checked, so the next touch reaches the
				// main window.
				d.dismiss();
			}
		}
	}

	/** Each control below the root has a size and lies on the screen. */
	private void check(String screen, View root) {
		frames();
		List<View> controls = new ArrayList<View>();
		controls(root, controls);
		for (View c : controls) {
			int[] at = new int[2];
			c.getLocationOnScreen(at);
			// A view counts as off the screen when its top-left is negative or its centre passes
			// 360 by 740. For example, a 100 px wide view at x 300 has its centre at 350 and
			// passes, but at x 320 its centre is 370 and fails. Views inside scrolling containers
			// or on hidden pages are exempt.
			if (c.getWidth() == 0 || c.getHeight() == 0)
				faults.add(screen + ": " + name(c) + " is 0 px");
			else if (!scrolledAway(c) && !inScroll(c)
					&& (at[0] < 0 || at[1] < 0 || at[0] + c.getWidth() / 2 > 360 || at[1] + c.getHeight() / 2 > 740))
				faults.add(screen + ": " + name(c) + " is off the screen");
		}
	}

	/** The visible views with a click listener (not those inside lists, whose rows are their items). */
	private static void controls(View v, List<View> out) {
		// A view that is not VISIBLE is skipped together with all of its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// tab_host is left out even though it has a click listener.
		if (v.hasOnClickListeners() && v.getId() != R.id.tab_host)
			out.add(v);
		if (v instanceof ViewGroup && !(v instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				controls(((ViewGroup) v).getChildAt(i), out);
	}

	/** Touches the centre of the view as a finger does; the touch must press the view or a control inside it. */
	private void touch(String screen, View v) throws Exception {
		// The static field is reset through reflection before each touch, so a value left by the
		// previous touch does not carry into this one.
		Field last = Utils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		if (inScroll(v)) {
			// The scroll happens first and frames follow, so the location read next is the
			// position after scrolling.
			v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
			frames();
		}
		int[] at = new int[2];
		// Window coordinates are used because the events go to the root view of that window.
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The idle between down and up gives a delayed press time to show before pressed is
		// checked.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		if (!pressed(v))
			faults.add(screen + ": " + name(v) + " is not reached by a touch");
		// The matching up event at the same point completes the gesture, so the click listener
		// runs.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Tests the view and then each descendant depth-first, since the touch may land on a child
	 * control.
	 */
	private static boolean pressed(View v) {
		if (v.isPressed())
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (pressed(((ViewGroup) v).getChildAt(i)))
					return true;
		return false;
	}

	/** Whether a list or scroll view above the view can bring it onto the screen. */
	private static boolean inScroll(View v) {
		// The walk stops where the parent is no longer a View, at the top of the hierarchy.
		for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent())
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView)
				return true;
		return false;
	}

	/** Whether the view lies on a page of a pager that is not the one shown. */
	private static boolean scrolledAway(View v) {
		// Only the nearest pager counts. Its direct child p is the page, which is shown only when
		// its left edge equals the pager's scrollX; a page at left 720 with scrollX 0 is scrolled
		// away.
		for (View p = v; p.getParent() instanceof View; p = (View) p.getParent())
			if (p.getParent() instanceof ViewPager)
				return p.getLeft() - ((ViewPager) p.getParent()).getScrollX() != 0;
		return false;
	}

	private static String name(View v) {
		// Views with a positive id are named by their resource entry and others by their class;
		// text views also show their text.
		String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
		return v instanceof TextView ? name + " \"" + ((TextView) v).getText() + "\"" : name;
	}
}
