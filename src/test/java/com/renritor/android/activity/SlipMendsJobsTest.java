/*
 * Regression tests that run the app's screens, list adapter and data classes under Robolectric
 * against the backend tables kept by BackendTestCase, each one checking a single behaviour on one
 * path. Tests seed rows into backend tables, then build or follow activities and poll with
 * waitUntil until asynchronous work has landed. The static uid counter is shared by every test in
 * the class, so each slipUser call takes a fresh id, and a test that reads uid afterwards sees the
 * id it just seeded. seedGoods turns backend rows into Goods, and throughParcel round-trips
 * Parcelables.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.renn.rennsdk.RennService;
import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.adapter.GoodsListAdapter;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.Channel;
import com.renritor.android.data.Contact;
import com.renritor.android.data.Goods;
import com.renritor.android.data.GoodsTag;
import com.renritor.android.data.SearchLabel;
import com.renritor.android.data.Tag;
import com.renritor.android.data.WeixinData;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.ShareSucceedDialog;
import com.renritor.android.wxapi.WXEntryActivity;
import com.renritor.android.wxapi.WeiboBackActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Slips on job paths mended in place: each test takes the path the slip broke. */
public class SlipMendsJobsTest extends BackendTestCase {

	/**
	 * Counter for seeded user ids. slipUser pre-increments it, so the first user gets 993001, and
	 * uid keeps that value until the next call.
	 */
	private static int uid = 993000;

	/** A stand-in user with a password and no avatar of its own (the server gives the default one). */
	private static Map<String, Object> slipUser() {
		Map<String, Object> u = new HashMap<String, Object>();
		// Pre-incrementing keeps uid equal to the id just stored, which lets tests compare
		// Account.getUid() and the attention owners against uid.
		String id = String.valueOf(++uid);
		u.put("uid", id);
		u.put("user_name", "slip" + id);
		// The phone number is built from the id, so 993001 gives 13599300100 and each seeded user
		// has its own login.
		u.put("mobile_number", "135" + id + "00");
		u.put("password", "123456");
		u.put("user_sign", "slip" + id + "000000000000000000000000000000000");
		u.put("is_set_config", "1");
		// Every backend table access in this class holds the backend monitor, for writes and reads
		// alike.
		synchronized (backend) {
			backend.table("users").add(u);
		}
		return u;
	}

	/**
	 * Returns the first goods row whose goods_id equals id, parsed into a Goods, or null when no
	 * row matches.
	 */
	private static Goods seedGoods(String id) {
		synchronized (backend) {
			for (Map<String, Object> g : backend.table("goods"))
				if (id.equals(g.get("goods_id")))
					return Goods.fromJson(new JSONObject(g));
		}
		return null;
	}

	@Test
	public void defaultAvatarStaysTheDefaultAfterARestart() {
		Map<String, Object> u = slipUser();
		Map<String, String> login = new HashMap<String, String>();
		login.put("mobile_number", (String) u.get("mobile_number"));
		login.put("password", "123456");
		// Logs in by phone number and password, then waits until the account is logged in as
		// exactly the user just seeded.
		Account.get().login_By_Mobile(QApplication.getApp(), login, true);
		assertTrue(waitUntil(() -> Account.get().isLogined() && Account.get().getUid() == uid));
		// Reloading the saved account takes the place of a restart. The avatar must still be the
		// server's default URL and must still count as unset.
		Account.get().load(QApplication.getApp());
		assertEquals("http://assets0.shop.example/avatar/default/200.jpg", Account.get().getAvatar());
		assertFalse(Account.get().avatarIsNotNull());
	}

