/*
 * Holds the server endpoint strings and the static helpers that screens call. Each endpoint is
 * built by joining the host root, the API path and a method name. The session helpers read and
 * write one private SharedPreferences file named "KEY", so clearSession wipes every value stored
 * through saveSession. The other helpers play a fade transition, show a blocking retry dialog and
 * check connectivity. A constructed instance only keeps a Context, and none of the static helpers
 * read it.
 */
package com.example.FastLife.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;

import com.example.FastLife.R;

public class Constants {

	public static final String MAIN = "http://learning-portal.example/";
	public static final String BASE = "ajax/api.php/";
	
	public static final String IMAGE_URL = MAIN;  
	public static final String VIDEO_URL= MAIN;
	
	
	/**
	 * Each endpoint is MAIN followed by BASE and a method name, so GETCATEGORY_LIST ends in
	 * "ajax/api.php/getCategoryList/"; CHANGE_PASSWORD has no trailing slash.
	 */
	public static final String	GETCATEGORY_LIST=Constants.MAIN+	BASE+"getCategoryList/";	
	public static final String	GET_VIDEO=Constants.MAIN+	BASE+"getVideoSource/";
	public static final String GET_VIDEO_LIST=Constants.MAIN+BASE+"getVideoList/";
	public static final String CHANGE_PASSWORD=Constants.MAIN+BASE+"resetPassword";
	
	public static String USER_INFO = "user_info";
	public static  String LOGIN_URL = "http://learning-portal.example/ajax/login.php";
	


	private Context _context;

	// constructor
	public Constants(Context context) {
		this._context = context;
	}

	//Save a value in the session preferences
	public static void saveSession(String key ,String value, Context context) {
		// commit() writes to storage synchronously before returning, so a value saved here is
		// visible to getSession right afterwards.
		SharedPreferences.Editor editor = context.getSharedPreferences("KEY", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	//Get Saved Value of Session
	public static String getSession(String key , Context context) {
		// A key that was never saved, or was removed by clearSession, comes back as the empty
		// string rather than null.
		String value = context.getSharedPreferences("KEY", Context.MODE_PRIVATE)
				.getString(key,"");
		return value;
	}
	
	// Clear Session
	public static void clearSession(Context context) {
		SharedPreferences.Editor editor = 
		        context.getSharedPreferences("KEY", Context.MODE_PRIVATE).edit();
		        // clear() drops every key in the "KEY" file, not only those written by one screen.
		        editor.clear();
		    editor.commit();
	}


	//View Animation
	public static void Animation(Activity act) {
		// overridePendingTransition affects only the transition just started, so this must run
		// right after startActivity or finish.
		act.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

	}
	public static void alert_view(Context mContext) {

		final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		View view = View.inflate(mContext, R.layout.alert_view, null);

		alert.setView(view);
		final AlertDialog al = alert.create();
		// Because the dialog is not cancelable, Back and outside taps cannot close it; the retry
		// button is the only way out.
		al.setCancelable(false);
		al.show();

		Button retry = (Button) view.findViewById(R.id.retry);

		retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button only dismisses the dialog; repeating the failed request is left to
				// the caller.
				al.dismiss();
			}
		});

	}
	public static boolean isNetworkAvailable(Context context) {
		  final ConnectivityManager connectivityManager = (ConnectivityManager) context
		    .getSystemService(Context.CONNECTIVITY_SERVICE);
		  if (connectivityManager != null) {
		   final NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
		   if (netInfo != null) {
		    for (int i = 0; i < netInfo.length; i++) {
		     // Returns on the first network of any type that reports CONNECTED; false when the
		     // service, the array or every entry gives no connection.
		     if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
		      return true;
		     }

		    }
		   }

		  }
		  
		  return false;
		 }

}
