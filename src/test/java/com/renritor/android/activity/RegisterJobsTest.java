/*
 * Covers the mobile-number flows that share two screens: InputMobileActivity takes a number and,
 * for the given fromWhere and type extras, opens BindingMobileActivity, where the SMS code and
 * password are entered. Codes are read back from the backend's sms table, so each test types
 * exactly what was sent. The cases are registration, refusals made before and after the server
 * call, password reset, and binding a number to a signed-in account. Each case checks backend rows
 * as well as the dialog or screen the app shows.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** Register by mobile, reset the password, bind a mobile (InputMobileActivity → BindingMobileActivity, SMS code). */
public class RegisterJobsTest extends BackendTestCase {

	/** InputMobileActivity as its callers start it (fromWhere, type), the number typed and sent. */
	private InputMobileActivity input(String fromWhere, String type, String mobile) {
		// The screen is built straight from an intent rather than started by another activity.
		// Submitting the typed number makes the app ask for a code.
		InputMobileActivity a = Robolectric.buildActivity(InputMobileActivity.class,
				new Intent(QApplication.getApp(), InputMobileActivity.class).putExtra("fromWhere", fromWhere).putExtra("type", type)).setup().get();
		type(a, R.id.select_mobile_bind_mobile_edittext, mobile);
		click(a, R.id.select_mobile_bind_submit_button);
		return a;
	}

	/** The code screen the number leads to, once the stand-in has "sent" the SMS; the code the user got is typed. */
	private BindingMobileActivity codeScreen(InputMobileActivity input, String mobile, String password, String repeat) throws Exception {
		// The code screen starts asynchronously after submit, so the start request is awaited
		// before following it.
		assertTrue(waitUntil(() -> shadowOf(input).peekNextStartedActivity() != null));
		BindingMobileActivity a = follow(input);
		// The code row can arrive after the screen opens; waiting keeps the test from typing null
		// into the field.
		assertTrue(waitUntil(() -> sms(mobile) != null));
		type(a, R.id.custom_code_input, sms(mobile));
		type(a, R.id.update_passwword_input, password);
		type(a, R.id.update_repeat_passwword_input, repeat);
		return a;
	}

	private static String sms(String mobile) {
		// Holds the backend state's monitor while scanning, so no row is added in the middle of
		// the loop.
		synchronized (Backend.state()) {
			List<Map<String, Object>> sent = Backend.state().table("sms");
			// Scans from the end so that, when several codes went to one number, the newest wins.
			// Returns null when no row matches.
			for (int i = sent.size() - 1; i >= 0; i--)
				if (mobile.equals(sent.get(i).get("mobile_number")))
					return (String) sent.get(i).get("code");
		}
		return null;
	}

