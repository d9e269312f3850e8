/*
 * Starts RebateActivity and the two BBS screens directly through Robolectric after a sign-in, and
 * checks that each one shows its content. The rebate test turns a tuanGoods record into a
 * QiangQiangOrderData and passes it in a nested Bundle. The BBS test looks for one topic title in
 * DiscussAllActivity, then opens DiscussDetailActivity by BBS_id and looks for the same title
 * there.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.QiangQiangOrderData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Rebate upload and the group-buy BBS: screens nothing opens any more; they open when started with the extras they read. */
public class GroupBuyUnlinkedScreensTest extends BackendTestCase {

	@Test
	public void rebateScreenOpensForAnOrder() throws Exception {
		Map<String, Object> u = signIn();
		Map<String, Object> g = tuanGoods("6", "2");
		// The record map is parsed as JSON into an order, stored as a Serializable under "data",
		// and that Bundle travels as the "datas" extra.
		QiangQiangOrderData order = QiangQiangOrderData.fromJson(new JSONObject(g));
		Bundle data = new Bundle();
		data.putSerializable("data", order);
		RebateActivity rebate = Robolectric.buildActivity(RebateActivity.class, new Intent(QApplication.getApp(), RebateActivity.class).putExtra("datas", data))
				.setup().get();
		assertTrue(rebate.findViewById(R.id.submit_text).isShown());
	}

	@Test
	public void bbsTopicsAndATopicOpen() throws Exception {
		signIn();
		DiscussAllActivity all = Robolectric.buildActivity(DiscussAllActivity.class).setup().get();
		// Either match passes: the title among the window's texts, or among the rows of the
		// ListView inside lv_qiangqiang_fragment_main.
		assertTrue(waitUntil(() -> texts(all.getWindow().getDecorView()).contains("0元试用怎么提高成功率？")
				|| rows((android.widget.ListView) all.findViewById(R.id.lv_qiangqiang_fragment_main).findViewById(android.R.id.list)).contains("0元试用怎么提高成功率？")));
		DiscussDetailActivity topic = Robolectric.buildActivity(DiscussDetailActivity.class,
				new Intent(QApplication.getApp(), DiscussDetailActivity.class).putExtra("BBS_id", "91")).setup().get();
		assertTrue(waitUntil(() -> texts(topic.getWindow().getDecorView()).contains("0元试用怎么提高成功率？")));
	}
}
