package com.weltaria.common.login;

/**
 * 第三方用户登录回调
 */
public interface LoginDelegate {
}
