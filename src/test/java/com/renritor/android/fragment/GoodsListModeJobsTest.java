/*
 * These tests cover the keyword list in its picture modes. sixGoods seeds six goods under a fresh
 * keyword. search opens the list, waits for all six, and idles the main looper so posted view work
 * can run. shown returns whichever of the fragment's three lists is visible. The checks confirm
 * that the visible list's adapter holds the six goods and, in big-picture mode, that rows are
 * actually laid out.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.BackendTestCase;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The tag/keyword goods list in its picture modes: the list shown is the one told about new goods, and it lays out its rows. */
public class GoodsListModeJobsTest extends BackendTestCase {

	/** Six running goods whose names hold the keyword. */
	private static String sixGoods() {
		// The id() suffix keeps this keyword distinct from the keywords of other tests.
		String keyword = "模式杯" + id();
		for (int i = 0; i < 6; i++)
			goods("goods_name", keyword + " " + i);
		return keyword;
	}

	private static SimpleTagGoodsListFragment search(String keyword) throws Exception {
		SimpleTagGoodsListFragment f = GoodsListJobsTest.search(keyword);
		assertTrue(waitUntil(() -> f.mGoods.size() == 6));
		// Five 20 ms idles of the main looper let posted layout and adapter updates run after the
		// data has arrived.
		for (int i = 0; i < 5; i++)
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		return f;
	}

	private static ListView shown(SimpleTagGoodsListFragment f) {
		for (PullToRefreshListView l : new PullToRefreshListView[] { f.mList, f.bigerList, f.waterfallView })
			if (l.getVisibility() == View.VISIBLE)
				return l.getRefreshableView();
		return null;
	}

	@Test
	public void listShownAtAFreshStartIsToldOfItsGoods() throws Exception {
		SimpleTagGoodsListFragment f = search(sixGoods());
		ListView list = shown(f);
		// The count equals headers plus six plus footers only if the visible list's adapter was
		// given the goods.
		assertEquals(list.getHeaderViewsCount() + 6 + list.getFooterViewsCount(), list.getCount());
	}

	@Test
	public void bigPictureListLaysOutItsGoods() throws Exception {
		// PICTURE_MODE is set before the list opens, and the visible list must then be bigerList.
		SettingsManager.setIntValue(QApplication.getApp(), "PICTURE_MODE", 2);
		SimpleTagGoodsListFragment f = search(sixGoods());
		ListView list = shown(f);
		assertTrue(list == f.bigerList.getRefreshableView());
		// A last visible position at or past the header count means at least one goods row was
		// laid out.
		assertTrue(waitUntil(() -> list.getLastVisiblePosition() >= list.getHeaderViewsCount()));
	}
}
