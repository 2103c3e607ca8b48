package com.example.FastLife.Utils;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

//JSON request queued by the screens; the response is a JSONObject
public class APIService_Volley extends JsonObjectRequest {

	/**
	 * Hands every argument unchanged to JsonObjectRequest; a null jsonRequest sends no body.
	 */
	public APIService_Volley(int method, String url, JSONObject jsonRequest,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}
}
