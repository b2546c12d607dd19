/*
 * Holds the news list response: the havelist flag and entries with id, picture, description, time
 * and level.
 */
package com.bribeza.nonsense.ngt.Portfolio;

import java.util.List;

/**
 * 资讯列表
 */
public class PortFolioBean {
    /**
     * An int flag beside the list, returned as read.
     */
    private int havelist;
    private List<ListBean> list;

    public int getHavelist() {
        return havelist;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String pic;
        private String bewrite;
        private String times;
        /**
         * A per-entry int, exposed through getLevel for the code that checks it.
         */
        private int level;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getBewrite() {
            return bewrite;
        }

        public String getTimes() {
            return times;
        }

        public int getLevel() {
            return level;
        }
    }
}
