/*
 * Single-method callback whose onSkip receives an integer result code.
 */
package com.weltaria.ad;

/**
 * 实名认证结果回调
 */
public interface CertificationDelegate {
	void onSkip(int code);
}
