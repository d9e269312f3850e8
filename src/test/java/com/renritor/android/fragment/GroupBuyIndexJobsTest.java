/*
 * These tests cover the group-buy tab: the index with its kind entries and sample grid, a kind's
 * list, adding a goods to the want list, an empty kind, and the join-group dialog. Fragments are
 * either shown directly with show() or reached by starting QiangQiangGroupActivity from a host and
 * following it. The expected counts come from the backend's tuan_goods table through count(), so
 * they follow whatever that table holds.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.GroupBuyActivityDetailActivity;
import com.renritor.android.activity.QiangQiangGroupActivity;
import com.renritor.android.data.QiangQiangGoods;

import org.junit.Test;

import java.util.Map;

/** The 抢抢团 tab's index, the goods list of a kind (and "我想要" from it), the config words (QQ groups). */
public class GroupBuyIndexJobsTest extends BackendTestCase {

	private static int count(String type) {
		// The backend's lock is held while its table is streamed, so the read cannot interleave
		// with other code that synchronises on the same object.
		synchronized (backend) {
			return (int) backend.table("tuan_goods").stream().filter(g -> type.equals(g.get("type"))).count();
		}
	}

	@Test
	public void indexShowsTheKindsWithSampleGoods() throws Exception {
		signOut();
		QiangQiangGroupFragment index = show(new QiangQiangGroupFragment());
		assertTrue(waitUntil(() -> index.groupData.goodListlingyuan.size() > 0));
		// The entry texts embed the table counts for type 1 and type 4 around fixed wording.
		assertEquals("共" + count("1") + "件，更多“0元试用”点击进入>", index.freeEntryText.getText().toString());
		assertEquals("共" + count("4") + "件，更多“重复团”点击进入>", index.repeatEntryText.getText().toString());
		GridView free = (GridView) index.getView().findViewById(R.id.free_grid);
		assertTrue(rows(free).contains("0元试用：保湿面霜 50ml"));
		Activity tab = index.getActivity();
		index.freeEntryText.performClick();
		// started(tab) is read twice: first for the kind screen opened by the entry text, then for
		// the goods opened by the grid's first item.
		Intent kind = started(tab);
		assertEquals(QiangQiangGroupActivity.class.getName(), kind.getComponent().getClassName());
		assertEquals(1, kind.getIntExtra("type", 0));
		assertEquals("0元试用", kind.getStringExtra("title"));
		free.performItemClick(null, 0, 0);
		assertEquals("21", started(tab).getStringExtra("goods_id"));
	}

	private static ListView listOf(BaseQiangQiangFragment list) {
		return (ListView) list.listView.getRefreshableView();
	}

	@Test
	public void kindListOpensTheGoodsWithItsStatusId() throws Exception {
		signOut();
		Activity from = host();
		QiangQiangGroupActivity.startActivity(from, 4, "重复团");
		QiangQiangGroupActivity screen = follow(from);
		assertEquals("重复团", text(screen, R.id.title_text));
		BaseQiangQiangFragment list = (BaseQiangQiangFragment) screen.getSupportFragmentManager().findFragmentById(R.id.scrollview);
		assertTrue(waitUntil(() -> list.mData.size() > 0));
		assertTrue(rows(listOf(list)).contains("重复试用：洗衣凝珠"));
		int header = listOf(list).getHeaderViewsCount();
		// Both position and id are set to the header count, which is the first data row.
		listOf(list).performItemClick(null, header, header);
		Intent detail = started(screen);
		assertEquals(GroupBuyActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("24", detail.getStringExtra("goods_id"));
		// The detail screen receives the status id as pk_id alongside goods_id.
		assertEquals("2401", detail.getStringExtra("pk_id"));
	}

	@Test
	public void wantAFineGoodsFromTheList() throws Exception {
		// The want is stored for the signed-in user, and the new wants row is checked against this
		// uid.
		Map<String, Object> u = signIn();
		loadConfigWords();
		Map<String, Object> g = tuanGoods("3", "3", "goods_name", "精品：羊绒围巾");
		BaseQiangQiangFragment list = show(BaseQiangQiangFragment.newInstance(3));
		assertTrue(waitUntil(() -> list.mData.stream().anyMatch(x -> ((QiangQiangGoods) x).goods_name.equals("精品：羊绒围巾"))));
		// The seeded goods may not be first in mData, so its position is searched for before the
		// row is built.
		int at = 0;
		while (!((QiangQiangGoods) list.mData.get(at)).goods_name.equals("精品：羊绒围巾"))
			at++;
		android.view.View row = list.groupAdapter.getView(at, null, listOf(list));
		row.findViewById(R.id.contentLayout).performClick();
		// The click first asks for confirmation. Only the positive button sends the want, after
		// which the dialog title changes to the success text.
		assertEquals("加入\"我想要\"", dialogTitle());
		dialog().findViewById(R.id.login_alert_positive).performClick();
		assertTrue(waitUntil(() -> find("wants", "goods_id", g.get("goods_id")) != null));
		assertEquals(u.get("uid"), find("wants", "goods_id", g.get("goods_id")).get("uid"));
		assertTrue(waitUntil(() -> "添加“我想要”成功".equals(dialogTitle())));
	}

	@Test
	public void aKindWithoutGoodsSaysSo() throws Exception {
		signOut();
		BaseQiangQiangFragment list = show(BaseQiangQiangFragment.newInstance(5));
		assertTrue(waitUntil(() -> texts(list.emptyView).contains("现在没有商品哦")));
	}

	@Test
	public void joinTheKindsQqGroup() throws Exception {
		signOut();
		// Config words are loaded first, and the join dialog is then expected to show the group
		// number for kind 1.
		loadConfigWords();
		Activity from = host();
		QiangQiangGroupActivity.startActivity(from, 1, "0元试用");
		QiangQiangGroupActivity screen = follow(from);
		screen.findViewById(R.id.join_group).performClick();
		String shown = dialogTexts();
		assertTrue(shown, shown.contains("加入0元试用群") && shown.contains("群号：100001"));
	}
}
