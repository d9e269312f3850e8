/*
 * Tests the push notification click handler the app registers. tap builds a custom-action message
 * with the given key-value pairs as extras, passes it to the handler held by the push SDK's
 * PushAgent, and returns the next activity started on the application. Each test then checks the
 * screen and extras chosen by the type value. Login state matters for the order push, which sends
 * a signed-out user to the sign-in screen instead, and the tag push also sends a local broadcast
 * selecting the tab.
 */
package com.renritor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.GroupBuyActivityDetailActivity;
import com.renritor.android.activity.LoginOrSignActivity;
import com.renritor.android.activity.MyQiangQiangOrderActvity;
import com.renritor.android.activity.NewMainActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** N1: a tapped push goes to the click handler the app registered at start-up, which opens the screen its type names. */
public class PushClickJobsTest extends BackendTestCase {

	/** Hands the message to the registered handler as the SDK does when the user taps the notification; returns the screen started. */
	private static Intent tap(String... extra) {
		UMessage msg = new UMessage();
		// after_open go_custom makes it a custom-action message, as the SDK delivers one.
		msg.after_open = "go_custom";
		msg.extra = new HashMap<String, String>();
		// Arguments are read as key, value pairs; an odd trailing key is ignored, and no arguments
		// give an empty extra map.
		for (int i = 0; i + 1 < extra.length; i += 2)
			msg.extra.put(extra[i], extra[i + 1]);
		PushAgent.getInstance(app()).getNotificationClickHandler().handleMessage(app(), msg);
		// Screens are started from the application context, so the intent is read from its shadow;
		// null means nothing was started.
		return shadowOf(QApplication.getApp()).getNextStartedActivity();
	}

	@Test
	public void orderPushOpensTheTrialOrdersAndBackGoesHome() {
		login();
		Intent started = tap("type", "101");
		assertEquals(MyQiangQiangOrderActvity.class.getName(), started.getComponent().getClassName());
		MyQiangQiangOrderActvity orders = Robolectric.buildActivity(MyQiangQiangOrderActvity.class, started).setup().get();
		// The order screen opens on page 1 of its pager.
		assertEquals(1, ((ViewPager) orders.findViewById(R.id.my_order_viewpager)).getCurrentItem());
		orders.findViewById(R.id.title_back).performClick();
		// Back from an order screen opened by push goes to the main screen.
		assertEquals(NewMainActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void orderPushSignedOutAsksToSignIn() {
		logout();
		Intent started = tap("type", "101");
		assertEquals(LoginOrSignActivity.class.getName(), started.getComponent().getClassName());
		// A signed-out user gets the sign-in screen, told by fromwhere that it came from a push.
		assertEquals("push", started.getStringExtra("fromwhere"));
	}

	@Test
	public void orderStepPushOpensThatStep() {
		Intent started = tap("type", "105", "step", "3");
		assertEquals(MyQiangQiangOrderActvity.class.getName(), started.getComponent().getClassName());
		assertEquals("3", started.getStringExtra("step"));
	}

	@Test
	public void groupBuyPushOpensTheGoods() {
		Intent started = tap("type", "102", "goods_id", "77");
		assertEquals(GroupBuyActivityDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("77", started.getStringExtra("goods_id"));
		// The goods screen receives push as its type.
		assertEquals("push", started.getStringExtra("type"));
	}

	@Test
	public void tagPushOpensTheMainScreenOnTheTabOfItsStep() {
		List<Integer> selected = new ArrayList<Integer>();
		// Listens for the local broadcast that selects a main-screen tab, to check the handler
		// sends it too.
		LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				selected.add(intent.getIntExtra("position", -1));
			}
		}, new IntentFilter("tag_selected_changed"));
		Intent started = tap("type", "104", "step", "1");
		// The local broadcast is delivered on the main looper, which must idle before the list is
		// read.
		ShadowLooper.idleMainLooper();
		assertEquals(NewMainActivity.class.getName(), started.getComponent().getClassName());
		// Step 1 maps to inner tab 2, and the broadcast carries the same position.
		assertEquals(2, started.getIntExtra("inner_tab", -1));
		assertEquals(List.of(2), selected);
	}

	@Test
	public void otherMessagesOpenNothing() {
		assertNull(tap("type", "999"));
		// An unknown type and a message with no type both start nothing.
		assertNull(tap());
	}
}
