// Stand-in for the analytics service: the revenue event is logged, not sent.
package com.wedobest.common.statistic;

import android.util.Log;

public class StatisticHelper {

	public static void onEventRevenue(Float price, String productName, String productId, String currency) {
		Log.d("StatisticHelper", "onEventRevenue " + price + "," + productName + "," + productId + "," + currency);
	}
}
