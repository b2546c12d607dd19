/*
 * Converts dp to pixels with rounding half up: 3dp at density 1.5 gives 4.5 + 0.5, which is 5.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.content.Context;

/**
 * 单位转换
 */
public class DensityUtils {
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
