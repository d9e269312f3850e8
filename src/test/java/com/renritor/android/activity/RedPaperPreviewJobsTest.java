/*
 * Tests the fan-facing preview of a seller's red-envelope activity: joining with a QQ number,
 * entering the code, copying the seller id, rating, reporting, uploading a screenshot and sharing.
 * open() builds the screen with the list item the activity list passes, then waits for
 * activityInfo and taskData and for the root layout to leave VISIBLE. Every screen built here goes
 * into the static list opened, so the After hook can cancel its countdown timer. Otherwise that
 * timer would keep running into later tests. join() fetches the fan's zu_joins row so the tests
 * can check what the server stored.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.data.UnoficialActivityData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

/** A fan takes part in a seller's red-envelope activity on its preview screen. */
public class RedPaperPreviewJobsTest extends BackendTestCase {

	/**
	 * Shared by every test in the class and emptied after each one; both open() and the pre-load
	 * test add to it.
	 */
	static final java.util.List<RedPaperPreviewNativeActivity> opened = new java.util.ArrayList<RedPaperPreviewNativeActivity>();

	/** The preview refreshes its countdown every second until the app ends; the tests stop it when done. */
	@org.junit.After
	public void stopRefreshing() {
		// refreshTimer is only cancelled when it was created.
		for (RedPaperPreviewNativeActivity screen : opened)
			if (screen.refreshTimer != null)
				screen.refreshTimer.cancel();
		opened.clear();
	}

	/** Opens the preview as the activity list does, with the list item of zu {@code zu}. */
	static RedPaperPreviewNativeActivity open(Map<String, Object> zu) {
		UnoficialActivityData item = new UnoficialActivityData();
		// id and user_id are strings in the seeded row and are parsed to the ints the list item
		// holds.
		item.id = Integer.parseInt((String) zu.get("id"));
		item.zu_ws_uid = Integer.parseInt((String) zu.get("user_id"));
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle", item);
		Intent intent = new Intent().putExtra("data", bundle);
		RedPaperPreviewNativeActivity screen = Robolectric.buildActivity(RedPaperPreviewNativeActivity.class, intent).setup().get();
		opened.add(screen);
		// 0 is View.VISIBLE, so this part of the wait ends once the root layout is INVISIBLE or
		// GONE.
		assertTrue(waitUntil(() -> screen.activityInfo != null && screen.taskData != null && screen.rootLayout.getVisibility() != 0));
		return screen;
	}

	static Map<String, Object> join(Map<String, Object> zu, String uid) {
		// Returns null when the fan has no join row, which joinChecksSignInAndBothQqNumbers uses
		// to prove nothing was stored.
		return find("zu_joins", "zu_id", zu.get("id"), "identity_id", uid);
	}

	@Test
	public void fanGivesQqNumberThenRedeemsCodeAndGetsGroupNumber() throws Exception {
		newUser("uid", "9300", "is_weishang", "1");
		Map<String, Object> zu = newZu("9310", "9300", "86");
		loginNew("9301", false);
		RedPaperPreviewNativeActivity screen = open(zu);
		assertTrue(texts(screen.getWindow().getDecorView()).contains("小店9310"));
		((EditText) screen.findViewById(R.id.qq_number_input)).setText("12345678");
		((EditText) screen.findViewById(R.id.qq_number_confirm_input)).setText("12345678");
		// Both QQ fields match, so join sends its request; is_for_me turning 1 shows the server
		// recorded the join with that QQ number.
		screen.findViewById(R.id.join_button).performClick();
		assertTrue(waitUntil(() -> screen.activityInfo.is_for_me == 1));
		assertEquals("12345678", join(zu, "9301").get("qq_number"));
		// The code entered is "86", the third newZu argument. The digits are typed one at a time
		// with settle() in between, so the partial "8" is seen first; is_for_me reaches 2, with
		// group number 559310 shown, only after the second digit.
		screen.codeInput.append("8");
		settle();
		screen.codeInput.append("6");
		assertTrue(waitUntil(() -> screen.activityInfo.is_for_me == 2));
		assertEquals("559310", screen.qunNumberText.getText().toString());
		assertEquals("1", join(zu, "9301").get("code_ok"));
		assertTrue(dialogTexts().contains("抢抢码输入正确！"));
	}

