/*
 * Drives the red-envelope edit screen through creation, input checks and editing from the detail
 * screen, against the backend set up by BackendTestCase helpers. open builds the screen and then
 * calls redPaperConfig. fill types the group number, money and count. Each test clicks the next
 * button, then reads the toast, the requests the backend served, or the backend "zu" row to see
 * what was saved.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** A seller creates a red-envelope activity (edit, then confirm), or edits one from its detail screen. */
public class WSActivityEditJobsTest extends BackendTestCase {

	/**
	 * redPaperConfig runs after setup, and its return value is dropped. The detail test passes
	 * that value to the screen in a Bundle instead.
	 */
	static WSActivityEditActivity open(Intent intent) {
		WSActivityEditActivity edit = Robolectric.buildActivity(WSActivityEditActivity.class, intent).setup().get();
		redPaperConfig();
		return edit;
	}

	/**
	 * Argument order matters: qun fills the number field, money fills the money field, and count
	 * fills the hongbaoNum field. An empty string leaves a field blank so its check fires.
	 */
	static void fill(WSActivityEditActivity edit, String qun, String money, String count) {
		((EditText) edit.findViewById(R.id.create_red_paper_number_edit)).setText(qun);
		((EditText) edit.findViewById(R.id.create_red_paper_money_edit)).setText(money);
		((EditText) edit.findViewById(R.id.create_red_paper_hongbaoNum_edit)).setText(count);
	}

