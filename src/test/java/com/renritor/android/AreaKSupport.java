package com.renritor.android;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Checkable;

import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.app.QApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.Backend;

/** Helpers of the area-K tests ("Me" tab, settings, notices): the main screen's 「我的」 tab, the stand-in's system notice, dialogs. */
public final class AreaKSupport {

	/** Opens the main screen as the launcher leaves it and switches to the 「我的」 tab; returns the main screen. */
	public static NewMainActivity meTab() {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent(QApplication.getApp(), NewMainActivity.class)).setup().get();
		main.findViewById(R.id.mysetting_tab).performClick();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The personal centre fragment's view on the main screen. */
	public static View hub(NewMainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f != null && f.getId() == R.id.tab_content && !f.isHidden())
				return f.getView();
		return null;
	}

	/** Sets the system notice the stand-in serves; level "0" is no notice. */
	public static void notice(String level, String force, String upgrade, String url) {
		Map<String, Object> n = Backend.state().conf("notice");
		n.put("level", level);
		n.put("title", level.equals("0") ? "" : "新版本3.9");
		n.put("content", level.equals("0") ? "" : "修复若干问题");
		n.put("force_upgrade_value", force);
		n.put("upgrade_value", upgrade);
		n.put("upgrade_url", url);
	}

	/** The dialog shown last, if it is still showing. */
	public static Dialog shownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	public static String dialogTexts() {
		Dialog d = shownDialog();
		return d == null ? "" : BackendTestCase.texts(d.getWindow().getDecorView());
	}

	public static boolean checked(View root, int id) {
		return ((Checkable) root.findViewById(id)).isChecked();
	}
}
