/*
 * One-method callback that receives a service call's result.
 */
package com.zendatra.lsfbbasetemplate.BaseServer;

/**
 * 服务成功回调
 */
public interface IServerCall<T> {
    void call(T result);
}
