/*
 * A user's fantasy team entered in one game: award, place, score, status codes, a lineup of
 * TeamRole entries and the owning user. Equality and hashing use id only. isBonus defers to the
 * attached Game's bonus flag, and isHidden and isReserve test status against the protected codes.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameFantasyTeam implements Serializable {
	/**
	 * The STATUS_MY_ values 1 and 2 also appear among the protected codes, so a status of 2 makes
	 * isHidden true whichever set it was meant from.
	 */
	public static final int STATUS_MY_NOT_COMPLETED = 1;
	public static final int STATUS_MY_COMPLETED = 2;
	public static final int STATUS_MY_PAID = 3;

	protected static final int STATUS_RESERVE = 0;
	protected static final int STATUS_ACTIVE = 1;
	protected static final int STATUS_HIDDEN = 2;

	@SerializedName("award")
	protected double award;

	@SerializedName("game")
	protected Game game;

	@SerializedName("id")
	protected int id;

	@SerializedName("user_id")
	protected int userId;

	@SerializedName("name")
	protected String name;

	@SerializedName("place")
	protected int place;

	@SerializedName("score")
	protected double score;

	@SerializedName("status")
	protected int status;

	/**
	 * Kept apart from status and read from slot_team_status; getSlotStatus returns it raw.
	 */
	@SerializedName("slot_team_status")
	protected int slotStatus;

	@SerializedName("lineup")
	protected List<TeamRole> team = new ArrayList<TeamRole>();

	@SerializedName("user")
	protected User user;

	@SerializedName("number")
	protected int number;

	@Override
	public boolean equals(Object o) {
		// Another GameFantasyTeam with the same id is equal; any other object falls back to Object
		// identity, which is false for anything other than this.
		return o instanceof GameFantasyTeam ? ((GameFantasyTeam) o).getId() == id : super.equals(o);
	}

	@Override
	public int hashCode() {
		return id;
	}

	public double getAward() {
		return award;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNumber() {
		return number;
	}

	public int getPlace() {
		return place;
	}

	public double getScore() {
		return score;
	}

	public int getSlotStatus() {
		return slotStatus;
	}

	public int getStatus() {
		return status;
	}

	public List<TeamRole> getTeam() {
		return team;
	}

	public User getUser() {
		return user;
	}

	public int getUserId() {
		return userId;
	}

	public boolean isBonus() {
		// False when no game is attached; otherwise true only when the game's bonus flag equals 1.
		return (game != null) && game.isFree();
	}

	public boolean isHidden() {
		return status == STATUS_HIDDEN;
	}

	public boolean isReserve() {
		return status == STATUS_RESERVE;
	}

	public void setAward(double award) {
		this.award = award;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlace(int place) {
		this.place = place;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
}
