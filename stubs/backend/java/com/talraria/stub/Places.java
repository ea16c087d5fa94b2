/*
 * Backend stand-in, part of Backend: the Places autocomplete and Geocode web services.
 */
package com.talraria.stub;

final class Places {

	private Places() {
	}

	static void register() {
	}
}
