// Stand-in for the online-config and certification services: values come from static fields,
// which only tests set. An unset online param is null; the certification info is 0 (not
// certified) unless set.
package com.weltaria.common;

import java.util.HashMap;
import java.util.Map;

public class BaseActivityHelper {
	private static final Map<String, String> onlineConfigParams = new HashMap<>();
	private static int certificationInfo = 0;

	public static String getOnlineConfigParams(String key) {
		return onlineConfigParams.get(key);
	}

	public static void setOnlineConfigParams(String key, String value) {
		onlineConfigParams.put(key, value);
	}

	public static int getCertificationInfo() {
		return certificationInfo;
	}

	public static void setCertificationInfo(int info) {
		certificationInfo = info;
	}
}
