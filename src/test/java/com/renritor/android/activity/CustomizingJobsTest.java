/*
 * Walks the first-run customizing screen in one test. Without a gender choice the next button only
 * toasts and back does not close the screen. After choosing boy, next starts NewMainActivity,
 * finishes the screen, saves both first-open and girl flags as false, leaves model 0, and sends
 * sex 1 to Subscribe/getFatherTagTop.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** First-run customizing (from the login choice): gender is required, then the choices are saved and the main screen opens. */
public class CustomizingJobsTest extends BackendTestCase {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunNeedsGenderThenSavesChoicesAndOpensMain() {
		CustomizingActivity custom = Robolectric.buildActivity(CustomizingActivity.class).setup().get();
		assertEquals("完成", ((TextView) custom.findViewById(R.id.first_finish_textview)).getText());
		// On first run the button reads 完成 and the close icon stays hidden.
		assertEquals(View.GONE, custom.findViewById(R.id.close_imageview).getVisibility());
		custom.findViewById(R.id.first_next_layout).performClick();
		assertEquals("你还没有选择男女哦", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(custom).getNextStartedActivity());

		// Back is ignored while no gender is chosen.
		custom.onBackPressed();
		assertFalse(custom.isFinishing());

		// Requests made before this point are excluded when the sex parameter is searched for.
		int from = requestCount();
		custom.findViewById(R.id.boy_layout).performClick();
		custom.findViewById(R.id.first_next_layout).performClick();
		assertEquals(NewMainActivity.class.getName(), shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
		assertTrue(custom.isFinishing());
		// Defaults of true make these checks fail unless false was actually saved.
		assertFalse(SettingsManager.getBoolean(app, "FirstOpenedcustom", true));
		assertFalse(SettingsManager.getBoolean(app, "custom_sex_is_girl", true));
		assertEquals(0, QApplication.getApp().getModel());
		assertTrue(waitUntil(() -> servedSince(from, "Subscribe/getFatherTagTop").stream().anyMatch(r -> "1".equals(params(r).get("sex")))));
	}
}
