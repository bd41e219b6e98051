/*
 * Mutable record of one order that matches the pay_order table column for column. status and
 * serverStatus hold PayStatus codes, and productPrice is a Float so a missing price stays null.
 */
package com.weltaria.ad;

/**
 * 本地记录的一笔订单
 */
public class PayData {
	public String orderNum;
	public String productId;
	public Float productPrice;
	public String productDesc;
	public String pltOrderNum;
	public int status;
	public int serverStatus;
	public String statusMsg;

	@Override
	public String toString() {
		return "PayData{orderNum=" + orderNum + ", productId=" + productId + ", productPrice=" + productPrice
				+ ", productDesc=" + productDesc + ", pltOrderNum=" + pltOrderNum + ", status=" + status
				+ ", serverStatus=" + serverStatus + ", statusMsg=" + statusMsg + "}";
	}
}
