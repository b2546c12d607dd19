/*
 * Process-wide holder for the support chat account name and password. The values are null until
 * set, and LoginActivity reads them.
 */
package com.bribeza.nonsense.ngt.helpdeskdemo;

/**
 * 客服(环信)当前登录账号
 */
public class DemoHelper {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final DemoHelper instance = new DemoHelper();
    /**
     * Null means no account has been stored. LoginActivity then shows "please log in" and does not
     * connect.
     */
    private String currentUserName;
    private String currentPassword;

    public static DemoHelper getInstance() {
        return instance;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }
}
