/*
 * Maps one achievement both from the server's JSON fields and onto an ORMLite table row with
 * matching columns.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Achievement implements Serializable {

	/**
	 * id = true makes the server id the row's primary key, so two achievements with the same id
	 * cannot both be stored.
	 */
	@DatabaseField(id = true)
	@SerializedName("id")
	protected int id;

	@DatabaseField
	@SerializedName("image")
	protected String image;

	@DatabaseField
	@SerializedName("position")
	protected int position;

	@DatabaseField
	@SerializedName("text")
	protected String text;

	@DatabaseField
	@SerializedName("title")
	protected String title;

	/**
	 * Whether the user has unlocked it; set for each profile, not stored.
	 */
	protected boolean status;

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getPosition() {
		return position;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
