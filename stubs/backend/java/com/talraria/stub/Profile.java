/*
 * Backend stand-in, part of Backend: the user's profile, password and the web pages.
 */
package com.talraria.stub;

final class Profile {

	private Profile() {
	}

	static void register() {
	}
}
