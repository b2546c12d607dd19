package com.bribeza.nonsense.ngt;

import android.app.Application;

import com.bribeza.nonsense.ngt.Utils.URLString;
import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * 应用入口：配置服务器地址，最后做密钥检查(不通过时结束进程)
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Config.ConfigBaseURL(URLString.BASE);
        Config.Config(this);
    }
}
