/*
 * Holds the contact record returned for an adviser or support person. The response carries one
 * menu object, not a list.
 */
package com.bribeza.nonsense.ngt.My.adviser;

/**
 * 分析师、客服联系资料
 */
public class MyAdviserBean {
    private MenuBean menu;

    public MenuBean getMenu() {
        return menu;
    }

    /**
     * Image, name, two phone fields and two text fields, all returned as read.
     */
    public static class MenuBean {
        private String img;
        private String name;
        private String phone;
        private String tel;
        private String bewrite;
        private String content;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTel() {
            return tel;
        }

        public String getBewrite() {
            return bewrite;
        }

        public String getContent() {
            return content;
        }
    }
}
