/*
 * Describes one role slot, with its count (number) and titles, that Gson reads from JSON and
 * ORMLite stores as a table row linked to a Sport.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class StructureRole implements Serializable {
	/**
	 * Generated primary key. The JSON "id" goes to roleId, a plain column, so several rows may
	 * share one roleId.
	 */
	@DatabaseField(generatedId = true)
	private int genId;
	@SerializedName("number")
	@DatabaseField
	protected int number;
	@SerializedName("id")
	@DatabaseField
	protected int roleId;
	@SerializedName("short_title")
	@DatabaseField
	protected String shortTitle;
	/**
	 * Only foreignAutoRefresh is set: the Sport is loaded when the row is read, but saving this
	 * row stores only the sport's id and does not create the Sport.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Sport sport;
	@SerializedName("title")
	@DatabaseField
	protected String title;

	public int getNumber() {
		return number;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public Sport getSport() {
		return sport;
	}

	public String getTitle() {
		return title;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public void setSport(Sport sport) {
		this.sport = sport;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
