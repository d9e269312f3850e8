package com.renritor.android.activity;

import com.renritor.android.AreaFgTestCase;
import org.junit.Test;

public class RegionProbeTmpTest extends AreaFgTestCase {
	@Test
	public void probe() throws Exception {
		signIn();
		android.app.Activity manager = host();
		PostAddressAddActivity.startActivity(manager);
		PostAddressAddActivity add = follow(manager);
		waitUntil(() -> false && true);
		android.widget.EditText e = add.areaEdit;
		System.out.println("PROBE0 isf=" + e.isFocused() + " n=" + add.findViewById(com.renritor.android.R.id.name_edit).isFocused()+ " cf=" + add.getCurrentFocus() + " wf=" + add.hasWindowFocus());
		System.out.println("PROBE focusable=" + e.isFocusable() + " fitm=" + e.isFocusableInTouchMode() + " touch=" + e.isInTouchMode() + " shown=" + e.isShown()
				+ " w=" + e.getWidth() + " h=" + e.getHeight() + " enabled=" + e.isEnabled() + " attached=" + e.isAttachedToWindow() + " req=" + e.requestFocus()
				+ " focus=" + add.getCurrentFocus() + " root=" + e.getRootView() + " dfa=" + ((android.view.ViewGroup) e.getRootView()).getDescendantFocusability());
		System.out.println("PROBE3 isf=" + e.isFocused() + " pf=" + ((android.view.ViewGroup) e.getParent()).getFocusedChild() + " df=" + e.getRootView().findFocus() + " win=" + (add.getWindow().getDecorView() == e.getRootView()) + " wdf=" + add.getWindow().getDecorView().findFocus() + " cf=" + add.getWindow().getCurrentFocus());
		System.out.println("PROBE2 n=" + add.findViewById(com.renritor.android.R.id.street_edit).requestFocus() + " cf=" + add.getCurrentFocus());
	}
}
