/*
 * Backend stand-in, part of Backend: offers, coupons, the wallet and inviting friends.
 */
package com.talraria.stub;

final class Offers {

	private Offers() {
	}

	static void register() {
	}
}
