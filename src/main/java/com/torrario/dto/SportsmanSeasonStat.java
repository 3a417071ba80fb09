/*
 * Holds one season's statistics read from JSON: the year as a string and, for each game action,
 * its average value in that season. The stats list starts empty, so it stays non-null when the key
 * is absent. setAction lets a caller swap in a different GameAction object for an entry.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportsmanSeasonStat implements Serializable {

	@SerializedName("year")
	protected String year;
	@SerializedName("stats")
	protected List<SeasonAction> stats = new ArrayList<SeasonAction>();

	public List<SeasonAction> getStats() {
		return stats;
	}

	public String getYear() {
		return year;
	}

	public class SeasonAction implements Serializable {
		@SerializedName("action")
		protected GameAction action;
		@SerializedName("average")
		protected double average;

		public GameAction getAction() {
			return action;
		}

		public double getAverage() {
			return average;
		}

		public void setAction(GameAction action) {
			this.action = action;
		}
	}
}
