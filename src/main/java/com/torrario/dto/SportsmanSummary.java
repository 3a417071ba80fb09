/*
 * Groups a sportsman's rating figures read from JSON: an all-time rating with a games count and
 * points, the points over the last five games, and a rating for one named season. The nested
 * rating classes are non-static inner classes, so each instance belongs to an enclosing summary.
 * Both rating objects stay null when their keys are absent.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SportsmanSummary implements Serializable {
	@SerializedName("allRating")
	protected AllRating allRating;
	@SerializedName("last5GamesPoints")
	protected int last5GamesPoints;
	@SerializedName("seasonRating")
	protected SeasonRating seasonRating;

	public AllRating getAllRating() {
		return allRating;
	}

	public int getLast5GamesPoints() {
		return last5GamesPoints;
	}

	public SeasonRating getSeasonRating() {
		return seasonRating;
	}

	public class AllRating implements Serializable {
		@SerializedName("gamesNumber")
		protected int gamesNumber;
		@SerializedName("points")
		protected double points;

		public int getGamesNumber() {
			return gamesNumber;
		}

		public double getPoints() {
			return points;
		}
	}

	public class SeasonRating implements Serializable {
		@SerializedName("points")
		protected double points;
		@SerializedName("season")
		protected String season;

		public double getPoints() {
			return points;
		}

		public String getSeason() {
			return season;
		}
	}
}
