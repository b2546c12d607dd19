/*
 * Empty response type for the password reset request.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.ForgetPwd;

public class LsfbForgetPwdBean {
}
