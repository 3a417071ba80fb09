/*
 * Extends GameMatch with a season string and the sportsman's actions in that match, read from the
 * "playerActions" key and starting as an empty list.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SportsmanHistoryMatch extends GameMatch {
	@SerializedName("season")
	private String season;
	@SerializedName("playerActions")
	protected List<SportsmanAction> sportsmanActions = new ArrayList<SportsmanAction>();

	public String getSeason() {
		return season;
	}

	public List<SportsmanAction> getSportsmanActions() {
		return sportsmanActions;
	}
}