	@Test
	public void filterListShowsTheUnlockDialogWhenTheShareUnlocked() throws Exception {
		FragmentActivity host = host();
		// Opens the filter list for a tag list URL, a title and numeric arguments, then follows
		// the started intent to reach the created activity.
		FilterGoodsListActivity.startActivity(host, "http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 1, "五元专区", 113, 0, 0, 0);
		FilterGoodsListActivity filter = follow(host);
		// After this local broadcast the screen must show ShareSucceedDialog and store
		// is_open_clock as true.
		LocalBroadcastManager.getInstance(filter).sendBroadcast(new Intent("unlock_wuyuan_filter"));
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareSucceedDialog));
		assertTrue(SettingsManager.getBoolean(filter, "is_open_clock"));
	}

	@Test
	public void collectedRowPastThePageOpensThatRow() throws Exception {
		Map<String, Object> u = slipUser();
		// Writing the login state, sign and uid straight into preferences lets Account.load see a
		// logged-in user without a network login.
		SettingsManager.getDefaultPreferences(QApplication.getApp()).edit().putBoolean("com.renritor.android.account.login_state", true)
				.putString("com.renritor.android.account.user_sign_v2", (String) u.get("user_sign")).putLong("com.renritor.android.account.uid", uid).commit();
		Account.get().load(QApplication.getApp());
		synchronized (backend) {
			// Seeds 41 attentions, i from 0 to 40. Only i == 0 points at goods 2 and the rest
			// point at goods 1, so that one row can be told apart.
			for (int i = 0; i <= 40; i++)
				backend.table("attentions").add(new HashMap<String, Object>(Map.of("id", uid + "0" + i, "owner", u.get("uid"), "object_type", "0",
						"object_id", i == 0 ? "2" : "1", "create_time", "0")));
		}
		CollectGoodsListFragmentActivity screen = Robolectric.buildActivity(CollectGoodsListFragmentActivity.class).setup().get();
		// The first load must bring in 40 entries. Message 0 on callbackHandler then loads the
		// rest, making 41.
		assertTrue(waitUntil(() -> screen.collectList.length() == 40));
		screen.callbackHandler.sendEmptyMessage(0);
		assertTrue(waitUntil(() -> screen.collectList.length() == 41));
		ListView list = screen.listView.getRefreshableView();
		// Index 40 after the header views is the 41st row, the one past the first page of 40.
		int row = list.getHeaderViewsCount() + 40;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		// Both the data and the goods extras are accepted, because the detail intent may carry the
		// goods under either key.
		Goods opened = detail.hasExtra("data") ? detail.getParcelableExtra("data") : detail.getParcelableExtra("goods");
		assertEquals(2, opened.id);
	}

	@Test
	public void titleRightIconOfTheSellerProfileShowsTheTrialLimit() {
		WsMainActivity main = Robolectric.buildActivity(WsMainActivity.class, new Intent()).setup().get();
		// The right title view is tapped only after the loading dialog has closed. The dialog it
		// opens must state the trial-period limit of one account.
		assertTrue(waitUntil(() -> !main.progressDialog.isShowing()));
		((TitleView) main.findViewById(R.id.title)).getRightView().performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("测试期间只能添加1个微信账号"));
	}

	@Test
	public void weiboCancelIsToldAsACancelOnEachShareScreen() throws Exception {
		// Each pair holds a transaction name and the cancel toast that screen should show. The
		// expected texts come from a literal and from string resources.
		String[][] screens = { { "EditShareActivity1", "分享已取消" }, { "EditShareArticleActivity1", QApplication.getApp().getString(2131100186) },
				{ "EditShareQiangQiangGoodsActivity1", QApplication.getApp().getString(R.string.tip_share_canceled) } };
		for (String[] s : screens) {
			// Clearing toasts on each pass means every assertion sees only the toast from its own
			// screen.
			ShadowToast.reset();
			// wb_errcode 1 together with a transaction naming the target screen. Following the
			// forwarded intent creates that screen, which raises the toast.
			WeiboBackActivity back = Robolectric.buildActivity(WeiboBackActivity.class,
					new Intent().putExtra("wb_errcode", 1).putExtra("wb_transaction", s[0])).setup().get();
			follow(back);
			// The screen name is the assertion message, so a failure says which screen went wrong.
			assertEquals(s[0], s[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void weChatAnswerReachesTheHomeShareScreen() throws Exception {
		// wx_errcode 0 with the current time as the transaction. The entry must forward to
		// EditShareHomeActivity, which toasts success and finishes.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("wx_errcode", 0).putExtra("wx_transaction", String.valueOf(System.currentTimeMillis()))).setup().get();
		Activity home = follow(entry);
		assertTrue(home instanceof EditShareHomeActivity);
		assertEquals(QApplication.getApp().getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
	}

	/** Taps Renren in the goods detail's share dialog, whose login then runs. */
	private static GoodsDetailActivity renrenFromTheShareDialog() throws Exception {
		// Opens the goods detail with a one-item list holding goods 4 from the backend.
		Intent intent = new Intent(QApplication.getApp(), GoodsDetailActivity.class).putParcelableArrayListExtra(GoodsDetailActivity.GOODS_LIST,
				new ArrayList<Parcelable>(List.of(seedGoods("4"))));
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.bottom_bar).findViewById(R.id.btn_share).performClick();
		waitUntil(() -> true);
		// The share button shows SelectShareDialog as a fragment under its TAG. Tapping Renren
		// there starts the login that the calling tests set up.
		SelectShareDialog dialog = (SelectShareDialog) detail.getSupportFragmentManager().findFragmentByTag(SelectShareDialog.TAG);
		dialog.getView().findViewById(R.id.share_to_renren).performClick();
		return detail;
	}

	@Test
	public void renrenLoginFromTheShareDialogSharesToRenren() throws Exception {
		renrenSignsIn(new ArrayList<Map<String, String>>());
		GoodsDetailActivity detail = renrenFromTheShareDialog();
		// The share screen starts only after the asynchronous login, so the test waits for a
		// started intent before reading it.
		assertTrue(waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(EditShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(SelectShareDialog.SHARE_TYPE_RENREN, share.getIntExtra("type", -1));
	}

	@Test
	public void renrenLoginWhoseProfileCannotBeReadSaysItFailed() throws Exception {
		renrenSignsIn(new ArrayList<Map<String, String>>());
		// Every RennService call now fails, so the profile read after sign-in fails too. The
		// screen must then toast auth_error and start nothing.
		RennService.answer = (path, params, cb) -> cb.onFailed("NO_SERVICE", "no Renren service");
		GoodsDetailActivity detail = renrenFromTheShareDialog();
		assertEquals(detail.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(detail).peekNextStartedActivity());
	}

	/** A row of a goods list bound again, as the list scrolls or grows a page: no discount or last-row line is left from before. */
	@Test
	public void aGoodsRowBoundAgainShowsOnlyItsOwnDiscountAndLastLine() throws Exception {
		Goods first = seedGoods("4"), next = seedGoods("5");
		// A market_price of 0 leaves goods 5 with no discount to show.
		next.market_price = 0;
		List<Goods> page = new ArrayList<Goods>(List.of(first));
		GoodsListAdapter adapter = new GoodsListAdapter(null, host(), 60);
		adapter.setData(page);
		ListView list = new ListView(app());
		// A first bind with one item shows both the sale label and the bottom line, since this
		// only row is also the last one.
		android.view.View row = adapter.getView(0, null, list);
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.sale).getVisibility());
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.bottom_line).getVisibility());
		// Appending an item makes row 0 no longer the last. Rebinding the same view must hide its
		// bottom line.
		page.add(next);
		adapter.getView(0, row, list);
		assertEquals(android.view.View.GONE, row.findViewById(R.id.bottom_line).getVisibility());
		// Reusing that view for goods 5 must hide the sale label left over from goods 4.
		adapter.getView(1, row, list);
		assertEquals(android.view.View.GONE, row.findViewById(R.id.sale).getVisibility());
	}

	/**
	 * Writes p into a fresh Parcel, rewinds it and reads it back through creator, so the result is
	 * built only from parceled data. The parcel is recycled before returning.
	 */
	private static <T> T throughParcel(Parcelable p, Parcelable.Creator<?> creator) {
		android.os.Parcel parcel = android.os.Parcel.obtain();
		p.writeToParcel(parcel, 0);
		// Without the rewind, reading would start at the end of the written data.
		parcel.setDataPosition(0);
		@SuppressWarnings("unchecked")
		T back = (T) creator.createFromParcel(parcel);
		parcel.recycle();
		return back;
	}

	@Test
	public void tagsLabelsContactsAndWeixinComeBackFromAParcelAsWritten() throws Exception {
		// Each data class is parsed from JSON, parceled and read back. The checked fields must
		// survive the round trip.
		Tag tag = Tag.fromJSON(new JSONObject("{tag_id:'7',tag_name:'女装',pinyin:'nvzhuang',tag_desc:'每日上新'}"));
		Tag tagBack = throughParcel(tag, Tag.CREATOR);
		assertEquals("nvzhuang", tagBack.pinyin);
		assertEquals("每日上新", tagBack.tag_desc);
		GoodsTag goodsTag = GoodsTag.fromJSON(new JSONObject("{tag_id:'8',tag_name:'数码',pinyin:'shuma',tag_desc:'好物'}"));
		GoodsTag goodsTagBack = throughParcel(goodsTag, GoodsTag.CREATOR);
		assertEquals("shuma", goodsTagBack.pinyin);
		assertEquals("好物", goodsTagBack.tag_desc);
		SearchLabel label = SearchLabel.fromJson(new JSONObject("{id:'3',name:'连衣裙',image_url:'http://assets0.shop.example/l/3.jpg',nums:'12'}"));
		SearchLabel labelBack = throughParcel(label, SearchLabel.CREATOR);
		assertEquals("http://assets0.shop.example/l/3.jpg", labelBack.image_url);
		assertEquals("12", labelBack.nums);
		Contact contact = Contact.formJson(new JSONObject("{weixin_name:'微店1',phone:'13900000001'}"));
		// Remarks and id are set after parsing, so values given through the setters must be
		// parceled as well.
		contact.setRemarks("老客户");
		contact.setId(5);
		Contact contactBack = throughParcel(contact, Contact.CREATOR);
		assertEquals("微店1", contactBack.getName());
		assertEquals("13900000001", contactBack.getPhone());
		assertEquals("老客户", contactBack.getRemarks());
		assertEquals(5, contactBack.getId());
		WeixinData weixin = WeixinData.fromJson(new JSONObject("{id:'9',weixin_id:'wd9',qq_number:'10001'}"));
		WeixinData weixinBack = throughParcel(weixin, WeixinData.CREATOR);
		assertEquals("10001", weixinBack.qq_number);
	}

	@Test
	public void channelListSkipsAnEntryThatIsNoChannel() throws Exception {
		Channel top = new Channel();
		// The null array entry must yield no channel. The one remaining entry is kept, with top as
		// its parent.
		List<?> subs = Channel.fromJSONArray(new org.json.JSONArray("[null,{id:'21',name:'连衣裙'}]"), top);
		assertEquals(1, subs.size());
		assertTrue(((Channel) subs.get(0)).parent == top);
	}
}
