package com.renritor.android;

import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.renritor.android.network.Networking;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Map;

/** Area-A tests. Two JVM-wide singletons would carry earlier tests into this one: the local broadcast manager (screens
 *  left open would get this test's broadcasts) and Volley's list of GETs waiting behind an identical one in flight (an
 *  earlier test's request whose answer was dropped with its main looper never finishes, so the same URL would never be
 *  sent again). Each test starts without them. */
public abstract class AreaATestCase extends BackendTestCase {

	@Before
	public void freshSingletons() throws Exception {
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field waiting = RequestQueue.class.getDeclaredField("mWaitingRequests");
		waiting.setAccessible(true);
		Map<?, ?> staged = (Map<?, ?>) waiting.get(Networking.get().getRequestQueue());
		synchronized (staged) {
			staged.clear();
		}
	}
}
