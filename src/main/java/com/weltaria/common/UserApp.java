/*
 * Static helpers for debug and error logging through android.util.Log, a toast that can be
 * requested from any thread, and a setter for a static interstitial-ad switch.
 */
package com.weltaria.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * 应用公共方法：日志、提示和插屏开关
 */
public class UserApp {
	private static final String TAG = "DBT-UserApp";

	private static boolean allowShowInter = true;

	public static void LogD(String msg) {
		LogD(TAG, msg);
	}

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * 在主线程中显示提示
	 */
	public static void showToastInThread(final Context context, final String msg, final boolean isLong) {
		// The toast runs on the main looper, so it appears after this method returns and not
		// during it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 是否允许展示插屏广告
	 */
	public static void setAllowShowInter(boolean allow) {
		allowShowInter = allow;
	}
}