	@Test
	public void sellerCreatesActivityAndSeesItsDetail() throws Exception {
		// This seller gets a Weixin card first, which lets the Weixin option go through. The 9520
		// test skips this step and is sent to publish a card instead.
		newWeixin("9500");
		loginNew("9500", true);
		WSActivityEditActivity edit = open(new Intent());
		// startTime must equal betweenStart and lie ahead of now, measured in epoch seconds, hence
		// the / 1000. The saved start_time is checked against betweenStart later.
		assertTrue(waitUntil(() -> edit.startTime == edit.betweenStart && edit.betweenStart > System.currentTimeMillis() / 1000));
		assertEquals("微店9500", ((EditText) edit.findViewById(R.id.create_red_paper_nickName_edit)).getText().toString());
		edit.findViewById(R.id.create_red_paper_weixin_layout).performClick();
		fill(edit, "123456789", "30", "10");
		click(edit.findViewById(R.id.red_paper_create_next_btn));
		WSActivityPayActivity pay = follow(edit);
		assertTrue(texts(pay.getWindow().getDecorView()).contains("微店9500的红包活动"));
		click(pay.findViewById(R.id.red_paper_pay_btn));
		assertTrue(waitUntil(() -> "创建成功".equals(toast())));
		Map<String, Object> zu = find("zu", "user_id", "9500");
		// Checks five saved fields in one string, for example "30 10 wx9500 123456789 " followed
		// by betweenStart. ws_no comes from the card that newWeixin made for 9500.
		assertEquals("30 10 wx9500 123456789 " + edit.betweenStart, zu.get("total_money") + " " + zu.get("hongbao_num") + " " + zu.get("ws_no") + " "
				+ zu.get("ac_qun") + " " + zu.get("start_time"));
		// Creation closes the edit screen, and the pay screen then opens the activity's detail.
		assertTrue(edit.isFinishing());
		RedPaperDetailActivity detail = follow(pay);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("微店9500的红包活动"));
	}

	@Test
	public void amountsCountsAndGroupAreChecked() throws Exception {
		loginNew("9510", true);
		WSActivityEditActivity edit = open(new Intent());
		edit.findViewById(R.id.create_red_paper_weixin_layout).performClick();
		click(edit.findViewById(R.id.red_paper_create_next_btn));
		// With every field blank, the name check fires first, so the name is set before the other
		// cases.
		assertEquals("红包名称不能为空", toast());
		((EditText) edit.findViewById(R.id.create_red_paper_nickName_edit)).setText("小铺");
		// Each case leaves the other two fields valid, so only one message applies. Money "0" and
		// "101" both fall outside 1-100, and count "201" exceeds 200.
		String[][] cases = { { "", "30", "10", "请输入有效的QQ群号码" }, { "12345", "0", "10", "输入的红包金额应该在1-100元之间。" },
				{ "12345", "101", "10", "输入的红包金额应该在1-100元之间。" }, { "12345", "30", "", "请输入有效的红包份数" },
				{ "12345", "30", "201", "输入的红包份数应该在1-200份之间。" } };
		for (String[] c : cases) {
			fill(edit, c[0], c[1], c[2]);
			click(edit.findViewById(R.id.red_paper_create_next_btn));
			assertEquals(c[3], toast());
		}
		// With the QQ type chosen and no QQ number on the account, even valid fields are refused.
		// The last click switches back to Weixin.
		edit.findViewById(R.id.create_red_paper_qq_type_layout).performClick();
		fill(edit, "12345", "30", "10");
		click(edit.findViewById(R.id.red_paper_create_next_btn));
		assertEquals("请先添加QQ号", toast());
		edit.findViewById(R.id.create_red_paper_weixin_layout).performClick();
	}

	@Test
	public void sellerWithoutWeixinCardIsSentToPublishIt() throws Exception {
		// Seller 9520 has no Weixin card, so tapping the Weixin text must open
		// PublishWeixinActivity.
		loginNew("9520", true);
		WSActivityEditActivity edit = open(new Intent());
		edit.findViewById(R.id.create_red_paper_weixin_layout).performClick();
		edit.findViewById(R.id.create_red_paper_weixin_text).performClick();
		assertTrue(waitUntil(() -> org.robolectric.Shadows.shadowOf(edit).peekNextStartedActivity() != null));
		assertEquals(PublishWeixinActivity.class.getName(), org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editingFromDetailSavesTheSameActivity() throws Exception {
		newWeixin("9530");
		// Creates zu row 9540 for seller 9530. The detail screen receives that id and the
		// red-envelope config under "datas".
		Map<String, Object> zu = newZu("9540", "9530", "7777");
		loginNew("9530", true);
		Intent open = new Intent().putExtra("zu_id", "9540").putExtra("datas", bundle("redPaperConfig", redPaperConfig()));
		RedPaperDetailActivity detail = Robolectric.buildActivity(RedPaperDetailActivity.class, open).setup().get();
		assertTrue(waitUntil(() -> detail.wsActivity != null));
		click(detail.findViewById(R.id.action_edit));
		WSActivityEditActivity edit = follow(detail);
		// The edit form opens with the saved money of 20.
		assertEquals("20", ((EditText) edit.findViewById(R.id.create_red_paper_money_edit)).getText().toString());
		((EditText) edit.findViewById(R.id.create_red_paper_money_edit)).setText("40");
		click(edit.findViewById(R.id.red_paper_create_next_btn));
		assertTrue(waitUntil(() -> "修改成功".equals(toast())));
		// Reads the row newZu returned, so the save must have updated that same row.
		assertEquals("40", zu.get("total_money"));
		// Exactly one createActivity request carried zu_id 9540, so an edit goes to the create
		// endpoint with the existing id rather than making a second row.
		assertEquals(1, served("WsApp/createActivity").stream().filter(r -> ((Map<?, ?>) r.get("params")).get("zu_id") != null
				&& "9540".equals(((Map<?, ?>) r.get("params")).get("zu_id"))).count());
		// Saving closes the old detail screen, and the detail opened by the edit shows the new
		// amount.
		assertTrue(detail.isFinishing());
		assertTrue(texts(follow(edit).getWindow().getDecorView()).contains("40"));
	}

	/**
	 * Wraps one Serializable under key. It is used to pass the red-envelope config as the "datas"
	 * extra.
	 */
	static Bundle bundle(String key, java.io.Serializable value) {
		Bundle b = new Bundle();
		b.putSerializable(key, value);
		return b;
	}
}
