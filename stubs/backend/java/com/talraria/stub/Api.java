/*
 * Backend stand-in, part of Backend: the API calls of the app's servers, by their last path part.
 */
package com.talraria.stub;

import java.util.Map;

final class Api {

	private Api() {
	}

	/** The reply to an API call, or null when the stand-in has no such call. */
	static String answer(String path, Map<String, String> params) {
		return null;
	}
}
