/*
 * Callback taking the third-party id when that account is not yet registered.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

/**
 * 第三方登录未注册回调 参数为第三方id
 */
public interface OtherLoginReg {
    void call(String openid);
}
