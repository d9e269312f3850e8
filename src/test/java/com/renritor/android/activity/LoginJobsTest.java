/*
 * Exercises LoginOrSignActivity, opened with userState 0 after a sign-out before each test. It
 * covers password login by mobile number and by email, local input checks, a server refusal, and
 * login through the Tencent, Sina Weibo and Renren SDKs. Static answer hooks on Tencent,
 * SsoHandler, UsersAPI, RennClient and RennService decide what each SDK call hands back to its
 * listener. Each third-party test sets them before clicking. loggedInThirdParty then checks the
 * result against the last User/ThirdPartyLogin request and the backend users record.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renn.rennsdk.AccessToken;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.RennService;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** The login screen (PersonalCenter 「登录」 → LoginOrSignActivity, userState 0). */
public class LoginJobsTest extends BackendTestCase {

	private LoginOrSignActivity screen;

	@Before
	public void open() {
		signOut();
		screen = Robolectric.buildActivity(LoginOrSignActivity.class,
				new Intent(QApplication.getApp(), LoginOrSignActivity.class).putExtra("userState", 0)).setup().get();
	}

	/** The new user's uid, after the screen closed on the app's login through User/ThirdPartyLogin. */
	private Map<String, String> loggedInThirdParty() {
		// The users record is found by type and thirdparty_id joined with a colon, for example
		// qq:QQ77 in the QQ test. Its user_sign must equal the logged-in account's.
		assertTrue(waitUntil(() -> screen.isFinishing()));
		assertTrue(Account.get().isLogined());
		Map<String, String> p = lastParams("User/ThirdPartyLogin");
		assertEquals(Account.get().getUser_sign(), find("users", "thirdparty", p.get("type") + ":" + p.get("thirdparty_id")).get("user_sign"));
		return p;
	}

	private void submit(String account, String password) {
		type(screen, R.id.accountEdit, account);
		type(screen, R.id.passwordEdit, password);
		click(screen, R.id.loginButton);
	}

	@Test
	public void mobileAndPasswordLogsIn() {
		Map<String, Object> u = newUser("password", "abc123");
		submit((String) u.get("mobile_number"), "abc123");
		assertTrue(waitUntil(() -> screen.isFinishing()));
		assertTrue(Account.get().isLogined());
		// The user_sign is kept in the default preferences under the user_sign_v2 key. The
		// password reaches User/mobileLogin unchanged. The toast shown is 绑定成功.
		assertEquals(u.get("user_sign"), SettingsManager.getDefaultPreferences(screen).getString("com.renritor.android.account.user_sign_v2", ""));
		assertEquals("abc123", lastParams("User/mobileLogin").get("password"));
		assertEquals("绑定成功", toast());
	}

