/*
 * Turns server JSON replies into lists of category or video models. Both parsers expect a
 * top-level object whose "d" array holds one object per item, build a fresh model for each element
 * from named string fields, and return the list. Their working values sit in static fields that
 * every call overwrites, including the public jArray. On a JSONException they show a toast and
 * return the items added before the failure. ConvertDate reshapes the category timestamp for
 * display.
 */
package com.example.FastLife.Utils;

import android.content.Context;
import android.widget.Toast;

import com.example.FastLife.pojo_models.CategoryModel;
import com.example.FastLife.pojo_models.VideoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJsonParser {

	static ArrayList<CategoryModel> cat_list;
	static CategoryModel cat_model;
	static JSONObject obj;
	public static JSONArray jArray;

	static JSONObject S_obj;
	static VideoModel video_model;
	static ArrayList<VideoModel> video_list;

	public static ArrayList<CategoryModel> getCat_list(Context contx,
			String JsonData) {
	
		try {
			// The list is created before parsing starts, so the result is never null; it is empty
			// when the reply itself fails to parse.
			cat_list=new ArrayList<CategoryModel>();
			obj = new JSONObject(JsonData);

			jArray = obj.getJSONArray("d");

			for (int i = 0; i < jArray.length(); i++) {

				cat_model=new CategoryModel();
				JSONObject data= jArray.getJSONObject(i);
				// getString throws when a key is absent, which ends the loop: earlier elements
				// stay in the list and later ones are dropped.
				cat_model.setId(data.getString("id"));
				cat_model.setTitle(data.getString("title"));
				cat_model.setDescription(data.getString("description"));
				cat_model.setThumbnail(data.getString("thumbnail"));
				cat_model.setPermission(data.getString("permission"));
				// A "ts" that does not match the expected pattern stores null as the date instead
				// of failing the element.
				cat_model.setDate(ConvertDate(data.getString("ts")));
				cat_model.setStatus(data.getString("status"));
				cat_model.setInfo1(data.getString("info_line1"));
				cat_model.setInfo2(data.getString("info_line2"));
				cat_model.setInfo3(data.getString("info_line3"));
				cat_model.setInfo4(data.getString("info_line4"));
				cat_model.setInfo5(data.getString("info_line5"));
				cat_model.setInfo_adv(data.getString("info_adv"));
				cat_list.add(cat_model);
			}

		} catch (JSONException e) {
			Toast.makeText(contx, "Please Try Again Later", Toast.LENGTH_SHORT).show();
		}

		return cat_list;
	}
	
	/**
	 * Reads text in the form "yyyy-MM-dd HH:mm:ss" and rewrites it as "dd MMM yyyy", with the
	 * month abbreviation taken from the default locale. parse(String) needs only a matching
	 * prefix, so trailing text is ignored. Returns null when parsing fails.
	 */
	public static String ConvertDate(String date){
		    SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		    String dt = null;
		    try {
		        Date da = form.parse(date);
		        SimpleDateFormat postFormater = new SimpleDateFormat(
		                "dd MMM yyyy");

		         dt = postFormater.format(da);
		    } catch (ParseException e) {}

		    return dt;
		}

	
	public static ArrayList<VideoModel> getVideo_list(Context contx,
			String JsonData) {
		
		try {
			// A new list replaces the one from the previous call, so a list returned earlier is
			// not changed by later calls.
			video_list=new ArrayList<VideoModel>();
			S_obj = new JSONObject(JsonData);
			jArray = S_obj.getJSONArray("d");
			for (int i = 0; i < jArray.length(); i++) {
				video_model=new VideoModel();
				JSONObject data= jArray.getJSONObject(i);
				// Each element must carry all six keys; a missing one throws and stops the loop
				// with only the earlier videos kept.
				video_model.setCat_name(data.getString("category_name"));
				video_model.setTitle(data.getString("title"));
				video_model.setDescription(data.getString("description"));
				video_model.setThumbnail(data.getString("thumbnail"));
				video_model.setLanguage(data.getString("language"));
				video_model.setId(data.getString("id"));
				
				video_list.add(video_model);
			}
		} catch (JSONException e) {
			// The toast needs a valid Context and, like any Toast, should be shown from the main
			// thread.
			Toast.makeText(contx, "Server is busy \n Please Try again", Toast.LENGTH_SHORT).show();
		}
		return video_list;	
		

}


}
