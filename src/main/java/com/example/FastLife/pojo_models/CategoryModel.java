/*
 * Holds one category item as plain String fields, filled by the JSON parser and read back by the
 * screens. The class does no checks or conversions, so each getter returns exactly what its setter
 * last received, or null if it was never set.
 */
package com.example.FastLife.pojo_models;

public class CategoryModel {
	/**
	 * All thirteen fields stay null until their setters run; the parser sets every one of them for
	 * each element it reads.
	 */
	private String id,title,description,thumbnail,permission,date,status,info1,info2,info3,info4,info5,info_adv;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getDate() {
		return date;
	}

	/**
	 * Stores the text exactly as given; the parser passes the reformatted display date, which is
	 * null when the server timestamp could not be parsed.
	 */
	public void setDate(String ts) {
		this.date = ts;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String per) {
		this.permission = per;
	}

	public String getInfo1() {
		return info1;
	}

	public void setInfo1(String i1) {
		this.info1 = i1;
	}

	public String getInfo2() {
		return info2;
	}

	public void setInfo2(String i2) {
		this.info2 = i2;
	}

	public String getInfo3() {
		return info3;
	}

	public void setInfo3(String i3) {
		this.info3 = i3;
	}

	public String getInfo4() {
		return info4;
	}

	public void setInfo4(String i4) {
		this.info4 = i4;
	}
	
	public String getInfo5() {
		return info5;
	}

	public void setInfo5(String i5) {
		this.info5 = i5;
	}
	
	public String getInfo_adv() {
		return info_adv;
	}

	public void setInfo_adv(String adv) {
		this.info_adv = adv;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String st) {
		this.status = st;
	}

}
