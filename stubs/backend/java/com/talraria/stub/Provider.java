/*
 * Backend stand-in, part of Backend: the provider's side: jobs, going offline, transactions and recharge.
 */
package com.talraria.stub;

final class Provider {

	private Provider() {
	}

	static void register() {
	}
}
