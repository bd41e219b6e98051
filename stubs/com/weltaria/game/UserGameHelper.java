// Stand-in for the game's native side and its server: each call logs one line (tag
// "UserGameHelper") with what the game or its server received.
package com.weltaria.game;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Each method returns void and only writes its arguments to the log, so a test can check these
 * calls only through the log output.
 */
public class UserGameHelper {
	private static final String TAG = "UserGameHelper";

	public static void trackPayResultToServer(String orderNo, String status, String msg, long time) {
		Log.d(TAG, "trackPayResultToServer " + orderNo + " status=" + status + " msg=" + msg + " time=" + time);
	}

	public static void trackPlatPayResultToServer(String orderNo, String serverStatus, String statusMsg,
			String pltOrderNum, long time, String eventValue) {
		Log.d(TAG, "trackPlatPayResultToServer " + orderNo + " serverStatus=" + serverStatus + " msg=" + statusMsg
				+ " pltOrderNum=" + pltOrderNum + " time=" + time + " eventValue=" + eventValue);
	}

	public static void getSubscriptionResultCallBack(String orderNo, int result) {
		Log.d(TAG, "getSubscriptionResultCallBack " + orderNo + " result=" + result);
	}

	public static void startNewOrderCallback(String orderNo) {
		Log.d(TAG, "startNewOrderCallback " + orderNo);
	}

	public static void getFixOrdersByPlatCallback(List<Map<String, String>> orders) {
		Log.d(TAG, "getFixOrdersByPlatCallback " + orders);
	}

	public static void getFailedOrdersByPlatCallback(List<Map<String, String>> orders) {
		Log.d(TAG, "getFailedOrdersByPlatCallback " + orders);
	}
}
