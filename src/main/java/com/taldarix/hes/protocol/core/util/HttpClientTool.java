/*
 * Wraps Apache HttpClient for blocking GET and POST calls that return the response body as text.
 * Each call builds a fresh client, runs one request, reads the body and closes the response and
 * client. The form-post, JSON-body and GET methods return null unless the status is 200, and the
 * POST ones print the failing status and body to stdout. The typed helpers hand that text, null
 * included, to fastjson to get a JSONObject, a list, a bean or an HttpResult. A static async
 * client is created and started when the class loads.
 */
package com.taldarix.hes.protocol.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taldarix.hes.protocol.core.api.dubbox.common.bean.HttpResult;
import com.taldarix.hes.protocol.core.model.server.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * <p>Title: HttpClientTool</p>
 * <p>Description: 访问HTTP的工具类
 */
public class HttpClientTool {

	/**
	 * 超时时间
	 */
	private static final int socketTimeout = 10000;//从服务端获取响应数据的时间，超过该时间抛出read timeout
	
	// 连接上服务器(握手成功)的时间，超出抛出connect timeout
	private static final int connectTimeout = 30000;

	/**
	 * 以POST方式访问
	 * @param url
	 * @param params
	 * @return
	 * @throws Exception 
	 */
	public static final String postString(String url, Map<String, String> params) throws Exception {
		// A new client is built for every call, so no connection is reused between calls.
		HttpPost httppost = new HttpPost(url);
		
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		
		// When params is null the list stays empty, so an empty form entity is still attached
		// below.
		if (params != null) {
			//添加参数
			for (String key : params.keySet()) {
				valuePairs.add(new BasicNameValuePair(key, params.get(key)));
			}
			
		} else {
			// This JSON header is added only in the null-params case; the request still carries
			// the empty form entity.
			httppost.addHeader("Content-Type", "application/json");
		}
			
		//设置参数到请求对象中
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(valuePairs, "UTF-8");
		httppost.setEntity(entity);
		
		System.out.println("executing request " + httppost.getRequestLine());
		
		CloseableHttpClient httpclient = HttpClients.createDefault();
		// I/O failures while connecting or sending reach the caller as exceptions.
		CloseableHttpResponse response = httpclient.execute(httppost);
		
		String responseText = null;
		// Only 200 counts as success; any other status, including 201 or 204, leaves responseText
		// null.
		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			
			//获取响应消息实体
            responseText = EntityUtils.toString(response.getEntity());
              
            // Long bodies are cut for the log: a 2500-character body prints its first 1000
            // characters plus " (more...)".
            System.out.println("response: " 
            			+ (responseText.length() > 1000 
            					? (responseText.substring(0, 1000) + " (more...)") 
            					: responseText));
            
		} else {
			System.out.println("Error http status code = " + response.getStatusLine().getStatusCode());
			// The error body is read only to print it and is not returned.
			System.out.println(EntityUtils.toString(response.getEntity()));
		}
		
		//释放连接  
        response.close();  
        // The response is closed first, then the request is released, then the per-call client is
        // shut down.
        httppost.releaseConnection();
        httpclient.close();
		
