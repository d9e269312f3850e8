/*
 * Robolectric tests for three background services: the statistics service posting page-view
 * counts, the notification service's start mode and quiet-time task, and the download service
 * broadcasting a fetched list. Each test builds its service with a Robolectric ServiceController
 * and drives it directly. It then polls the requests the backend served, or the broadcasts it
 * collected, with waitUntil. The download tests share the download field, which the @After method
 * destroys so that a service started by one test does not outlive it.
 */
package com.renritor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.BackendTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/** N8 the quiet-time notification service, N9 the page-view statistics service, N11 the legacy download service. */
public class ServiceJobsTest extends BackendTestCase {

	// N9 StatisticsService

	@Test
	public void statisticsServiceStartedAtLaunchSendsThePageViewsEveryTenSeconds() throws Exception {
		// The intent the app already used to start the service is reused here, so the built
		// service sees the same extras.
		Intent started = startedService(StatisticsService.class);
		// Earlier page-view posts are counted first, so the wait below looks only for a new one,
		// and the index before then points at that first new request.
		int before = served("/pv.php").size();
		ServiceController<StatisticsService> service = Robolectric.buildService(StatisticsService.class, started).create();
		try {
			// the launch's install ping clears the page views when it is answered: count them after it
			Thread.sleep(3000);
			PVHelper.get().PlusPV();
			PVHelper.get().PlusPV();
			// The poll runs for up to 15 seconds, longer than the ten-second send period, so at
			// least one timer tick falls inside it.
			long until = System.currentTimeMillis() + 15000;
			while (served("/pv.php").size() == before && System.currentTimeMillis() < until)
				Thread.sleep(100);
			Map<String, String> form = params(served("/pv.php").get(before));
			assertEquals("success", served("/pv.php").get(before).get("reply"));
			assertEquals("pv", form.get("type"));
			assertEquals(Utils.getDeviceUniqueID(), form.get("imei"));
			// The p field holds MIME Base64 text, which is decoded as UTF-8 and should carry the
			// count 2 from the two PlusPV calls above.
			String pv = new String(Base64.getMimeDecoder().decode(form.get("p")), StandardCharsets.UTF_8);
			assertEquals("{:{c:2,pos{}}}", pv);
			// Once the reply succeeds, the page views that were sent are expected to be cleared
			// from Statistics.pvlist.
			assertTrue(waitUntil(() -> Statistics.pvlist.isEmpty()));
		} finally {
			// The service's private Timer keeps its thread running unless cancelled, so it is
			// reached by reflection and cancelled to keep stray posts out of later tests.
			Field timer = StatisticsService.class.getDeclaredField("timer");
			timer.setAccessible(true);
			((Timer) timer.get(service.get())).cancel();
		}
	}

	// N8 NotificationService

	@Test
	public void notificationServiceStaysStartedAndKeepsQuietTimeWithoutNotifying() {
		Intent intent = new Intent(app(), NotificationService.class);
		ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class, intent).create();
		NotificationService service = controller.get();
		// START_STICKY asks the system to restart the service if it is killed.
		assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1));
		NotificationHelper.get().setQuietEnabled(true);
		// The quiet-time task is run once directly instead of waiting for its schedule; with quiet
		// time enabled, no notification may appear.
		new QuietTimeTask(service).run();
		assertTrue(notifications().isEmpty());
		controller.destroy();
	}

	// N11 DownloadDataService

	private ServiceController<DownloadDataService> download;

	/**
	 * JUnit creates a new instance for each test, so download is still null in tests that never
	 * call downloaded().
	 */
	@After
	public void stopDownloadService() {
		if (download != null)
			download.destroy();
	}

	/**
	 * The receiver is registered before the download starts so the broadcast cannot be missed. The
	 * method returns the live list that the receiver fills, and callers poll it.
	 */
	private List<Bundle> downloaded(String action, String url) {
		List<Bundle> got = new ArrayList<Bundle>();
		LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent.getBundleExtra("extra_data"));
			}
		}, new IntentFilter(action));
		Bundle extra = new Bundle();
		// This marker extra must come back unchanged inside the broadcast's extra_data bundle.
		extra.putString("from", "n11");
		DownloadDataService.startDownload(app(), action, url, extra);
		Intent started = startedService(DownloadDataService.class);
		// Under Robolectric a started service does not run by itself, so the recorded intent is
		// used to create it and deliver onStartCommand.
		download = Robolectric.buildService(DownloadDataService.class, started).create().startCommand(0, 1);
		return got;
	}

	@Test
	public void downloadServiceFetchesTheListAndBroadcastsItsAction() {
		List<Bundle> got = downloaded("n11_channel_loaded", "http://api.example/index.php?app=public&mod=Mobile&act=getlist&type=channel&channel_id=1&sn=0&nu=20");
		assertTrue(waitUntil(() -> got.size() == 1));
		assertEquals("n11", got.get(0).getString("from"));
	}

	@Test
	public void downloadServiceStaysQuietOnAnEmptyList() throws Exception {
		int before = served("act/getlist").size();
		List<Bundle> got = downloaded("n11_empty_loaded", "http://api.example/index.php?app=public&mod=Mobile&act=getlist&type=channel&channel_id=999&sn=0&nu=20");
		// The test waits until the list request has been served, and settle then gives any
		// broadcast the reply might trigger time to arrive before the empty check.
		assertTrue(waitUntil(() -> served("act/getlist").size() > before));
		settle();
		assertTrue(got.isEmpty());
	}
}
