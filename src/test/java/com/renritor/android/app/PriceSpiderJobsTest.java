/*
 * Tests how shop price scripts are fetched at launch and run on shop pages. launch clears
 * UpdateGoodsData's singleton so the next WelcomeActivity start fetches scripts afresh, then waits
 * until the scripts of three shops are stored in files named after the shop id. openShopPage
 * starts OrignalWebActivity for a goods map; the tests then wait for that map's price to change
 * and for a statistics report naming the script, its ok code and any missing field. The last test
 * edits the backend's script row in place and restores it in finally, to check that a script is
 * downloaded again only when its version rises.
 */
package com.renritor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.renritor.android.BackendTestCase;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.activity.WelcomeActivity;
import com.renritor.android.data.Goods;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** N10: the launch fetches the shops' price scripts; opening a shop page runs them (Rhino) on the page and reports the price found. */
public class PriceSpiderJobsTest extends BackendTestCase {

	/** Launches as a fresh process does (no scripts known yet) and waits until the scripts of the three seeded shops are stored. */
	private static void launch() throws Exception {
		// Clearing the static instance makes the next get build a new UpdateGoodsData, as a new
		// process would.
		Field instance = UpdateGoodsData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertTrue(waitLong(() -> script("0") != null && script("441981") != null && script("337590") != null));
	}

	/** The first script run loads Rhino, which takes a while under Robolectric. */
	private static boolean waitLong(java.util.function.BooleanSupplier done) {
		// Three waits in a row, triple the time a single waitUntil allows.
		return waitUntil(done) || waitUntil(done) || waitUntil(done);
	}

	private static String script(String shop) {
		// Each shop's script is stored as the shop id plus .obj.
		return FileUtils.readStringFromFile(app(), shop + ".obj", true);
	}

	private static Map<String, Object> goods(String id, String name, String shopPrice) {
		// price starts at 99.00, and shop_price is the value the page should yield; the tests use
		// 79.00 and an empty value.
		return goods("goods_id", id, "id", id, "goods_name", name, "price", "99.00", "shop_price", shopPrice, "goods_new_url",
				"http://deals-mobi.example/go/" + id + "?u={i}");
	}

	/** Opens the shop page of the goods as a list tap does. */
	private static void openShopPage(Map<String, Object> g) throws Exception {
		FragmentActivity host = host();
		OrignalWebActivity.startActivity(host, "list", (String) g.get("goods_new_url"), Goods.fromJson(new JSONObject(g)), 3, 1, "女装");
		follow(host);
	}

	private static Map<String, String> report(String goodsId) {
		// Returns the first statistics report for this goods, or null while none has been served.
		for (Map<String, Object> r : served("/statistics.php"))
			if (goodsId.equals(params(r).get("goods_id")))
				return params(r);
		return null;
	}

	private static List<String> fetchedStamps() {
		// Only script downloads carry a y parameter; other interface.php requests lack it and are
		// filtered out.
		return served("/interface.php").stream().map(r -> params(r).get("y")).filter(y -> y != null).collect(Collectors.toList());
	}

	@Test
	public void shopPageRefreshesTheGoodsPriceWithTheShopsScript() throws Exception {
		launch();
		assertTrue(script("441981").contains("function ZJParseProduct"));
		Map<String, Object> g = goods("9301", "N10降价连衣裙", "79.00");
		openShopPage(g);
		// The goods map itself is updated, so its price turning 79.00 shows the script result was
		// written back.
		assertTrue(waitLong(() -> "79.00".equals(g.get("price")) && report("9301") != null));
		Map<String, String> sent = params(served("Spider/Goods/updateGoodsInfo").stream().filter(r -> "9301".equals(params(r).get("goods_id"))).findFirst().get());
		// The update carries only the changed field, as JSON.
		assertEquals("{\"new_price\":\"79.00\"}", sent.get("data"));
		assertEquals("441981", report("9301").get("jsname"));
		// ok 0 marks a run that found every field; the page without a price gives 2.
		assertEquals("0", report("9301").get("ok"));
	}

	@Test
	public void pageWithoutAPriceKeepsThePriceAndReportsTheMissingField() throws Exception {
		launch();
		Map<String, Object> g = goods("9302", "N10无价连衣裙", "");
		openShopPage(g);
		assertTrue(waitLong(() -> report("9302") != null));
		assertEquals("99.00", g.get("price"));
		assertEquals("2", report("9302").get("ok"));
		// msg lists each missing field followed by a comma.
		assertEquals("new_price,", report("9302").get("msg"));
	}

	@Test
	public void onlyANewerScriptVersionIsFetchedAgain() throws Exception {
		launch();
		Map<String, Object> tmall = backend.table("spider_scripts").stream().filter(s -> "337590".equals(s.get("shopid"))).findFirst().get();
		// A copy of the row, restored in finally so later tests get the original script.
		Map<String, Object> old = new LinkedHashMap<String, Object>(tmall);
		try {
			// fetched counts script downloads; lists counts the other interface.php requests, used
			// below to know the version check itself was served.
			int fetched = fetchedStamps().size(), lists = served("/interface.php").size() - fetched;
			UpdateGoodsData.get(app()).CheckUpdateJS();
			assertTrue(waitUntil(() -> served("/interface.php").size() - fetchedStamps().size() > lists));
			settle();
			// Same version, so no new script download.
			assertEquals(fetched, fetchedStamps().size());
			// Raising vercode and changing the stamp and code marks a newer script.
			tmall.put("vercode", "2");
			tmall.put("stamp", "s337590v2n10");
			tmall.put("js", ((String) old.get("js")).replace("// tmall", "// tmall v2"));
			UpdateGoodsData.get(app()).CheckUpdateJS();
			assertTrue(waitUntil(() -> script("337590").contains("// tmall v2")));
			// Exactly one new download, carrying the new stamp.
			assertEquals(List.of("s337590v2n10"), fetchedStamps().subList(fetched, fetchedStamps().size()));
		} finally {
			tmall.putAll(old);
		}
	}
}
