package com.renritor.android;

import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Base of the red-envelope and seller-centre tests: each starts with no local-broadcast receivers left by screens of earlier tests. */
public abstract class WsJobsCase extends BackendTestCase {

	@Before
	public void dropOldReceivers() throws Exception {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
		synchronized (field(manager, "mReceivers")) {
			((Map<?, ?>) field(manager, "mReceivers")).clear();
			((Map<?, ?>) field(manager, "mActions")).clear();
		}
	}

	private static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
