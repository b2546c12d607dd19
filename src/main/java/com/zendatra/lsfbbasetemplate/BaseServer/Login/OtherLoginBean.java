/*
 * Empty response type for the third-party login request.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

public class OtherLoginBean {
}
