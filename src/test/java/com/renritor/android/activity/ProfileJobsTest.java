/*
 * Exercises the profile screen, its shared field editor, logout, the Alipay binding screen, the
 * user refresh on the main screen and the older sign-up screen, checking both the UI and what the
 * backend stored. Screens are built directly with Robolectric from an intent. A row tap starts the
 * editor for a result, and edit passes that result back by hand through receiveResult. Saving is a
 * click on the title bar's right view, after which the tests poll until the screen finishes. They
 * then read the user map returned by newUser to see the stored values.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.ui.TitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Backend;

/** The profile screen (PersonalCenter 「个人信息」), its field editor, logout, the Alipay binding, the refresh on the main screen, the old sign-up screen. */
public class ProfileJobsTest extends BackendTestCase {

	/**
	 * setClass changes the passed intent in place to target the requested screen, so callers can
	 * pass either an intent recorded from a click or a bare one with extras. setup then runs the
	 * lifecycle through resume and returns the activity.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(QApplication.getApp(), screen)).setup().get();
	}

	/** Taps a row, types into the field editor it opens and saves there; returns the editor (its result went back to the screen). */
	private static PerInfoEditActivity edit(Activity screen, int row, String text) {
		// The row click must start an activity for result. If it starts none, sent is null and the
		// next line fails.
		click(screen, row);
		ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
		PerInfoEditActivity editor = open(PerInfoEditActivity.class, sent.intent);
		editor.contentEdit.setText(text);
		((TitleView) editor.findViewById(R.id.title)).getRightView().performClick();
		// Only a finished editor has a result. When validation refuses the text, the editor stays
		// open and nothing is passed back, which lets callers assert isFinishing is false and read
		// the toast.
		if (editor.isFinishing())
			shadowOf(screen).receiveResult(sent.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		return editor;
	}

	private static void save(Activity screen, int titleId) {
		((TitleView) screen.findViewById(titleId)).getRightView().performClick();
	}

	@Test
	public void editNicknameIntroAndQqThenSave() {
		Map<String, Object> u = newUser("password", "abc123");
		signIn(u);
		UserProfileActivity profile = open(UserProfileActivity.class, new Intent().putExtra("FLAG", 0));
		edit(profile, R.id.user_profile_nickname_layout, "新昵称");
		edit(profile, R.id.user_profile_intro_layout, "爱买好货");
		edit(profile, R.id.user_profile_qq_layout, "10001");
		// Saving sends all three edits at once. Afterwards both the backend user row and the local
		// Account must hold the new nickname.
		save(profile, R.id.title);
		assertTrue(waitUntil(profile::isFinishing));
		assertEquals("新昵称", u.get("user_name"));
		assertEquals("爱买好货", u.get("intro"));
		assertEquals("10001", u.get("qq_number"));
		assertEquals("新昵称", Account.get().getUser_name());
	}

	@Test
	public void fieldEditorRefusesEmptyOrTooLongNickname() {
		signIn(newUser("password", "abc123"));
		UserProfileActivity profile = open(UserProfileActivity.class, new Intent().putExtra("FLAG", 0));
		// A single space is refused the same way as an empty nickname. Each refusal leaves the
		// editor open and shows its own toast.
		assertFalse(edit(profile, R.id.user_profile_nickname_layout, " ").isFinishing());
		assertEquals("请填写昵称", toast());
		assertFalse(edit(profile, R.id.user_profile_nickname_layout, "这个昵称实在是太长太长太长太长太长太长太长太长太长太长太长太长了").isFinishing());
		assertEquals("昵称太长了", toast());
		assertFalse(edit(profile, R.id.user_profile_intro_layout, "").isFinishing());
		assertEquals("请填写个人简介", toast());
	}

	@Test
	public void pickCropAndUploadAvatarThenSave() throws Exception {
		Map<String, Object> u = newUser("password", "abc123");
		signIn(u);
		// Marks external storage as mounted before the screen opens, since the crop step below is
		// handed an output file path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserProfileActivity profile = open(UserProfileActivity.class, new Intent().putExtra("FLAG", 0));
		click(profile, R.id.user_profile_image_layout);
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Returning a content URI from the picker makes the screen start the crop intent. That
		// intent carries, in its output extra, the file Uri the crop writes to.
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		File out = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		// Writes a short byte payload into that output file, so the screen has a file to upload
		// when the crop result arrives.
		try (FileOutputStream o = new FileOutputStream(out)) {
			o.write(new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 });
		}
		// Records the upload count first, so the check below proves that exactly one upload
		// followed the crop result.
		int uploads = Backend.state().uploads.size();
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		// avatarImageId becomes positive once the upload returns. Saving then sends that id as
		// imgid to User/updateUserInfoNew, and the backend builds the avatar URL from it: for
		// example, id 5 gives a URL ending in upload/5.jpg.
		assertTrue(waitUntil(() -> profile.avatarImageId > 0));
		assertEquals(uploads + 1, Backend.state().uploads.size());
		save(profile, R.id.title);
		assertTrue(waitUntil(profile::isFinishing));
		assertEquals("http://app.example/upload/" + profile.avatarImageId + ".jpg", u.get("avatar_url"));
		assertEquals(String.valueOf(profile.avatarImageId), lastParams("User/updateUserInfoNew").get("imgid"));
	}

