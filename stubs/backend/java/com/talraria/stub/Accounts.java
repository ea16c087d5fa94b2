/*
 * Backend stand-in, part of Backend: signing up with a phone number; the users table.
 */
package com.talraria.stub;

final class Accounts {

	private Accounts() {
	}

	static void register() {
	}
}
