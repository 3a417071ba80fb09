/*
 * Describes a sportsman's role, read by Gson from JSON and also stored by ORMLite. The JSON "id"
 * becomes the table's primary key as given, not a generated one. The ids under the "important" key
 * are kept as plain integers. importantActions holds GameAction objects that callers supply
 * through setImportantActions, which replaces the whole list. Neither list has a database column.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportsmanRole implements Serializable {
	/**
	 * Used as the JSON key for actions, so changing it changes which key Gson reads.
	 */
	public static final String IMPORTANT_ACTIONS = "important";
	@SerializedName(value = "id")
	@DatabaseField(id = true)
	protected int id;
	@SerializedName("internal_id")
	@DatabaseField
	protected int internalId;
	@SerializedName("short_title")
	@DatabaseField
	protected String shortTitle;
	@SerializedName("sport_id")
	@DatabaseField
	protected int sportId;
	@SerializedName("title")
	@DatabaseField
	protected String title;
	@SerializedName(value = IMPORTANT_ACTIONS)
	protected List<Integer> actions = new ArrayList<Integer>();

	protected List<GameAction> importantActions = new ArrayList<GameAction>();

	public List<Integer> getActions() {
		return actions;
	}

	public int getId() {
		return id;
	}

	public List<GameAction> getImportantActions() {
		return importantActions;
	}

	public int getInternalId() {
		return internalId;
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

	public void setImportantActions(List<GameAction> importantActions) {
		this.importantActions = importantActions;
	}
}
