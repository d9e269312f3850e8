// Stand-in for the app's backend: WeChat sellers (WsApp: seller data, add-fans menu, contacts, reports) and their
// red-envelope activities ("zu" groups with one activity each; WsApp create/detail/share/score/screenshots and the
// Weijson calls fans make: list, task data, QQ number, code redemption, copy counter).
package backend;

import static backend.Backend.*;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class WsApi {
	static void routes(Backend b) {
		Store st = b.store;
		b.on("WsApp/getWsMenu", r -> {
			List<String> ids = Arrays.asList(r.get("ids").split(","));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> x : st.table("ws_menu"))
				if (r.get("ids").isEmpty() || ids.contains(s(x.get("id"))))
					out.add(x);
			return ok(out, "words", st.conf("ws_menu_words"));
		});
		b.on("WsApp/getUserWeixin", r -> {
			Map<String, Object> w = find(st.table("weixin"), "user_id", r.user().get("uid"));
			if (w == null)
				throw fail(9002, "您还没有发布微信号");
			return ok(w);
		});
		b.on("WsApp/createWeixin", r -> {
			Map<String, Object> u = r.user();
			r.need("wx_id", "wx_name");
			Map<String, Object> avatar = image(st, r.need("wx_avatar_img_id")), qr = image(st, r.need("qr_code_img_id"));
			Map<String, Object> w = find(st.table("weixin"), "user_id", u.get("uid"));
			if (w == null)
				w = st.add("weixin", "id", "user_id", u.get("uid"));
			w.putAll(m("channel_id", r.get("wx_channel_id"), "desc", r.get("desc"), "weixin_id", r.get("wx_id"), "weixin_name", r.get("wx_name"),
					"wx_avatar_img", avatar.get("url"), "wx_avatar_img_id", avatar.get("img_id"), "qr_code_img", qr.get("url"), "qr_code_img_id", qr.get("img_id"),
					"ws_status_word", "审核中", "wx_status", "0", "qq_number", r.get("qq_number"), "create_time", now()));
			u.put("is_weishang", "1");
			return ok(w);
		});
		b.on("WsApp/getWeixinList", r -> {
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(st.table("weixin"));
			Collections.reverse(all);
			List<Map<String, Object>> out = page(all, r, 20);
			return out.isEmpty() ? m("errno", 9001, "errmsg", "没有更多了", "data", out) : ok(out);
		});
		b.on("WsApp/contacts_v2", r -> {
			Map<String, Object> me = r.user();
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> u : where(st.table("users"), "is_open_contact", "1")) {
				Map<String, Object> w = find(st.table("weixin"), "user_id", u.get("uid"));
				if (u != me && w != null && !s(u.get("mobile_number")).isEmpty() && find(st.table("contacts_given"), "uid", me.get("uid"), "phone", u.get("mobile_number")) == null)
					out.add(m("weixin_name", w.get("weixin_name"), "phone", u.get("mobile_number")));
			}
			// type 1 hands out up to 20 new numbers (each once), type 2 only counts them
			if (!r.get("type").equals("1"))
				return ok(new ArrayList<Object>(), "count", out.size());
			List<Object> given = new ArrayList<Object>(out.subList(0, Math.min(20, out.size())));
			for (Object c : given)
				st.add("contacts_given", "id", "uid", me.get("uid"), "phone", obj(c).get("phone"));
			return ok(given, "count", out.size() - given.size());
		});
		b.on("WsApp/openOrCloseContact", r -> {
			r.need("type");
			r.user().put("is_open_contact", r.need("value").equals("1") ? "1" : "0");
			return ok(null);
		});
		b.on("WsApp/getReportInfo", r -> {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> x : st.table("ws_report_reasons"))
				out.add(x.get("name"));
			return ok(out);
		});
		b.on("WsApp/userReportWs", r -> {
			Map<String, Object> zu = byAc(st, r.need("ac_id"));
			st.add("ws_reports", "id", "owner", r.owner(), "zu_id", zu.get("id"), "content", r.need("content"), "create_time", now());
			return m("errno", "0", "errmsg", "举报成功", "data", "");
		});
		b.on("WsApp/getActivityConfig", r -> m("errno", "0", "errmsg", "", "data", st.table("red_paper_config"), "is_show_red_paper_tab",
				st.conf("activity_config").get("is_show_red_paper_tab")));
		// the window a new activity may start in (seconds): from an hour on, for three days (the app keeps 6 h off its end)
		b.on("WsApp/getAcTime", r -> {
			long from = (System.currentTimeMillis() / 1000 + 3600) / 600 * 600 + 600;
			return ok(m("between_time1", s(from), "between_time2", s(from + 3 * 86400 + 21600)));
		});
		b.on("WsApp/createActivity", r -> {
			Map<String, Object> u = r.user();
			r.need("ws_nick_name", "ac_start_time", "ws_no_type", "ws_no");
			if (r.num("total_money", 0) <= 0 || r.num("hongbao_num", 0) <= 0 || r.num("hongbao_num", 0) > r.num("total_money", 0) * 100)
				throw fail(1000, "红包金额或个数不正确");
			Map<String, Object> zu;
			if (!r.get("zu_id").isEmpty()) {
				zu = mine(st, r, r.get("zu_id"));
			} else {
				zu = st.add("zu", "id", "user_id", u.get("uid"), "create_time", now(), "share_count", "0", "view_count", "0", "your_qiang_code",
						String.format("%02d", Integer.parseInt(st.nextId()) % 100));
				zu.put("ac_ids", st.nextId());
			}
			long start = Long.parseLong(r.need("ac_start_time").replaceAll("\\D", "").isEmpty() ? "0" : r.get("ac_start_time").replaceAll("\\D", ""));
			start = start > 100000000000L ? start / 1000 : start;
			for (String k : new String[] { "ws_nick_name", "ws_no_type", "ws_no", "ac_qun", "total_money", "hongbao_num", "between_time1", "between_time2" })
				zu.put(k, r.get(k));
			zu.put("start_time", s(start));
			zu.put("online_time", s(start));
			return detail(st, zu, m("errmsg", r.get("zu_id").isEmpty() ? "创建成功" : "修改成功"));
		});
		b.on("WsApp/getActivityInfo", r -> detail(st, zu(st, r.need("zu_id")), m()));
		b.on("WsApp/deleteActivity", r -> {
			Map<String, Object> zu = mine(st, r, r.need("zu_id"));
			if (!s(zu.get("ac_ids")).equals(r.need("ac_id")))
				throw fail(1002, "活动不存在");
			st.table("zu").remove(zu);
			return m("errno", "0", "errmsg", "删除成功", "data", "");
		});
		b.on("WsApp/shareActivity", r -> {
			Map<String, Object> zu = byAc(st, r.need("ac_id"));
			zu.put("share_count", s(n(zu.get("share_count")) + 1));
			return ok(null);
		});
		b.on("WsApp/userScoreWs", r -> {
			Map<String, Object> zu = byAc(st, r.need("ac_id")), j = join(st, zu, s(r.user().get("uid")));
			int score = r.num("score", 0);
			if (score < 1 || score > 5)
				throw fail(1000, "参数错误：score");
			if (!s(j.get("score")).isEmpty())
				throw fail(1003, "您已经评价过该活动，不能重复评价哦！");
			j.put("score", s(score));
			return m("errno", "0", "errmsg", "评价成功", "data", "");
		});
		b.on("WsApp/uploadActivityScreenshot", r -> {
			Map<String, Object> zu = byAc(st, r.need("ac_id")), j = join(st, zu, s(r.user().get("uid")));
			if (r.get("is_delete").equals("1")) {
				j.put("screenshot", "");
				return ok(new ArrayList<Object>());
			}
			if (r.files.isEmpty())
				throw fail(1000, "参数错误：img1");
			Map<String, Object> img = st.keep(r, "img1", r.files.values().iterator().next());
			j.put("screenshot", img.get("url"));
			return ok(Arrays.asList(img.get("url")));
		});

		// what fans see and do (identity_id / ac_uid: the uid, or the device id when signed out)
		b.on("Weijson/getZuListForWs", r -> {
			String who = r.get("ac_uid").isEmpty() || r.get("ac_uid").equals("0") ? r.owner() : r.get("ac_uid");
			long now = System.currentTimeMillis() / 1000;
			List<Map<String, Object>> sel = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> zu : st.table("zu")) {
				boolean online = Long.parseLong(s(zu.get("online_time"))) <= now;
				String flag = r.get("flag");
				// flag 1 going on, 2 all, 3 one activity (zu_id) or a seller's own (user_id)
				if ((flag.equals("3") ? r.get("zu_id").isEmpty() ? s(zu.get("user_id")).equals(r.get("user_id")) : s(zu.get("id")).equals(r.get("zu_id"))
						: !flag.equals("1") || !over(st, zu)) && (online || !r.get("is_hide_not_online").equals("1")))
					sel.add(0, zu);
			}
			if (!r.get("zu_id").isEmpty() && sel.isEmpty())
				throw fail(1002, "活动不存在");
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> zu : page(sel, r, 20))
				out.add(activity(st, zu, who));
			return ok(out, "info", sel.isEmpty() ? m() : info(st, sel.get(0), who));
		});
		b.on("Weijson/getUserZuInfo", r -> {
			Map<String, Object> zu = zu(st, r.need("zu_id"));
			String who = who(r);
			Map<String, Object> j = find(st.table("zu_joins"), "zu_id", zu.get("id"), "identity_id", who);
			Map<String, Object> w = find(st.table("weixin"), "user_id", zu.get("user_id"));
			List<Map<String, Object>> joins = where(st.table("zu_joins"), "zu_id", zu.get("id"));
			boolean confirmed = j != null && s(j.get("code_ok")).equals("1");
			long now = System.currentTimeMillis() / 1000;
			Map<String, Object> task = m("your_flag", j == null ? 0 : confirmed ? 2 : 1, "zu_flag", Long.parseLong(s(zu.get("online_time"))) > now ? 0 : over(st, zu) ? 2 : 1,
					"type_flag", n(zu.get("ws_no_type")), "is_copy", j == null ? 0 : n(j.get("is_copy")),
					"ws_list", Arrays.asList(m("ac_id", zu.get("ac_ids"), "account_type", zu.get("ws_no_type"), "account_id", zu.get("ws_no"),
							"weixin_name", w == null ? zu.get("ws_nick_name") : w.get("weixin_name"), "wx_avatar_img", w == null ? "" : w.get("wx_avatar_img"),
							"confirm_time", j == null ? "0" : s(j.get("confirm_time")))),
					"ac_data", m("qun_number", confirmed ? zu.get("ac_qun") : "", "imageUrl", "", "jiaqun_ios_key", "", "jiaqun_android_key", "",
							"start_time", zu.get("start_time"), "total_money", zu.get("total_money"), "add_ws_count", joins.size(),
							"your_qq_number", j == null ? "" : s(j.get("qq_number")), "confirm_count", where(joins, "code_ok", "1").size(), "visit_count", zu.get("view_count")));
			zu.put("view_count", s(n(zu.get("view_count")) + 1));
			Map<String, Object> reply = ok(task);
			reply.putAll(task);
			return reply;
		});
		b.on("Weijson/addQQNumber", r -> {
			String qq = r.need("qq_number");
			if (!qq.matches("[1-9]\\d{4,11}"))
				throw fail(1000, "QQ号格式不正确");
			join(st, zu(st, r.need("zu_id")), who(r)).put("qq_number", qq);
			return ok(null, "errmsg", "提交成功");
		});
		b.on("Weijson/inputCode", r -> {
			Map<String, Object> zu = byAc(st, r.need("ac_id")), j = join(st, zu, who(r));
			if (!s(zu.get("your_qiang_code")).equals(r.need("code")))
				throw fail(1502, "抢码错误，请向微商确认");
			j.put("code_ok", "1");
			j.put("confirm_time", now());
			return ok(m("flag", 1, "qun_number", zu.get("ac_qun")));
		});
		b.on("Weijson/copyWxId", r -> {
			join(st, byAc(st, r.need("ac_id")), who(r)).put("is_copy", "1");
			return ok(null);
		});
		b.on("Weijson/getJoinUserInfo", r -> {
			Map<String, Object> u = r.user();
			if (!r.get("user_id").isEmpty() && !r.get("user_id").equals(s(u.get("uid"))))
				throw fail(1001, "请先登录");
			int today = 0;
			for (Map<String, Object> x : where(st.table("score_notes"), "uid", u.get("uid"), "source_type", "1"))
				today += Long.parseLong(s(x.get("create_time"))) >= LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() ? n(x.get("score")) : 0;
			return m("errno", "0", "errmsg", "", "data", m("today_duomeng_tili", today, "today_duomeng_tili_top", st.conf("offer_wall").get("tili_top")));
		});
	}

	private static String who(Req r) {
		return r.num("identity_id", 0) <= 0 ? r.owner() : r.get("identity_id");
	}

	private static Map<String, Object> image(Store st, String id) {
		Map<String, Object> img = find(st.table("uploads"), "img_id", id);
		if (img == null)
			throw fail(1000, "图片不存在：" + id);
		return img;
	}

	private static Map<String, Object> zu(Store st, String id) {
		Map<String, Object> zu = find(st.table("zu"), "id", id.trim());
		if (zu == null)
			throw fail(1002, "活动不存在");
		return zu;
	}

	private static Map<String, Object> mine(Store st, Req r, String id) {
		Map<String, Object> zu = zu(st, id);
		if (!s(zu.get("user_id")).equals(s(r.user().get("uid"))))
			throw fail(1002, "活动不存在");
		return zu;
	}

	private static Map<String, Object> byAc(Store st, String ac) {
		Map<String, Object> zu = find(st.table("zu"), "ac_ids", ac);
		if (zu == null)
			throw fail(1002, "活动不存在");
		return zu;
	}

	private static Map<String, Object> join(Store st, Map<String, Object> zu, String who) {
		Map<String, Object> j = find(st.table("zu_joins"), "zu_id", zu.get("id"), "identity_id", who);
		return j != null ? j : st.add("zu_joins", "id", "zu_id", zu.get("id"), "identity_id", who, "is_copy", "0", "code_ok", "0", "score", "", "screenshot", "",
				"create_time", now());
	}

	/** Over when every red envelope went to a fan who redeemed the code. */
	private static boolean over(Store st, Map<String, Object> zu) {
		return where(st.table("zu_joins"), "zu_id", zu.get("id"), "code_ok", "1").size() >= n(zu.get("hongbao_num"));
	}

	/** The seller's view of an activity: {tongji, huodong} at the top level. */
	private static Map<String, Object> detail(Store st, Map<String, Object> zu, Map<String, Object> extra) {
		List<Map<String, Object>> joins = where(st.table("zu_joins"), "zu_id", zu.get("id")), ok = where(joins, "code_ok", "1");
		long wait = 0;
		for (Map<String, Object> j : ok)
			wait += Long.parseLong(s(j.get("confirm_time"))) - Long.parseLong(s(j.get("create_time")));
		int rank = 1;
		long up = Math.max(0, System.currentTimeMillis() / 1000 - Long.parseLong(s(zu.get("online_time"))));
		for (Map<String, Object> other : st.table("zu"))
			rank += where(st.table("zu_joins"), "zu_id", other.get("id"), "code_ok", "1").size() > ok.size() ? 1 : 0;
		Map<String, Object> reply = m("errno", 0, "errmsg", "", "tongji", m("jiafen_rank", rank,
				"ac_useful_time", up / 3600 + "小时" + up % 3600 / 60 + "分钟", "copy_count", s(where(joins, "is_copy", "1").size()),
				"confirm_count", s(ok.size()), "confirm_avg_time", s(ok.isEmpty() ? 0 : wait / ok.size()), "share_count", zu.get("share_count"), "view_count", zu.get("view_count")),
				"huodong", m("zu_id", zu.get("id"), "ac_id", zu.get("ac_ids"), "ws_nick_name", zu.get("ws_nick_name"), "ac_start_time", zu.get("start_time"),
						"ac_online_time", zu.get("online_time"), "your_qiang_code", zu.get("your_qiang_code"), "ws_no_type", zu.get("ws_no_type"), "ws_no", zu.get("ws_no"),
						"ac_qun", zu.get("ac_qun"), "activity_money", zu.get("total_money"), "hongbao_num", zu.get("hongbao_num"),
						"between_time1", zu.get("between_time1"), "between_time2", zu.get("between_time2")));
		reply.putAll(extra);
		return reply;
	}

	/** An activity in the fans' list (UnoficialActivityData). */
	private static Map<String, Object> activity(Store st, Map<String, Object> zu, String who) {
		List<Map<String, Object>> joins = where(st.table("zu_joins"), "zu_id", zu.get("id"));
		Map<String, Object> j = find(joins, "identity_id", who), a = m("id", zu.get("id"), "ac_ids", zu.get("ac_ids"), "total_money", zu.get("total_money"),
				"hongbao_num", zu.get("hongbao_num"), "add_ws_count", joins.size(), "online_time", zu.get("online_time"), "start_time", zu.get("start_time"),
				"full_time", over(st, zu) ? now() : "0", "ws_nick_name", zu.get("ws_nick_name"), "is_over", over(st, zu) ? 1 : 0,
				"is_copy", j == null ? 0 : n(j.get("is_copy")), "is_for_me", j == null ? 0 : s(j.get("code_ok")).equals("1") ? 2 : 1, "zu_ws_uid", zu.get("user_id"));
		a.putAll(info(st, zu, who));
		a.putAll(obj(a.remove("ws_data")));
		return a;
	}

	/** Scores, screenshots and the seller's WeChat data of an activity, as the preview screen reads them. */
	private static Map<String, Object> info(Store st, Map<String, Object> zu, String who) {
		List<Map<String, Object>> joins = where(st.table("zu_joins"), "zu_id", zu.get("id"));
		Map<String, Object> j = find(joins, "identity_id", who), w = find(st.table("weixin"), "user_id", zu.get("user_id"));
		double sum = 0;
		int scored = 0;
		List<Object> shots = new ArrayList<Object>();
		for (Map<String, Object> x : joins) {
			if (!s(x.get("score")).isEmpty()) {
				sum += f(x.get("score"));
				scored++;
			}
			if (!s(x.get("screenshot")).isEmpty())
				shots.add(x.get("screenshot"));
		}
		int money = 0, count = 0;
		for (Map<String, Object> other : where(st.table("zu"), "user_id", zu.get("user_id"))) {
			money += n(other.get("total_money"));
			count++;
		}
		String avg = scored == 0 ? "" : String.format("%.1f", sum / scored);
		return m("avg_score", avg, "my_score", j == null ? "" : s(j.get("score")), "screen_count", shots.size(), "screen_list",
				j == null || s(j.get("screenshot")).isEmpty() ? new ArrayList<Object>() : Arrays.asList(j.get("screenshot")),
				"ws_data", m("wx_avatar_img", w == null ? "" : w.get("wx_avatar_img"), "weixin_name", w == null ? zu.get("ws_nick_name") : w.get("weixin_name"),
						"ac_avg_score", avg, "ac_sum_money", money, "ac_sum_count", count));
	}
}
