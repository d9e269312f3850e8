/*
 * Drives the contacts add-fans screen opened for menu 1. phoneBook registers PhoneContactsProvider
 * under the com.android.contacts authority, and openScreen builds the menu extra the screen reads.
 * handedOutAllBut marks other users' numbers as already given, so only the kept sellers remain to
 * hand out. The tests answer the screen's LoginAlertDialogs and check hint counts, the added
 * contacts and the dialog texts.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.renritor.android.BackendTestCase;
import com.renritor.android.PhoneContactsProvider;
import com.renritor.android.R;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.WeishangMenuData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Contacts add-fans (menu 1) downloads other sellers' numbers into the phone book. */
public class ContactsJobsTest extends BackendTestCase {

	static void phoneBook() {
		// Without this provider registered, the last test expects the permission dialog instead of
		// a contact list.
		Robolectric.setupContentProvider(PhoneContactsProvider.class, "com.android.contacts");
	}

	static ContactsActivity open() {
		return openScreen().get();
	}

	static org.robolectric.android.controller.ActivityController<ContactsActivity> openScreen() {
		WeishangMenuData menu = new WeishangMenuData();
		menu.id = 1;
		menu.sybz_url = "http://app.example/index.php/Mobile/Weitpl/addFans/menu/1/page/sybz";
		Bundle data = new Bundle();
		data.putSerializable("data", menu);
		// The menu travels as a Serializable named data inside a Bundle extra named datas; only
		// its id and sybz_url are filled.
		return Robolectric.buildActivity(ContactsActivity.class, new Intent().putExtra("datas", data)).setup();
	}

	static LoginAlertDialog dialog(String text) {
		// Fails with the dialog texts as message unless they contain text, then returns the shown
		// dialog cast to LoginAlertDialog.
		assertTrue(dialogTexts(), dialogTexts().contains(text));
		return (LoginAlertDialog) dialog();
	}

	/** Marks every seller's number but {@code keep} as already handed to {@code uid} today. */
	static void handedOutAllBut(String uid, String... keep) {
		// Each user whose uid is not in keep gets a contacts_given row for uid with their mobile
		// number; e.g. keeping 9951 and 9952 leaves just those two to hand out.
		for (Map<String, Object> u : backend.table("users"))
			if (!java.util.Arrays.asList(keep).contains(u.get("uid")))
				put("contacts_given", "uid", uid, "phone", String.valueOf(u.get("mobile_number")));
	}

	static void openSeller(String uid) {
		Map<String, Object> u = newUser("uid", uid, "is_weishang", "1");
		u.put("is_open_contact", "1");
		newWeixin(uid);
	}

	@Test
	public void sellerTurnsContactsOnAndAddsOtherSellersToPhoneBook() throws Exception {
		openSeller("9951");
		openSeller("9952");
		SettingsManager.setBooleanValue(RuntimeEnvironment.getApplication(), "weishang_is_first_open_contact", true);
		SettingsManager.setBooleanValue(RuntimeEnvironment.getApplication(), "is_first_add_fans", false);
		Map<String, Object> me = loginCertifiedSeller("9950");
		handedOutAllBut("9950", "9951", "9952");
		phoneBook();
		org.robolectric.android.controller.ActivityController<ContactsActivity> first = openScreen();
		// Accepting stores is_open_contact 1 on this seller's own row; that screen is then torn
		// down and a fresh one opened to show the counts.
		dialog("是否开启通讯录功能？").findViewById(R.id.login_alert_positive).performClick();
		assertTrue(waitUntil(() -> "1".equals(me.get("is_open_contact"))));
		first.pause().stop().destroy();
		ContactsActivity contacts = open();
		// subHint must show 2, the two sellers left by handedOutAllBut.
		assertTrue(waitUntil(() -> "2".equals(contacts.subHint.getText().toString())));
		((ViewGroup) contacts.findViewById(R.id.contacts_view)).getChildAt(2).performClick();
		// The third child of contacts_view starts the quick add, and pressing its dialog's
		// negative button must lead to a dialog reporting two friends added.
		dialog("快速加粉").findViewById(R.id.login_alert_negative).performClick();
		assertTrue(waitUntil(() -> dialogTexts().contains("已成功添加2个朋友到通讯录")));
		assertTrue(waitUntil(() -> "2".equals(contacts.openTelHint.getText().toString())));
		// Added contacts keep the sellers' order: 9951 first by name, 9952 second with number
		// 13900009952.
		assertEquals("微店9951", contacts.contacts.get(0).getName());
		assertEquals("13900009952", contacts.contacts.get(1).getPhone());
		assertTrue(texts(contacts.findViewById(R.id.contact_list)).contains("微店9952"));
	}

	@Test
	public void noNewSellersTodaySaysSo() throws Exception {
		SettingsManager.setBooleanValue(RuntimeEnvironment.getApplication(), "weishang_is_first_open_contact", false);
		loginCertifiedSeller("9960");
		com.renritor.android.data.Account.get().setIsOpenTel(true);
		handedOutAllBut("9960");
		phoneBook();
		ContactsActivity contacts = open();
		// Waits until contacts_v2 has been served for uid 9960, then lets waitUntil poll ten more
		// times on a bare counter so the reply is applied before the click.
		assertTrue(waitUntil(() -> served("WsApp/contacts_v2").stream().anyMatch(r -> "9960".equals(String.valueOf(r.get("uid"))))));
		int[] idles = { 0 };
		waitUntil(() -> ++idles[0] > 10);
		((ViewGroup) contacts.findViewById(R.id.contacts_view)).getChildAt(2).performClick();
		dialog("还没有新的好友");
	}

	@Test
	public void phoneBookClosedToTheAppIsReported() throws Exception {
		SettingsManager.setBooleanValue(RuntimeEnvironment.getApplication(), "weishang_is_first_open_contact", false);
		loginCertifiedSeller("9970");
		com.renritor.android.data.Account.get().setIsOpenTel(true);
		// No phoneBook() here, so the screen must show the contacts-permission dialog.
		open();
		dialog("请开启访问通讯录权限，否则会导致无法添加新的好友哟！");
	}
}
