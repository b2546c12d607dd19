package com.bribeza.nonsense.ngt.My.adviser;

/**
 * 股票详情页取分析师电话用 与 MyAdviserBean 同结构
 */
public class MyAdviserBean2 extends MyAdviserBean {
}