	@Test
	public void logoutClearsTheAccount() {
		signIn(newUser("password", "abc123"));
		UserProfileActivity profile = open(UserProfileActivity.class, new Intent().putExtra("FLAG", 0));
		// Logout finishes the screen and clears both the in-memory account and the stored login
		// flag. The read below defaults to true, so false must come from the stored value.
		click(profile, R.id.logout_btn);
		assertTrue(waitUntil(profile::isFinishing));
		assertFalse(Account.get().isLogined());
		assertFalse(SettingsManager.getDefaultPreferences(profile).getBoolean("com.renritor.android.account.login_state", true));
		assertEquals("", Account.get().getUser_sign());
	}

	@Test
	public void mainScreenRefreshesUserInfo() {
		Map<String, Object> u = newUser("password", "abc123");
		signIn(u);
		// Changing the server-side map after sign-in leaves the local account out of date, so only
		// the main screen's refresh can bring in the new name and score.
		u.put("user_name", "服务端新名");
		u.put("score", "77");
		ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
		assertTrue(waitUntil(() -> "服务端新名".equals(Account.get().getUser_name())));
		// The main activity is torn down before the remaining checks, showing that the refreshed
		// score and the name saved to preferences remain after it is gone.
		main.pause().stop().destroy();
		assertEquals("77", Account.get().getScore());
		assertEquals("服务端新名", SettingsManager.getDefaultPreferences(QApplication.getApp()).getString("com.renritor.android.account.username", ""));
	}

	@Test
	public void bindAlipayForRebates() {
		Map<String, Object> u = newUser("password", "abc123");
		signIn(u);
		ZhFubaoActivity alipay = open(ZhFubaoActivity.class, new Intent());
		// Saving before any field is filled in is refused with the toast asking for the Alipay
		// account.
		save(alipay, R.id.title_view);
		assertEquals("请填写支付宝账号", toast());
		// Each row reuses the profile's field editor. The save then stores the account and name on
		// the user, updates the local account's QQ number, and finishes the screen with result
		// code 1.
		edit(alipay, R.id.alipay_layout, "pay@mail.example");
		edit(alipay, R.id.name_layout, "张三");
		edit(alipay, R.id.qq_layout, "20002");
		save(alipay, R.id.title_view);
		assertTrue(waitUntil(alipay::isFinishing));
		assertEquals("提交成功", toast());
		assertEquals("pay@mail.example", u.get("alipay_account"));
		assertEquals("张三", u.get("alipay_name"));
		assertEquals("20002", Account.get().getQq_number());
		assertEquals(1, shadowOf(alipay).getResultCode());
	}

	@Test
	public void oldSignUpScreenRegistersByEmail() {
		signOut();
		SignAcitivity sign = open(SignAcitivity.class, new Intent());
		String email = "ej" + System.nanoTime() % 100000 + "@mail.example";
		type(sign, R.id.sign_email, email);
		// A three-character password is refused on the device with the 6-to-16-character toast,
		// while the six-character one passes.
		type(sign, R.id.sign_password, "abc");
		click(sign, R.id.sign_button);
		assertEquals("密码为6-16位字母或数字", toast());
		type(sign, R.id.sign_password, "abc123");
		click(sign, R.id.sign_button);
		assertTrue(waitUntil(sign::isFinishing));
		assertEquals("注册成功", toast());
		// On success the screen returns result code 30 with the email in its result intent, and
		// the backend user row holds the password as typed.
		assertEquals(30, shadowOf(sign).getResultCode());
		assertEquals(email, shadowOf(sign).getResultIntent().getStringExtra("email"));
		assertEquals("abc123", find("users", "email", email).get("password"));
	}
}
