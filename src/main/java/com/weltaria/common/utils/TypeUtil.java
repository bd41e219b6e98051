/*
 * Converts loosely typed values to int, with a fallback supplied by the caller.
 */
package com.weltaria.common.utils;

/**
 * 类型转换
 */
public class TypeUtil {

	/**
	 * 数字或数字字符串转为int，其他返回默认值
	 */
	public static int ObjectToIntDef(Object obj, int def) {
		if (obj instanceof Number) {
			// Numbers are truncated (3.9 gives 3). Strings are trimmed (" 42 " gives 42), but
			// "3.9" gives the default.
			return ((Number) obj).intValue();
		}
		if (obj instanceof String) {
			try {
				return Integer.parseInt(((String) obj).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
		return def;
	}
}
