/*
 * Checks form input: phone format, non-blank text, equal texts in two views, and whether a user id
 * is stored. Each TextView overload reads the view's current text and applies the String check.
 */
package com.zendatra.lsfbbasetemplate.utils.valid;

import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * 输入校验
 */
public class Valid {

    /**
     * 11位 1 开头的手机号
     */
    public static boolean phone(String phone) {
        // matches requires the whole string to fit, so 13800000001 passes while the seven-digit
        // 1380000 fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean phone(TextView view) {
        return phone(view.getText().toString());
    }

    public static boolean noNull(String s) {
        // Whitespace-only text such as "  " counts as empty.
        return s != null && !s.trim().isEmpty();
    }

    public static boolean noNull(TextView view) {
        return noNull(view.getText().toString());
    }

    public static boolean isEquals(TextView view1, TextView view2) {
        return view1.getText().toString().equals(view2.getText().toString());
    }

    /**
     * 保存了用户ID即已登录
     */
    public static boolean isLogin() {
        return Config.getUserId() != null;
    }
}