	@Test
	public void joinChecksSignInAndBothQqNumbers() throws Exception {
		newUser("uid", "9320", "is_weishang", "1");
		Map<String, Object> zu = newZu("9330", "9320", "1111");
		// Signed out, join only shows the sign-in dialog.
		logout();
		RedPaperPreviewNativeActivity screen = open(zu);
		screen.findViewById(R.id.join_button).performClick();
		assertTrue(dialogTexts().contains("参加活动需登录，请您先登录"));
		loginNew("9321", false);
		((EditText) screen.findViewById(R.id.qq_number_input)).setText("12345678");
		((EditText) screen.findViewById(R.id.qq_number_confirm_input)).setText("12345679");
		screen.findViewById(R.id.join_button).performClick();
		// A mismatched confirmation and then an empty one each get their own local toast, and no
		// join row is created for 9321.
		assertEquals("两次输入的QQ号不同哦", toast());
		((EditText) screen.findViewById(R.id.qq_number_confirm_input)).setText("");
		screen.findViewById(R.id.join_button).performClick();
		assertEquals("请再次输入QQ号", toast());
		assertNull(join(zu, "9321"));
	}

	@Test
	public void wrongCodeShowsServerMessageAndClearsInput() throws Exception {
		newUser("uid", "9340", "is_weishang", "1");
		Map<String, Object> zu = newZu("9350", "9340", "22");
		loginNew("9341", false);
		RedPaperPreviewNativeActivity screen = open(zu);
		// "99" is not this activity's code (22). The server's message is toasted, the input is
		// cleared and is_for_me stays 0.
		screen.codeInput.setText("99");
		assertTrue(waitUntil(() -> "抢码错误，请向微商确认".equals(toast())));
		assertEquals("", screen.codeInput.getText().toString());
		assertEquals(0, screen.activityInfo.is_for_me);
	}

	@Test
	public void codeTypedBeforeTheActivityHasLoadedAsksToWait() throws Exception {
		newUser("uid", "9450", "is_weishang", "1");
		newZu("9460", "9450", "77");
		loginNew("9451", false);
		UnoficialActivityData item = new UnoficialActivityData();
		item.id = 9460;
		item.zu_ws_uid = 9450;
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle", item);
		ActivityController<RedPaperPreviewNativeActivity> preview = Robolectric.buildActivity(RedPaperPreviewNativeActivity.class, new Intent().putExtra("data", bundle));
		synchronized (backend) { // the stand-in answers the activity's info only after the fan has typed
			// setup() and setText both run while the backend's monitor is held, so the typed code
			// meets an activity with no info loaded yet. The wait toast is checked after the lock
			// is released, and then the load completes.
			opened.add(preview.setup().get());
			preview.get().codeInput.setText("77");
		}
		assertEquals("请等待数据加载完毕", toast());
		assertTrue(waitUntil(() -> preview.get().activityInfo != null));
	}

