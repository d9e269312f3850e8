/*
 * These tests cover the application's start-up and its crash handler. The first checks what the
 * Robolectric-created application leaves behind: the static app reference, an initialised image
 * loader, a model value of 2, the statistics service as the next started service, and an install
 * report carrying this device's id. The second installs a SecurityManager that turns System.exit
 * into an exception. That lets the crash handler run inside the test, and its restart intent is
 * checked afterwards.
 */
package com.renritor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.BackendTestCase;
import com.renritor.android.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

/** The process start (QApplication) readies the app and reports the install; a crash restarts it at the splash. */
public class StartupJobsTest extends BackendTestCase {

	@Test
	public void processStartReadiesCachesAndReportsInstall() {
		QApplication app = (QApplication) RuntimeEnvironment.getApplication();
		assertSame(app, QApplication.getApp());
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(2, app.getModel());
		assertEquals(StatisticsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		String device = Utils.getDeviceUniqueID();
		// The install report is matched by its imei form field, since other requests to
		// /install.php may also have been served.
		assertTrue(waitUntil(() -> served("/install.php").stream().anyMatch(r -> device.equals(params(r).get("imei")))));
	}

	@Test
	public void crashRestartsAtWelcome() {
		QApplication app = QApplication.getApp();
		SecurityManager before = System.getSecurityManager();
		// checkPermission is left empty, so everything else stays allowed while this manager is
		// installed; only checkExit throws, with the exit status in the message.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			new CrashReportHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			fail("the handler ends the process");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// The previous manager is restored in finally, so code running after this test can
			// call System.exit again.
			System.setSecurityManager(before);
		}
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
		// The restart comes from the application context, outside any activity, so it needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
