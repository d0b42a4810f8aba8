package com.dalrerio.escape.util;

/**
 * Stand-in for the in-app billing inventory of owned products. Nothing is ever bought through the
 * stand-in billing, so it owns nothing.
 */
public class Inventory {

	public boolean hasPurchase(String sku) {
		return false;
	}
}
