package com.talraria.util;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application (android:name in the manifest); holds the one Volley queue and sets up the
 * image loader the screens share.
 */
public class AppController extends Application {

	private static AppController sInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * The running AppController. When the Application is another class (so onCreate never ran),
	 * a detached instance is made whose queue has no disk cache.
	 */
	public static synchronized AppController getInstance() {
		if (sInstance == null) {
			sInstance = new AppController();
		}
		return sInstance;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			if (getBaseContext() != null) {
				mRequestQueue = Volley.newRequestQueue(getApplicationContext());
			} else {
				mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
				mRequestQueue.start();
			}
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		getRequestQueue().add(request);
	}
}
