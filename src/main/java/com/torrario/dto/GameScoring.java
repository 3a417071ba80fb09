/*
 * Gson-mapped scoring scheme: an id, a title and per-role awards as GameScoringAward entries,
 * readable only through getters.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameScoring implements Serializable {
	@SerializedName("id")
	protected int id;

	@SerializedName("title")
	protected String title;

	@SerializedName("awards")
	protected List<GameScoringAward> awards = new ArrayList<GameScoringAward>();

	public List<GameScoringAward> getAwards() {
		return awards;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
