/*
 * Plain holder for a result code and message. The code defaults to 0 and the message to null until
 * set.
 */
package com.zendatra.lsfbbasetemplate.Event;

/**
 * 默认事件 错误码和错误信息
 */
public class DefEvent {
    /**
     * Callers compare this with a success constant, as MainActivity does with MSGCODE_SUCCESS.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
