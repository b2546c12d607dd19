/*
 * Builds the server endpoint URLs by appending fixed paths to BASEURL on one shared instance
 * returned by Build. It also holds the response codes that callers compare against event codes.
 */
package com.zendatra.lsfbbasetemplate.BaseServer;

public class LsfbURLString {
    public static final int CODE_SUCCESS = 200;//请求成功
    public static final int CODE_OTHERLOGIN_NOREG = 202;//接口特殊，第三方登录没有注册

    private static LsfbURLString instance = new LsfbURLString();
    /**
     * Must be set through setBASEURL before any URL method is called, because each URL is built
     * from it at call time.
     */
    public String BASEURL = "";

    public void setBASEURL(String BASEURL) {

        this.BASEURL = BASEURL;
    }

    public String LOGIN() {
        return BASEURL + "/Template/register/act/logonin";
    }

    public final String GETCHECKCODE() {
        return BASEURL + "/Template/register/act/checkcode";
    }

    public final String REGISTER() {
        return BASEURL + "/Template/register/act/register";
    }

    public final String GETCHECKCODE_FORGETPWD() {
        return BASEURL + "/Template/register/act/forgetpwd";
    }

    public final String FORGETPWD() {
        return BASEURL + "/Template/register/act/forgetpwdpost";
    }

    public final String FEEDBACK() {
        return BASEURL + "/Template/singer/act/feedback";
    }

    public final String OTHERLOGONCHECK() {
        return BASEURL + "/Template/register/act/logoninsf";
    }

    public final String OTHERLOGONRG() {
        return BASEURL + "/Template/register/act/logoninsfpost";
    }

    public final String UPLOADS() {
        return BASEURL + "/Template/imgupload";
    }


    /**
     * Always returns the same instance, so a base URL set once applies to every later caller.
     */
    public static LsfbURLString Build() {
        return instance;
    }
}
