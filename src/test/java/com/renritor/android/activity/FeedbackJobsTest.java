package com.renritor.android.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback to the developers (FeedbackActivity over the Umeng feedback stand-in, which takes the reply and never reports it sent). */
public class FeedbackJobsTest extends BackendTestCase {

	private static void fill(FeedbackActivity f, String content, String contact) {
		((TextView) f.findViewById(R.id.content_edit)).setText(content);
		((TextView) f.findViewById(R.id.contact_edit)).setText(contact);
		f.findViewById(R.id.submit_button).performClick();
	}

	@Test
	public void feedbackFromMeTabIsTakenWithTheUsersSign() throws Exception {
		signInSeed();
		NewMainActivity main = meTab();
		View hub = hub(main);
		assertEquals(View.VISIBLE, hub.findViewById(R.id.feedback_dot).getVisibility());
		hub.findViewById(R.id.user_feedbacklayout).performClick();
		assertEquals(View.GONE, hub.findViewById(R.id.feedback_dot).getVisibility());
		assertFalse(SettingsManager.getBoolean(main, "FLAG_FEEDBACK_FIRSTCLICK", true));
		FeedbackActivity f = follow(main);
		fill(f, "希望多些家电", "10001000");
		assertEquals("6/200", ((TextView) f.findViewById(R.id.contact_tip1)).getText().toString());
		assertEquals(Account.get().getUser_sign(), f.feedbackAgent.getUserInfo().getContact().get("uid"));
		assertSame(f.feedbackAgent.getDefaultConversation(), f.conversation);
		assertNull(dialog());
		assertEquals("希望多些家电", f.contentEdit.getText().toString());
	}

	@Test
	public void emptyFeedbackOrShortContactIsRefused() {
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, new Intent(QApplication.getApp(), FeedbackActivity.class)).setup().get();
		fill(f, "  ", "10001000");
		assertEquals("请填入建议", ShadowToast.getTextOfLatestToast());
		fill(f, "希望多些家电", "1000");
		assertEquals("请填写正确的联系方式", ShadowToast.getTextOfLatestToast());
		assertNull(f.conversation);
		f.findViewById(R.id.attach_image).performClick();
		assertTrue(f.isFinishing());
	}
}
