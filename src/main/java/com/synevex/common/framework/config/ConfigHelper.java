/*
 * Both property sets are read once, when the class initialises; system properties are checked
 * again on every lookup, so one set or cleared at runtime changes the next answer. An IOException
 * while reading is rethrown unchecked and fails class initialisation.
 */
package com.synevex.common.framework.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * @ClassName: ConfigHelper
 * @Description: 读取门户(config.properties)和jetty(jetty.properties)的配置，同名的系统属性优先
 */
public class ConfigHelper {

	private static final Properties CONFIG = load("config.properties");
	private static final Properties JETTY = load("jetty.properties");

	public static String getValue(String key) {
		return System.getProperty(key, CONFIG.getProperty(key));
	}

	public static String getJettyParameter(String key) {
		return System.getProperty(key, JETTY.getProperty(key));
	}

	private static Properties load(String name) {
		Properties properties = new Properties();
		try (InputStream in = ConfigHelper.class.getClassLoader().getResourceAsStream(name)) {
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return properties;
	}
}
