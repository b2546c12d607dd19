/*
 * Holds system messages: the havemenu flag and a list of content and time pairs, kept as text.
 */
package com.bribeza.nonsense.ngt.My.Setting;

import java.util.List;

/**
 * 系统消息
 */
public class MessageBean {
    /**
     * An int flag beside the list. The list itself may be read through getMenu.
     */
    private int havemenu;
    private List<MenuBean> menu;

    public int getHavemenu() {
        return havemenu;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public static class MenuBean {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
