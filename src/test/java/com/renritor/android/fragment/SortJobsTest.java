/*
 * Opens SortActivity from the main screen's sort button and checks its category grid and title
 * buttons. open() builds NewMainActivity, taps R.id.sort_entry and follows the activity it starts,
 * and both tests begin there.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.FilterGoodsListActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.SearchActivity;
import com.renritor.android.activity.SortActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's sort button opens the category grid; a category opens its goods list. */
public class SortJobsTest extends BackendTestCase {

	private static SortActivity open() throws Exception {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent(app(), NewMainActivity.class)).setup().get();
		main.findViewById(R.id.sort_entry).performClick();
		return follow(main);
	}

	@Test
	public void categoryGridOpensTheChannelsGoods() throws Exception {
		SortActivity sort = open();
		GridView grid = (GridView) sort.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		// Every line of digits followed by 件 is stripped, so the second cell must show only its
		// name plus count lines. For example, "数码\n12件\n" becomes "数码\n".
		assertEquals("数码\n", texts(grid.getAdapter().getView(1, null, grid)).replaceAll("\\d+件\n", ""));
		// The second cell, at position 1 with id 1, must start FilterGoodsListActivity with the
		// tag-goods url, the name 数码 and channel_id 2.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent goods = shadowOf(sort).getNextStartedActivity();
		assertEquals(FilterGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("http://api.example/index.php/Mobile/Goods/getTagGoodsList_v1", goods.getStringExtra("url"));
		assertEquals("数码", goods.getStringExtra("name"));
		assertEquals(2, goods.getIntExtra("channel_id", 0));
	}

	@Test
	public void titleButtonsSearchAndGoBack() throws Exception {
		SortActivity sort = open();
		sort.findViewById(R.id.sort_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(sort).getNextStartedActivity().getComponent().getClassName());
		sort.findViewById(R.id.sort_back).performClick();
		// The back button finishes the screen instead of starting another one.
		assertTrue(sort.isFinishing());
	}
}
