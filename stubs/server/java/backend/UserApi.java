// Stand-in for the app's backend: accounts (User, MobileMessage), score tasks, gifts and addresses (ScoreTask),
// and app config (Basis, Device, AppFunc, Shop).
package backend;

import static backend.Backend.*;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class UserApi {
	private static final Random RANDOM = new Random();
	private static final String AVATAR = "http://assets0.shop.example/avatar/default/";

	static void routes(Backend b) {
		Store st = b.store;
		b.on("User/mobileLogin", r -> login(r, "mobile_number", r.need("mobile_number")));
		b.on("User/nativeLogin", r -> login(r, "email", r.need("email")));
		b.on("User/ThirdPartyLogin", r -> {
			String tp = r.need("type") + ":" + r.need("thirdparty_id");
			r.need("token");
			Map<String, Object> u = find(st.table("users"), "thirdparty", tp);
			if (u == null)
				u = newUser(st, "thirdparty", tp, "user_name", r.get("user_name").isEmpty() ? r.get("type") + "用户" : r.get("user_name"),
						"avatar_url", r.get("user_face"));
			return ok(userJson(st, u));
		});
		b.on("User/nativeRegister", r -> {
			String email = r.need("email"), pw = r.need("password");
			if (!r.get("repeat_password").isEmpty() && !r.get("repeat_password").equals(pw))
				throw fail(1113, "两次输入的密码不一致");
			if (find(st.table("users"), "email", email) != null)
				throw fail(1114, "该邮箱已注册");
			Map<String, Object> u = newUser(st, "email", email, "password", pw, "user_name",
					r.get("user_name").isEmpty() ? email.replaceAll("@.*", "") : r.get("user_name"));
			Map<String, Object> reply = ok(userJson(st, u));
			reply.put("errmsg", "注册成功");
			return reply;
		});
		b.on("User/getUserInfo", r -> ok(userJson(st, r.user())));
		b.on("User/userConfig", r -> {
			Map<String, Object> u = r.user();
			for (String k : new String[] { "show_image", "shops", "channels", "sex" })
				u.put(k, r.get(k));
			u.put("is_set_config", "1");
			return ok(null);
		});
		b.on("User/updateUserInfoNew", r -> {
			Map<String, Object> u = r.user();
			for (String k : new String[] { "user_name", "intro", "alipay_account", "alipay_name", "qq_number" })
				if (r.p.containsKey(k))
					u.put(k, r.get(k));
			if (!r.get("imgid").isEmpty()) {
				Map<String, Object> img = find(st.table("uploads"), "img_id", r.get("imgid"));
				if (img == null)
					throw fail(1000, "图片不存在");
				u.put("avatar_url", img.get("url"));
			}
			return ok(userJson(st, u));
		});
		b.on("User/uploadAvatarNew", r -> {
			r.user();
			byte[] data = r.files.get("avatar");
			if (data == null)
				throw fail(1000, "参数错误：avatar");
			Map<String, Object> img = st.keep(r, "avatar", data);
			return m("errno", 0, "errmsg", "", "img_id", img.get("img_id"), "url", img.get("url"), "data", img);
		});
		b.on("User/checkMobileIsExist", r -> ok(find(st.table("users"), "mobile_number", r.need("mobile")) == null ? 0 : 1));
		b.on("MobileMessage/sendMobileMessage", r -> {
			String mobile = mobile(r);
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.add("sms", "id", "mobile_number", mobile, "type", r.get("type"), "code", code, "create_time", now());
			return ok(null);
		});
		b.on("User/bangMobileNumber", r -> {
			Map<String, Object> u = r.user();
			String mobile = mobile(r);
			Map<String, Object> other = find(st.table("users"), "mobile_number", mobile);
			if (other != null && other != u)
				throw fail(1118, "该手机号已绑定过");
			code(st, r, mobile);
			u.put("mobile_number", mobile);
			return ok(userJson(st, u));
		});
		b.on("User/mobileRegister", r -> {
			String mobile = mobile(r), pw = password(r);
			if (find(st.table("users"), "mobile_number", mobile) != null)
				throw fail(1114, "该手机号已注册过");
			code(st, r, mobile);
			return ok(userJson(st, newUser(st, "mobile_number", mobile, "password", pw, "user_name", "用户" + mobile.substring(7))));
		});
		b.on("User/forgetPassword", r -> {
			String mobile = mobile(r), pw = password(r);
			Map<String, Object> u = find(st.table("users"), "mobile_number", mobile);
			if (u == null)
				throw fail(1115, "该手机号暂未注册");
			code(st, r, mobile);
			u.put("password", pw);
			return ok(null);
		});
		b.on("User/updateUserTag", r -> {
			st.table("user_tags").removeAll(where(st.table("user_tags"), "owner", r.owner()));
			st.add("user_tags", "id", "owner", r.owner(), "tags", r.need("tags"));
			return ok(null);
		});

		// score tasks, sign-in, invite codes, gifts, score notes
		// signed out: the tasks with nothing done, under the signed-out error code
		b.on("ScoreTask/getTaskList", r -> {
			Map<String, Object> signedIn = r.userOrNull(), u = signedIn == null ? m("uid", "", "score", "0") : signedIn;
			List<Object> tasks = new ArrayList<Object>();
			int today = 0;
			for (Map<String, Object> t : st.table("tasks")) {
				int done = done(st, u, t.get("task_id"), LocalDate.now());
				today += done * n(t.get("score"));
				tasks.add(m("task_id", t.get("task_id"), "task_title", t.get("task_title"), "score", t.get("score"),
						"finish_num", s(done), "total_num", t.get("total_num"), "continue_num", s(streak(st, u, t.get("task_id")))));
			}
			Map<String, Object> list = m("now_day_score", s(today), "total_score", u.get("score"), "task_list", tasks);
			return signedIn == null ? m("errno", 1001, "errmsg", "请先登录", "data", list) : ok(list);
		});
		b.on("ScoreTask/doTask", r -> {
			Map<String, Object> u = r.user();
			Map<String, Object> t = find(st.table("tasks"), "task_id", r.need("task_id"));
			if (t == null)
				throw fail(1000, "任务不存在");
			if (done(st, u, t.get("task_id"), LocalDate.now()) >= n(t.get("total_num")))
				throw fail(1605, "今天的任务已完成");
			st.add("task_log", "id", "uid", u.get("uid"), "task_id", t.get("task_id"), "day", LocalDate.now().toString());
			score(st, u, n(t.get("score")), "task_id", t.get("task_id"), "detail", t.get("task_title"), "day_num", s(streak(st, u, t.get("task_id"))));
			return ok(m("task_title", t.get("task_title"), "task_score", t.get("score"), "total_score", u.get("score")));
		});
		b.on("ScoreTask/getUserRequestCode", r -> {
			Map<String, Object> u = r.user();
			if (s(u.get("request_code")).isEmpty())
				u.put("request_code", Long.toString(Long.parseLong(s(u.get("uid"))) * 7919 + 100000, 36).toUpperCase());
			return ok(m("request_code", u.get("request_code")));
		});
		b.on("ScoreTask/useRequestCode", r -> {
			Map<String, Object> u = r.user();
			Map<String, Object> owner = find(st.table("users"), "request_code", r.need("request_code").toUpperCase());
			if (owner == null)
				throw fail(1606, "邀请码不存在");
			if (owner == u)
				throw fail(1607, "不能使用自己的邀请码");
			if (find(st.table("code_uses"), "uid", u.get("uid")) != null
					|| !r.get("device_id").isEmpty() && find(st.table("code_uses"), "device_id", r.get("device_id")) != null)
				throw fail(1608, "已经使用过邀请码");
			st.add("code_uses", "id", "uid", u.get("uid"), "device_id", r.get("device_id"), "owner_uid", owner.get("uid"));
			// task 6 (填写邀请码) for the user, task 5 (邀请小伙伴) for the code's owner
			Map<String, Object> t = find(st.table("tasks"), "task_id", "6"), o = find(st.table("tasks"), "task_id", "5");
			st.add("task_log", "id", "uid", u.get("uid"), "task_id", "6", "day", LocalDate.now().toString());
			st.add("task_log", "id", "uid", owner.get("uid"), "task_id", "5", "day", LocalDate.now().toString());
			score(st, u, n(t.get("score")), "task_id", "6", "detail", t.get("task_title"));
			score(st, owner, n(o.get("score")), "task_id", "5", "detail", o.get("task_title"));
			return ok(m("task_title", t.get("task_title"), "task_score", t.get("score"), "total_score", u.get("score")));
		});
		b.on("ScoreTask/getRewardGiftList", r -> ok(st.table("gifts")));
		b.on("ScoreTask/exchangeGift", r -> {
			Map<String, Object> u = r.user();
			Map<String, Object> g = find(st.table("gifts"), "id", r.need("gift_id"));
			if (g == null)
				throw fail(1000, "礼品不存在");
			Map<String, Object> a = null;
			if (n(g.get("level")) == 2 && (a = find(st.table("addresses"), "address_id", r.need("address_id"), "user_id", u.get("uid"))) == null)
				throw fail(1301, "收货地址不存在");
			if (n(g.get("total_num")) <= 0)
				throw fail(1702, "礼品已兑换完");
			if (n(u.get("score")) < n(g.get("score")))
				throw fail(1701, "积分不足");
			g.put("total_num", s(n(g.get("total_num")) - 1));
			String code = n(g.get("level")) == 1 ? String.format("%016d", Math.abs(RANDOM.nextLong()) % 10000000000000000L) : "";
			score(st, u, -n(g.get("score")), "detail", g.get("gift_title"), "image", g.get("gift_image"), "level", s(g.get("level")),
					"code", code, "status", a == null ? "" : "1", "address_id", a == null ? "" : a.get("address_id"),
					"transmit", m("transmit_company", "", "transmit_numbers", ""));
			return m("errno", "0", "errmsg", "兑换成功", "code", code, "data", m("code", code, "total_score", u.get("score")));
		});
		b.on("ScoreTask/getUserScoreNotesList", r -> {
			Map<String, Object> u = r.user();
			List<Map<String, Object>> notes = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> x : where(st.table("score_notes"), "uid", u.get("uid")))
				if (r.num("type", 1) == 1 || s(x.get("source_type")).equals(r.num("type", 1) == 2 ? "1" : "2"))
					notes.add(0, x);
			return ok(page(notes, r, 20));
		});

		// addresses
		b.on("ScoreTask/getAddress", r -> {
			List<Map<String, Object>> mine = where(st.table("addresses"), "user_id", r.user().get("uid"));
			mine.sort((x, y) -> s(y.get("is_default")).compareTo(s(x.get("is_default"))));
			return m("errno", "0", "errmsg", "", "data", mine.isEmpty() ? null : mine);
		});
		b.on("ScoreTask/addAddress", r -> {
			Map<String, Object> u = r.user();
			r.need("name", "phone_number", "area", "street");
			Map<String, Object> a = st.add("addresses", "address_id", "user_id", u.get("uid"), "is_default", "0");
			address(r, a);
			return ok(a, "errmsg", "添加成功");
		});
		b.on("ScoreTask/updateAddress", r -> {
			Map<String, Object> a = myAddress(st, r);
			r.need("name", "phone_number", "area", "street");
			address(r, a);
			return ok(a, "errmsg", "修改成功");
		});
		b.on("ScoreTask/removeAddress", r -> {
			st.table("addresses").remove(myAddress(st, r));
			return ok(null, "errmsg", "删除成功");
		});
		b.on("ScoreTask/selectAddress", r -> {
			Map<String, Object> a = myAddress(st, r);
			for (Map<String, Object> x : where(st.table("addresses"), "user_id", a.get("user_id")))
				x.put("is_default", x == a ? "1" : "0");
			return ok(a, "errmsg", "设置成功");
		});

		// app config
		b.on("Basis/getSystemNotice", r -> ok(st.conf("notice").isEmpty() ? null : st.conf("notice")));
		b.on("Basis/getPredictionList", r -> {
			long day = r.get("day_time").isEmpty() ? System.currentTimeMillis() / 1000 : Long.parseLong(r.get("day_time"));
			ZoneId zone = ZoneId.systemDefault();
			long start = Instant.ofEpochSecond(day > 100000000000L ? day / 1000 : day).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond();
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : st.table("announces")) {
				long t = Long.parseLong(s(a.get("start_time")));
				String more = r.get("more");
				if (more.equals("gt") ? t >= start + 86400 : more.equals("lt") ? t < start : t >= start && t < start + 86400) {
					Map<String, Object> c = copy(a);
					c.put("status", t + 600 <= System.currentTimeMillis() / 1000);
					List<Object> acts = new ArrayList<Object>();
					for (Map<String, Object> act : list(a.get("activitys"))) {
						Map<String, Object> x = copy(act);
						int num = 0;
						for (Map<String, Object> g : st.table("goods"))
							num += s(obj(g.get("activity")).get("activity_id")).equals(s(act.get("activity_id"))) ? 1 : 0;
						x.put("goods_num", s(num));
						acts.add(x);
					}
					c.put("activitys", acts);
					out.add(c);
				}
			}
			out.sort(java.util.Comparator.comparing((Map<String, Object> c) -> Long.parseLong(s(c.get("start_time")))));
			return ok(out);
		});
		b.on("Device/getDeviceInfo", r -> {
			Map<String, Object> d = find(st.table("devices"), "device_id", r.need("deviceId"));
			long last = r.get("articleLastCTime").isEmpty() ? 0 : Long.parseLong(r.get("articleLastCTime"));
			last = last > 100000000000L ? last / 1000 : last;
			int fresh = 0;
			for (Map<String, Object> a : st.table("articles"))
				if (Long.parseLong(s(a.get("create_time"))) > last)
					fresh++;
			return ok(m("is_share", d == null ? "0" : d.get("share"), "article_new_count", fresh));
		});
		b.on("Device/deviceSetting", r -> {
			Map<String, Object> d = find(st.table("devices"), "device_id", r.need("deviceId"));
			if (d == null)
				d = st.add("devices", "id", "device_id", r.get("deviceId"));
			d.put("share", r.need("share"));
			return ok(null);
		});
		b.on("AppFunc/statisGoods", r -> {
			Map<String, Object> u = r.userOrNull();
			int all = 0, zdj = 0, down = 0, up = 0;
			for (Map<String, Object> g : st.table("goods")) {
				all++;
				zdj += n(g.get("price_flag")) == 1 ? 1 : 0;
			}
			List<Map<String, Object>> mine = u == null ? new ArrayList<Map<String, Object>>() : where(st.table("collections"), "uid", u.get("uid"));
			for (Map<String, Object> c : mine) {
				int flag = GoodsApi.priceFlag(st, c);
				down += flag == 1 ? 1 : 0;
				up += flag == 2 ? 1 : 0;
			}
			return m("errno", 0, "all_valid_count", all, "zdj_valid_count", zdj, "monitor_count", mine.size(), "down_price_count", down,
					"up_price_count", up, "order_reduce_count", u == null ? 0 : where(st.table("orders"), "user_id", u.get("uid")).size());
		});
		b.on("Shop/getShopAttributeList", r -> ok(st.table("shops")));
	}

	private static Object login(Req r, String by, String id) {
		String pw = r.need("password");
		Map<String, Object> u = find(r.st.table("users"), by, id);
		if (u == null)
			throw fail(1101, "用户不存在");
		if (!pw.equals(u.get("password")))
			throw fail(1102, "密码错误");
		return ok(userJson(r.st, u));
	}

	static Map<String, Object> newUser(Store st, Object... kv) {
		Map<String, Object> u = st.add("users", "uid", kv);
		u.put("user_sign", hex("SHA-1", "user" + u.get("uid") + RANDOM.nextLong()));
		for (Object[] d : new Object[][] { { "score", "0" }, { "intro", "" }, { "is_set_config", "0" }, { "is_weishang", "0" }, { "yjt_count", "0" },
				{ "weishang_status", "0" }, { "is_open_contact", "0" }, { "create_time", now() } })
			u.putIfAbsent((String) d[0], d[1]);
		return u;
	}

	/** The user as Account.parseUserData reads it. */
	static Map<String, Object> userJson(Store st, Map<String, Object> u) {
		String av = s(u.get("avatar_url"));
		Map<String, Object> wx = find(st.table("weixin"), "user_id", u.get("uid"));
		Map<String, Object> ws = m("weishang_status", u.get("weishang_status"), "weishang_status_count", s(where(st.table("weixin"), "user_id", u.get("uid")).size()),
				"is_fabu_ac", s(where(st.table("zu"), "user_id", u.get("uid")).isEmpty() ? 0 : 1), "weixin_id", wx == null ? "" : wx.get("weixin_id"),
				"qq_number", s(u.get("qq_number")), "ws_title", "", "ws_desc", wx == null ? "" : wx.get("desc"), "qq_qun", "", "qq_word", "",
				"ws_status_word", wx == null ? "" : wx.get("ws_status_word"), "share_word1", "下载抢抢购物助手，输入我的抢抢码" + u.get("uid") + "领红包", "share_word2", "http://a.app.qq.com/o/simple.jsp?pkgname=com.renritor.android&code=" + u.get("uid"), "code", s(u.get("uid")),
				"wx_avatar_img", wx == null ? "" : wx.get("wx_avatar_img"), "weixin_name", wx == null ? "" : wx.get("weixin_name"),
				"is_open_contact", u.get("is_open_contact"), "not_audit_count", "0", "all_audit_count", "0", "yes_audit_count", "0",
				"is_whole", wx == null ? "0" : "1", "ws_status", wx == null ? "0" : wx.get("wx_status"));
		return m("user_sign", u.get("user_sign"), "user_name", u.get("user_name"), "uid", u.get("uid"), "intro", u.get("intro"), "score", u.get("score"),
				"mobile_number", s(u.get("mobile_number")), "avatar", m("avatar_200_200", av.isEmpty() ? AVATAR + "200.jpg" : av,
						"avatar_100_100", av.isEmpty() ? AVATAR + "100.jpg" : av, "avatar_50_50", av.isEmpty() ? AVATAR + "100.jpg" : av,
						"avatar_30_30", av.isEmpty() ? AVATAR + "100.jpg" : av),
				"weishang_info", ws, "is_weishang", wx == null ? u.get("is_weishang") : "1", "yjt_count", u.get("yjt_count"),
				"alipay_account", s(u.get("alipay_account")), "alipay_name", s(u.get("alipay_name")), "qq_number", s(u.get("qq_number")),
				"is_set_config", u.get("is_set_config"));
	}

	private static String mobile(Req r) {
		String mobile = r.need("mobile_number");
		if (!mobile.matches("1\\d{10}"))
			throw fail(1000, "手机号码格式不正确");
		return mobile;
	}

	private static String password(Req r) {
		String pw = r.need("password");
		if (!pw.equals(r.need("repeat_password")))
			throw fail(1113, "两次输入的密码不一致");
		return pw;
	}

	/** The code must be the last one sent to that number. */
	private static void code(Store st, Req r, String mobile) {
		List<Map<String, Object>> sent = where(st.table("sms"), "mobile_number", mobile);
		if (sent.isEmpty() || !s(sent.get(sent.size() - 1).get("code")).equals(r.need("code")))
			throw fail(1116, "验证码错误");
	}

	private static int done(Store st, Map<String, Object> u, Object task, LocalDate day) {
		return where(st.table("task_log"), "uid", u.get("uid"), "task_id", task, "day", day.toString()).size();
	}

	private static int streak(Store st, Map<String, Object> u, Object task) {
		int days = 0;
		LocalDate d = LocalDate.now();
		if (done(st, u, task, d) == 0)
			d = d.minusDays(1);
		while (done(st, u, task, d) > 0) {
			days++;
			d = d.minusDays(1);
		}
		return days;
	}

	/** Adds (or takes) score and writes the score note. */
	static void score(Store st, Map<String, Object> u, int score, Object... kv) {
		u.put("score", s(n(u.get("score")) + score));
		Map<String, Object> note = st.add("score_notes", "id", "uid", u.get("uid"), "score", s(Math.abs(score)), "source_type", score >= 0 ? "1" : "2",
				"create_time", now(), "level", "0", "image", "", "code", "", "status", "", "day_num", "0");
		note.putAll(m(kv));
	}

	private static Map<String, Object> myAddress(Store st, Req r) {
		Map<String, Object> a = find(st.table("addresses"), "address_id", r.need("address_id"), "user_id", r.user().get("uid"));
		if (a == null)
			throw fail(1301, "收货地址不存在");
		return a;
	}

	private static void address(Req r, Map<String, Object> a) {
		for (String k : new String[] { "name", "phone_number", "qq_number", "postmail", "area", "street" })
			a.put(k, r.get(k));
	}
}
