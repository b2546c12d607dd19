/*
 * Application start-up: sets the server base URL, then the hotline phone number in UserParameter,
 * then calls Config.Config with the application context.
 */
package com.bribeza.nonsense.ngt;

import android.app.Application;

import com.bribeza.nonsense.ngt.Utils.URLString;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * 应用入口：配置服务器地址，最后做密钥检查(不通过时结束进程)
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The base URL is set first, before any other configuration step runs.
        Config.ConfigBaseURL(URLString.BASE);
        // 升级对话框"立即开通"拨打的客服热线(与"我的"页等级说明中的号码相同)
        UserParameter.setPhone("000-00000000");
        // Runs last, after the URL and phone number are set.
        Config.Config(this);
    }
}
