// Stand-in for the WeChat SDK's response type.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
