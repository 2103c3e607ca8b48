package com.example.FastLife.Utils;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

//Singleton holding one shared request queue
public class Volley_Request_Queue {

	private static Volley_Request_Queue mInstance;
	private static RequestQueue mRequestQueue;
	private static Context mCtx;
	
	
	
	/**
	 * The context passed here is kept for the cache directory.
	 */
	private Volley_Request_Queue(Context context) {
		mCtx = context;
		mRequestQueue = getRequestQueue();
	}


	/**
	 * Synchronized so only one instance is created; the first caller's context is the one used.
	 */
	public static synchronized Volley_Request_Queue getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Volley_Request_Queue(context);
		}
		return mInstance;
	}

	

	/**
	 * Call getInstance first: the cache directory comes from mCtx, which only the constructor
	 * sets.
	 */
	public static RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			   // Instantiate the cache
		    Cache cache = new DiskBasedCache(mCtx.getCacheDir(), 10 * 1024 * 1024); // 10MB cap

		    // Set up the network to use HttpURLConnection as the HTTP client.
		    Network network = new BasicNetwork(new HurlStack());

		    // Instantiate the RequestQueue with the cache and network. Start the queue.
		    mRequestQueue = new RequestQueue(cache, network);

		    // Start the queue
		    mRequestQueue.start();
	

		}
		return mRequestQueue;
	}
	
	
	
}
