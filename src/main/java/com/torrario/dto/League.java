/*
 * League entry that extends Item with an image and a sport. ORMLite stores the sport as a foreign
 * reference, while sportId, which has no getter here, is set by the three-argument constructor.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class League extends Item implements Serializable {
	@DatabaseField(foreign = true)
	private Sport sport;

	private int sportId;

	@DatabaseField
	@SerializedName("image")
	protected String image;

	public League() {
		super();
	}

	/**
	 * Does not set sport, so getSport stays null until setSport is called.
	 */
	public League(int id, String title, int sportId) {
		this.id = id;
		this.title = title;
		this.sportId = sportId;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public Sport getSport() {
		return sport;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public void setSport(Sport sport) {
		this.sport = sport;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
