/*
 * Opens MyScoreActivity through its static starter from a host activity, either signed in as a new
 * user holding 860 points or signed out. The tests read the score texts, the task rows and the
 * intents started by the task and gift-shop entries.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;

import org.junit.Test;

/** 积分 from the personal centre: total and today's score, the tasks, the way to the gift shop; signed out. */
public class MyScoreJobsTest extends BackendTestCase {

	private MyScoreActivity open() throws Exception {
		Activity from = host();
		// startActivity only asks the host to start the screen; follow then runs it and returns
		// it.
		MyScoreActivity.startActivity(from);
		return follow(from);
	}

	@Test
	public void myScoreShowsTotalTasksAndLeadsOn() throws Exception {
		signInWithTasks(newUser("score", "860"));
		MyScoreActivity screen = open();
		// The total comes from the backend and is polled; today's score and the task rows are read
		// directly once it shows.
		assertTrue(waitUntil(() -> "860分".equals(text(screen, R.id.total_score_text))));
		assertEquals("今日已获得0积分", text(screen, R.id.today_score_text));
		assertEquals("每日签到", text(screen, R.id.task_0_title));
		assertEquals("0/1", text(screen, R.id.task_0_progress));
		assertEquals("邀请小伙伴", text(screen, R.id.task_4_title));
		assertEquals("+20积分", text(screen, R.id.task_4_score));
		click(screen, R.id.task_4_layout);
		Intent task = started(screen);
		assertEquals(MyScoreDetailActivity.class.getName(), task.getComponent().getClassName());
		// Row task_4 opens MyScoreDetailActivity with task_id 5 as a string extra.
		assertEquals("5", task.getStringExtra("task_id"));
		click(screen, R.id.score_convert_layout);
		assertEquals(IntegralConvertActivity.class.getName(), started(screen).getComponent().getClassName());
	}

	@Test
	public void signedOutTheTasksAskToLogIn() throws Exception {
		signOut();
		MyScoreActivity screen = open();
		assertEquals("未登录", text(screen, R.id.total_score_text));
		assertEquals("登录后才能做任务，领取积分哦", text(screen, R.id.today_score_text));
		click(screen, R.id.task_0_layout);
		// Signed out, a task tap shows the login dialog instead of opening the task, while the
		// convert entry goes straight to LoginOrSignActivity.
		assertEquals(screen.getString(R.string.login_title), dialogTitle());
		click(screen, R.id.score_convert_layout);
		assertEquals(LoginOrSignActivity.class.getName(), started(screen).getComponent().getClassName());
	}
}