		// Null here means the status was not 200.
		return responseText;
	}

	/**
	 * POST提交XML，并得到结果
	 * 
	 * @param url
	 * @param xmlStr
	 * @return
	 * @throws Exception
	 */
	public static final String postStringXml(String url, String xmlStr) throws Exception {
		// 将参数绑定到对象中
		HttpPost post = new HttpPost(url);
		// The XML text is encoded as UTF-8 bytes for the request body.
		StringEntity postEntity = new StringEntity(xmlStr, "UTF-8");

		post.addHeader("Content-Type", "text/xml");
		post.setEntity(postEntity);
		
		//发送请求，并取得响应结果
		RequestConfig requestConfig = RequestConfig.custom().setSocketTimeout(socketTimeout)
				.setConnectTimeout(connectTimeout).build();
		// This is the only method that applies the two timeouts: 30 s to connect and 10 s to read.
		post.setConfig(requestConfig);
		CloseableHttpClient httpclient = HttpClients.createDefault();
		CloseableHttpResponse response = httpclient.execute(post);

		// The finally block closes the response and the client even if reading the body throws.
		try {
			HttpEntity entity = response.getEntity();
			// The body is returned whatever the status code, decoded explicitly as UTF-8.
			return EntityUtils.toString(entity, "UTF-8");
		} finally {
			response.close();
			httpclient.close();
		}
	}
	
	/**
	 * 以POST方式访问，并将响应结果按指定编码重新转换
	 * @param url
	 * @param params
	 * @param backCharset
	 * @return
	 * @throws Exception
	 */
	public static final String postString(String url, Map<String, String> params, String backCharset) throws Exception{
		// The decoded text is re-encoded into backCharset bytes and decoded again with the
		// platform default charset. A null from postString throws NullPointerException here.
		return new String(postString(url, params).getBytes(backCharset));
	}
	
	/**
	 * 使用POST方式访问，返回响应文本
	 * @param url
	 * @param params
	 * @return
	 * @throws Exception 
	 */
	public static final String postJson(String url, Map<String, String> params) throws Exception {
		// The parameters go out as URL-encoded form fields, not as a JSON body.
		return postString(url, params);
	}
	
	
	/**
	 * 使用POST方式提交JSON内容，返回响应文本
	 * @param url
	 * @param body
	 * @return
	 * @throws Exception 
	 */
	public static final String multiPartPostString(String url, String body) throws Exception {
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Content-Type", "application/json");
		// The body string is sent as-is, encoded as UTF-8, under a JSON content type.
		httppost.setEntity(new StringEntity(body, "UTF-8"));
		
		System.out.println("executing request " + httppost.getRequestLine());
		
		CloseableHttpClient httpclient = HttpClients.createDefault();
        CloseableHttpResponse response = httpclient.execute(httppost);
        System.out.println("----------------------------------------");  

        String responseText = null;  
		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){  
			
			//获取响应消息实体  
			responseText = EntityUtils.toString(response.getEntity());
			
			System.out.println("response: " 
            			+ (responseText.length() > 1000 
            					? (responseText.substring(0, 1000) + " (more...)") 
            					: responseText));
			
		} else {
			// On failure the request body is logged as well, to match it with the error.
			System.out.println("Body = " + body);
			System.out.println("Error http status code = " + response.getStatusLine().getStatusCode());
			System.out.println(EntityUtils.toString(response.getEntity()));	
		}  
          
        //释放连接  
        response.close();  
        httppost.releaseConnection();
        httpclient.close();
		
		// This is null for any status other than 200.
		return responseText;
	}
	
	/**
	 * 使用POST方式访问，并以JSON格式返回
	 * @param url
	 * @param body
	 * @return
	 * @throws Exception 
	 */
	public static final JSONObject multiPartPostJson(String url, String body) throws Exception {
		// A null text from a failed call is passed straight to the parser.
		return JSONObject.parseObject(multiPartPostString(url, body));
	}

	/**
	 * 以GET方式访问
	 * @param url
	 * @return
	 * @throws Exception 
	 */
	public static final String getString(String url) throws Exception {
		// Neither timeouts nor headers are set, so the client defaults apply.
		HttpGet httpGet = new HttpGet(url);
		CloseableHttpClient httpclient = HttpClients.createDefault();
		CloseableHttpResponse response = httpclient.execute(httpGet);
		System.out.println("----------------------------------------");  

        String responseText = null;  
		// On a non-200 status the body is never read; closing the response discards it, and null
		// is returned.
		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){  
			
			//获取响应消息实体  
			responseText = EntityUtils.toString(response.getEntity());
            
		} 
          
        //释放连接  
        response.close();  
        httpGet.releaseConnection();
        httpclient.close();
		
		return responseText;
	}
	
	
	/**
	 * 以Get方式访问，返回JSON
	 * @param url
	 * @return
	 * @throws Exception 
	 */
	public static final JSONObject getJson(String url) throws Exception {
		// The result depends on getString, so a non-200 status gives the parser null.
		return JSONObject.parseObject(getString(url));
	}
	
	/**
	 * 以FastJson的方式访问
	 * @param url
	 * @return
	 * @throws Exception 
	 */
	public static final JSONObject getFastJson(String url) throws Exception{
		// This does the same as getJson(String), through JSON.parseObject.
		return JSON.parseObject(getString(url));
	}
	
	/**
	 * 以FastJson的方式访问
	 * @param url
	 * @return
	 * @throws Exception 
	 */
	public static final JSONObject postFastJson(String url) throws Exception{
		// With null params the request sends an empty form plus a JSON Content-Type header.
		return JSON.parseObject(postString(url, null));
	}
	
	/**
	 * 以FastJson的方式访问
	 * @param url
	 * @param params
	 * @return
	 * @throws Exception 
	 */
	public static final JSONObject postFastJson(String url, Map<String, String> params) throws Exception{
		return JSON.parseObject(postString(url, params));
	}
	
	/**
	 * 将POST结果转化为列表
	 * @param url
	 * @param clazz
	 * @return
	 * @throws Exception 
	 */
	public static final <T> List<T> postArray(String url, Class<T> clazz) throws Exception{
		// The response text must be a JSON array whose elements map onto clazz.
		return JSON.parseArray(postString(url, null), clazz);
	}
	
	/**
	 * 将POST结果转化为对象
	 * @param url
	 * @param clazz
	 * @return
	 * @throws Exception 
	 */
	public static final <T> T postObject(String url, Class<T> clazz) throws Exception{
		// The response text must be a single JSON object that maps onto clazz.
		return JSON.parseObject(postString(url, null), clazz);
	}
	

	/**
	 * POST方式请求服务
	 * @param url
	 * @return
	 * @throws Exception 
	 */
	public static final HttpResult post(String url) throws Exception{
		// The response is expected to follow the HttpResult JSON shape.
		return JSON.parseObject(postString(url, null), HttpResult.class);
	}
	
	
	/**
	 * POST方式请求服务
	 * @param url
	 * @param params
	 * @return
	 * @throws Exception 
	 */
	public static final HttpResult post(String url, Map<String, String> params) throws Exception{
		// The params are sent as form fields, and the reply is mapped onto HttpResult.
		return JSON.parseObject(postString(url, params), HttpResult.class);
	}
	
	
	/**
	 * POST方式提交JSON内容请求服务
	 * @param url
	 * @param body
	 * @return
	 * @throws Exception 
	 */
	public static final HttpResult multiPartPost(String url, String body) throws Exception{
		// The body is posted as JSON, and the reply is mapped onto HttpResult.
		return JSON.parseObject(multiPartPostString(url, body), HttpResult.class);
	}

	/**
	 * 以GET方式访问，将响应文本按指定编码重新转换后转为JSON对象
	 * @param url
	 * @param backCharset
	 * @return
	 * @throws Exception 
	 */
	public static final JSONObject getJson(String url, String backCharset) throws Exception{
		// This uses the same re-encoding as postString with backCharset; a non-200 GET gives null
		// and throws NullPointerException here.
		return JSONObject.parseObject(new String(getString(url).getBytes(backCharset)));
	}
	
	/**
	 * 获取服务的公共URL前缀
	 * @param host
	 * @param port
	 * @return
	 */
	public static final String getUrlPrefix(String host, int port){
		return "http://" + host.trim() + ":" + port;
	}
	
	/**
	 * 获取服务的公共URL前缀
	 * @param server
	 * @return
	 */
	public static final String getUrlPrefix(Server server){
		// The prefix is built from the server's inner address and inner port.
		return "http://" + server.getInnerIpAddress().trim() + ":" + server.getInnerPort();
	}
	
	//---------------------------- 异步的方式访问 ---------------------------------
	
	private static final CloseableHttpAsyncClient asyncHttpclient;
	
	static {
		// The async client is created once and shared by the whole class.
		asyncHttpclient = HttpAsyncClients.createDefault();
		// The client must be started before it can execute requests, so it is started here once.
		asyncHttpclient.start();
    }
}
