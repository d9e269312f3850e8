/*
 * Tests the detail screen a seller sees for their own red-envelope activity: statistics,
 * confirm-then-delete, the delete failure path, and sharing. open() builds the screen with a zu_id
 * and a bundle of the red-paper config, then waits for wsActivity to load. The first test instead
 * reaches the detail from RedPaperActivity's list tab, as a user would. Sharing needs the WeChat
 * package to be installed on the shadow package manager.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.adapter.UnoficialActivityAdapter;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** A seller's own red-envelope activity: statistics, delete, share. */
public class RedPaperDetailJobsTest extends BackendTestCase {

	/**
	 * wsActivity is filled by an asynchronous load, so open only returns the screen once the
	 * detail data has arrived. A timeout fails the calling test right here.
	 */
	static RedPaperDetailActivity open(String zuId) {
		Intent intent = new Intent().putExtra("zu_id", zuId).putExtra("datas", WSActivityEditJobsTest.bundle("redPaperConfig", redPaperConfig()));
		RedPaperDetailActivity detail = Robolectric.buildActivity(RedPaperDetailActivity.class, intent).setup().get();
		assertTrue(waitUntil(() -> detail.wsActivity != null));
		return detail;
	}

	@Test
	public void sellerOpensOwnActivityFromListSeesStatsAndDeletesIt() throws Exception {
		Map<String, Object> zu = newZu("9610", "9600", "2580");
		// One join row with is_copy "1" and code_ok "1" makes both the copy count and the
		// confirmed count shown below equal 1.
		put("zu_joins", "id", "9611", "zu_id", "9610", "identity_id", "9601", "is_copy", "1", "code_ok", "1", "score", "", "screenshot", "",
				"create_time", "0", "confirm_time", "60");
		loginNew("9600", true);
		redPaperConfig();
		RedPaperActivity screen = Robolectric.buildActivity(RedPaperActivity.class).setup().get();
		// Switches to the non-official tab; idling the main looper lets the click's posted work
		// run before the list is read.
		screen.findViewById(R.id.tv_no_official).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		UnoficialActivityAdapter mine = redPaperList(screen, 3);
		assertTrue(waitUntil(() -> mine.getCount() == 1));
		// Inflates row 0 with a throwaway parent and clicks its detail text, as a tap on that row
		// would.
		mine.getView(0, null, new FrameLayout(screen)).findViewById(R.id.detail_text).performClick();
		RedPaperDetailActivity detail = follow(screen);
		assertTrue(waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("确认人数：1")));
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("小店9610的红包活动") && shown.contains("复制次数：1") && shown.contains("559610"));
		// (?s) lets . match newlines in the multi-line text dump; the minutes part is left open
		// with \d+.
		assertTrue(shown, shown.matches("(?s).*有效时长：1小时\\d+分钟.*"));
		click(detail.findViewById(R.id.action_delete));
		LoginAlertDialog confirm = (LoginAlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要删除这个活动吗"));
		confirm.findViewById(R.id.login_alert_positive).performClick();
		assertTrue(waitUntil(() -> "删除成功".equals(toast())));
		// After the confirmed delete the zu row is gone and the detail closes itself.
		assertFalse(backend.table("zu").contains(zu));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void deletingAGoneActivityShowsServerMessage() throws Exception {
		Map<String, Object> zu = newZu("9620", "9621", "1470");
		loginNew("9621", true);
		RedPaperDetailActivity detail = open("9620");
		// Removing the row after the screen has loaded makes the delete request fail on the
		// server. The test expects the server's message, the delete button enabled again and the
		// screen left open.
		backend.table("zu").remove(zu);
		click(detail.findViewById(R.id.action_delete));
		ShadowDialog.getLatestDialog().findViewById(R.id.login_alert_positive).performClick();
		assertTrue(waitUntil(() -> "活动不存在".equals(toast())));
		assertTrue(detail.findViewById(R.id.action_delete).isEnabled());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void shareGoesToWeixinOrAsksToInstallIt() throws Exception {
		newZu("9630", "9631", "3690");
		loginNew("9631", true);
		RedPaperDetailActivity detail = open("9630");
		detail.findViewById(R.id.red_paper_share).performClick();
		// Without com.tencent.mm installed, share only shows the install toast.
		assertEquals("请先安装微信", toast());
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
		detail.findViewById(R.id.red_paper_share).performClick();
		// Once the package is installed, share starts WXEntryActivity with a transaction that
		// begins with "redpaperdetail". Building that entry from the sent intent delivers WeChat's
		// answer, here the share-failure toast.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
		assertTrue(sent.getStringExtra("wx_transaction").startsWith("redpaperdetail"));
		Robolectric.buildActivity(WXEntryActivity.class, sent).setup();
		assertEquals(detail.getString(R.string.share_failure), toast());
	}
}
