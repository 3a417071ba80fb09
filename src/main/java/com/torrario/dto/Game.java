/*
 * Gson-mapped fantasy game: money figures, dates, player counts, status codes and nested lists of
 * fantasy teams, real matches, scoring rules and recent events. Several JSON integer flags are
 * exposed as booleans by comparing them with 1. Identity rests on id alone, as equals and hashCode
 * both use it, so games are matched in sets and lists by id. profileGameType carries no JSON key
 * annotation and is set through its setter.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Game implements Serializable {
	/**
	 * GAME, LAST_GAME and SOON_GAME reuse the values 1 to 3 of the STATUS_ codes, so a raw number
	 * alone does not say which set it belongs to.
	 */
	public static final int GAME = 3;
	public static final int LAST_GAME = 1;
	
	/**
	 * Codes for status; getStatus returns the raw int for comparison with these.
	 */
	public static final int STATUS_ENDED = 3;
	public static final int STATUS_NOW = 2;
	public static final int STATUS_SOON = 1;
	public static final int SOON_GAME = 2;
	
	@SerializedName("bank")
	protected float bank;

	@SerializedName("end_date")
	protected Date endDate;

	@SerializedName("entrance_sum")
	protected float entranceSum;

	@SerializedName("id")
	protected int id;

	@SerializedName("bonus")
	protected int free;

	@SerializedName("guaranteed_prize")
	protected int guaranteedPrize;

	@SerializedName("max_players_number")
	protected int maxPlayersNumber;

	@SerializedName("multi")
	protected int multi;

	@SerializedName("notify")
	protected boolean notify;

	@SerializedName("players_number")
	protected int playersNumber;

	@SerializedName("prize_number")
	protected int prizeNumber;

	protected int profileGameType;

	@SerializedName("retro")
	protected int retro;

	@SerializedName("start_date")
	protected Date startDate;

	@SerializedName("status")
	protected int status;

	@SerializedName("substatus")
	protected int substatus;

	@SerializedName("title")
	protected String title;

	@SerializedName("myTeams")
	protected List<GameFantasyTeam> myTeams = new ArrayList<GameFantasyTeam>();

	@SerializedName("teams")
	protected List<GameFantasyTeam> teams = new ArrayList<GameFantasyTeam>();

	@SerializedName("league")
	protected League league;

	@SerializedName("sport")
	protected Sport sport;

	@SerializedName("realGames")
	protected List<GameMatch> matches = new ArrayList<GameMatch>();

	@SerializedName("scoring")
	protected List<GameScoring> scoring = new ArrayList<GameScoring>();

	@SerializedName("lastEvents")
	protected List<MatchTimelineAction> lastActions = new ArrayList<MatchTimelineAction>();

	@Override
	public boolean equals(Object o) {
		// Compares ids only: two games with id 42 but different titles are equal.
		Game game = (Game) o;

		return game.getId() == id;
	}

	@Override
	public int hashCode() {
		// Returns id, in line with equals, so equal games share a hash bucket.
		return id;
	}

	public float getBank() {
		return bank;
	}

	public Date getEndDate() {
		return endDate;
	}

	public float getEntranceSum() {
		return entranceSum;
	}

	public int getId() {
		return id;
	}

	public List<MatchTimelineAction> getLastActions() {
		return lastActions;
	}

	public League getLeague() {
		return league;
	}

	public List<GameMatch> getMatches() {
		return matches;
	}

	public int getMaxPlayersNumber() {
		return maxPlayersNumber;
	}

	public List<GameFantasyTeam> getMyTeams() {
		return myTeams;
	}

	public int getPlayersNumber() {
		return playersNumber;
	}

	public int getPrizeNumber() {
		return prizeNumber;
	}

	public int getProfileGameType() {
		return profileGameType;
	}

	public List<GameScoring> getScoring() {
		return scoring;
	}

	public Sport getSport() {
		return sport;
	}

	public Date getStartDate() {
		return startDate;
	}

	public int getStatus() {
		return status;
	}

	public int getSubstatus() {
		return substatus;
	}

	public List<GameFantasyTeam> getTeams() {
		return teams;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * isFree, isGuaranteedPrize, isMulti and isRetro treat exactly 1 as true; 0, 2 or any other
	 * value gives false.
	 */
	public boolean isFree() {
		return free == 1;
	}

	public boolean isGuaranteedPrize() {
		return guaranteedPrize == 1;
	}

	public boolean isMulti() {
		return multi == 1;
	}

	public boolean isNotify() {
		return notify;
	}

	public boolean isRetro() {
		return retro == 1;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastActions(List<MatchTimelineAction> lastActions) {
		this.lastActions = lastActions;
	}

	public void setMatches(List<GameMatch> matches) {
		this.matches = matches;
	}

	public void setProfileGameType(int profileGameType) {
		this.profileGameType = profileGameType;
	}

	public void setSport(Sport sport) {
		this.sport = sport;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeams(List<GameFantasyTeam> teams) {
		this.teams = teams;
	}
}
