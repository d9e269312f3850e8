/*
 * Drives NewMainActivity under Robolectric against the backend set up by BackendTestCase. Each
 * test builds the screen through open, then clicks tab views, presses back or sends broadcasts. It
 * then checks the shown fragment, the header title, dialogs, sent broadcasts and saved settings.
 * The account's logout runs before each test, so the tab layout starts from the signed-out case
 * unless a test logs in itself. Some tests write the static NewMainActivity.temp and global
 * settings, so they set those values themselves before opening the screen.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.fragment.BaseQiangQiangFragment;
import com.renritor.android.fragment.PersonalCenterFragment;
import com.renritor.android.fragment.QiangQiangGroupFragment;
import com.renritor.android.fragment.RecommendHomeFragment;
import com.renritor.android.fragment.WeishangFragment;
import com.renritor.android.ui.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Tabs and hub, exit and shortcut, picture mode: the main screen (NewMainActivity). */
public class MainScreenJobsTest extends BackendTestCase {

	/**
	 * Robolectric's current application, used as the context for intents, the account and settings
	 * lookups.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOut() {
		// Runs before every test so a login left behind cannot change the tab set;
		// sellerSeesWeishangTab expects its extra tab only after logging in itself.
		Account.get().logout(app);
	}

	private NewMainActivity open(Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so views and the
		// first tab exist when this returns.
		return Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
	}

	private static Fragment shownTab(NewMainActivity main) {
		// A click commits its fragment transaction later on the main looper; idling first lets the
		// newly chosen tab be found by the loop below.
		ShadowLooper.idleMainLooper();
		// The current tab is taken to be the first fragment in the R.id.tab_content container that
		// is not hidden; null entries are skipped, and null comes back when none is shown.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f != null && f.getId() == R.id.tab_content && !f.isHidden())
				return f;
		return null;
	}

	private static String title(NewMainActivity main) {
		// Reads the TitleView header text, which the tests expect to follow the chosen tab.
		return ((TitleView) main.findViewById(R.id.header)).getTitle().getText().toString();
	}

	@Test
	public void tabsSwitchScreensAndStartupDataIsLoaded() {
		// Remembers the request count so the final check sees only requests made after the screen
		// opens.
		int from = requestCount();
		NewMainActivity main = open(new Intent(app, NewMainActivity.class));
		// The tab labels may appear only after startup work, so the texts of the tab host, one per
		// line, are polled until they match the five signed-out tabs.
		assertTrue(waitUntil(() -> "首页\n红包\n抢抢团\n精品馆\n我的\n".equals(texts(main.findViewById(R.id.tab_host)))));
		assertTrue(shownTab(main) instanceof RecommendHomeFragment);
		main.findViewById(R.id.mysetting_tab).performClick();
		assertTrue(shownTab(main) instanceof PersonalCenterFragment);
		assertEquals("我的", title(main));
		main.findViewById(R.id.red_paper_tab).performClick();
		assertTrue(shownTab(main) instanceof QiangQiangGroupFragment);
		assertEquals("抢抢团", title(main));
		main.findViewById(R.id.qiang_tab).performClick();
		assertTrue(shownTab(main) instanceof BaseQiangQiangFragment);
		assertEquals("精品馆", title(main));
		// The boutique icon's colour while its tab is selected is kept, to compare after switching
		// to the home tab.
		int boutiqueOn = iconColour(main, R.id.boutique_img);
		main.findViewById(R.id.my_home_tab).performClick();
		assertTrue(shownTab(main) instanceof RecommendHomeFragment);
		assertNotEquals("a tab's icon shows its state", boutiqueOn, iconColour(main, R.id.boutique_img));
		// Each of the four startup requests must reach the backend after opening; waitUntil gives
		// background calls time to finish.
		for (String key : new String[] { "Device/getDeviceInfo", "Basis/getSystemNotice", "Basis/getPredictionList", "ScoreTask/getTaskList" })
			assertTrue(key, waitUntil(() -> !servedSince(from, key).isEmpty()));
	}

	/** The colour of a tab icon's stand-in shape, which must show (have a size). */
	static int iconColour(NewMainActivity main, int id) {
		Drawable icon = ((ImageView) main.findViewById(id)).getDrawable();
		assertTrue(icon.getIntrinsicWidth() > 0);
		// The cast assumes the icon is a GradientDrawable, so any other drawable fails the test
		// with a ClassCastException.
		return ((GradientDrawable) icon).getColor().getDefaultColor();
	}

	@Test
	public void notificationTabExtraOpensThatTab() {
		// A main_tab extra of 3 must select the personal centre, and the static
		// NewMainActivity.mTab then holds the id of that tab's view.
		NewMainActivity main = open(new Intent(app, NewMainActivity.class).putExtra("main_tab", 3));
		assertTrue(shownTab(main) instanceof PersonalCenterFragment);
		assertEquals(R.id.mysetting_tab, NewMainActivity.mTab);
	}

