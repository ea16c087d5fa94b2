// Stand-in for Google Play services (common), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.common.api;

/** Names an API a GoogleApiClient is built with, e.g. LocationServices.API. */
public final class Api<O extends Api.ApiOptions> {

	public interface ApiOptions {

		interface NotRequiredOptions extends ApiOptions {
		}

		final class NoOptions implements NotRequiredOptions {
			private NoOptions() {
			}
		}
	}

	public Api() {
	}
}
