/*
 * Holds the plan detail response. It has two independent parts: one menu object with the return
 * summary and description, and a list of stock entries. Each part comes with its own int flag, and
 * every entry field is kept as a string.
 */
package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import java.util.List;

/**
 * 计划详情：收益简介和股票列表
 */
public class StockStedailsBean2 {
    /**
     * The flag for the single menu object.
     */
    private int havemenu;
    private MenuBean menu;
    /**
     * The flag for the list. It is separate from havemenu, so either part can be present alone.
     */
    private int havelist;
    private List<ListBean> list;

    public int getHavemenu() {
        return havemenu;
    }

    public MenuBean getMenu() {
        return menu;
    }

    public int getHavelist() {
        return havelist;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Return summary text and its description.
     */
    public static class MenuBean {
        private String shouyi;
        private String bewrite;

        public String getShouyi() {
            return shouyi;
        }

        public String getBewrite() {
            return bewrite;
        }
    }

    /**
     * One stock entry in the plan. The values come as text, including the return figure sy.
     */
    public static class ListBean {
        private String sy;
        private String time;
        private String bh;
        private String name;
        private String bewrite;
        private String kimg;
        private String kname;
        private String kbh;
        private String kln;
        private String wid;

        public String getSy() {
            return sy;
        }

        public String getTime() {
            return time;
        }

        public String getBh() {
            return bh;
        }

        public String getName() {
            return name;
        }

        public String getBewrite() {
            return bewrite;
        }

        public String getKimg() {
            return kimg;
        }

        public String getKname() {
            return kname;
        }

        public String getKbh() {
            return kbh;
        }

        public String getKln() {
            return kln;
        }

        public String getWid() {
            return wid;
        }
    }
}
