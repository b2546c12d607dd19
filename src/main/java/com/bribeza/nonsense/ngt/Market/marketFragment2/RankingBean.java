/*
 * Holds the day and month ranking response: an int flag, havelist, and a list of entries whose
 * fields come back as read.
 */
package com.bribeza.nonsense.ngt.Market.marketFragment2;

import java.util.List;

/**
 * 日榜、月榜
 */
public class RankingBean {
    private int havelist;
    private List<ListBean> list;

    public int getHavelist() {
        return havelist;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String bh;
        private String start;
        private String end;
        private String sprice;
        private String order;
        /**
         * Unlike the other entry fields, zf is an int and not a string.
         */
        private int zf;

        public String getName() {
            return name;
        }

        public String getBh() {
            return bh;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getSprice() {
            return sprice;
        }

        public String getOrder() {
            return order;
        }

        public int getZf() {
            return zf;
        }
    }
}
