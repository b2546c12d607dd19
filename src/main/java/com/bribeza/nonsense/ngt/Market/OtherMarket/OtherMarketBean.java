/*
 * Holds the rise and fall ranking response. The stock list is reached as
 * getResult().getData().getData2(), and each level needs the one above it to be non-null.
 */
package com.bribeza.nonsense.ngt.Market.OtherMarket;

import java.util.List;

/**
 * 涨跌幅榜返回 result.data.data2 为股票列表
 */
public class OtherMarketBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<DataBean2> data2;

            public List<DataBean2> getData2() {
                return data2;
            }

            public static class DataBean2 {
                /**
                 * Each row is kept as text, with price and change as strings, so any number
                 * formatting is left to the code that displays it.
                 */
                private String symbol;
                private String cn_name;
                private String price;
                private String chg;

                public String getSymbol() {
                    return symbol;
                }

                public String getCn_name() {
                    return cn_name;
                }

                public String getPrice() {
                    return price;
                }

                public String getChg() {
                    return chg;
                }
            }
        }
    }
}
