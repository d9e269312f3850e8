/*
 * Drives the add-address screen for a signed-in user. It fills the text fields, then focuses and
 * clicks the area field to open the region popup. It drags the province, city and district wheels
 * with synthetic touch events and checks that each wheel's adapter is refilled from the wheel
 * above it. On confirm the picked names are joined into the area field, and the title's right
 * button saves the address, which is then looked up in the backend's addresses table.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.adapter.WheelAdapter;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;

/** The add-address region picker offers each province's cities and each city's districts, and the picked names are saved. */
public class RegionPickerJobsTest extends BackendTestCase {

	/** Drags the wheel up by that many items, as a finger does. */
	private static void drag(WheelView wheel, int items) {
		// Step is a fifth of the wheel's height, treated as one item, and the press starts 20
		// steps down. For 10 items on a 500-pixel wheel: step 100, press at 2000, move and release
		// at 2000 − 100 × 10.5 = 950.
		float step = (float) wheel.getHeight() / 5, y = step * 20;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - step * (items + 0.5f), 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - step * (items + 0.5f), 0));
	}

	/**
	 * Returns a fixed-size list view over the adapter's current name array, so a check sees
	 * whatever the adapter holds at that moment.
	 */
	private static List<String> items(WheelAdapter adapter) {
		return Arrays.asList(adapter.name);
	}

	@Test
	public void pickProvinceCityDistrictAndSave() throws Exception {
		Map<String, Object> u = signIn();
		android.app.Activity caller = host();
		PostAddressAddActivity.startActivity(caller);
		PostAddressAddActivity add = follow(caller);
		type(add, R.id.name_edit, "钱七");
		type(add, R.id.phone_edit, "13912345678");
		type(add, R.id.qq_edit, "7654321");
		type(add, R.id.postcode_edit, "350001");
		type(add, R.id.street_edit, "五一北路一百二十号");
		add.areaEdit.requestFocus();
		shadowOf(add).setCurrentFocus(add.areaEdit); // Robolectric's getCurrentFocus reads only this
		click(add, R.id.area_edit);
		// The wheel has no height until the popup is laid out, and drag divides that height into
		// steps, so the test waits for a nonzero height first.
		assertTrue(waitUntil(() -> add.provinceWheel.getHeight() > 0));
		assertEquals("北京", add.provinceAdapter.getItemText(0));
		// With no drag yet, the first province is selected, and the district wheel already holds
		// that province's districts.
		assertEquals(Arrays.asList("东城区", "西城区"), items(add.districtAdapter).subList(0, 2));

		drag(add.provinceWheel, 10);
		assertEquals("浙江", add.provinceAdapter.getItemText(add.provinceWheel.getCurrentItem()));
		assertEquals(Arrays.asList("杭州市", "宁波市", "温州市", "嘉兴市", "湖州市", "绍兴市", "金华市", "衢州市", "舟山市", "台州市", "丽水市"),
				items(add.cityAdapter));
		drag(add.cityWheel, 4);
		assertEquals(Arrays.asList("吴兴区", "南浔区", "德清县", "长兴县", "安吉县"), items(add.districtAdapter));

		drag(add.provinceWheel, 2);
		assertEquals(Arrays.asList("福州市", "厦门市", "莆田市", "三明市", "泉州市", "漳州市", "南平市", "龙岩市", "宁德市"), items(add.cityAdapter));
		// Changing the province resets the city wheel to its first item, so the district list that
		// follows belongs to that first city.
		assertEquals(0, add.cityWheel.getCurrentItem());
		// 福州 has its own districts (the tables gave it 湖州's array)
		assertEquals(Arrays.asList("鼓楼区", "台江区", "仓山区", "马尾区", "晋安区"), items(add.districtAdapter).subList(0, 5));
		// One item down picks the second district. The ok view then writes province, city and
		// district into the area field with nothing between them.
		drag(add.districtWheel, 1);
		add.popupWindow.getContentView().findViewById(R.id.ok_view).performClick();
		assertEquals("福建福州市台江区", add.areaEdit.getText().toString());

		add.findViewById(R.id.title).findViewById(R.id.right_text).performClick();
		// Saving finishes asynchronously, so the row is polled for before its owner and area are
		// compared.
		assertTrue(waitUntil(() -> find("addresses", "name", "钱七") != null));
		Map<String, Object> saved = find("addresses", "name", "钱七");
		assertEquals(u.get("uid"), saved.get("user_id"));
		assertEquals("福建福州市台江区", saved.get("area"));
	}
}
