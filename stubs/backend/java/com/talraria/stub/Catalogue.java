/*
 * Backend stand-in, part of Backend: the city list, the catalogue of services and products, banners.
 */
package com.talraria.stub;

final class Catalogue {

	private Catalogue() {
	}

	static void register() {
	}
}
