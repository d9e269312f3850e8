package com.renritor.android;

import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;

import java.lang.reflect.Field;

/** Area-A tests: the local broadcast manager is a JVM-wide singleton, so screens that earlier tests left open would still
 *  get this test's broadcasts; each test starts with a fresh one. */
public abstract class AreaATestCase extends BackendTestCase {

	@Before
	public void freshLocalBroadcasts() throws Exception {
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
