// Stand-in for Google Play services (common), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.common.api;

/** A result of a call to Google Play services, delivered to a ResultCallback. */
public abstract class PendingResult<R extends Result> {

	public abstract void setResultCallback(ResultCallback<? super R> callback);
}
