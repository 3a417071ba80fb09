/*
 * Gson-mapped team option for filtering, holding an id, the id of the sport it belongs to and a
 * display title.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterTeam implements Serializable {
	@SerializedName("id")
	protected int id;

	@SerializedName("sport_id")
	protected int sportId;

	@SerializedName("title")
	protected String title;

	public int getId() {
		return id;
	}

	public int getSportId() {
		return sportId;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSportId(int sportId) {
		this.sportId = sportId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
