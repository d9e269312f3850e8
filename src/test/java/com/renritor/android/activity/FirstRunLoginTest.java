package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The first-run login screen (from the splash): log in or skip, then customizing; the choice screen behind it. */
public class FirstRunLoginTest extends BackendTestCase {

	private UserGeneralLoginActivity login;

	@Before
	public void open() {
		Account.get().logout(RuntimeEnvironment.getApplication());
		login = Robolectric.buildActivity(UserGeneralLoginActivity.class).setup().get();
	}

	private void enter(String account, String password) {
		((EditText) login.findViewById(R.id.user_login_reqister_account)).setText(account);
		((EditText) login.findViewById(R.id.user_login_reqister_password)).setText(password);
		login.findViewById(R.id.user_login_reqister_button).performClick();
	}

	private static String dialogText() {
		return dialog() == null ? null : dialogTexts().split("\n")[0];
	}

	static String next(Activity from) {
		Intent intent = started(from);
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void mobileLoginGoesOnToCustomizing() {
		assertEquals(View.VISIBLE, login.findViewById(R.id.activity_usergenerallogin_skip).getVisibility());
		enter("13800000001", "123456");
		assertTrue(waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
		assertEquals(CustomizingActivity.class.getName(), next(login));
		assertTrue(Account.get().isLogined());
		assertEquals(1, Account.get().getUid());
		assertFalse(SettingsManager.getBoolean(login, "FirstOpenedlogin", true));
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() {
		enter("13800000001", "654321");
		assertTrue(waitUntil(() -> "密码错误".equals(dialogText())));
		assertFalse(Account.get().isLogined());
		assertNull(next(login));
		assertTrue(SettingsManager.getBoolean(login, "FirstOpenedlogin", true));
	}

	@Test
	public void invalidInputIsRefusedBeforeAnyRequest() {
		enter("abc", "123456");
		assertEquals("邮箱/手机号无效", dialogText());
		enter("13800000001", "");
		assertEquals("密码不能为空", dialogText());
		enter("13800000001", "12345");
		assertEquals("密码不能少于6位", dialogText());
		assertNull(next(login));
	}

	@Test
	public void backOffersOtherLoginTypesOrSkip() {
		login.onBackPressed();
		assertEquals(ChoiceLoginTypeActivity.class.getName(), next(login));
		ChoiceLoginTypeActivity choice = Robolectric.buildActivity(ChoiceLoginTypeActivity.class).setup().get();
		choice.findViewById(R.id.layoutSecondOption).performClick();
		Intent mobile = shadowOf(choice).getNextStartedActivity();
		UserGeneralLoginActivity mobileLogin = Robolectric.buildActivity(UserGeneralLoginActivity.class, mobile).setup().get();
		assertEquals(View.VISIBLE, mobileLogin.findViewById(R.id.activity_usergenerallogin_mobilelayout).getVisibility());
		assertEquals(View.GONE, mobileLogin.findViewById(R.id.activity_usergenerallogin_skip).getVisibility());
		choice = Robolectric.buildActivity(ChoiceLoginTypeActivity.class).setup().get();
		choice.findViewById(R.id.skip).performClick();
		assertEquals(CustomizingActivity.class.getName(), next(choice));
		assertFalse(SettingsManager.getBoolean(choice, "FirstOpenedlogin", true));
	}
}
