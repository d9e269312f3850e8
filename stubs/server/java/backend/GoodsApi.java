// Stand-in for the app's backend: goods lists and collections (Goods, GoodsAbout), subscriptions (Subscribe and the
// legacy act= calls), articles (Fx, FxWeb, AppWeb pages), the price spider, statistics and page-load reports, uploads.
package backend;

import static backend.Backend.*;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class GoodsApi {
	static void routes(Backend b) {
		Store st = b.store;
		b.on("Goods/getTagGoodsList_v1 Goods/getSearchKeywordsGoodsList_v1", r -> {
			if (r.key.endsWith("getSearchKeywordsGoodsList_v1"))
				r.need("keyword_name");
			return ok(goods(st, r, filter(st, r)), "child_tags", r.get("tag_id").isEmpty() ? new ArrayList<Object>() : childTags(st, r.get("tag_id")));
		});
		b.on("Goods/getTjGoodsList", r -> ok(goods(st, r, where(filter(st, r), "is_recommend", "1"))));
		b.on("Goods/getTaokeHotGoodsList", r -> {
			List<Map<String, Object>> hot = where(filter(st, r), "is_hot", true);
			hot.sort(Comparator.comparing((Map<String, Object> g) -> n(g.get("sale_count"))).reversed());
			return ok(goods(st, r, hot));
		});
		b.on("Goods/getRecommendGoods", r -> {
			Map<String, Object> g = goods(st, r.need("goods_id"));
			List<Map<String, Object>> same = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : filter(st, r))
				if (o != g && !s(o.get("channel_id")).isEmpty() && s(o.get("channel_id")).equals(s(g.get("channel_id"))))
					same.add(o);
			return ok(goods(st, r, same));
		});
		b.on("Goods/getPridictionGoodsList", r -> {
			long from = Long.parseLong(r.need("start_time")), to = r.get("stop_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.get("stop_time"));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : filter(st, r))
				if (Long.parseLong(s(g.get("start_time"))) >= from && Long.parseLong(s(g.get("start_time"))) <= to)
					out.add(g);
			return ok(goods(st, r, out));
		});
		b.on("Goods/getUserAttentionGoods", r -> {
			Map<String, Object> u = r.user();
			List<Object> out = new ArrayList<Object>();
			int[] counts = new int[3];
			List<Map<String, Object>> mine = where(st.table("collections"), "uid", u.get("uid"));
			for (int i = mine.size() - 1; i >= 0; i--) {
				Map<String, Object> c = mine.get(i), g = find(st.table("goods"), "goods_id", c.get("goods_id"));
				int flag = priceFlag(st, c);
				counts[flag]++;
				int type = r.num("type", 0);
				if (g != null && (type == 0 || type == 1 && flag == 1 || type == 2 && flag == 2 || type == 3 && flag == 0))
					out.add(m("id", c.get("id"), "goodsInfo", goodsJson(st, r, g), "up_or_down", m("flag", shownFlag(g, flag), "price",
							String.format("%.2f", Math.abs(f(g.get("price")) - f(c.get("ding_price")))), "ding_price", c.get("ding_price")),
							"curve", Arrays.asList(c.get("ding_price"), g.get("price")), "curve_word", Arrays.asList(c.get("create_time"), now()),
							"ding", "小助手已为你盯此商品" + (1 + (System.currentTimeMillis() / 1000 - Long.parseLong(s(c.get("create_time")))) / 86400) + "天"));
			}
			return ok(page(out, r, 20), "number", m("total_count", mine.size(), "down_price_count", counts[1], "up_price_count", counts[2], "check_goods_count", counts[0]),
					"desp_words", new String[] { "全部盯的商品", "降价的商品", "涨价的商品", "价格未变的商品" }[Math.min(3, Math.max(0, r.num("type", 0)))]);
		});
		b.on("Goods/addCollection", r -> {
			Map<String, Object> u = r.user(), g = goods(st, r.need("goods_id"));
			if (find(st.table("collections"), "uid", u.get("uid"), "goods_id", g.get("goods_id")) != null)
				throw fail(1512, "已经盯过该商品");
			st.add("collections", "id", "uid", u.get("uid"), "goods_id", g.get("goods_id"), "flag", r.get("flag"), "ding_price", g.get("price"), "create_time", now());
			return m("errno", "0", "errmsg", "盯商品成功", "data", "");
		});
		b.on("Goods/removeCollection", r -> {
			Map<String, Object> c = find(st.table("collections"), "uid", r.user().get("uid"), "goods_id", r.need("goods_id"));
			if (c == null)
				throw fail(1513, "没有盯该商品");
			st.table("collections").remove(c);
			return m("errno", "0", "errmsg", "取消盯商品成功", "data", "");
		});
		b.on("Goods/getCollectionGoodsList", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : where(st.table("collections"), "uid", r.user().get("uid")))
				out.add(0, goods(st, s(c.get("goods_id"))));
			return ok(goods(st, r, out));
		});
		b.on("Goods/getDislike", r -> ok(st.table(r.need("type").equals("2") ? "like_reasons" : "dislike_reasons")));
		b.on("Goods/addDislike", r -> {
			Map<String, Object> g = goods(st, r.need("goods_id"));
			st.add("dislikes", "id", "owner", r.owner(), "goods_id", g.get("goods_id"), "dis_id", r.need("dis_id"), "type", r.need("type"), "create_time", now());
			return ok(null);
		});
		b.on("Goods/addGoodsLookNotes", r -> {
			Map<String, Object> g = goods(st, r.need("goods_id"));
			st.add("look_notes", "id", "owner", r.owner(), "goods_id", g.get("goods_id"), "create_time", now());
			return ok(null);
		});
		b.on("Goods/getAcrossScreenCode", r -> {
			Map<String, Object> g = goods(st, r.need("goods_id"));
			String code = s(100000 + st.table("screen_codes").size() * 7 + Integer.parseInt(st.nextId()) % 900000);
			st.add("screen_codes", "id", "owner", r.owner(), "goods_id", g.get("goods_id"), "code", code, "create_time", now());
			return ok(m("code", Integer.parseInt(code)));
		});
		b.on("GoodsAbout/getHotSearchKeywords", r -> ok(page(st.table("search_labels"), r, 20)));

		// subscriptions: tags, channels, shops, keywords
		b.on("Subscribe/getFatherTagTop", r -> {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> t : where(st.table("tags"), "parent_id", "0"))
				out.add(indexTag(st, t));
			return m("errno", 0, "errmsg", out, "data", "");
		});
		b.on("Subscribe/getTagList_v2", r -> ok(m("tag_useful", where(st.table("tags"), "parent_id", "0"))));
		b.on("Subscribe/getTagList_v3", r -> {
			if (!r.get("fatherTagId").isEmpty())
				return ok(childTags(st, r.get("fatherTagId")));
			List<Map<String, Object>> yy = where(st.table("tags"), "is_top", "1"), not = new ArrayList<Map<String, Object>>(st.table("tags"));
			not.removeAll(yy);
			return ok(m("sx_tags_yy", yy, "sx_tags_not_yy", not));
		});
		b.on("Subscribe/getTagListByChannel", r -> ok(where(st.table("tags"), "channel_id", r.need("channel_id"))));
		b.on("Subscribe/getValidCountsByTagId", r -> {
			Map<String, Integer> ch = new TreeMap<String, Integer>(), sh = new TreeMap<String, Integer>();
			for (Map<String, Object> g : st.table("goods"))
				if (hasTag(st, g, r.need("tag_id"))) {
					ch.merge(s(g.get("channel_id")), 1, Integer::sum);
					sh.merge(s(obj(g.get("shop")).get("shop_id")), 1, Integer::sum);
				}
			List<Object> cc = new ArrayList<Object>(), sc = new ArrayList<Object>();
			ch.forEach((k, v) -> cc.add(m("channel_id", k, "valid_count", v)));
			sh.forEach((k, v) -> sc.add(m("shop_id", k, "valid_count", v)));
			return ok(m("channel_counts", cc, "shop_counts", sc));
		});
		b.on("Subscribe/getAllUserFollowList_v1", r -> {
			String o = s(r.user().get("uid"));
			return ok(m("channel", flagged(st, o, "1", "channels", "channel_id"), "shop", flagged(st, o, "2", "shops", "shop_id"),
					"keywords", followed(st, o, "3", "keywords", "keyword_id"), "monitorkeys", monitorKeys(st, o)));
		});
		b.on("Subscribe/batchDealSubscribe", r -> {
			String o = s(r.user().get("uid"));
			Object data;
			try {
				data = JSON.parse(new String(Base64.getDecoder().decode(r.need("data")), StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				throw fail(1000, "参数错误：data");
			}
			for (Map<String, Object> x : list(data))
				follow(st, o, s(x.get("type")), s(x.get("content")), s(x.get("status")).equals("1"));
			return ok(null);
		});
		b.on("act/edit_channel_2_8_1 act/remove_edit_channel_2_8_1", r -> {
			follow(st, s(r.user().get("uid")), "1", r.need("channel_id"), !r.key.contains("remove"));
			return m("status", 0, "info", "");
		});
		b.on("act/addFollowToB2c_v2 act/removeFollowToB2c_v2", r -> {
			follow(st, s(r.user().get("uid")), "2", r.need("fid"), r.key.contains("add"));
			return m("status", 0, "info", "");
		});
		b.on("act/getUserMonitorKeys", r -> m("status", 0, "monitorkeys", monitorKeys(st, s(r.user().get("uid")))));
		b.on("act/add_userMonitorKeys", r -> {
			String o = s(r.user().get("uid")), k = r.need("keyword");
			if (find(st.table("follows"), "owner", o, "type", "4", "content", k) != null)
				throw fail(1512, "已经订阅过该关键词");
			follow(st, o, "4", k, true);
			return m("status", 0, "monitorkeys", monitorKeys(st, o));
		});
		b.on("act/delUserMonitorKey", r -> {
			String o = s(r.user().get("uid"));
			if (!st.table("follows").removeAll(where(st.table("follows"), "owner", o, "type", "4", "id", r.need("keyword_id"))))
				throw fail(1513, "没有订阅该关键词");
			return m("status", 0, "monitorkeys", monitorKeys(st, o));
		});
		b.on("act/getHotMonitorKeys", r -> {
			List<Object> keys = new ArrayList<Object>();
			for (Map<String, Object> k : st.table("keywords"))
				keys.add(m("monitor_id", k.get("keyword_id"), "keyword_id", k.get("keyword_id"), "name", k.get("keyword_name"), "ctime", now(),
						"purchasingCount", where(st.table("follows"), "type", "4", "content", k.get("keyword_name")).size(),
						"first_image", k.get("first_image"), "first_intro", k.get("first_name")));
			return m("status", 0, "Hotkeys", legacyPage(keys, r));
		});
		b.on("act/getlist", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			String type = r.need("type");
			if (type.equals("channel")) {
				out = where(st.table("goods"), "channel_id", r.need("channel_id"));
			} else {
				String uid = r.num("uid", 0) > 0 ? r.get("uid") : s(r.user().get("uid"));
				for (Map<String, Object> c : type.equals("remember") ? where(st.table("look_notes"), "owner", uid) : where(st.table("collections"), "uid", uid))
					out.add(0, goods(st, s(c.get("goods_id"))));
			}
			List<Object> all = new ArrayList<Object>();
			for (Map<String, Object> g : out)
				all.add(goodsJson(st, r, g));
			return m("status", 0, "feedlist", legacyPage(all, r));
		});
		b.on("act/getHotKeywords", r -> m("status", 0, "keywords", legacyPage(new ArrayList<Object>(st.table("keywords")), r)));
		b.on("act/add_comment", r -> {
			Map<String, Object> u = r.user(), g = goods(st, r.need("feed_id"));
			Map<String, Object> c = st.add("goods_comments", "comment_id", "feed_id", g.get("goods_id"), "ctime", now(), "content", r.need("content"),
					"user", m("uid", u.get("uid"), "type", "0", "user_sign", u.get("user_sign"), "name", u.get("user_name"), "intro", u.get("intro"),
							"avatar", m("big", obj(UserApi.userJson(st, u).get("avatar")).get("avatar_200_200"))));
			return m("status", 0, "comment", c);
		});
		b.on("act/index_list", r -> m("status", 0, "feedlist", legacyPage(goods(st, r, where(st.table("goods"), "publisher_uid", r.need("viewuid"))), r)));
		b.on("act/comment_list", r -> m("status", 0, "comments", legacyPage(new ArrayList<Object>(where(st.table("goods_comments"), "feed_id", r.need("feed_id"))), r)));
		b.on("act/getshoplist", r -> m("status", 0, "shoplist", st.table("shops")));
		b.on("act/refresh", r -> {
			long day = System.currentTimeMillis() / 1000 - 86400, month = day - 29 * 86400L;
			int d = 0, mo = 0;
			List<Object> today = new ArrayList<Object>();
			for (Map<String, Object> g : st.table("goods")) {
				d += Long.parseLong(s(g.get("create_time"))) >= day ? 1 : 0;
				mo += Long.parseLong(s(g.get("create_time"))) >= month ? 1 : 0;
				if (Long.parseLong(s(g.get("create_time"))) >= day)
					today.add(goodsJson(st, r, g));
			}
			return m("status", 0, "day", d, "month", mo, "list", st.table("shops"), "feedlist", today);
		});

		// articles
		b.on("Fx/getArticleList", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : st.table("articles"))
				if ((r.get("channel_id").isEmpty() || !where(list(a.get("channel_list")), "channel_id", r.get("channel_id")).isEmpty())
						&& (r.num("attr_id", 0) <= 0 || s(obj(a.get("attr")).get("attr_id")).equals(r.get("attr_id")))
						&& (!r.p.containsKey("group_type") || a.containsKey("tg_start_time"))
						&& (r.num("last_group_buy_id", 0) <= 0 || n(a.get("article_id")) < r.num("last_group_buy_id", 0)))
					out.add(a);
			if (r.num("sort_type", 0) == 1)
				out.sort(Comparator.comparing((Map<String, Object> a) -> n(a.get("read_num"))).reversed());
			List<Object> data = new ArrayList<Object>();
			for (Map<String, Object> a : page(out, r, 20))
				data.add(article(st, r, a));
			return ok(data);
		});
		b.on("Fx/getArticleList_v1", r -> {
			List<Object> welfare = new ArrayList<Object>(), tuangou = new ArrayList<Object>();
			for (Map<String, Object> a : st.table("articles"))
				(a.containsKey("tg_start_time") ? tuangou : welfare).add(article(st, r, a));
			return m("errno", "0", "errmsg", "", "data", page(welfare, r, 20), "words", st.conf("article_words"), "jiaqun", st.conf("jiaqun"), "tuangou", tuangou);
		});
		b.on("Fx/getLoopPictureList", r -> ok(r.get("type").isEmpty() ? st.table("loop_pictures") : where(st.table("loop_pictures"), "type", r.get("type"))));
		b.on("Fx/addLoopPictureReadNum", r -> {
			Map<String, Object> p = find(st.table("loop_pictures"), "id", r.need("id"));
			if (p == null)
				throw fail(1000, "轮播图不存在");
			p.put("read_num", s(n(p.get("read_num")) + 1));
			return ok(null);
		});
		b.on("FxWeb/getArticleInfo", r -> {
			Map<String, Object> a = article(st, r.need("article_id"));
			a.put("read_num", s(n(a.get("read_num")) + 1));
			return ok(article(st, r, a));
		});
		b.on("Fx/doAttention", r -> {
			String type = r.need("object_type"), id = r.need("object_id");
			if (type.equals("1") || type.equals("3"))
				article(st, id);
			else
				goods(st, id);
			Map<String, Object> c = find(st.table("attentions"), "owner", r.owner(), "object_type", type, "object_id", id);
			if (c != null)
				st.table("attentions").remove(c);
			else
				st.add("attentions", "id", "owner", r.owner(), "object_type", type, "object_id", id, "create_time", now());
			return ok(m("status", c == null ? "1" : "0"), "errmsg", c == null ? "收藏成功" : "取消收藏成功");
		});
		b.on("Fx/getUserAttention", r -> {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> c : where(st.table("attentions"), "owner", r.owner())) {
				boolean isArticle = s(c.get("object_type")).matches("[13]");
				if (r.get("only_article").equals("1") && !isArticle)
					continue;
				Map<String, Object> row = m("object_type", c.get("object_type"));
				if (isArticle) {
					Map<String, Object> a = article(st, r, article(st, s(c.get("object_id"))));
					List<Map<String, Object>> content = list(a.get("content"));
					row.putAll(m("article_info", a, "article_id", a.get("article_id"), "article_title", a.get("article_title"),
							"image_path", content.isEmpty() ? "" : content.get(0).get("image_url")));
				} else {
					Map<String, Object> g = goods(st, s(c.get("object_id")));
					row.put("goods_info", s(c.get("object_type")).equals("0") ? goodsJson(st, r, g) : m("goods_id", g.get("goods_id"), "title", g.get("goods_name"), "shop", obj(g.get("shop")).get("shop_name"),
							"price", g.get("price"), "image_url", g.get("goods_image"), "image_min_url", g.get("goods_min_image"), "collection_status", true,
							"url", g.get("goods_url")));
				}
				out.add(0, row);
			}
			List<Object> p = page(out, r, 20);
			return ok(p.isEmpty() ? null : p);
		});
		b.on("Fx/sendComment", r -> {
			Map<String, Object> a = article(st, r.need("article_id")), u = r.userOrNull();
			st.add("comments", "id", "owner", r.owner(), "article_id", a.get("article_id"), "content",
					new String(Base64.getMimeDecoder().decode(r.need("content")), StandardCharsets.UTF_8), "user_ip", r.get("user_ip"),
					"user_name", u == null ? "游客" : u.get("user_name"), "create_time", now());
			a.put("comment_num", s(n(a.get("comment_num")) + 1));
			return ok(null, "errmsg", "评论成功");
		});
		b.on("Fx/doShare", r -> {
			Map<String, Object> a = article(st, r.need("article_id"));
			st.add("shares", "id", "owner", r.owner(), "article_id", a.get("article_id"), "share_type", r.get("share_type"), "create_time", now());
			return ok(null);
		});
		b.on("WsApp/getArticleChannelList", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(st.table("article_channels"));
			String by = r.get("is_ws").equals("1") ? "weishang_show_sort" : "normal_show_sort";
			out.sort(Comparator.comparing((Map<String, Object> c) -> n(c.get(by))));
			return ok(out);
		});
		b.on("FxWeb/uploadWxImages", r -> {
			r.user();
			if (r.files.isEmpty())
				throw fail(1000, "参数错误：image");
			Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
			Map<String, Object> img = st.keep(r, f.getKey(), f.getValue());
			return ok(m("img_id", Integer.parseInt(s(img.get("img_id"))), "url", img.get("url")));
		});
		b.on("AppWeb/FxArticle/articleDetail", r -> {
			Map<String, Object> a = article(st, r.need("article_id"));
			StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(a.get("article_title")).append("</title></head><body><h1>")
					.append(a.get("article_title")).append("</h1>");
			for (Map<String, Object> c : list(a.get("content")))
				h.append(s(c.get("article_text")).isEmpty() ? "<img src=\"" + c.get("image_url") + "\">" : "<p>" + c.get("article_text") + "</p>");
			return h.append("<p>评论 ").append(a.get("comment_num")).append("</p></body></html>").toString();
		});
		b.on("AppWeb/FxArticle/goods", r -> {
			Map<String, Object> g = goods(st, r.need("goods_id"));
			return "<html><head><meta charset=\"utf-8\"><title>" + g.get("goods_name") + "</title></head><body><h1>" + g.get("goods_name") + "</h1><p>￥"
					+ g.get("price") + "</p><img src=\"" + g.get("goods_image") + "\"></body></html>";
		});
		// the group-buy share page (weitpl/qqtPhone?step=…&goods_id=…): the goods it names
		b.on("Weitpl/qqtPhone", r -> {
			Map<String, Object> g = find(st.table("tuan_goods"), "goods_id", r.need("goods_id"));
			if (g == null)
				throw fail(1000, "商品不存在");
			return "<html><head><meta charset=\"utf-8\"><title>" + g.get("goods_name") + "</title></head><body><h1>" + g.get("goods_name") + "</h1><p>￥"
					+ g.get("c_price") + " 原价￥" + g.get("m_price") + "</p><img src=\"" + g.get("goods_image_url") + "\"></body></html>";
		});
		b.on("/hr.html", r -> "<html><head><meta charset=\"utf-8\"><title>" + st.conf("hr").get("title") + "</title></head><body><h1>" + st.conf("hr").get("title")
				+ "</h1><p>" + st.conf("hr").get("text") + "</p></body></html>");
		b.on("Weitpl/newredenvelope Weitpl/redEnlpActivityList Weitpl/getHP Weitpl/userInfo Weitpl/recommendUsers Weixin/renzheng "
				+ "Weixin/confirmCodeGuide Weixin/rzNew Weixin/wxAudit Weixin/faqFans", r -> {
					Map<String, Object> u = r.userOrNull();
					String uid = r.get("user_id").isEmpty() ? r.get("userId") : r.get("user_id");
					if (u == null && !uid.isEmpty())
						u = find(st.table("users"), "uid", uid);
					return "<html><head><meta charset=\"utf-8\"><title>" + r.key + "</title></head><body><h1>" + r.key + "</h1><p>"
							+ (u == null ? "" : u.get("user_name")) + "</p><p>红包活动 " + st.table("zu").size() + "</p></body></html>";
				});
		b.on("/upload/", r -> {
			byte[] data = st.uploads.get(r.path.replaceAll(".*/", "").replaceAll("\\..*", ""));
			if (data == null)
				throw fail(1000, "文件不存在");
			return data;
		});

		// price spider, statistics, page-load reports
		// the shop page a goods link leads to (deals-mobi…/go/<goods_id>), with the shop's own price (shop_price once the shop changed it)
		b.on("/go/", r -> {
			Map<String, Object> g = goods(st, r.path.replaceAll(".*/", ""));
			String name = s(g.get("goods_name"));
			return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1><p class=\"price\">¥"
					+ s(g.containsKey("shop_price") ? g.get("shop_price") : g.get("price")) + "</p></body></html>";
		});
		b.on("/interface.php", r -> {
			String x = r.p.containsKey("x") ? r.get("x") : r.h.getFirst("x");
			long t = (Long.parseLong(x == null || x.isEmpty() ? "0" : x) * 5 - 7) / 3;
			if (Math.abs(System.currentTimeMillis() / 1000 - t) > 600)
				throw fail(1004, "签名错误");
			if (r.host.startsWith("api.shop")) {
				String y = s(r.h.getFirst("y"));
				byte[] data = st.uploads.get(y.replaceAll(".*/", "").replaceAll("\\..*", ""));
				return data == null ? y : data;
			}
			if (!r.get("y").isEmpty()) {
				Map<String, Object> js = find(st.table("spider_scripts"), "stamp", r.get("y"));
				if (js == null)
					throw fail(1000, "参数错误：y");
				return s(js.get("js"));
			}
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> js : st.table("spider_scripts"))
				out.add(m("shopid", js.get("shopid"), "vercode", js.get("vercode"), "stamp", js.get("stamp")));
			return ok(out);
		});
		b.on("/statistics.php", r -> {
			st.add("spider_stats", "id", "params", r.p, "create_time", now());
			return "ok";
		});
		b.on("Spider/Goods/updateGoodsInfo", r -> {
			Map<String, Object> g = goods(st, r.need("goods_id"));
			Object data;
			try {
				data = JSON.parse(r.need("data"));
			} catch (RuntimeException e) {
				throw fail(1000, "参数错误：data");
			}
			Object price = obj(data).get("new_price");
			if (price != null && s(price).matches("\\d+(\\.\\d+)?")) {
				g.put("price", s(price));
				g.put("update_price_time", now());
			}
			st.add("spider_updates", "id", "goods_id", g.get("goods_id"), "data", data, "create_time", now());
			return ok(null);
		});
		b.on("/GoodsCount/interface.php", r -> {
			r.need("good_id");
			st.add("load_reports", "id", "params", r.p, "create_time", now());
			return ok(null);
		});
		b.on("/pv.php /install.php", r -> {
			StringBuilder vals = new StringBuilder("log");
			for (String v : new TreeMap<String, String>(r.p).values())
				vals.append(v);
			if (!hex("MD5", vals.append("sign").toString()).equals(r.h.getFirst("sign")))
				return "sign error";
			st.add("statistics", "id", "type", r.path.replaceAll("\\W|php", ""), "params", r.p, "create_time", now());
			return "success";
		});
	}

	static Map<String, Object> goods(Store st, String id) {
		Map<String, Object> g = find(st.table("goods"), "goods_id", id);
		if (g == null)
			throw fail(1201, "商品不存在");
		return g;
	}

	/** The goods the list parameters select: tag, channels, shops, activity, keyword, label (type/object), recommend (1 only, 2 none),
	 *  forecast, status (1 running, 2 ended); sort_type 2 price, 5 attention, 4 24-hour sales, else newest; sort_rule 2 ascending. */
	static List<Map<String, Object>> filter(Store st, Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		List<String> shops = Arrays.asList(r.get("shops").split("[,_]")), channels = Arrays.asList(r.get("channels").split(","));
		String type = r.get("type"), object = r.get("object");
		for (Map<String, Object> g : st.table("goods")) {
			Map<String, Object> shop = obj(g.get("shop"));
			String name = s(g.get("goods_name"));
			if (!r.get("shops").isEmpty() && !shops.contains(s(shop.get("shop_id"))) || !r.get("tag_id").isEmpty() && !hasTag(st, g, r.get("tag_id"))
					|| !r.get("channels").isEmpty() && !channels.contains(s(g.get("channel_id")))
					|| !r.get("activity_id").isEmpty() && !s(obj(g.get("activity")).get("activity_id")).equals(r.get("activity_id"))
					|| !r.get("keyword_name").isEmpty() && !name.contains(r.get("keyword_name"))
					|| r.get("is_recommend").equals("1") && !s(g.get("is_recommend")).equals("1")
					|| r.get("is_recommend").equals("2") && s(g.get("is_recommend")).equals("1")
					|| r.get("status").matches("[12]") && r.get("status").equals("1") != Long.parseLong(s(g.get("stop_time"))) > System.currentTimeMillis() / 1000
					|| r.get("is_yugao").equals("1") && Long.parseLong(s(g.get("start_time"))) <= System.currentTimeMillis() / 1000
					|| type.equals("1") && !object.isEmpty() && !s(g.get("channel_id")).equals(object)
					|| type.equals("2") && !object.isEmpty() && !s(shop.get("shop_id")).equals(object)
					|| type.equals("3") && !object.isEmpty() && !name.contains(s(obj(find(st.table("keywords"), "keyword_id", object)).get("keyword_name")))
					|| type.equals("4") && !object.isEmpty() && !name.contains(object)
					|| r.get("sex").matches("[12]") && !s(g.get("sex")).matches("0?|" + r.get("sex"))
					|| pastAnchor(s(g.get("last_create_time_gid")), r.get("last_create_time_gid"))
					|| find(st.table("dislikes"), "owner", r.owner(), "goods_id", g.get("goods_id"), "type", "1") != null)
				continue;
			out.add(g);
		}
		int sort = r.num("sort_type", 0);
		String by = sort == 5 ? "collection_num" : sort == 2 ? "price" : sort == 4 ? "24_hour_hot_count" : "create_time";
		Comparator<Map<String, Object>> c = Comparator.comparing((Map<String, Object> g) -> f(g.get(by)));
		out.sort(r.get("sort_rule").equals("2") ? c : c.reversed());
		return out;
	}

	/** Whether a goods' "time_gid" lies after the list's anchor ("time" of a time slot or "time_gid" of the first goods; "0": none). */
	static boolean pastAnchor(String gid, String anchor) {
		if (anchor.isEmpty() || anchor.equals("0") || gid.isEmpty())
			return false;
		String[] a = anchor.split("_"), g = gid.split("_");
		long at = Long.parseLong(a[0]), t = Long.parseLong(g[0]);
		return t > at || t == at && a.length > 1 && g.length > 1 && Long.parseLong(g[1]) > Long.parseLong(a[1]);
	}

	static boolean hasTag(Store st, Map<String, Object> g, String tag) {
		for (Map<String, Object> t : list(g.get("tags"))) {
			Map<String, Object> full = find(st.table("tags"), "tag_id", t.get("tag_id"));
			if (s(t.get("tag_id")).equals(tag) || full != null && s(full.get("parent_id")).equals(tag))
				return true;
		}
		return false;
	}

	/** A page of goods as the app parses them, with the caller's collection status. */
	static List<Object> goods(Store st, Req r, List<Map<String, Object>> all) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> g : page(all, r, 20))
			out.add(goodsJson(st, r, g));
		return out;
	}

	static Map<String, Object> goodsJson(Store st, Req r, Map<String, Object> g) {
		Map<String, Object> u = r.userOrNull(), c = copy(g);
		c.put("collection_num", s(n(g.get("collection_num")) + where(st.table("collections"), "goods_id", g.get("goods_id")).size()));
		c.put("collection_status", u != null && find(st.table("collections"), "uid", u.get("uid"), "goods_id", g.get("goods_id")) != null);
		return c;
	}

	/** The state the watched list shows: 2 not started yet, 1 ended (下架), 4 price fell, 3 rose, 5 steady. */
	static int shownFlag(Map<String, Object> g, int priceFlag) {
		long now = System.currentTimeMillis() / 1000;
		return Long.parseLong(s(g.get("start_time"))) > now ? 2 : Long.parseLong(s(g.get("stop_time"))) < now ? 1 : priceFlag == 1 ? 4 : priceFlag == 2 ? 3 : 5;
	}

	/** 1 when the price fell since the user began to watch the goods, 2 when it rose, else 0. */
	static int priceFlag(Store st, Map<String, Object> c) {
		Map<String, Object> g = find(st.table("goods"), "goods_id", c.get("goods_id"));
		double now = g == null ? 0 : f(g.get("price")), then = f(c.get("ding_price"));
		return g == null || now == then ? 0 : now < then ? 1 : 2;
	}

	static Map<String, Object> indexTag(Store st, Map<String, Object> t) {
		int count = 0;
		for (Map<String, Object> g : st.table("goods"))
			count += hasTag(st, g, s(t.get("tag_id"))) ? 1 : 0;
		return m("tag_id", t.get("tag_id"), "tag_name", t.get("tag_name"), "tag_desc", t.get("tag_desc"), "icon_url", obj(t.get("icons")).get("android_grey_icon_url"),
				"short_title", t.get("tag_name"), "goods_count", s(count), "has_child", where(st.table("tags"), "parent_id", t.get("tag_id")).isEmpty() ? "0" : "1");
	}

	static List<Object> childTags(Store st, String parent) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> t : where(st.table("tags"), "parent_id", parent))
			out.add(indexTag(st, t));
		return out;
	}

	/** Follows of a user: type 1 channel, 2 shop, 3 keyword, 4 search word (monitor key). */
	static void follow(Store st, String owner, String type, String content, boolean on) {
		Map<String, Object> f = find(st.table("follows"), "owner", owner, "type", type, "content", content);
		if (on && f == null)
			st.add("follows", "id", "owner", owner, "type", type, "content", content, "ctime", now());
		if (!on && f != null)
			st.table("follows").remove(f);
	}

	/** Every channel or shop, each with whether the user follows it (the app keeps this as its whole list). */
	private static List<Object> flagged(Store st, String owner, String type, String table, String key) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> row : st.table(table)) {
			row = copy(row);
			row.put("is_followed", find(st.table("follows"), "owner", owner, "type", type, "content", row.get(key)) != null);
			out.add(row);
		}
		return out;
	}

	private static List<Object> followed(Store st, String owner, String type, String table, String key) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> f : where(st.table("follows"), "owner", owner, "type", type)) {
			Map<String, Object> row = find(st.table(table), key, f.get("content"));
			if (row != null) {
				row = copy(row);
				row.put("is_followed", true);
				out.add(row);
			}
		}
		return out;
	}

	private static List<Object> monitorKeys(Store st, String owner) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> f : where(st.table("follows"), "owner", owner, "type", "4")) {
			int count = 0;
			for (Map<String, Object> g : st.table("goods"))
				count += s(g.get("goods_name")).contains(s(f.get("content"))) ? 1 : 0;
			out.add(m("monitor_id", f.get("id"), "keyword_id", f.get("id"), "uid", owner, "ctime", f.get("ctime"), "frequency", "0", "name", f.get("content"),
					"founder_id", owner, "founder_name", "", "purchasingCount", count, "first_image", "", "first_intro", ""));
		}
		return out;
	}

	/** Legacy paging: sn items skipped, nu items. */
	private static List<Object> legacyPage(List<Object> all, Req r) {
		int sn = Math.min(all.size(), Math.max(0, r.num("sn", 0))), nu = Math.max(1, r.num("nu", 20));
		return new ArrayList<Object>(all.subList(sn, Math.min(all.size(), sn + nu)));
	}

	static Map<String, Object> article(Store st, String id) {
		Map<String, Object> a = find(st.table("articles"), "article_id", id);
		if (a == null)
			throw fail(1201, "文章不存在");
		return a;
	}

	/** The article with the caller's collection and share status and live counters. */
	static Map<String, Object> article(Store st, Req r, Map<String, Object> a) {
		Map<String, Object> c = copy(a);
		String o = r.owner();
		c.put("collection_status", find(st.table("attentions"), "owner", o, "object_type", "1", "object_id", a.get("article_id")) != null);
		c.put("collection_num", s(n(a.get("collection_num")) + where(st.table("attentions"), "object_type", "1", "object_id", a.get("article_id")).size()));
		c.put("share_status", find(st.table("shares"), "owner", o, "article_id", a.get("article_id")) != null);
		return c;
	}
}
