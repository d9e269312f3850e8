/*
 * Checks Networking against a real local HTTP server: the method, the path, the form body and the
 * signature headers of outgoing requests, and the parsed reply handed back to the caller. Each
 * test starts a fresh server whose handler records the last request's method, path, headers and
 * body. The handler always answers with one fixed JSON comment. The tests send a request, wait for
 * a callback through await, then compare what the server saw with what the caller received.
 */
package com.renritor.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renritor.android.app.DataLoader_comments;
import com.renritor.android.app.QError;
import com.renritor.android.app.Utils;
import com.renritor.android.data.CommentsDatas;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Networking 经真实调用方向本地服务器发请求（签名头、参数），并把解析后的回复交给调用方 */
@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {

	private HttpServer server;
	private String base;
	/**
	 * volatile because the server handler writes these fields on its own thread while the test
	 * thread reads them.
	 */
	private volatile String method, path, body;
	private volatile Headers headers;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which base then reads back.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getRawPath();
			headers = exchange.getRequestHeaders();
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = "{\"errno\":0,\"errmsg\":\"\",\"data\":[{\"id\":\"5\",\"bbs_id\":\"7\",\"word\":\"你好\"}]}".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort() + "/index.php/Mobile/Tuan";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void await(List<?> results) throws InterruptedException {
		// Polls up to 200 times 50 ms, about ten seconds in all, and idles the main looper each
		// turn so that callbacks posted to the main thread run. On timeout it returns silently,
		// and the later get(0) fails.
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * Rebuilds the signature: the parameters plus the usersign and timestamp headers, sorted by
	 * key, with their values concatenated and wrapped in "qgzs" and "sign". For example, bbs_id 7,
	 * limit 40, page 1, timestamp T and usersign U give "qgzs7401TUsign", and its digest must
	 * equal the sign header.
	 */
	private void assertSigned(Map<String, String> params) throws Exception {
		TreeMap<String, String> signed = new TreeMap<String, String>(params);
		signed.put("usersign", headers.getFirst("usersign"));
		signed.put("timestamp", headers.getFirst("timestamp"));
		StringBuilder values = new StringBuilder();
		for (String value : signed.values()) {
			values.append(value);
		}
		assertEquals(BaseRequest.getDigestMsg("qgzs" + values + "sign"), headers.getFirst("sign"));
		assertEquals(Utils.getDeviceUniqueID(), headers.getFirst("deviceid"));
		assertEquals("1", headers.getFirst("appid"));
	}

	@Test
	public void commentsLoaderGetRoundTrip() throws Exception {
		final List<Object> received = new ArrayList<Object>();
		// A loader with the url and type overridden. Parameters pass through unchanged, and each
		// callback adds its data or error to received.
		DataLoader_comments loader = new DataLoader_comments() {
			protected String get_bbs_id() { return "7"; }
			protected String getRequstUrl() { return base + "/getBbsReply"; }
			protected Map getRequstParams(Map params) { return params; }
			protected String getType() { return "1"; }
			protected void onReceiveData(boolean ishead, boolean silence, List data) { received.add(data); }
			protected void onError(boolean ishead, QError error) { received.add(error); }
		};
		// A head load, which must ask for page 1 with a limit of 40.
		loader.loadData(true, false);
		await(received);

		assertEquals("GET", method);
		assertTrue(path, path.startsWith("/index.php/Mobile/Tuan/getBbsReply/"));
		// GET parameters travel as path segments, such as /page/1. Their order is not checked.
		assertTrue(path, path.contains("/page/1") && path.contains("/limit/40") && path.contains("/bbs_id/7"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("limit", "40");
		params.put("bbs_id", "7");
		assertSigned(params);

		// If onError fired instead, this element is a QError and the cast fails.
		List<CommentsDatas> comments = (List<CommentsDatas>) received.get(0);
		assertEquals(1, comments.size());
		assertEquals("你好", comments.get(0).getWord());
	}

	@Test
	public void postSendsFormBody() throws Exception {
		final List<Object> received = new ArrayList<Object>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", "9");
		params.put("dis_id", "理由");
		// Method code 1 must produce a POST, as checked below. The parameters go into the form
		// body, not the path.
		Networking.get().makeRequst(1, base + "/addDislike", new SimpleResponseListener<JSONObject>() {
			@Override
			public void onSucceed(JSONObject response) {
				received.add(response);
			}

			@Override
			public void onError(QError error) {
				received.add(error);
			}
		}, params);
		await(received);

		assertEquals("POST", method);
		assertEquals("/index.php/Mobile/Tuan/addDislike", path);
		// The body is form-encoded, so 理由 appears as its UTF-8 bytes percent-encoded.
		assertTrue(body, body.contains("goods_id=9") && body.contains("dis_id=%E7%90%86%E7%94%B1"));
		assertSigned(params);
		assertEquals(0, ((JSONObject) received.get(0)).optInt("errno", -1));
	}
}
