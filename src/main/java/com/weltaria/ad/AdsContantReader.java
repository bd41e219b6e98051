package com.weltaria.ad;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取配置文件 AdsContant.properties 中的开关
 */
public class AdsContantReader {
	private static final String FILE_NAME = "AdsContant.properties";

	public static boolean getAdsContantValueBool(String key, boolean def) {
		Properties properties = new Properties();
		try (InputStream in = AdsContantReader.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (Exception e) {
			return def;
		}
		String value = properties.getProperty(key);
		if (value == null) {
			return def;
		}
		return Boolean.parseBoolean(value.trim());
	}
}
