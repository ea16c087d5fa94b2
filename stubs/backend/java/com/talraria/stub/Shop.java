/*
 * Backend stand-in, part of Backend: products, the cart, orders and referral earnings.
 */
package com.talraria.stub;

final class Shop {

	private Shop() {
	}

	static void register() {
	}
}
