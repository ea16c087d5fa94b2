/*
 * Backend stand-in, part of Backend: My Street: groups, members, the wall and comments.
 */
package com.talraria.stub;

final class Street {

	private Street() {
	}

	static void register() {
	}
}