	@Test
	public void sellerSeesWeishangTab() {
		Map<String, String> login = new HashMap<String, String>();
		login.put("mobile_number", "13800000001");
		login.put("password", "123456");
		// Login completes in the background, so isLogined is polled before the screen opens; only
		// then does it build the six-tab layout with announce_tab.
		Account.get().login_By_Mobile(app, login, true);
		assertTrue(waitUntil(() -> Account.get().isLogined()));
		NewMainActivity main = open(new Intent(app, NewMainActivity.class));
		assertTrue(waitUntil(() -> "首页\n微商助手\n红包\n抢抢团\n精品馆\n我的\n".equals(texts(main.findViewById(R.id.tab_host)))));
		main.findViewById(R.id.announce_tab).performClick();
		assertTrue(shownTab(main) instanceof WeishangFragment);
		assertEquals("抢抢微商助手", title(main));
	}

	@Test
	public void backAsksBeforeExit() {
		NewMainActivity main = open(new Intent(app, NewMainActivity.class));
		main.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出【抢抢购物助手】吗？", shadowOf(ask).getTitle());
		assertEquals("每天都有新的超值惊喜，记得天天来哟~", shadowOf(ask).getMessage());
		// The negative button closes only the dialog; idling the looper lets any posted work run
		// before checking that the activity is not finishing.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		// A second back press shows a new dialog, and its positive button is the one that finishes
		// the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}

	@Test
	public void finishedGuideOffersShortcutOnce() {
		// temp is reset before each broadcast, so a value left by another test or by the first
		// prompt cannot decide the outcome; the second half shows that the saved preference alone
		// stops a repeat offer.
		NewMainActivity.temp = 0;
		NewMainActivity main = open(new Intent(app, NewMainActivity.class));
		// The guide-finished signal is a local broadcast, delivered only once the looper idles.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("start_guide_finished"));
		ShadowLooper.idleMainLooper();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(texts(prompt.getWindow().getDecorView()).contains("是否在桌面创建快捷方式，方便下次打开？"));
		assertTrue(click(prompt.getWindow().getDecorView(), "好的"));
		// The shortcut request goes out as an application broadcast and is taken as the last one
		// sent.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("抢抢购物助手", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertTrue(SettingsManager.getDefaultPreferences(app).getBoolean("NewMainActivity.create_shortcut", false));

		// temp is reset again so that only the saved create_shortcut flag can keep the prompt from
		// returning.
		NewMainActivity.temp = 0;
		prompt.dismiss();
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("start_guide_finished"));
		ShadowLooper.idleMainLooper();
		// The latest dialog is still the dismissed first prompt, so isShowing being false means no
		// new prompt appeared.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pictureModeChosenInCustomizingRelaysMainScreen() throws Exception {
		SettingsManager.setBooleanValue(app, "FirstOpenedcustom", false);
		NewMainActivity main = open(new Intent(app, NewMainActivity.class));
		// The label starts at 大视图 before anything is chosen.
		assertEquals("大视图", ((TextView) main.findViewById(R.id.model_text)).getText());
		main.findViewById(R.id.mysetting_tab).performClick();
		ShadowLooper.idleMainLooper();
		shownTab(main).getView().findViewById(R.id.customizing_layout).performClick();
		// follow turns the intent main just started into a running CustomizingActivity.
		CustomizingActivity custom = follow(main);
		assertEquals("1/2", ((TextView) custom.findViewById(R.id.tv_text_currenttab)).getText());
		// Choosing wifi_only on page 1 is what later leaves PICTURE_MODE at 0 and the label at
		// 小视图.
		custom.findViewById(R.id.wifi_only).performClick();
		custom.findViewById(R.id.first_next_layout).performClick();
		assertEquals("2/2", ((TextView) custom.findViewById(R.id.tv_text_currenttab)).getText());
		assertEquals("完成", ((TextView) custom.findViewById(R.id.next_textview)).getText());
		custom.findViewById(R.id.next_iamgeview).performClick();
		assertTrue(custom.isFinishing());
		// Finishing the last page starts nothing new; the main screen's label changes only after
		// the looper idles, so the choice reaches the already open main screen.
		assertNull(shadowOf(custom).getNextStartedActivity());
		ShadowLooper.idleMainLooper();
		assertEquals(0, SettingsManager.getInt(app, "PICTURE_MODE"));
		assertEquals("小视图", ((TextView) main.findViewById(R.id.model_text)).getText());
	}

	@Test
	public void mediumPictureModeFallsBackToLarge() {
		// setModel(1) ends with 2 both in the app's model and in the PICTURE_MODE setting, so the
		// middle mode is never kept.
		QApplication.getApp().setModel(1);
		assertEquals(2, QApplication.getApp().getModel());
		assertEquals(2, SettingsManager.getInt(app, "PICTURE_MODE"));
	}
}
