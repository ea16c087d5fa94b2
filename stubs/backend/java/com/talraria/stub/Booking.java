/*
 * Backend stand-in, part of Backend: providers of a service and booking a service.
 */
package com.talraria.stub;

final class Booking {

	private Booking() {
	}

	static void register() {
	}
}
