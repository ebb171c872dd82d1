package com.taldarix.hes.protocol.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taldarix.hes.protocol.core.api.dubbox.common.bean.HttpResult;
import com.taldarix.hes.protocol.core.model.server.Server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Against a loopback HTTP server: /echo answers {"success":true,"code":7,"msg":"METHOD Content-Type","data":body}, /list a JSON array, /fail 500. */
public class HttpClientToolTest {

	static HttpServer server;
	static String base;

	@BeforeClass
	public static void startServer() throws IOException {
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
				echo.put("msg", exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type"));
				echo.put("data", body.toString("UTF-8"));
				if (path.equals("/echo")) answer = echo.toJSONString();
				if (path.equals("/list")) answer = "[{\"code\":1},{\"code\":2}]";
				byte[] out = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, out.length);
				exchange.getResponseBody().write(out);
				exchange.close();
			}
		});
		server.start();
		base = HttpClientTool.getUrlPrefix(" 127.0.0.1 ", server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** GET calls, with the URL built by getUrlPrefix(Server). */
	@Test
	public void getCalls() throws Exception {
		Server headEnd = new Server();
		headEnd.setInnerIpAddress("127.0.0.1 ");
		headEnd.setInnerPort(server.getAddress().getPort());
		String url = HttpClientTool.getUrlPrefix(headEnd) + "/echo?meter=549100000140";
		assertEquals(base + "/echo?meter=549100000140", url);
		assertTrue(HttpClientTool.getString(url).contains("\"msg\":\"GET null\""));
		assertEquals("GET null", HttpClientTool.getJson(url).getString("msg"));
		assertEquals(7, HttpClientTool.getFastJson(url).getIntValue("code"));
	}

	/** POST calls: form, empty JSON, JSON body and XML bodies; answers as text, JSON, HttpResult and list. */
	@Test
	public void postCalls() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("meter", "549100000140");
		params.put("note", "a b&c");
		String form = "application/x-www-form-urlencoded; charset=UTF-8";
		JSONObject json = JSONObject.parseObject(HttpClientTool.postString(base + "/echo", params));
		assertEquals("POST " + form, json.getString("msg"));
		assertEquals("meter=549100000140&note=a+b%26c", json.getString("data"));
		HttpResult result = HttpClientTool.post(base + "/echo", params);
		assertTrue(result.isSuccess());
		assertEquals(7, result.getCode());
		assertEquals("POST " + form, result.getMsg());
		assertEquals("meter=549100000140&note=a+b%26c", result.getData());
		result = HttpClientTool.post(base + "/echo");
		assertEquals("POST application/json", result.getMsg());
		assertEquals("", result.getData());
		result = HttpClientTool.multiPartPost(base + "/echo", "{\"id\":5}");
		assertEquals("POST application/json", result.getMsg());
		assertEquals("{\"id\":5}", result.getData());
		assertEquals("{\"id\":5}", HttpClientTool.multiPartPostJson(base + "/echo", "{\"id\":5}").getString("data"));
		json = JSONObject.parseObject(HttpClientTool.postStringXml(base + "/echo", "<a>1</a>"));
		assertEquals("POST text/xml", json.getString("msg"));
		assertEquals("<a>1</a>", json.getString("data"));
		List<HttpResult> list = HttpClientTool.postArray(base + "/list", HttpResult.class);
		assertEquals(2, list.size());
		assertEquals(2, list.get(1).getCode());
	}

	/** A 500 answer gives null, except postStringXml, which returns the body whatever the status. */
	@Test
	public void non200GivesNull() throws Exception {
		assertNull(HttpClientTool.getString(base + "/fail"));
		assertNull(HttpClientTool.getJson(base + "/fail"));
		assertNull(HttpClientTool.postString(base + "/fail", new LinkedHashMap<String, String>()));
		assertNull(HttpClientTool.post(base + "/fail"));
		assertNull(HttpClientTool.multiPartPost(base + "/fail", "{}"));
		assertEquals("boom", HttpClientTool.postStringXml(base + "/fail", "<a/>"));
	}
}