	@Test
	public void loginAskedForByMyCollectionGoesOnToIt() {
		// With fromWhere mycollection and no userState, a completed login finishes the screen and
		// starts MySharedArticleActivity.
		screen = Robolectric.buildActivity(LoginOrSignActivity.class,
				new Intent(QApplication.getApp(), LoginOrSignActivity.class).putExtra("fromWhere", "mycollection")).setup().get();
		Map<String, Object> u = newUser("password", "abc123");
		submit((String) u.get("mobile_number"), "abc123");
		assertTrue(waitUntil(() -> screen.isFinishing()));
		assertEquals(MySharedArticleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emailAndPasswordLogsInWrongPasswordIsRefused() {
		Map<String, Object> u = newUser("password", "abc123");
		u.put("email", "ej" + u.get("uid") + "@mail.example");
		// An email account goes to User/nativeLogin. First abc124 is refused with a toast and
		// leaves no login, then abc123 logs in with the user's user_sign.
		submit((String) u.get("email"), "abc124");
		assertTrue(waitUntil(() -> "用户名或密码错误".equals(toast())));
		assertFalse(Account.get().isLogined());
		submit((String) u.get("email"), "abc123");
		assertTrue(waitUntil(() -> screen.isFinishing()));
		assertEquals(u.get("user_sign"), Account.get().getUser_sign());
		assertEquals(u.get("email"), lastParams("User/nativeLogin").get("email"));
	}

	@Test
	public void wrongMobilePasswordShowsServerMessageAndStays() {
		Map<String, Object> u = newUser("password", "abc123");
		submit((String) u.get("mobile_number"), "abc999");
		// The server's refusal shows as the dialog title 密码错误, and the screen stays open with no
		// login.
		assertTrue(waitUntil(() -> "密码错误".equals(dialogTitle())));
		assertFalse(Account.get().isLogined());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void badAccountOrPasswordIsRefusedBeforeAnyRequest() {
		// The two login endpoints' request counts are summed before and after, with settle in
		// between. An unchanged sum means no case sent a request.
		int before = served("User/mobileLogin").size() + served("User/nativeLogin").size();
		String[][] cases = { { "abc", "abc123", "邮箱/手机号无效" }, { "13900000000", "", "密码不能为空" }, { "13900000000", "ab12", "密码不能少于6位" },
				{ "ab@mail.example", "abc 123", "密码为6-16位字母或数字" } };
		// abc is neither email nor mobile, the second case has an empty password, and ab12 has
		// only 4 characters. abc 123 is 7 long but has a space, so it fails the letters-or-digits
		// rule.
		for (String[] c : cases) {
			submit(c[0], c[1]);
			assertEquals(c[2], dialogTitle());
		}
		settle();
		assertEquals(before, served("User/mobileLogin").size() + served("User/nativeLogin").size());
	}

	@Test
	public void qqLoginHandedTokenAndProfileLogsInThroughBackend() {
		// The login call gets openid QQ77 and token qqtok, and any other call gets the profile
		// with nickname 小Q. A JSON parse failure is rethrown as a RuntimeException.
		Tencent.answer = (call, params, l) -> {
			try {
				l.onComplete(new JSONObject(call.equals("login") ? "{ret:0,openid:'QQ77',access_token:'qqtok',expires_in:'7776000'}"
						: "{ret:0,nickname:'小Q',figureurl_2:'http://q.example/a.png'}"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		};
		click(screen, R.id.qq);
		Map<String, String> p = loggedInThirdParty();
		// The request carries type qq, the openid as thirdparty_id, and the access_token as token.
		assertEquals("qq", p.get("type"));
		assertEquals("QQ77", p.get("thirdparty_id"));
		assertEquals("qqtok", p.get("token"));
	}

	@Test
	public void weiboLoginHandedTokenAndProfileLogsInThroughBackend() {
		// SSO authorizes with token wbtok and uid 5566. UsersAPI echoes that uid as the profile id
		// with a screen_name and avatar.
		SsoHandler.answer = l -> {
			Bundle b = new Bundle();
			b.putString("access_token", "wbtok");
			b.putString("expires_in", "3600");
			b.putString("uid", "5566");
			l.onComplete(b);
		};
		UsersAPI.answer = (uid, l) -> l.onComplete("{\"id\":" + uid + ",\"screen_name\":\"微博君\",\"avatar_large\":\"http://w.example/a.jpg\"}");
		click(screen, R.id.sina);
		Map<String, String> p = loggedInThirdParty();
		assertEquals("sina", p.get("type"));
		assertEquals("5566", p.get("thirdparty_id"));
		assertEquals("wbtok", p.get("token"));
	}

	@Test
	public void renrenLoginHandedTokenAndProfileLogsInThroughBackend() throws Exception {
		// The login answer sets token rrtok and uid 8899 on the client before reporting success.
		// The profile answer lists a TINY and a HEAD avatar.
		RennClient.answer = (client, l) -> {
			AccessToken t = new AccessToken();
			t.accessToken = "rrtok";
			t.expiresIn = 2592000;
			client.setAccessToken(t);
			client.setUid(8899L);
			l.onLoginSuccess();
		};
		RennService.answer = (path, params, cb) -> {
			try {
				cb.onSuccess(new RennResponse(new JSONObject("{name:'人人君',avatar:[{size:'TINY',url:'t'},{size:'HEAD',url:'http://r.example/h.jpg'}]}")));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		};
		click(screen, R.id.renren);
		Map<String, String> p = loggedInThirdParty();
		assertEquals("renren", p.get("type"));
		assertEquals("8899", p.get("thirdparty_id"));
		// user_name comes from the profile name, and user_face from the HEAD avatar's url, not the
		// TINY one.
		assertEquals("人人君", p.get("user_name"));
		assertEquals("http://r.example/h.jpg", p.get("user_face"));
	}

	@Test
	public void snsLoginBackedOutOrWithoutProfileLogsNobodyIn() {
		// Counts ThirdPartyLogin requests so the end can show that neither attempt reached the
		// backend.
		int before = served("User/ThirdPartyLogin").size();
		// This test sets no Tencent answer before the QQ click. After settle the failure toast
		// must not be showing.
		click(screen, R.id.qq);
		settle();
		assertNotEquals("授权失败，请重试", toast());
		// Weibo authorizes with uid 5567, but this test sets no UsersAPI answer. The login then
		// ends in the failure toast with nobody logged in and the screen still open.
		SsoHandler.answer = l -> {
			Bundle b = new Bundle();
			b.putString("access_token", "wbtok");
			b.putString("expires_in", "3600");
			b.putString("uid", "5567");
			l.onComplete(b);
		};
		click(screen, R.id.sina);
		assertTrue(waitUntil(() -> "授权失败，请重试".equals(toast())));
		assertFalse(Account.get().isLogined());
		assertFalse(screen.isFinishing());
		assertEquals(before, served("User/ThirdPartyLogin").size());
	}
}
