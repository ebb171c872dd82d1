/*
 * Tests HttpClientTool's GET and POST helpers against an in-process HTTP server on a free loopback
 * port. The single handler answers /echo with a JSON reply that echoes the request method,
 * Content-Type and body. It answers /fail with status 500 and plain text, and any other path with
 * status 200 and the same text.
 */
package com.taldarix.hes.protocol.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taldarix.hes.protocol.core.api.dubbox.common.bean.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Against a loopback HTTP server: /echo answers {"success":true,"code":7,"msg":"METHOD Content-Type","data":body}, /fail 500. */
public class HttpClientToolTest {

	static HttpServer server;
	static String base;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back when building base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				for (int b; (b = in.read()) >= 0;) body.write(b);
				String path = exchange.getRequestURI().getPath(), answer = "boom";
				JSONObject echo = new JSONObject();
				echo.put("success", true);
				echo.put("code", 7);
				// getFirst gives null for a request without Content-Type, which concatenates to
				// the text null, as the GET test expects.
				echo.put("msg", exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type"));
				echo.put("data", body.toString("UTF-8"));
				if (path.equals("/echo")) answer = echo.toJSONString();
				byte[] out = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, out.length);
				exchange.getResponseBody().write(out);
				exchange.close();
			}
		});
		server.start();
		// The host is passed with surrounding spaces, so every test passes only if the prefix
		// still reaches the server.
		base = HttpClientTool.getUrlPrefix(" 127.0.0.1 ", server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** GET: the body of a 200 answer as text; a non-200 answer gives null. */
	@Test
	public void getGivesTheBodyOrNull() throws Exception {
		assertTrue(HttpClientTool.getString(base + "/echo?meter=549100000140").contains("\"msg\":\"GET null\""));
		// The 500 answer's body is dropped and null is returned.
		assertNull(HttpClientTool.getString(base + "/fail"));
	}

	/** POST calls: a form into HttpResult and a JSON body. */
	@Test
	public void postCalls() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("meter", "549100000140");
		// A LinkedHashMap keeps the form order fixed, and this value shows the encoding: space
		// becomes + and & becomes %26.
		params.put("note", "a b&c");
		HttpResult result = HttpClientTool.post(base + "/echo", params);
		assertTrue(result.isSuccess());
		assertEquals(7, result.getCode());
		assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8", result.getMsg());
		assertEquals("meter=549100000140&note=a+b%26c", result.getData());
		// The JSON body goes out as application/json and the reply comes back parsed.
		JSONObject json = HttpClientTool.multiPartPostJson(base + "/echo", "{\"id\":5}");
		assertEquals("POST application/json", json.getString("msg"));
		assertEquals("{\"id\":5}", json.getString("data"));
	}
}
