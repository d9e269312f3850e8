package com.renritor.android;

import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;

import java.lang.reflect.Field;

/** Area-K tests: the screens they open stay registered with the local broadcast manager; after each test a fresh one
 *  is put in its place, so later tests' broadcasts don't reach them. */
public abstract class AreaKTestCase extends AreaATestCase {

	@After
	public void dropLocalBroadcasts() throws Exception {
		AreaEjSupport.quiet();
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
