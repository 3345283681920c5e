/*
 * Loads users.json from the classpath into a map keyed by id, then serves HTTP requests. Any path
 * under the server prefix answers 200 "true", and paths under ca/caUserRestServer are dispatched
 * on their last segment: getById and getBySecretId return the user without passWord and secretId,
 * checkPwdById and updatePwd return a boolean, and any other name gets 404.
 */
package com.synevex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.synevex.portal.ResponseObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the user/sign-in server (another program, not had here): answers
 * ca/caUserRestServer getById, checkPwdById, getBySecretId and updatePwd for the users of
 * users.json, kept in memory, in the portal's ResponseObject shape; its root answers 200.
 */
public class UserServer {

	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();

	public static HttpServer start(String host, int port, String server) throws IOException {
		UserServer userServer = new UserServer();
		try (InputStream in = UserServer.class.getClassLoader().getResourceAsStream("users.json")) {
			for (Object user : JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8))) {
				userServer.users.put(((JSONObject) user).getString("id"), (JSONObject) user);
			}
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
		http.createContext("/" + server + "/", exchange -> answer(exchange, 200, "true"));
		http.createContext("/" + server + "/ca/caUserRestServer/", userServer::handle);
		http.start();
		return http;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], "UTF-8"));
		}
		ResponseObject rsp = new ResponseObject();
		JSONObject user;
		switch (path.substring(path.lastIndexOf('/') + 1)) {
		case "getById":
			user = users.get(query.get("id"));
			break;
		case "getBySecretId":
			user = null;
			for (JSONObject candidate : users.values()) {
				if (candidate.getString("secretId").equals(query.get("secretId"))) {
					user = candidate;
				}
			}
			break;
		case "checkPwdById":
			user = users.get(query.get("id"));
			answer(exchange, 200, JSON.toJSONString(rsp.successPack(user != null && user.getString("passWord").equals(query.get("passWord")))));
			return;
		case "updatePwd":
			JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			user = users.get(body.getString("id"));
			if (user != null) {
				user.put("passWord", body.getString("passWord"));
			}
			answer(exchange, 200, JSON.toJSONString(user == null ? rsp.failPack(false, "no user " + body.getString("id")) : rsp.successPack(true)));
			return;
		default:
			answer(exchange, 404, "");
			return;
		}
		if (user == null) {
			rsp.failPack("", "no such user");
		} else {
			JSONObject shown = new JSONObject(new HashMap<String, Object>(user));
			shown.remove("passWord");
			shown.remove("secretId");
			rsp.successPack(shown.toJSONString());
		}
		answer(exchange, 200, JSON.toJSONString(rsp));
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
