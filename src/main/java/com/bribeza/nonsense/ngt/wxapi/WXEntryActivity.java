/*
 * Receives responses from the WeChat SDK and passes each one to the Umeng callback activity's own
 * handling.
 */
package com.bribeza.nonsense.ngt.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);

        int errCode = baseResp.errCode;
    }
}
