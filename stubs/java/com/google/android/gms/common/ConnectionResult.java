// Stand-in for Google Play services (common), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.common;

/** The outcome of connecting to Google Play services. */
public final class ConnectionResult {

	public static final int SUCCESS = 0;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
