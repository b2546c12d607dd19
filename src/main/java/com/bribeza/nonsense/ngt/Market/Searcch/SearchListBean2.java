/*
 * Empty class with no fields, constructors or methods.
 */
package com.bribeza.nonsense.ngt.Market.Searcch;

public class SearchListBean2 {
}
