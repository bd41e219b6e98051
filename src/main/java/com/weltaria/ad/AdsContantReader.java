/*
 * Answers boolean switches by key from a class-path properties resource, with a caller-supplied
 * default. The static cache and synchronized method make concurrent first calls load the resource
 * a single time.
 */
package com.weltaria.ad;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置文件 AdsContant.properties 中的开关，文件只在首次使用时读取一次
 */
public class AdsContantReader {
	private static final String FILE_NAME = "AdsContant.properties";

	private static Properties properties;

	public static synchronized boolean getAdsContantValueBool(String key, boolean def) {
		if (properties == null) {
			properties = new Properties();
			try (InputStream in = AdsContantReader.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
				if (in != null) {
					properties.load(in);
				}
			} catch (IOException e) {
				// A failed read keeps no partial keys, so every lookup then returns its default.
				properties.clear();
			}
		}
		String value = properties.getProperty(key);
		if (value == null) {
			return def;
		}
		return Boolean.parseBoolean(value.trim());
	}
}
