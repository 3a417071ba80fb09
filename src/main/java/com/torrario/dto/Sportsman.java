/*
 * Holds one sportsman as Gson reads it from JSON, each field bound to its key by @SerializedName.
 * The nested Game, LastGame and SportsmanPenalty classes, along with the linked Team, roles and
 * season stats, are carried as child objects. Two instances count as the same sportsman when their
 * ids match, because equals and hashCode use id alone. toString and getShortFullName build a
 * compact display name from the last and first names, so the last name must be set before either
 * is called.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Sportsman implements Serializable {
	@SerializedName("age")
	protected int age;
	/**
	 * The JSON key keeps the spelling "favourite"; only the Java name differs.
	 */
	@SerializedName("favourite")
	protected boolean favorite;
	@SerializedName("first_name")
	protected String firstName;
	@SerializedName("games_number")
	protected int gamesNumber;
	@SerializedName("height")
	protected int height;
	@SerializedName("id")
	protected int id;
	@SerializedName("image")
	protected String image;
	@SerializedName("injury")
	protected int injury;
	@SerializedName("last_name")
	protected String lastName;
	@SerializedName("participation_number")
	protected int participationNumber;
	@SerializedName("price")
	protected float price;
	@SerializedName("rating")
	protected float rating;
	/**
	 * Filled from the "previous_game" key.
	 */
	@SerializedName("previous_game")
	protected LastGame lastGame;
	/**
	 * Kept as the raw int; isRecommended treats only 1 as true, so 2 or -1 read as false.
	 */
	@SerializedName("recommended")
	protected int recommended;
	@SerializedName("sport_id")
	protected int sportId;
	@SerializedName("uniform")
	protected int uniform;
	@SerializedName("weight")
	protected int weight;
	@SerializedName("summary")
	protected SportsmanSummary summary;
	@SerializedName("game_use_number")
	protected int useNumber;

	/**
	 * These start as empty lists or fresh objects, so they stay non-null when the JSON omits the
	 * key; an explicit null value in the JSON still replaces them, which is why getRole checks for
	 * null.
	 */
	@SerializedName("roles")
	protected List<SportsmanRole> roles = new ArrayList<SportsmanRole>();
	@SerializedName("seasonStats")
	protected List<SportsmanSeasonStat> seasonStats = new ArrayList<SportsmanSeasonStat>();
	@SerializedName("team")
	protected Team team = new Team();
	@SerializedName("game")
	protected Game game = new Game();
	/**
	 * Read from the "violations" key.
	 */
	@SerializedName("violations")
	protected List<SportsmanPenalty> penalties = new ArrayList<Sportsman.SportsmanPenalty>();

	/**
	 * Equality rests only on id, so any Sportsman with the same id is equal whatever its other
	 * fields, including an instance of a subclass. For example, two objects with id 7 but
	 * different prices compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Sportsman)) return false;
		else if (o != this) {
			if (((Sportsman) o).getId() != getId()) return false;
		}
		return true;
	}

	/**
	 * Returns id directly, which matches equals, so hash sets and maps keep one entry per id.
	 */
	@Override
	public int hashCode() {
		return getId();
	}

	public int getAge() {
		return age;
	}

	public String getFirstName() {
		return firstName;
	}

	public Game getGame() {
		return game;
	}

	public int getGamesNumber() {
		return gamesNumber;
	}

	public int getHeight() {
		return height;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getInjury() {
		return injury;
	}

	public LastGame getLastGame() {
		return lastGame;
	}

	public String getLastName() {
		return lastName;
	}

	public int getParticipationNumber() {
		return participationNumber;
	}

	public List<SportsmanPenalty> getPenalties() {
		return penalties;
	}

	public float getPrice() {
		return price;
	}

	public float getRating() {
		return rating;
	}

	/**
	 * Treats the first entry of roles as the primary role; returns null when the list is null or
	 * empty.
	 */
	public SportsmanRole getRole() {
		if (roles != null && !roles.isEmpty()) return roles.get(0);
		else return null;
	}

	public List<SportsmanRole> getRoles() {
		return roles;
	}

	public List<SportsmanSeasonStat> getSeasonStats() {
		return seasonStats;
	}

	/**
	 * A last name of up to 11 characters is kept whole, and one of 12 or more is cut to its first
	 * 11 characters plus an ellipsis. A space, the upper-cased first initial and a dot then
	 * follow. For example, "Smith" and "john" give "Smith J.", while "Vanderbergstrom" (15
	 * characters) gives "Vanderbergs… J.".
	 */
	public String getShortFullName() {
		StringBuilder name = new StringBuilder("");
		if (getLastName().length() < 12) name.append(getLastName());
		else name.append(getLastName().substring(0, 11).concat("\u2026"));
		// An empty last name, or a missing or empty first name, returns only the last-name part,
		// so an empty last name gives "" even when a first name exists.
		if (!(name.length() > 0) || getFirstName() == null || getFirstName().length() <= 0)
			return name.toString();
		name.append(" ").append(getFirstName().toUpperCase().charAt(0)).append(".");
		return name.toString();
	}

	public int getSportId() {
		return sportId;
	}

	public SportsmanSummary getSummary() {
		return summary;
	}

	public Team getTeam() {
		return team;
	}

	public int getUniform() {
		return uniform;
	}

	public int getUseNumber() {
		return useNumber;
	}

	public int getWeight() {
		return weight;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public boolean isRecommended() {
		return (recommended == 1);
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	/**
	 * Delegates to getShortFullName, so printing an instance also needs a non-null last name.
	 */
	@Override
	public String toString() {
		return getShortFullName();
	}

	/**
	 * Per-game data for this sportsman: the points and the actions behind them. As a non-static
	 * inner class, each instance belongs to an enclosing Sportsman.
	 */
	public class Game implements Serializable {
		@SerializedName("points")
		protected float points;
		@SerializedName("actions")
		protected List<SportsmanAction> actions = new ArrayList<SportsmanAction>();

		public List<SportsmanAction> getActions() {
			return actions;
		}

		public float getPoints() {
			return points;
		}
	}

	/**
	 * The date stays the raw JSON string, unparsed; points are a double here, while Game uses a
	 * float.
	 */
	public class LastGame implements Serializable {
		@SerializedName("date")
		protected String date;
		@SerializedName("points")
		protected double points;

		public String getDate() {
			return date;
		}

		public double getPoints() {
			return points;
		}
	}

	/**
	 * One entry from "violations": the action committed and how many times it occurred (count).
	 */
	public class SportsmanPenalty implements Serializable {
		@SerializedName("action")
		protected SportsmanAction action;
		@SerializedName("count")
		protected int count;

		public SportsmanAction getAction() {
			return action;
		}

		public int getCount() {
			return count;
		}
	}
}
