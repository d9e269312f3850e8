// Stand-in for the app's backend: group buys (Tuan): goods, orders, coupons, trial reports and show-orders,
// screenshots, the discussion board and its config words.
package backend;

import static backend.Backend.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TuanApi {
	static void routes(Backend b) {
		Store st = b.store;
		b.on("Tuan/indexPage", r -> {
			Map<String, Object> data = m();
			int all = 0;
			for (String[] g : new String[][] { { "lingyuan", "1" }, { "shouci", "2" }, { "chongfu", "4" } }) {
				List<Map<String, Object>> list = where(st.table("tuan_goods"), "type", g[1]);
				all += list.size();
				data.put(g[0], m("desc", obj(st.conf("config_word").get("goods_list_desc")).get(g[0] + "_desc"), "count", list.size(), "list", list));
			}
			data.putAll(m("desc", obj(st.conf("config_word").get("goods_list_desc")).get("qiangqiang_desc"), "count", all));
			return ok(data);
		});
		b.on("Tuan/getGoodsList", r -> {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> g : page(r.get("type").isEmpty() ? st.table("tuan_goods") : where(st.table("tuan_goods"), "type", r.get("type")), r, 20))
				out.add(goods(st, r, g));
			return ok(out);
		});
		b.on("Tuan/getGoodsInfo", r -> {
			Map<String, Object> g = tuanGoods(st, r), c = goods(st, r, g);
			c.put("show_order_info", latest(st, g, "1"));
			c.put("report_info", latest(st, g, "2"));
			return ok(c);
		});
		b.on("Tuan/createOrder", r -> {
			Map<String, Object> u = r.user(), g = tuanGoods(st, r);
			if (find(st.table("orders"), "user_id", u.get("uid"), "goods_id", g.get("goods_id")) != null)
				throw fail(1401, "您已经申请过该商品");
			boolean yjt = r.get("is_yjt").equals("1");
			if (yjt && n(u.get("yjt_count")) <= 0)
				throw fail(1402, "您没有一键通资格");
			if (yjt)
				u.put("yjt_count", s(n(u.get("yjt_count")) - 1));
			order(st, u, g, "is_yjt", yjt ? "1" : "0");
			return ok(null, "errmsg", "申请成功");
		});
		b.on("Tuan/createOrder_v1", r -> {
			Map<String, Object> u = r.user(), g = tuanGoods(st, r), cou = null;
			int nums = Math.max(1, r.num("nums", 1));
			if (nums > n(g.get("nums")))
				throw fail(1403, "库存不足");
			// pay: paid at the shop; fl_price_a: the group-buy rebate; fl_price_b: the coupon; zongji: what it costs in the end
			double pay = f(g.get("price")) * nums, a = f(g.get("tg_fanli_price")) * nums, c = 0;
			if (!r.get("cou_user_pkid").isEmpty() && !r.get("cou_user_pkid").equals("0")) {
				cou = find(coupons(st, u), "cou_user_pkid", r.get("cou_user_pkid"), "status", "1");
				if (cou == null || nums < n(cou.get("buy_num")))
					throw fail(1404, "优惠券不可用");
				c = f(cou.get("giving_num"));
				cou.put("status", "2");
				cou.put("used_count", s(n(cou.get("used_count")) + 1));
			}
			g.put("nums", s(n(g.get("nums")) - nums));
			Map<String, Object> o = order(st, u, g, "nums", s(nums), "cou_user_pkid", cou == null ? "" : cou.get("cou_user_pkid"),
					"coupons", cou == null ? "" : json(cou), "pay", String.format("%.2f", pay), "zongji", String.format("%.2f", pay - a - c), "tb_price", g.get("price"), "is_xiadan", "1",
					"fl_price_a", String.format("%.2f", a), "fl_price_b", String.format("%.2f", c), "fl_price", String.format("%.2f", a + c));
			return ok(m("order_id", o.get("id")));
		});
		b.on("Tuan/order", r -> {
			Map<String, Object> u = r.user(), g = find(st.table("tuan_goods"), "goods_id", r.need("goods_id"));
			if (g == null)
				throw fail(1201, "商品不存在");
			if (find(st.table("wants"), "uid", u.get("uid"), "goods_id", g.get("goods_id")) != null)
				throw fail(1401, "您已经添加过“我想要”");
			st.add("wants", "id", "uid", u.get("uid"), "goods_id", g.get("goods_id"), "step", r.get("step"), "create_time", now());
			return ok(null);
		});
		b.on("Tuan/removeUserYjt", r -> {
			r.user().put("yjt_count", "0");
			return ok(null);
		});
		b.on("Tuan/getOrderList", r -> {
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : where(st.table("orders"), "user_id", r.user().get("uid")))
				if (r.get("type").isEmpty() || s(o.get("type")).equals(r.get("type")))
					mine.add(0, o);
			return ok(page(mine, r, 20), "jietu_etc", st.conf("jietu_etc"));
		});
		b.on("Tuan/getOrderInfo", r -> ok(myOrder(st, r), "jietu_etc", st.conf("jietu_etc")));
		b.on("Tuan/getAllCoupons", r -> ok(coupons(st, r.user())));
		b.on("Tuan/addUserAlipay", r -> {
			Map<String, Object> u = r.user();
			u.put("alipay_account", r.need("alipay_account"));
			u.put("alipay_name", r.need("alipay_name"));
			if (r.p.containsKey("qq_number"))
				u.put("qq_number", r.get("qq_number"));
			return ok(null, "errmsg", "绑定成功");
		});
		b.on("Tuan/getConfigWord", r -> {
			Map<String, Object> w = st.conf("config_word");
			String type = r.get("type");
			return ok(type.equals("1") ? w.get("goods_list_desc") : type.equals("4") ? w.get("jiaqun") : type.equals("5") ? w.get("tuan_intro_link") : w);
		});

		// show-orders (kind 1, 晒单) and trial reports (kind 2, 试用报告)
		b.on("Tuan/getPageInfo", r -> {
			Map<String, Object> g = find(st.table("tuan_goods"), "goods_id", r.need("goods_id"));
			if (g == null)
				throw fail(1201, "商品不存在");
			return ok(m("report_word_config", g.get("report_word_config"), "report_image_config", g.get("report_image_config")));
		});
		b.on("Tuan/createReport", r -> {
			Map<String, Object> u = r.user(), o = find(st.table("orders"), "user_id", u.get("uid"), "goods_id", r.need("goods_id"));
			r.need("all_score", "intro");
			if (o == null)
				throw fail(1405, "您没有该商品的订单");
			Map<String, Object> g = find(st.table("tuan_goods"), "goods_id", o.get("goods_id"));
			List<?> qs = (List<?>) g.getOrDefault("report_word_config", List.of()), iqs = (List<?>) g.getOrDefault("report_image_config", List.of());
			String[] answers = r.get("report_word").split("\\|", -1), ids = r.get("report_image").split("\\|", -1), descs = r.get("report_image_desc").split("\\|", -1);
			List<Object> words = new ArrayList<Object>(), images = new ArrayList<Object>();
			for (int i = 0; i < answers.length; i++)
				words.add(m("question", i < qs.size() ? qs.get(i) : "", "answer", answers[i]));
			for (int i = 0; i < ids.length; i++)
				if (!ids[i].isEmpty())
					images.add(m("question", i < iqs.size() ? iqs.get(i) : "", "img_id", ids[i], "img_url", url(st, ids[i]), "img_desc", i < descs.length ? descs[i] : ""));
			Map<String, Object> rep = find(st.table("reports"), "user_id", u.get("uid"), "goods_id", o.get("goods_id"), "kind", "2");
			if (rep == null)
				rep = st.add("reports", "id", "user_id", u.get("uid"), "goods_id", o.get("goods_id"), "kind", "2");
			rep.putAll(m("status_step", r.get("status_step"), "all_score", r.get("all_score"), "intro", r.get("intro"), "report_word", words, "report_image", images,
					"create_time", now()));
			o.put("is_me_report", 1);
			o.put("my_report_is_qualified", 1);
			return ok(m("report_id", rep.get("id")));
		});
		b.on("Tuan/createShowOrder", r -> {
			Map<String, Object> u = r.user(), o = r.get("order_id").isEmpty() ? find(st.table("orders"), "user_id", u.get("uid"), "goods_id", r.need("goods_id"))
					: find(st.table("orders"), "user_id", u.get("uid"), "id", r.get("order_id"));
			if (o == null)
				throw fail(1405, "您没有该商品的订单");
			List<Object> imgs = new ArrayList<Object>();
			for (String id : r.need("report_image").split("[,|]"))
				if (!id.isEmpty())
					imgs.add(m("img_id", id, "img_url", url(st, id)));
			Map<String, Object> rep = find(st.table("reports"), "user_id", u.get("uid"), "goods_id", o.get("goods_id"), "kind", "1");
			if (rep == null)
				rep = st.add("reports", "id", "user_id", u.get("uid"), "goods_id", o.get("goods_id"), "kind", "1");
			rep.putAll(m("status_step", r.get("status_step"), "intro", r.need("desc"), "report_image", imgs, "create_time", now()));
			o.put("is_me_show_order", 1);
			return ok(m("report_id", rep.get("id")));
		});
		b.on("Tuan/getReportList", r -> {
			List<Object> out = new ArrayList<Object>();
			// the list's type 1 is the trial reports (kind 2), type 2 the show-orders (kind 1)
			for (Map<String, Object> rep : where(st.table("reports"), "goods_id", r.need("goods_id"), "kind", r.get("type").equals("2") ? "1" : "2"))
				out.add(0, tryReport(st, rep));
			return ok(page(out, r, 20));
		});
		b.on("Tuan/getReportInfo", r -> {
			Map<String, Object> rep = r.get("type").equals("2")
					? find(st.table("reports"), "user_id", r.user().get("uid"), "goods_id", r.need("goods_id"), "kind", "2")
					: find(st.table("reports"), "id", r.need("id"));
			if (rep == null)
				throw fail(1406, "报告不存在");
			Map<String, Object> out = copy(rep);
			out.put("user", author(st, rep.get("user_id")));
			return ok(out);
		});
		b.on("Tuan/uploadImage", r -> {
			r.user();
			if (r.files.isEmpty())
				throw fail(1000, "参数错误：img1");
			List<Object> urls = new ArrayList<Object>(), ids = new ArrayList<Object>();
			for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
				Map<String, Object> img = st.keep(r, f.getKey(), f.getValue());
				urls.add(img.get("url"));
				ids.add(img.get("img_id"));
			}
			return m("errno", 0, "errmsg", "", "url", urls, "data", String.join(",", ids.toArray(new String[0])));
		});
		b.on("Tuan/uploadFanliImg", r -> {
			Map<String, Object> o = myOrder(st, r);
			if (r.files.isEmpty())
				throw fail(1000, "参数错误：file1");
			List<Object> urls = new ArrayList<Object>();
			for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
				Map<String, Object> img = st.keep(r, f.getKey(), f.getValue());
				o.put("jietu" + f.getKey().replace("file", ""), img.get("url"));
				urls.add(img.get("url"));
			}
			o.put("jietu_is_qualified", "1");
			return m("errno", 0, "errmsg", "", "url", urls, "data", o);
		});

		// discussion board
		b.on("Tuan/getBbsList", r -> {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> t : page(st.table("bbs"), r, 20))
				out.add(bbs(st, t));
			return ok(out);
		});
		b.on("Tuan/getBbsInfo", r -> ok(bbs(st, topic(st, r.need("id")))));
		b.on("Tuan/getBbsReplyList", r -> ok(page(where(st.table("bbs_replies"), "bbs_id", topic(st, r.need("bbs_id")).get("id")), r, 20)));
		b.on("Tuan/createBbsReply", r -> {
			Map<String, Object> u = r.user(), t = topic(st, r.need("bbs_id"));
			if (r.get("word").trim().isEmpty() && r.get("img_id").isEmpty())
				throw fail(1000, "参数错误：word");
			if (s(t.get("is_lock")).equals("1"))
				throw fail(1407, "该讨论已锁定");
			List<Map<String, Object>> replies = where(st.table("bbs_replies"), "bbs_id", t.get("id"));
			Map<String, Object> quoted = r.get("pid").isEmpty() || r.get("pid").equals("0") ? null : find(replies, "id", r.get("pid"));
			Map<String, Object> a = author(st, u.get("uid"));
			Map<String, Object> reply = st.add("bbs_replies", "id", "bbs_id", t.get("id"), "pid", quoted == null ? "0" : quoted.get("id"),
					"flor", s(replies.size() + 1), "word", r.get("word"), "img_id", r.get("img_id"), "img_url", r.get("img_id").isEmpty() ? "" : url(st, r.get("img_id")),
					"is_lock", "0", "author_uid", u.get("uid"), "author_uname", a.get("nickname"), "author_avatar_url", a.get("avatar_url"),
					"create_time", now(), "update_time", now(), "pinfo", quoted == null ? "" : json(quoted));
			t.put("update_time", now());
			return ok(reply);
		});
	}

	private static Map<String, Object> tuanGoods(Store st, Req r) {
		Map<String, Object> g = r.get("goods_status_pkid").isEmpty() ? find(st.table("tuan_goods"), "goods_id", r.need("goods_id"))
				: find(st.table("tuan_goods"), "goods_status_pkid", r.get("goods_status_pkid"));
		if (g == null)
			throw fail(1201, "商品不存在");
		return g;
	}

	/** The group-buy goods with the caller's order, want and report state and live counts. */
	private static Map<String, Object> goods(Store st, Req r, Map<String, Object> g) {
		Map<String, Object> u = r.userOrNull(), c = copy(g);
		List<Map<String, Object>> orders = where(st.table("orders"), "goods_id", g.get("goods_id"));
		Map<String, Object> mine = u == null ? null : find(orders, "user_id", u.get("uid"));
		c.putAll(m("order_count", orders.size(), "apply_item_all_count", orders.size(), "want_count", n(g.get("want_count")) + where(st.table("wants"), "goods_id", g.get("goods_id")).size(),
				"report_count", where(st.table("reports"), "goods_id", g.get("goods_id"), "kind", "2").size(),
				"show_order_count", where(st.table("reports"), "goods_id", g.get("goods_id"), "kind", "1").size(),
				"is_for_me", mine == null ? 0 : 1, "my_order_id", mine == null ? "" : mine.get("id"), "is_me_report", mine == null ? 0 : mine.get("is_me_report"),
				"is_me_show_order", mine == null ? 0 : mine.get("is_me_show_order"), "is_yjt_used_for_me", mine == null ? 0 : mine.get("is_yjt")));
		List<Object> all = new ArrayList<Object>(), success = new ArrayList<Object>();
		for (Map<String, Object> o : orders) {
			Map<String, Object> a = author(st, o.get("user_id"));
			all.add(m("nickname", a.get("nickname"), "img", a.get("avatar_url")));
			if (s(o.get("apply_status")).equals("2"))
				success.add(all.get(all.size() - 1));
		}
		c.put("apply_item_all", all);
		c.put("apply_item_success", success);
		return c;
	}

	private static Map<String, Object> order(Store st, Map<String, Object> u, Map<String, Object> g, Object... kv) {
		Map<String, Object> o = st.add("orders", "id", "user_id", u.get("uid"), "goods_status_pkid", g.get("goods_status_pkid"), "apply_status", "1",
				"step", g.get("status_step"), "create_time", now(), "jietu1", "", "jietu2", "", "jietu3", "", "is_me_report", 0, "is_me_show_order", 0,
				"goods_step_is_change", 0, "jietu_is_qualified", "0", "my_report_is_qualified", 0, "kddh", "", "kdgs", "", "is_old", 0, "is_dakuan", "0",
				"is_xiadan", "0", "coupons", "", "nums", "1", "fl_price_a", "0", "fl_price_b", "0", "fl_price", "0", "pay", "0", "zongji", "0");
		for (String k : new String[] { "goods_id", "type", "price", "c_price", "m_price", "tg_fanli_price", "yjt_fanli_price", "end_time", "goods_name",
				"goods_image_url", "want_count", "youhui" })
			o.put(k, g.get(k));
		o.putAll(m(kv));
		o.put("order_id", o.get("id"));
		o.put("true_end_time", g.get("end_time"));
		return o;
	}

	private static Map<String, Object> myOrder(Store st, Req r) {
		Map<String, Object> o = find(st.table("orders"), "id", r.need("order_id"), "user_id", r.user().get("uid"));
		if (o == null)
			throw fail(1405, "订单不存在");
		return o;
	}

	/** The user's coupons: every seed coupon, handed to each user once. */
	private static List<Map<String, Object>> coupons(Store st, Map<String, Object> u) {
		if (where(st.table("user_coupons"), "uid", u.get("uid")).isEmpty())
			for (Map<String, Object> c : st.table("coupons")) {
				Map<String, Object> mine = st.add("user_coupons", "cou_user_pkid", "uid", u.get("uid"), "status", "1", "used_count", "0");
				mine.putAll(c);
			}
		return where(st.table("user_coupons"), "uid", u.get("uid"));
	}

	private static Map<String, Object> author(Store st, Object uid) {
		Map<String, Object> u = find(st.table("users"), "uid", uid);
		Map<String, Object> j = u == null ? m() : UserApi.userJson(st, u);
		return m("nickname", j.get("user_name"), "avatar_url", obj(j.get("avatar")).get("avatar_100_100"), "tuan_group", "1");
	}

	private static Map<String, Object> tryReport(Store st, Map<String, Object> rep) {
		List<Object> imgs = new ArrayList<Object>();
		for (Map<String, Object> i : list(rep.get("report_image")))
			imgs.add(i.get("img_url"));
		return m("id", rep.get("id"), "report_id", rep.get("id"), "create_time", rep.get("create_time"), "count", imgs.size(), "desc", rep.get("intro"),
				"imgs", imgs, "user", author(st, rep.get("user_id")));
	}

	private static Object latest(Store st, Map<String, Object> g, String kind) {
		List<Map<String, Object>> all = where(st.table("reports"), "goods_id", g.get("goods_id"), "kind", kind);
		return all.isEmpty() ? null : tryReport(st, all.get(all.size() - 1));
	}

	private static String url(Store st, String imgId) {
		Map<String, Object> img = find(st.table("uploads"), "img_id", imgId);
		if (img == null)
			throw fail(1000, "图片不存在：" + imgId);
		return s(img.get("url"));
	}

	private static Map<String, Object> topic(Store st, String id) {
		Map<String, Object> t = find(st.table("bbs"), "id", id);
		if (t == null)
			throw fail(1201, "讨论不存在");
		return t;
	}

	private static Map<String, Object> bbs(Store st, Map<String, Object> t) {
		Map<String, Object> c = copy(t);
		c.put("reply_count", s(where(st.table("bbs_replies"), "bbs_id", t.get("id")).size()));
		return c;
	}
}