	@Test
	public void copyingSellerIdCountsTheCopyAndOffersWeixin() throws Exception {
		newUser("uid", "9360", "is_weishang", "1");
		Map<String, Object> zu = newZu("9370", "9360", "3333");
		loginNew("9361", false);
		RedPaperPreviewNativeActivity screen = open(zu);
		screen.findViewById(R.id.copy_account_id_text).performClick();
		// The copied id is "shop" followed by the zu id 9370, and the copy also offers to open
		// WeChat.
		assertEquals("shop9370", ((ClipboardManager) screen.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());
		assertTrue(dialogTexts().contains("立即打开微信"));
		// The copy is counted asynchronously in the fan's join row, which may not exist until that
		// request lands, hence the null check before reading is_copy.
		assertTrue(waitUntil(() -> join(zu, "9361") != null && "1".equals(join(zu, "9361").get("is_copy"))));
	}

	@Test
	public void ratingNeedsStarsAndIsKeptOnce() throws Exception {
		newUser("uid", "9380", "is_weishang", "1");
		Map<String, Object> zu = newZu("9390", "9380", "4444");
		loginNew("9381", false);
		RedPaperPreviewNativeActivity screen = open(zu);
		// Submitting with no star picked is refused locally. twinkle_4 selects four stars, stored
		// as score "4", and a second submit gets the server's already-rated message.
		screen.findViewById(R.id.submit_score_text_view).performClick();
		assertEquals("请先选择评价星星数", toast());
		screen.findViewById(R.id.twinkle_4).performClick();
		screen.findViewById(R.id.submit_score_text_view).performClick();
		assertTrue(waitUntil(() -> "评价成功".equals(toast())));
		assertEquals("4", join(zu, "9381").get("score"));
		screen.findViewById(R.id.submit_score_text_view).performClick();
		assertTrue(waitUntil(() -> "您已经评价过该活动，不能重复评价哦！".equals(toast())));
	}

	@Test
	public void reportReasonIsSentForTheActivity() throws Exception {
		newUser("uid", "9400", "is_weishang", "1");
		Map<String, Object> zu = newZu("9410", "9400", "5555");
		loginNew("9401", false);
		RedPaperPreviewNativeActivity screen = open(zu);
		screen.findViewById(R.id.report_button_layout).performClick();
		// The report dialog lists the reasons from Account.getReportResons; clicking position 0
		// sends the first one, which is stored as the content of a ws_reports row for zu 9410.
		android.widget.ListView reasons = (android.widget.ListView) screen.reportDialog.findViewById(R.id.items);
		reasons.performItemClick(null, 0, 0);
		assertTrue(waitUntil(() -> find("ws_reports", "zu_id", "9410") != null));
		assertEquals(com.renritor.android.data.Account.get().getReportResons().get(0), find("ws_reports", "zu_id", "9410").get("content"));
	}

	@Test
	public void sellerUploadsScreenshotOfHisActivity() throws Exception {
		Map<String, Object> zu = newZu("9430", "9420", "6666");
		// The seller (9420, owner of zu 9430) is signed in, and external storage is set to mounted
		// before the upload.
		loginNew("9420", true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RedPaperPreviewNativeActivity screen = open(zu);
		screen.findViewById(R.id.upload_button_layout).performClick();
		// The upload button starts ACTION_PICK. The test registers a 20×30 PNG at a content URI
		// and returns that URI as the pick result.
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri image = Uri.parse("content://media/external/images/media/9430");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(screen.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		assertTrue(waitUntil(() -> "截图上传成功".equals(toast())));
		String shot = (String) join(zu, "9420").get("screenshot");
		// The server stores a name ending in .jpg, and the screen puts that same name first in
		// screen_list.
		assertTrue(shot, shot.endsWith(".jpg"));
		assertEquals(shot, screen.activityInfo.screen_list.get(0));
	}

	@Test
	public void sharingTheActivityGoesToTheShareScreenAndIsCounted() throws Exception {
		Map<String, Object> zu = newZu("9440", "9441", "8888");
		loginNew("9442", false);
		RedPaperPreviewNativeActivity screen = open(zu);
		screen.findViewById(R.id.share_button).performClick();
		screen.getSupportFragmentManager().executePendingTransactions();
		// The share dialog is added by a fragment transaction, hence executePendingTransactions
		// before the lookup. Its WeChat-zone item starts the share screen with shareType "weixin"
		// and activity 9440.
		screen.getSupportFragmentManager().findFragmentByTag(com.renritor.android.fragment.RedPaperActivityShareDialog.TAG).getView()
				.findViewById(R.id.dialog_wexin_zone).performClick();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals("weixin", share.getStringExtra("shareType"));
		assertEquals(9440, ((UnoficialActivityData) share.getBundleExtra("data").getSerializable("activityData")).id);
		// Reads the same map newZu returned, which the backend updates in place when it counts the
		// share.
		assertTrue(waitUntil(() -> "1".equals(zu.get("share_count"))));
	}
}
