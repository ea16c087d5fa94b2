// Stand-in for Google Play services (common), which needs Google's services app on a device
// and is not served by any registry. Written from the app's calls.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A client of Google Play services. connect() reports back asynchronously, as on a device: the
 * client becomes connected and every ConnectionCallbacks.onConnected(null) is called in a message
 * posted to the main thread.
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {

		private final Context context;
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context) {
			this.context = context;
		}

		/** Every API of these stand-ins works with any client, so nothing needs recording. */
		public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		/** Connecting never fails here, so the listener is never called. */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context, connectionCallbacks);
		}
	}

	private final Handler handler;
	private final List<ConnectionCallbacks> connectionCallbacks;
	private final Runnable onConnected = new Runnable() {
		@Override
		public void run() {
			connecting = false;
			connected = true;
			for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
				callbacks.onConnected(null);
			}
		}
	};
	private boolean connecting;
	private boolean connected;

	GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
		this.handler = new Handler(context.getMainLooper());
		this.connectionCallbacks = new ArrayList<ConnectionCallbacks>(connectionCallbacks);
	}

	public void connect() {
		if (connecting || connected) {
			return;
		}
		connecting = true;
		handler.post(onConnected);
	}

	public void disconnect() {
		handler.removeCallbacks(onConnected);
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
