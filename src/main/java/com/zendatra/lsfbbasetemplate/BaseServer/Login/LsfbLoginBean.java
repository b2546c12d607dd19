/*
 * Login response type; it holds one mid string.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

public class LsfbLoginBean {
    private String mid;

    public String getMid() {
        return mid;
    }
}
