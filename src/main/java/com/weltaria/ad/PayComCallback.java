/*
 * Generic single-method callback that hands over one result of type T.
 */
package com.weltaria.ad;

/**
 * 支付相关的异步结果回调
 */
public interface PayComCallback<T> {
	void result(T obj);
}
