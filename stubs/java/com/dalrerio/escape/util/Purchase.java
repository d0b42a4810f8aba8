package com.dalrerio.escape.util;

/**
 * Stand-in for an in-app billing purchase: the product id (sku) that was bought.
 */
public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