	/** Confirms the app's 「注册成功」/「绑定成功」 box (a MobileAlertDialog, whose 「确定」 is its negative button). */
	private static void confirm(String message) {
		// Waits for a dialog that has a message view, so an earlier dialog without one is not
		// taken by mistake.
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) d.findViewById(R.id.message)).getText().toString());
		// Clicking it lets the flow go on and close the screens behind the dialog.
		d.findViewById(R.id.cancel).performClick();
	}

	@Test
	public void registerByMobile() throws Exception {
		String mobile = freshMobile();
		// The path with fromWhere zhuce and type 1 registers a new user; type 1 is checked again
		// on the send-code request below.
		InputMobileActivity input = input("zhuce", "1", mobile);
		BindingMobileActivity code = codeScreen(input, mobile, "pass1234", "pass1234");
		click(code, R.id.upload_password_submit_btn);
		assertTrue(waitUntil(() -> find("users", "mobile_number", mobile) != null));
		assertEquals("pass1234", find("users", "mobile_number", mobile).get("password"));
		assertEquals("1", lastParams("MobileMessage/sendMobileMessage").get("type"));
		confirm("恭喜你注册成功！");
		// The code screen is already finishing when the dialog closes; the number screen closes
		// later, hence the wait.
		assertTrue(code.isFinishing());
		assertTrue(waitUntil(input::isFinishing));
	}

	@Test
	public void usedMobileOrWrongCodeDoesNotRegister() throws Exception {
		Map<String, Object> u = newUser("password", "abc123");
		InputMobileActivity used = input("zhuce", "1", (String) u.get("mobile_number"));
		// A number that already has a user gets a dialog, and no code screen is started.
		assertTrue(waitUntil(() -> "手机号对应的用户已存在，请直接登录。忘记密码？请使用手机号找回~".equals(dialogTitle())));
		assertNull(shadowOf(used).peekNextStartedActivity());

		String mobile = freshMobile();
		BindingMobileActivity code = codeScreen(input("zhuce", "1", mobile), mobile, "pass1234", "pass1234");
		// Types a six-digit code that differs from the one sent, so the server refuses it and no
		// user row appears.
		type(code, R.id.custom_code_input, sms(mobile).equals("111111") ? "222222" : "111111");
		click(code, R.id.upload_password_submit_btn);
		assertTrue(waitUntil(() -> "注册失败".equals(dialogTitle())));
		assertNull(find("users", "mobile_number", mobile));
	}

	@Test
	public void codeAndPasswordRulesAreCheckedBeforeSending() throws Exception {
		String mobile = freshMobile();
		BindingMobileActivity code = codeScreen(input("zhuce", "1", mobile), mobile, "pass1234", "pass1234");
		// Records how many register calls came before, so the final check shows that none of the
		// bad inputs reached the server.
		int before = served("User/mobileRegister").size();
		// Each case is code, password and expected dialog title: empty code, 3-digit code, empty
		// password, 4-character password. Each case breaks exactly one rule, so only that rule's
		// message can show.
		String[][] cases = { { "", "pass1234", "验证码不能为空" }, { "123", "pass1234", "验证码应为6位" }, { "123456", "", "密码不能为空" },
				{ "123456", "ab12", "密码长度不能少于6位" } };
		for (String[] c : cases) {
			type(code, R.id.custom_code_input, c[0]);
			type(code, R.id.update_passwword_input, c[1]);
			click(code, R.id.upload_password_submit_btn);
			assertEquals(c[2], dialogTitle());
		}
		// A number containing letters is refused on the spot, and nothing is started.
		InputMobileActivity bad = input("zhuce", "1", "1380000abcd");
		assertEquals("请输入正确的手机号", dialogTitle());
		settle();
		assertEquals(before, served("User/mobileRegister").size());
		assertNull(shadowOf(bad).peekNextStartedActivity());
	}

	@Test
	public void resetPasswordBySmsCode() throws Exception {
		Map<String, Object> u = newUser("password", "abc123");
		String mobile = (String) u.get("mobile_number");
		InputMobileActivity input = input("forgetpassword", "2", mobile);
		BindingMobileActivity code = codeScreen(input, mobile, "new12345", "new12345");
		click(code, R.id.upload_password_submit_btn);
		assertTrue(waitUntil(() -> "修改密码成功".equals(dialogTitle())));
		// u is the live backend row, so the server's password change shows in it without
		// reloading.
		assertEquals("new12345", u.get("password"));
		assertTrue(code.isFinishing());
		assertTrue(waitUntil(input::isFinishing));
		assertEquals("2", lastParams("MobileMessage/sendMobileMessage").get("type"));

		// An unregistered number on the reset path gets its own refusal dialog.
		input("forgetpassword", "2", "13799999999");
		assertTrue(waitUntil(() -> "该手机号暂未注册".equals(dialogTitle())));
	}

	@Test
	public void bindMobileBySmsCode() throws Exception {
		Map<String, Object> u = newUser("password", "abc123");
		// Removes the number from the live row, so the signed-in account starts with no mobile
		// bound.
		u.remove("mobile_number");
		signIn(u);
		String mobile = freshMobile();
		InputMobileActivity input = input("bangding", "1", mobile);
		// Binding needs no password, so both password fields are left empty.
		BindingMobileActivity code = codeScreen(input, mobile, "", "");
		click(code, R.id.upload_password_submit_btn);
		assertTrue(waitUntil(() -> mobile.equals(u.get("mobile_number"))));
		confirm("恭喜你绑定成功");
		// The signed-in account's cached number is updated too, not only the backend row.
		assertEquals(mobile, Account.get().getUser_Mobile_Number());
		assertTrue(waitUntil(input::isFinishing));

		Map<String, Object> other = newUser("password", "abc123");
		// A number that belongs to another user is refused with the same dialog the registration
		// path uses.
		InputMobileActivity taken = input("bangding", "1", (String) other.get("mobile_number"));
		assertTrue(waitUntil(() -> "手机号对应的用户已存在，请直接登录。忘记密码？请使用手机号找回~".equals(dialogTitle())));
		assertNull(shadowOf(taken).peekNextStartedActivity());
	}
}
