/*
 * Opens the offer wall through GetHPActivity and a single offer through AppDetailActivity,
 * checking the wall's header against a seeded score_notes row and that no offers load. The first
 * test seeds 7 points, opens the screen, reveals the wall fragment by clicking search_layout, and
 * then drives the wall's item listener directly at positions 1 and 0.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.AppDetailActivity;
import com.renritor.android.activity.GetHPActivity;

import org.junit.Test;

import java.util.Map;

/** The offer wall (体力) the web page opens (bridge message 15): its tab, today's 体力, and the SDK that loads nothing here. */
public class OfferWallJobsTest extends BackendTestCase {

	@Test
	public void offerWallShowsTodaysPointsAndNoOffers() throws Exception {
		Map<String, Object> u = signIn();
		// Dated now, in seconds, so the 7 points count toward today's total.
		put("score_notes", "id", id(), "uid", u.get("uid"), "score", "7", "source_type", "1", "create_time",
				String.valueOf(System.currentTimeMillis() / 1000), "detail", "每日签到");
		Activity from = host();
		GetHPActivity.startActivity(from, "领体力", "http://app.example/index.php/Mobile/Weitpl/userInfo");
		GetHPActivity screen = follow(from);
		assertEquals("领体力", text(screen, R.id.title_context));
		click(screen, R.id.search_layout);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.container).getVisibility());
		assertTrue(waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != null));
		IntegralWallFragment wall = (IntegralWallFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
		// The seeded 7 appears in the header once the wall's data has arrived.
		assertTrue(waitUntil(() -> "今日下载获得体力   7/100".equals(wall.headerText.getText().toString())));
		assertEquals(0, wall.offers.size());
		assertEquals("加载中...", text(wall.getView(), R.id.loading_text));
		// With no offers loaded, position 1 starts nothing, while position 0 still opens a detail
		// screen with an empty title.
		wall.itemClickListener.onItemClick(null, null, 1, 0);
		assertNull(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
		wall.itemClickListener.onItemClick(null, null, 0, 0);
		AppDetailActivity detail = follow(screen);
		assertEquals("", text(detail, R.id.aduild_title));
	}

	@Test
	public void anOfferOpensOnItsOwnWithNothingLoaded() throws Exception {
		Activity from = host();
		// Opened straight with 7, the detail keeps an empty title since nothing loads, yet its
		// download button is visible and can be clicked.
		AppDetailActivity.startActivity(from, 7);
		AppDetailActivity detail = follow(from);
		assertEquals("", text(detail, R.id.aduild_title));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.aduild_downbutton).getVisibility());
		click(detail, R.id.aduild_downbutton);
	}
}
