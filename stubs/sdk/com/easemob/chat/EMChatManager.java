// Stand-in for the chat SDK's manager: a small in-memory account service (the real chat service
// can't be had here). Accounts live for the process; login checks the password.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMChatManager {
    public static final int USER_ALREADY_EXIST = -1015;
    public static final int INVALID_PASSWORD_USERNAME = -1005;
    private static final EMChatManager instance = new EMChatManager();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void createAccountOnServer(String username, String password) throws EaseMobException {
        if (accounts.putIfAbsent(username, password) != null) {
            throw new EaseMobException(USER_ALREADY_EXIST, "user already exist");
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        if (password != null && password.equals(accounts.get(username))) {
            currentUser = username;
            callback.onSuccess();
        } else {
            callback.onError(INVALID_PASSWORD_USERNAME, "invalid user or password");
        }
    }

    public void loadAllConversations() {
    }

    public void logout() {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }
}
