/*
 * Gson-mapped award value for one role in a scoring scheme, with the role's id, short title (JSON
 * key shortTitle) and full title.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameScoringAward implements Serializable {
	@SerializedName("award")
	protected double award;

	@SerializedName("role_id")
	protected int roleId;

	@SerializedName("shortTitle")
	protected String shortTitle;

	@SerializedName("title")
	protected String title;

	public double getAward() {
		return award;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public String getTitle() {
		return title;
	}
}
