/*
 * Every target shares one Client created when the class loads; each call only builds a new
 * WebTarget from the three parts as given.
 */
package com.synevex.portal.utils;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

/**
 * @ClassName: WebTargetProvider
 * @Description: 指向http://ip:port/server的REST客户端
 */
public class WebTargetProvider {

	private static final Client CLIENT = ClientBuilder.newClient();

	public static WebTarget getWebResource(String ip, String port, String server) {
		return CLIENT.target("http://" + ip + ":" + port + "/" + server);
	}
}
