/*
 * Checks the across-screen code flow. tapFly opens the goods detail through its own startActivity
 * and clicks the fly button in the title's right view; fly then follows the BridgeActivity that
 * this starts. lastCode reads the code from the newest Goods/getAcrossScreenCode reply, so the
 * screen's texts are compared with what was actually sent. The bridge field exists so @After can
 * cancel its countdown timer.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Goods;
import com.renritor.android.ui.TitleView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The goods detail's fly button gets an across-screen code to continue on a computer; the code runs out and is fetched again. */
public class BridgeJobsTest extends BackendTestCase {
	private BridgeActivity bridge;

	@After
	public void stopCountdown() {
		// Tests that never reach BridgeActivity leave the field null, so the cancel is guarded.
		if (bridge != null)
			bridge.countdownTimer.cancel();
	}

	/** Opens the goods detail as a list does and taps its fly button. */
	private static GoodsDetailActivity1 tapFly(Goods goods) throws Exception {
		// host() supplies an activity to start from, and follow builds the detail from the intent
		// it started.
		android.app.Activity from = host();
		GoodsDetailActivity1.startActivity(from, goods);
		GoodsDetailActivity1 detail = follow(from);
		TitleView title = (TitleView) detail.findViewById(R.id.activity_title);
		((ViewGroup) title.getRightView()).findViewById(R.id.txt_fly_bridge).performClick();
		return detail;
	}

	private static BridgeActivity fly(Goods goods) throws Exception {
		GoodsDetailActivity1 detail = tapFly(goods);
		// The bridge screen is not started within the click, so its intent is awaited before
		// following.
		assertTrue(waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
		return follow(detail);
	}

	private static String lastCode() {
		List<Map<String, Object>> r = served("Goods/getAcrossScreenCode");
		// Only the newest served reply counts, since a refetch appends another one.
		String reply = (String) r.get(r.size() - 1).get("reply");
		// The regex keeps the digits after "code": and drops the rest; e.g. a reply containing
		// "code":4821 yields 4821. If nothing matches, the whole reply comes back unchanged.
		return reply.replaceAll(".*\"code\":(\\d+).*", "$1");
	}

	@Test
	public void flyButtonShowsTheCodeForTheComputer() throws Exception {
		// The flag is cleared first, so the final assertion shows that opening the bridge screen
		// sets it.
		SettingsManager.setBooleanValue(app(), "FLAG_BRIDGE_OPENED", false);
		Map<String, Object> g = goods("goods_name", "跨屏连衣裙");
		bridge = fly(Goods.fromJson(new JSONObject(g)));
		String code = lastCode();
		// The goods_id sent with the newest code request must be the seeded goods' id.
		assertEquals(g.get("goods_id"), params(served("Goods/getAcrossScreenCode").get(served("Goods/getAcrossScreenCode").size() - 1)).get("goods_id"));
		assertEquals(code, bridge.countdownText.getText().toString());
		assertEquals("您的跨屏码：" + code + "，请在电脑上输入", bridge.codeText.getText().toString());
		assertEquals("跨屏连衣裙", ((android.widget.TextView) bridge.findViewById(R.id.bridge_title_one)).getText().toString());
		assertTrue(SettingsManager.getBoolean(app(), "FLAG_BRIDGE_OPENED"));
	}

	@Test
	public void expiredCodeIsFetchedAgain() throws Exception {
		bridge = fly(Goods.fromJson(new JSONObject(goods())));
		String first = lastCode();
		// Runs a countdown task at zero minutes and zero seconds at once, instead of waiting on
		// the real timer, to put the screen into its expired state.
		new CodeCountdownTask(bridge, 0, 0).run();
		waitUntil(() -> bridge.countdownText.getText().toString().equals("暂无"));
		assertEquals("剩余：0分00秒,接收码已失效", bridge.noticeText.getText().toString());
		assertEquals(View.VISIBLE, bridge.closeButton.getVisibility());
		// Closing the expired code hides the button and fetches a new code, which must differ from
		// the first and show in countdownText.
		bridge.closeButton.performClick();
		assertEquals(View.GONE, bridge.closeButton.getVisibility());
		assertTrue(waitUntil(() -> !bridge.countdownText.getText().toString().equals("暂无")));
		assertFalse(first.equals(lastCode()));
		assertEquals(lastCode(), bridge.countdownText.getText().toString());
	}

	@Test
	public void unknownGoodsGetsNoCode() throws Exception {
		Map<String, Object> g = goods();
		Goods goods = Goods.fromJson(new JSONObject(g));
		// With an id the backend does not know, the code request fails: the detail shows the
		// network-failure toast and starts no bridge screen.
		goods.id = 99999999L;
		GoodsDetailActivity1 detail = tapFly(goods);
		assertTrue(waitUntil(() -> "获取数据失败！请检查网络".equals(toast())));
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}
}
