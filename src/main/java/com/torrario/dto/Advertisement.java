/*
 * Gson-mapped advertisement holding an image, a link URL and an integer position that is meant to
 * hold one of the four placement constants.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Advertisement implements Serializable {
	/**
	 * Placement codes for position; setPosition stores any int without comparing it against these
	 * values.
	 */
	public static final int FIRST_SLIDE = 1;
	public static final int LAST_SLIDE = 2;
	public static final int SPORTSMAN_LIST = 3;
	public static final int FIRST_SLIDE_HEADER = 4;
	
	@SerializedName("image")
	protected String image;

	@SerializedName("position")
	protected int position;

	@SerializedName("url")
	protected String url;
	
	public String getImage() {
		return image;
	}

	public int getPosition() {
		return position;
	}

	public String getUrl() {
		return url;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
