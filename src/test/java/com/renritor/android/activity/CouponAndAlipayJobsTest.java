/*
 * Drives the coupon screens and the Alipay details form from a host activity. Coupons are opened
 * with MyCouponActivity.startActivity, and their rows are read from the list inside
 * refresh_list_view. Between openings, tests edit or add rows in user_coupons, then reopen to see
 * the change. The Alipay tests fill each field through a round trip to PerInfoEditActivity, then
 * submit with the title's right button.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.data.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** My coupons (优惠券) and a coupon's detail; the Alipay info (关联支付宝) that 参团 asks for. */
public class CouponAndAlipayJobsTest extends BackendTestCase {

	private static ListView listOf(MyCouponActivity a) {
		// The ListView is the android.R.id.list child inside refresh_list_view.
		return (ListView) a.findViewById(R.id.refresh_list_view).findViewById(android.R.id.list);
	}

	private MyCouponActivity openCoupons() throws Exception {
		Activity from = host();
		MyCouponActivity.startActivity(from);
		MyCouponActivity screen = follow(from);
		// The open counts as done only once the seeded coupon "买2件减10元" is listed, so callers
		// start from a loaded list.
		assertTrue(waitUntil(() -> rows(listOf(screen)).contains("买2件减10元")));
		return screen;
	}

	@Test
	public void myCouponsAndACouponsDetail() throws Exception {
		signIn();
		MyCouponActivity screen = openCoupons();
		assertTrue(rows(listOf(screen)).contains("团购买满2件可用"));
		assertTrue(rows(listOf(screen)).contains("还剩"));
		ListView list = listOf(screen);
		// The row view is built straight from the adapter and clicked itself, because the row's
		// own click listener opens the detail.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		YouhuiQuanDetailActivity detail = follow(screen);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("买2件减10元") && shown.contains("有效期至"));
	}

	@Test
	public void aCouponsDetailShowsItsOwnDaysLeft() throws Exception {
		Map<String, Object> u = signIn();
		openCoupons();
		Map<String, Object> soon = new java.util.HashMap<String, Object>(find("user_coupons", "uid", u.get("uid")));
		// A new cou_user_pkid makes the copy a second coupon rather than a duplicate of the first.
		soon.put("cou_user_pkid", id());
		// end_time is in seconds: now plus 2×86400 plus 3600, so two days and one hour ahead. That
		// shows as "还剩2天".
		soon.put("end_time", String.valueOf(System.currentTimeMillis() / 1000 + 2 * 86400 + 3600));
		synchronized (backend) {
			backend.table("user_coupons").add(soon);
		}
		MyCouponActivity screen = openCoupons();
		ListView list = listOf(screen);
		assertTrue(waitUntil(() -> rows(list).contains("还剩2天")));
		android.view.View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// Pulls the first row's "还剩N天" out of all its text.
		String days = texts(first).replaceAll("(?s).*(还剩\\d+天).*", "$1");
		// The next row is built before the first is clicked, so the detail must show the clicked
		// row's days, not those of the last row bound.
		list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		first.performClick();
		YouhuiQuanDetailActivity detail = follow(screen);
		assertTrue(days, texts(detail.getWindow().getDecorView()).contains(days));
	}

	@Test
	public void aUsedCouponSaysSo() throws Exception {
		Map<String, Object> u = signIn();
		openCoupons();
		// Changing status to "2" in place marks the coupon used; a fresh open shows "（已使用）".
		find("user_coupons", "uid", u.get("uid")).put("status", "2");
		MyCouponActivity again = openCoupons();
		assertTrue(rows(listOf(again)).contains("（已使用）"));
	}

	/** As the list scrolls, a row goes back only to coupons of its own kind: an active coupon never shows in a used coupon's grey. */
	@Test
	public void anActiveCouponScrolledIntoAUsedOnesRowIsNotGrey() throws Exception {
		Map<String, Object> u = signIn();
		openCoupons();
		Map<String, Object> active = new java.util.HashMap<String, Object>(find("user_coupons", "uid", u.get("uid")));
		active.put("cou_user_pkid", id());
		synchronized (backend) {
			// The original becomes status "3" while its copy stays active, so the list holds one
			// expired and one active coupon.
			find("user_coupons", "uid", u.get("uid")).put("status", "3");
			backend.table("user_coupons").add(active);
		}
		ListView list = listOf(openCoupons());
		assertTrue(waitUntil(() -> rows(list).contains("（已过期）") && rows(list).contains("还剩")));
		int grey = list.getHeaderViewsCount(), other = grey + 1;
		android.view.View greyRow = list.getAdapter().getView(grey, null, list);
		assertTrue(texts(greyRow).contains("（已过期）"));
		// The grey row is passed in as convertView only when the view types match, as a scrolling
		// ListView would do.
		boolean recycled = list.getAdapter().getItemViewType(other) == list.getAdapter().getItemViewType(grey);
		android.view.View row = list.getAdapter().getView(other, recycled ? greyRow : null, list);
		assertTrue(texts(row).contains("还剩"));
		// An active coupon's background image must be cleared, not left grey from the reused row.
		assertEquals(null, ((android.widget.ImageView) row.findViewById(R.id.myqiang_item_bg)).getDrawable());
	}

	/** Fills the field screen (我的资料's edit screen) the Alipay screen opened and hands its answer back. */
	private static void answer(ZhFubaoActivity screen, int field, String text) {
		screen.findViewById(field).performClick();
		// Tapping a field opens the edit screen for a result; the test builds that screen from the
		// very intent it asked for.
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		PerInfoEditActivity edit = Robolectric.buildActivity(PerInfoEditActivity.class, asked.intent).setup().get();
		((EditText) edit.findViewById(R.id.per_info_edit_content_edit)).setText(text);
		// The title's right button saves the text as the edit screen's result.
		titleRight(edit);
		// The edit screen's result is fed back under the original request code, as if the edit
		// screen had returned.
		shadowOf(screen).callOnActivityResult(asked.requestCode, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	@Test
	public void bindAlipayBeforeJoining() throws Exception {
		Map<String, Object> u = signIn();
		Activity from = host();
		// Started for a result, so the result code the Alipay screen sets can be read at the end.
		from.startActivityForResult(new Intent(from, ZhFubaoActivity.class), 0);
		ZhFubaoActivity alipay = follow(from);
		// Submitting with nothing filled shows the account error first; with an account but no
		// name, it shows the name error.
		titleRight(alipay);
		assertEquals(alipay.getString(R.string.take_alipay_err), toast());
		answer(alipay, R.id.alipay_layout, "pay@example.com");
		titleRight(alipay);
		assertEquals(alipay.getString(R.string.take_name_err), toast());
		answer(alipay, R.id.name_layout, "张三");
		answer(alipay, R.id.qq_layout, "123456");
		titleRight(alipay);
		assertTrue(waitUntil(alipay::isFinishing));
		assertTrue(toasted("提交成功"));
		// The signed-in user's row now holds the account and name, and so does the local Account.
		assertEquals("pay@example.com", u.get("alipay_account"));
		assertEquals("张三", u.get("alipay_name"));
		assertEquals("pay@example.com", Account.get().getAlipay_account());
		// A successful submit finishes with result code 1.
		assertEquals(1, shadowOf(alipay).getResultCode());
	}
}
