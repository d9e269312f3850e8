// Stand-in for the app's backend: its in-memory state. Seed tables (goods, tags, channels, articles, …) come from
// the seed file; the server adds tables as the app writes (users, collections, addresses, orders, uploads, …).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class Store {
	private final Map<String, Object> seed;
	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
	/** Every request served: method, host, key (e.g. "User/mobileLogin", "act/getlist"), params, files, uid, http code, reply text. */
	public final List<Map<String, Object>> requests = new ArrayList<Map<String, Object>>();
	/** Uploaded file bytes by upload id. */
	public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	private long ids = 1000;

	private Store(Map<String, Object> seed) {
		this.seed = Backend.obj(times(seed));
		for (Map.Entry<String, Object> e : seed.entrySet())
			if (e.getValue() instanceof List)
				table(e.getKey()).addAll(Backend.list(e.getValue()));
	}

	static Store load(String path) throws Exception {
		return new Store(JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), Feature.OrderedField));
	}

	/** Seed times may be written relative to the start: "now", "now-3600", "today+72000" (seconds), "now-3600_1" (with a goods id). */
	private static Object times(Object o) {
		if (o instanceof Map)
			for (Map.Entry<String, Object> e : Backend.obj(o).entrySet())
				e.setValue(times(e.getValue()));
		else if (o instanceof List)
			((List<Object>) o).replaceAll(Store::times);
		else if (o instanceof String && ((String) o).matches("(now|today)([+-]\\d+)?(_\\d+)?")) {
			String t = ((String) o).replaceAll("_.*", ""), gid = ((String) o).replaceAll("^[^_]*", "");
			long base = System.currentTimeMillis() / 1000;
			if (t.startsWith("today"))
				base = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			int at = t.startsWith("now") ? 3 : 5;
			return (base + (t.length() > at ? Long.parseLong(t.substring(t.charAt(at) == '+' ? at + 1 : at)) : 0)) + gid;
		}
		return o;
	}

	/** Keeps uploaded bytes and returns their record (img_id, url). */
	Map<String, Object> keep(Backend.Req r, String part, byte[] data) {
		Map<String, Object> u = add("uploads", "img_id", "owner", r.owner(), "part", part, "size", data.length, "create_time", Backend.now());
		u.put("url", "http://app.example/upload/" + u.get("img_id") + ".jpg");
		uploads.put(Backend.s(u.get("img_id")), data);
		return u;
	}

	/** The rows of a table (created empty when new): "users", "collections", "orders", "goods", … */
	public synchronized List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
	}

	/** A seed object that is no table ("config_word", "notice", …). */
	public Map<String, Object> conf(String name) {
		return Backend.obj(seed.get(name));
	}

	synchronized String nextId() {
		return String.valueOf(++ids);
	}

	/** Adds a row with a new id under the given key and returns it. */
	Map<String, Object> add(String table, String idKey, Object... kv) {
		Map<String, Object> row = Backend.m(kv);
		row.put(idKey, nextId());
		table(table).add(row);
		return row;
	}

	Map<String, Object> bySign(String sign) {
		return sign == null || sign.isEmpty() ? null : Backend.find(table("users"), "user_sign", sign);
	}

	synchronized void record(Backend.Req r, int code, Object reply) {
		Map<String, Object> u = bySign(r.sign());
		requests.add(Backend.m("method", r.method, "host", r.host, "key", r.key, "params", r.p, "files", r.files.keySet(),
				"uid", u == null ? "" : u.get("uid"), "code", code, "reply", reply));
	}
}
