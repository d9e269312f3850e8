/*
 * Tests MyScoreDetailActivity, the score task screen: daily check-in, showing and copying the
 * user's invite code, and entering a friend's code. openTask reads the task id stored under
 * task_id<position> in the renritor_score preferences, which defaults to "0" when unset; the tests
 * use positions 0 (check-in), 4 (invite code) and 5 (friend's code) after signInWithTasks.
 * Assertions read both the screen's texts and the user rows in the backend, whose score strings
 * the screen's requests update.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Map;

/** The task screen the main screen's score button opens: check-in, my invite code, a friend's code. */
public class ScoreTaskJobsTest extends BackendTestCase {

	/**
	 * Keeps the host that started the screen, so follow can read the activity it launched.
	 */
	private static android.app.Activity hostLast;

	/** Opens the task of that list position as the main screen and the score tabs do (task_id<n> of renritor_score). */
	private MyScoreDetailActivity openTask(int position) throws Exception {
		hostLast = host();
		// Mode 0 is Context.MODE_PRIVATE; a missing key gives "0".
		String taskId = QApplication.getApp().getSharedPreferences("renritor_score", 0).getString("task_id" + position, "0");
		MyScoreDetailActivity.startActivity(hostLast, taskId);
		return follow(hostLast);
	}

	@Test
	public void checkInEarnsTheDaysScore() throws Exception {
		Map<String, Object> u = signInWithTasks(newUser("score", "300"));
		MyScoreDetailActivity screen = openTask(0);
		// The button offers +5 before check-in and reads "+10" afterwards, while the stored score
		// goes from 300 to 305, a gain of 5. The button is also disabled after check-in.
		assertEquals("签到领积分 +5", text(screen, R.id.signway));
		click(screen, R.id.signway);
		assertTrue(waitUntil(() -> !screen.findViewById(R.id.signway).isEnabled() && "已签到 +10".equals(text(screen, R.id.signway))));
		assertEquals("305", u.get("score"));
		assertEquals("已签到 +10", text(screen, R.id.signway));
		assertEquals("305分", text(screen, R.id.my_score_text));
		// A successful check-in is recorded locally too, and SettingsManager.getWhetherSign reads
		// it back.
		assertTrue(SettingsManager.getWhetherSign(screen));
	}

	@Test
	public void alreadySignedTodayCannotSignAgain() throws Exception {
		Map<String, Object> u = newUser();
		// A task_log row for task 1 dated today marks the check-in as done;
		// LocalDate.now().toString() gives the ISO yyyy-MM-dd day. So the button opens disabled.
		put("task_log", "id", "log" + id(), "uid", u.get("uid"), "task_id", "1", "day", LocalDate.now().toString());
		signInWithTasks(u);
		MyScoreDetailActivity screen = openTask(0);
		assertFalse(screen.findViewById(R.id.signway).isEnabled());
		assertEquals("已签到 +10", text(screen, R.id.signway));
	}

	@Test
	public void checkInWithoutMobileAsksToBindIt() throws Exception {
		Map<String, Object> u = signInWithTasks(newUser("mobile_number", ""));
		MyScoreDetailActivity screen = openTask(0);
		click(screen, R.id.signway);
		// An empty mobile number leads to the bind-phone dialog, whose title keeps its trailing
		// space. No ScoreTask/doTask request is served for this uid.
		assertEquals("绑定手机号 ", dialogTitle());
		assertTrue(served("ScoreTask/doTask").stream().noneMatch(r -> r.get("uid").equals(u.get("uid"))));
	}

	@Test
	public void withoutLoadedScoreTheScreenCloses() throws Exception {
		signOut();
		// Signed out and opened straight on task "1", the screen has no score to load, so it
		// toasts and finishes.
		MyScoreDetailActivity.startActivity(hostLast = host(), "1");
		MyScoreDetailActivity screen = follow(hostLast);
		assertTrue(toasted("网络不好，请重启客户端后再签到"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void inviteTaskShowsMyCodeToCopy() throws Exception {
		Map<String, Object> u = signInWithTasks(newUser());
		MyScoreDetailActivity screen = openTask(4);
		// The request_code may only be filled into the user row once the screen asks for it, hence
		// the null check before endsWith.
		assertTrue(waitUntil(() -> u.get("request_code") != null && text(screen, R.id.invite_code_Text).endsWith((String) u.get("request_code"))));
		click(screen, R.id.copy);
		ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(u.get("request_code"), clip.getText().toString());
		assertEquals("文字已复制到剪贴板", toast());
	}

	@Test
	public void friendsCodeEarnsBothOfUsScore() throws Exception {
		// The friend's code is "FG" plus an upper-cased fresh id, so it differs between runs. Both
		// users start at 100 and end at 120, a gain of 20 each.
		Map<String, Object> friend = newUser("request_code", "FG" + id().toUpperCase(), "score", "100");
		Map<String, Object> u = signInWithTasks(newUser("score", "100"));
		MyScoreDetailActivity screen = openTask(5);
		((EditText) screen.findViewById(R.id.et_invite_code)).setText((String) friend.get("request_code"));
		click(screen, R.id.tv_submit);
		assertTrue(waitUntil(screen::isFinishing));
		assertEquals("提交成功", text(screen, R.id.tv_submit));
		assertEquals("120", u.get("score"));
		assertEquals("120", friend.get("score"));
	}

	@Test
	public void unknownOrEmptyCodeIsRefused() throws Exception {
		signInWithTasks(newUser());
		MyScoreDetailActivity screen = openTask(5);
		// An empty code is refused locally. An unknown code comes back from the server with an
		// error, the button text changes to resubmit and the screen stays open.
		click(screen, R.id.tv_submit);
		assertEquals("邀请码不能为空", toast());
		((EditText) screen.findViewById(R.id.et_invite_code)).setText("NOSUCH");
		click(screen, R.id.tv_submit);
		assertTrue(waitUntil(() -> "重新提交".equals(text(screen, R.id.tv_submit))));
		assertTrue(toasted("邀请码不存在"));
		assertFalse(screen.isFinishing());
	}
}
