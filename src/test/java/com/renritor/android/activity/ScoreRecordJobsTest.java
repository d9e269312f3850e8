/*
 * Seeds three score_notes rows for a signed-in user: a check-in gain, a purchase that carries a
 * recharge code, and a shipped gift. It checks how the score history, its two filter tabs, the
 * gift shop's conversion records and a record's detail screen show those rows. Lists are read
 * through rows inside waitUntil, since they load asynchronously. A row is tapped and followed into
 * its detail screen. A user with no notes gets the empty hint instead.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;

import org.junit.Test;

import java.util.Map;

/** Score history (积分记录) with its tabs, the conversion records of the gift shop, a record's detail. */
public class ScoreRecordJobsTest extends BackendTestCase {

	private static String now() {
		// Seconds since the epoch as a string, the form create_time is stored in here.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * The rows differ in source_type: 1 for the earned check-in, 2 for both spends. The tab checks
	 * below show tv_three listing type 1 and tv_two listing type 2.
	 */
	private Map<String, Object> notes(Map<String, Object> u) {
		put("score_notes", "id", id(), "uid", u.get("uid"), "score", "5", "source_type", "1", "create_time", now(), "level", "0", "image", "",
				"code", "", "status", "", "day_num", "3", "task_id", "1", "detail", "每日签到");
		put("score_notes", "id", id(), "uid", u.get("uid"), "score", "1000", "source_type", "2", "create_time", now(), "level", "1", "image", "",
				"code", "8800123456789012", "status", "", "day_num", "0", "detail", "10元话费");
		Map<String, Object> t = new java.util.LinkedHashMap<String, Object>();
		t.put("transmit_company", "顺丰速运");
		t.put("transmit_numbers", "SF1002003004");
		// Only the last row is returned. Its status 2 and its transmit map, holding carrier and
		// tracking number, feed the detail screen.
		return put("score_notes", "id", id(), "uid", u.get("uid"), "score", "300", "source_type", "2", "create_time", now(), "level", "2",
				"image", "", "code", "", "status", "2", "day_num", "0", "detail", "定制帆布袋", "transmit", t);
	}

	private static ListView listOf(Activity a) {
		// The list is the platform list id nested inside the listView1 container.
		return (ListView) a.findViewById(R.id.listView1).findViewById(android.R.id.list);
	}

	@Test
	public void historyListsEarnedAndSpentScore() throws Exception {
		notes(signInWithTasks(newUser()));
		Activity from = host();
		IntegralRecordActivity.startActivity(from);
		IntegralRecordActivity screen = follow(from);
		assertTrue(waitUntil(() -> rows(listOf(screen)).contains("定制帆布袋")));
		String all = rows(listOf(screen));
		// Gains show with a plus sign and spends with a minus sign, and a row with a code shows
		// that code behind a label.
		assertTrue(all.contains("连续3天签到") && all.contains("+5") && all.contains("-1000") && all.contains("充值码：8800123456789012"));
		click(screen, R.id.tv_three);
		assertTrue(waitUntil(() -> rows(listOf(screen)).contains("连续3天签到") && !rows(listOf(screen)).contains("定制帆布袋")));
		click(screen, R.id.tv_two);
		assertTrue(waitUntil(() -> rows(listOf(screen)).contains("定制帆布袋") && !rows(listOf(screen)).contains("连续3天签到")));
		tap(listOf(screen), 1);
		ConvertRecordDetailActivity detail = follow(screen);
		// Status 2 is shown as shipped, and the transmit map's two values fill the carrier and
		// tracking fields.
		assertEquals("已发货", text(detail, R.id.convert_record_status));
		assertEquals("顺丰速运", text(detail, R.id.convert_record_status_sub_value));
		assertEquals("SF1002003004", text(detail, R.id.convert_record_status_value));
	}

	@Test
	public void conversionRecordsFromTheGiftShop() throws Exception {
		notes(signInWithTasks(newUser()));
		Activity from = host();
		IntegralConvertActivity.startActivity(from);
		IntegralConvertActivity shop = follow(from);
		// The shop's title right button opens the conversion records, which list the spent rows
		// but not the check-in.
		titleRight(shop);
		IntegralConvertRecordActivity records = follow(shop);
		assertTrue(waitUntil(() -> rows(listOf(records)).contains("10元话费")));
		assertFalse(rows(listOf(records)).contains("连续3天签到"));
		tap(listOf(records), 2);
		ConvertRecordDetailActivity detail = follow(records);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("充值码：8800123456789012"));
	}

	@Test
	public void noRecordsShowTheEmptyHint() throws Exception {
		signInWithTasks(newUser());
		Activity from = host();
		IntegralConvertRecordActivity.startActivity(from);
		IntegralConvertRecordActivity records = follow(from);
		// With no notes the list stays empty, and the empty view shows the empty_has_withdraw
		// string.
		assertTrue(waitUntil(() -> texts(records.emptyView).contains(records.getString(R.string.empty_has_withdraw))));
		assertEquals(0, records.recordList.size());
	}
}
