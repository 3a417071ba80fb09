/*
 * Sport action type (id, titles, sport id) that Gson reads from JSON and ORMLite stores as a table
 * row, with id as the primary key.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class GameAction implements Serializable {
	/**
	 * Column name used by the primary-key annotation below, so lookups by id can refer to this
	 * constant.
	 */
	public static final String ID = "id";
	
	@DatabaseField(id = true, columnName = ID)
	@SerializedName("id")
	protected int id;

	@DatabaseField
	@SerializedName("short_title")
	protected String shortTitle;

	@DatabaseField
	@SerializedName("sport_id")
	protected int sportId;

	@DatabaseField
	@SerializedName("title")
	protected String title;

	public int getId() {
		return id;
	}

	public String getShortTitle() {
		return shortTitle;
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

	public void setTitle(String title) {
		this.title = title;
	}
}
