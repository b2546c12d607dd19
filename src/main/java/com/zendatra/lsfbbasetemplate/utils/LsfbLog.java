/*
 * Writes error-level log lines only when Config.isDebug is true at the time of the call. Lines are
 * tagged with the caller's simple class name or the fixed tag, and a throwable is logged as its
 * full stack-trace text.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.util.Log;

import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * 日志 Config.isDebug 时输出
 */
public class LsfbLog {
    private static final String TAG = "lsfb";

    public static void e(Class<?> clazz, String msg) {
        if (Config.isDebug) {
            Log.e(clazz.getSimpleName(), msg);
        }
    }

    public static void e(String msg) {
        if (Config.isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void e(Throwable throwable) {
        if (Config.isDebug) {
            Log.e(TAG, Log.getStackTraceString(throwable));
        }
    }
}
