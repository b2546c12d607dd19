/*
 * Empty response type for the check code request.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.CheckCode;

public class LsfbCheckCodeBean {
}
