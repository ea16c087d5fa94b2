/*
 * Backend stand-in, part of Backend: the customer's jobs and orders, and messages.
 */
package com.talraria.stub;

final class Jobs {

	private Jobs() {
	}

	static void register() {
	}
}
