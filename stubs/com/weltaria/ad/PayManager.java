// Stand-in for a pay channel, whose billing service is not here: every purchase answers
// unpaid. Only a test's own call marks an order paid at the platform (PAID_AT_PLATFORM).
package com.weltaria.ad;

import android.text.TextUtils;

import com.weltaria.ad.PaySqliteHelper.PayStatus;
import com.weltaria.common.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A singleton channel: the two-argument buyProduct stores the order as PAYFAIL through
 * PaySqliteHelper before reporting it failed, newOrderInfo returns a random 32-character hex
 * number (null for an empty sku), platform queries give platStatus "1" only for numbers in
 * PAID_AT_PLATFORM and "0" otherwise, and the fix and tracking methods only log.
 */
public class PayManager extends PayManagerTemplate {
	private static final String CHANNEL_TAG = "PayManager";
	static final String UNPAID = "Billing service unavailable: not paid";

	/** Order numbers paid at the platform; empty unless a test adds one. */
	public static final Set<String> PAID_AT_PLATFORM = new HashSet<>();

	private static PayManager instance;

	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	@Override
	public String getPayVar() {
		return "2.0";
	}

	@Override
	public String buyProduct(String Id) {
		setPayStatus(ADR_IAP_FAIL, UNPAID);
		return "";
	}

	@Override
	public void buyProduct(String Id, String orderid) {
		PayData data = new PayData();
		data.orderNum = orderid;
		data.productId = Id;
		data.status = PayStatus.PAYFAIL.code;
		PaySqliteHelper.getInstance(mContext).addOrder(data);
		payFailed(orderid, UNPAID, true);
	}

	@Override
	public void newOrderInfo(String sku, String ext, PayComCallback<String> callback) {
		callback.result(TextUtils.isEmpty(sku) ? null : UUID.randomUUID().toString().replace("-", ""));
	}

	@Override
	public void getFailedOrdersByPlat(String failedOrderIDs, PayComCallback<List<Map<String, String>>> callback) {
		List<Map<String, String>> orders = new ArrayList<>();
		for (String orderNo : failedOrderIDs.split(",")) {
			if (!orderNo.isEmpty()) {
				orders.add(platOrder(orderNo, PAID_AT_PLATFORM.contains(orderNo) ? "1" : "0"));
			}
		}
		callback.result(orders);
	}

	@Override
	public void getFixOrdersByPlat(PayComCallback<List<Map<String, String>>> callback) {
		List<Map<String, String>> orders = new ArrayList<>();
		for (String orderNo : PAID_AT_PLATFORM) {
			orders.add(platOrder(orderNo, "1"));
		}
		callback.result(orders);
	}

	private static Map<String, String> platOrder(String orderNo, String platStatus) {
		Map<String, String> order = new HashMap<>();
		order.put("orderNo", orderNo);
		order.put("platStatus", platStatus);
		return order;
	}

	@Override
	public void fixOrderResultByPlat(String orderNo, String orderStats, String msg) {
		UserApp.LogD(CHANNEL_TAG, "fixOrderResultByPlat " + orderNo + " stats=" + orderStats + " msg=" + msg);
	}

	@Override
	public void trackPlatSDKPayResult(String orderNo, String pltOrderNum, String serverStatus, String statusMsg, String eventValue) {
		UserApp.LogD(CHANNEL_TAG, "trackPlatSDKPayResult " + orderNo + " pltOrderNum=" + pltOrderNum
				+ " serverStatus=" + serverStatus + " msg=" + statusMsg);
	}

	@Override
	public void trackGameDaojuResult(String orderNo, String pltOrderNum, String rewardStatus, String statusMsg, String eventValue) {
		UserApp.LogD(CHANNEL_TAG, "trackGameDaojuResult " + orderNo + " pltOrderNum=" + pltOrderNum
				+ " rewardStatus=" + rewardStatus + " msg=" + statusMsg);
	}
}
