/*
 * Holds one video's fields as strings filled through setters; cat_name can be set but has no
 * getter.
 */
package com.example.FastLife.pojo_models;

public class VideoModel {
	/**
	 * All fields stay null until they are set.
	 */
	private String id,cat_name,title,description,thumbnail,language;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCat_name(String cat) {
		this.cat_name = cat;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String tit) {
		this.title = tit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thum) {
		this.thumbnail = thum;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String lan) {
		this.language = lan;
	}

}
