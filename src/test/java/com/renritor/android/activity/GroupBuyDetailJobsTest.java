package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The group-buy goods detail (apply, 我想要, applicants, QQ group, reports) and a trial report from it. */
public class GroupBuyDetailJobsTest extends BackendTestCase {

	private GroupBuyActivityDetailActivity open(Map<String, Object> g) throws Exception {
		Activity from = host();
		GroupBuyActivityDetailActivity.startActivity(from, (String) g.get("goods_id"), (String) g.get("goods_status_pkid"));
		GroupBuyActivityDetailActivity d = follow(from);
		assertTrue(waitUntil(() -> text(d, R.id.goods_name_text).contains((String) g.get("goods_name"))));
		return d;
	}

	@Test
	public void applyForAFreeTrial() throws Exception {
		Map<String, Object> u = signIn();
		loadConfigWords();
		Map<String, Object> g = tuanGoods("1", "1");
		GroupBuyActivityDetailActivity d = open(g);
		assertEquals("免费试用", text(d, R.id.second_action_button));
		click(d.findViewById(R.id.buy_button));
		assertTrue(waitUntil(() -> find("orders", "goods_id", g.get("goods_id")) != null));
		assertEquals(u.get("uid"), find("orders", "goods_id", g.get("goods_id")).get("user_id"));
		assertTrue(waitUntil(() -> "申请成功".equals(dialogTitle())));
		assertTrue(dialogTexts().contains("0元试用需要按时提交试用报告"));
		assertTrue(waitUntil(() -> "已申请".equals(text(d, R.id.second_action_button))));
	}

	@Test
	public void applyingAsksForMobileAvatarAndLogin() throws Exception {
		Map<String, Object> g = tuanGoods("1", "1");
		signIn(newUser("mobile_number", ""));
		GroupBuyActivityDetailActivity d = open(g);
		click(d.findViewById(R.id.buy_button));
		assertEquals("绑定手机号 ", dialogTitle());
		signIn(newUser("avatar_url", ""));
		click(d.findViewById(R.id.buy_button));
		assertEquals("上传用户头像", dialogTitle());
		signOut();
		click(d.findViewById(R.id.buy_button));
		assertEquals(d.getString(R.string.info), dialogTitle());
		assertTrue(find("orders", "goods_id", g.get("goods_id")) == null);
	}

	@Test
	public void wantAFineGoods() throws Exception {
		signIn();
		loadConfigWords();
		Map<String, Object> g = tuanGoods("3", "3");
		GroupBuyActivityDetailActivity d = open(g);
		assertEquals("我想要(0人)", text(d, R.id.second_action_button));
		click(d.findViewById(R.id.second_action_button));
		assertEquals("加入\"我想要\"", dialogTitle());
		dialog().findViewById(R.id.login_alert_positive).performClick();
		assertTrue(waitUntil(() -> "添加“我想要”成功".equals(dialogTitle())));
		assertEquals("已想要(1人)", text(d, R.id.second_action_button));
		assertTrue(find("orders", "goods_id", g.get("goods_id")) != null);
	}

	@Test
	public void applicantsQqGroupAndReports() throws Exception {
		Map<String, Object> other = newUser("user_name", "试用达人");
		Map<String, Object> g = tuanGoods("1", "1");
		put("orders", "id", id(), "user_id", other.get("uid"), "goods_id", g.get("goods_id"), "apply_status", "1");
		List<Object> words = new ArrayList<Object>();
		words.add(map("question", "商品外观如何？", "answer", "包装精美"));
		List<Object> images = new ArrayList<Object>();
		images.add(map("question", "商品整体图", "img_id", "1", "img_url", "http://app.example/upload/1.jpg", "img_desc", "正面"));
		Map<String, Object> report = put("reports", "id", id(), "user_id", other.get("uid"), "goods_id", g.get("goods_id"), "kind", "2", "status_step", "1",
				"all_score", "4", "intro", "保湿效果很好", "report_word", words, "report_image", images, "create_time", String.valueOf(System.currentTimeMillis() / 1000));
		signIn();
		loadConfigWords();
		GroupBuyActivityDetailActivity d = open(g);
		assertEquals("试用达人", text(d, R.id.applicant_name_a));
		click(d.findViewById(R.id.view_apply_list_button));
		ApplicationListActivity applicants = follow(d);
		assertTrue(rows((android.widget.GridView) applicants.findViewById(R.id.activity_application_list_grid)).contains("试用达人"));
		click(d.findViewById(R.id.qq_group_button));
		assertTrue(dialogTexts().contains("群号：100001"));
		assertEquals("保湿效果很好", text(d, R.id.second_report_desc));
		assertEquals("查看全部1份试用报告", text(d, R.id.second_report_more_text));
		click(d.findViewById(R.id.second_report_more_text));
		TryReportActivity all = follow(d);
		assertTrue(waitUntil(() -> rows((android.widget.ListView) all.findViewById(R.id.lv_qiangqiang_fragment_main).findViewById(android.R.id.list)).contains("保湿效果很好")));
		d.findViewById(R.id.second_report_layout).performClick();
		PreviewTryReportActivity preview = follow(d);
		assertTrue(waitUntil(() -> texts(preview.getWindow().getDecorView()).contains("包装精美")));
		String shown = texts(preview.getWindow().getDecorView());
		assertTrue(shown, shown.contains("评分(4.0)") && shown.contains("保湿效果很好") && shown.contains("商品外观如何？") && shown.contains("正面"));
		assertEquals(report.get("id"), params(served("Tuan/getReportInfo").get(served("Tuan/getReportInfo").size() - 1)).get("id"));
	}

	@Test
	public void introPagesAndTheOneDimeList() throws Exception {
		signOut();
		loadConfigWords();
		GroupBuyActivityDetailActivity d = open(tuanGoods("4", "1"));
		click(d.findViewById(R.id.yjt_intro_icon));
		android.content.Intent intro = started(d);
		assertEquals(SimpleWebViewActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals("http://app.example/index.php/Mobile/Weitpl/userInfo", intro.getStringExtra("url"));
		assertEquals("一角团介绍", intro.getStringExtra("title"));
		click(d.findViewById(R.id.yjt_button));
		android.content.Intent list = started(d);
		assertEquals(QiangQiangGroupActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(5, list.getIntExtra("type", 0));
	}

}
