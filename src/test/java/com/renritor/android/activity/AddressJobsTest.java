/*
 * Tests the profile's postal address screens against the backend's addresses table. openManager
 * builds the main screen, waits for its address-change broadcast, then goes through the profile to
 * the address manager, with follow taking each started activity. The add, edit, default and delete
 * tests change the backend rows and then poll the manager's list until it shows the change. One
 * test walks the add form's checks in order, fixing each field in turn to expose the next message.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Postal addresses from the profile: list, add (with the region picker), edit, default, delete; the field checks. */
public class AddressJobsTest extends BackendTestCase {

	/**
	 * A field rather than a local, because it is assigned inside the lambda passed to
	 * broadcastAfter.
	 */
	private NewMainActivity main;

	/** The main screen (which loads the addresses and reloads them on change), then 我的资料 → 收货地址. */
	private PostAddressManagerActivity openManager() throws Exception {
		// True only when an address_helper_change broadcast follows building the main screen, so
		// the addresses have loaded before the manager opens.
		assertTrue(broadcastAfter("address_helper_change", () -> main = Robolectric.buildActivity(NewMainActivity.class).setup().get()));
		UserProfileActivity.startActivity(main, 0);
		UserProfileActivity profile = follow(main);
		click(profile, R.id.address);
		return follow(profile);
	}

	private Map<String, Object> address(Map<String, Object> u, String name, String isDefault) {
		// Adds a row to the backend's addresses table with a fresh id, owned by the given user;
		// is_default is "1" or "0".
		return put("addresses", "address_id", id(), "user_id", u.get("uid"), "is_default", isDefault, "name", name, "phone_number", "13912345678",
				"qq_number", "123456", "postmail", "100000", "area", "北京市北京市东城区", "street", "东直门内大街100号");
	}

	private static ListView listOf(android.app.Activity a) {
		// The ListView sits inside the list_view_alt container, so it is looked up in two steps.
		return (ListView) a.findViewById(R.id.list_view_alt).findViewById(android.R.id.list);
	}

	@Test
	public void addAnAddressWithTheRegionPicker() throws Exception {
		Map<String, Object> u = signIn();
		PostAddressManagerActivity manager = openManager();
		// The signed-in user has no address rows yet, so the manager holds none.
		assertNull(manager.addresses);
		click(manager, R.id.add_button);
		PostAddressAddActivity add = follow(manager);
		type(add, R.id.name_edit, "张三");
		// an emoji typed in the middle is taken out again, the text after it kept
		((android.widget.EditText) add.findViewById(R.id.name_edit)).getText().insert(1, "😀");
		assertEquals("张三", text(add, R.id.name_edit));
		type(add, R.id.phone_edit, "13912345678");
		type(add, R.id.qq_edit, "1234567");
		type(add, R.id.postcode_edit, "100000");
		type(add, R.id.street_edit, "东直门内大街100号院");
		// the area field's click opens the region picker (then hides the keyboard of the focused field, which a popup
		// takes away under Robolectric): open it the same way
		add.initPopUpWindowView();
		add.popupWindow.showAtLocation(add.contentView, android.view.Gravity.CENTER, 0, 20);
		// Confirms whatever region the picker shows first; the test only needs the area field to
		// be filled, not a given region.
		add.popupWindow.getContentView().findViewById(R.id.ok_view).performClick();
		String area = add.areaEdit.getText().toString();
		assertFalse(area.isEmpty());
		// The title bar's right action saves the form, and the screen finishes once the save
		// succeeds.
		titleRight(add);
		assertTrue(waitUntil(add::isFinishing));
		Map<String, Object> saved = find("addresses", "user_id", u.get("uid"));
		assertEquals("张三", saved.get("name"));
		assertEquals(area, saved.get("area"));
		assertTrue(toasted("添加成功"));
		assertTrue(waitUntil(() -> rows(listOf(manager)).contains("张三")));
	}

	@Test
	public void addChecksEachField() throws Exception {
		signIn();
		PostAddressAddActivity add = Robolectric.buildActivity(PostAddressAddActivity.class).setup().get();
		// With every field empty, the first check to fail is the name, so each later step fixes
		// one field and exposes the next check.
		titleRight(add);
		assertEquals("收货人姓名不能为空", toast());
		type(add, R.id.name_edit, "张三");
		type(add, R.id.phone_edit, "139-1234");
		add.saveAddress();
		assertEquals("请填写正确的手机号码", toast());
		type(add, R.id.phone_edit, "13912345678");
		type(add, R.id.qq_edit, "123");
		add.saveAddress();
		assertEquals("qq号码不能低于5位", toast());
		type(add, R.id.qq_edit, "123456");
		type(add, R.id.postcode_edit, "1000");
		add.saveAddress();
		assertEquals("请填写6位邮政编码", toast());
		type(add, R.id.postcode_edit, "100000");
		add.saveAddress();
		assertEquals("请选择地区", toast());
		type(add, R.id.area_edit, "北京市");
		type(add, R.id.street_edit, "短街");
		add.saveAddress();
		assertEquals("街道地址不能少于8个字", toast());
		// None of the failed attempts reached the server, since no addAddress request carried this
		// name.
		assertTrue(served("ScoreTask/addAddress").stream().noneMatch(r -> "张三".equals(params(r).get("name"))));
	}

	@Test
	public void editAnAddressAndMakeItDefault() throws Exception {
		Map<String, Object> u = signIn();
		address(u, "李四", "1");
		Map<String, Object> second = address(u, "王五", "0");
		PostAddressManagerActivity manager = openManager();
		assertTrue(rows(listOf(manager)).contains("王五"));
		tap(listOf(manager), 2);
		PostAddressUpdateActivity edit = follow(manager);
		assertEquals("王五", text(edit, R.id.name_edit));
		type(edit, R.id.street_edit, "朝阳门外大街200号院");
		titleRight(edit);
		// The backend updates the row in place, so the map returned when seeding shows the new
		// street once the save is served.
		assertTrue(waitUntil(() -> "朝阳门外大街200号院".equals(second.get("street"))));
		assertTrue(waitUntil(() -> toasted("修改成功")));
		click(edit, R.id.set_default_button);
		assertTrue(waitUntil(() -> "1".equals(second.get("is_default"))));
		// Making the second address the default clears the flag on the first, so at most one of
		// the user's addresses is the default.
		assertEquals("0", find("addresses", "name", "李四").get("is_default"));
	}

	@Test
	public void deleteAnAddressByLongPress() throws Exception {
		Map<String, Object> u = signIn();
		Map<String, Object> a = address(u, "赵六", "1");
		PostAddressManagerActivity manager = openManager();
		ListView list = listOf(manager);
		// The listener is called directly with position 1 and no view, and the dialog's negative
		// button is the one that confirms deletion here.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		dialog().findViewById(R.id.common_alert_negative).performClick();
		assertTrue(waitUntil(() -> toasted("删除成功")));
		assertNull(find("addresses", "address_id", a.get("address_id")));
		assertTrue(waitUntil(() -> !rows(listOf(manager)).contains("赵六")));
	}
}
