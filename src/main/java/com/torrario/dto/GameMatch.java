/*
 * Gson-mapped real-world match within a game: dates, league id, length, points, status, winner,
 * the participating MatchTeam entries and recent timeline events. The is-helpers compare the raw
 * status with the STATUS_ codes.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameMatch implements Serializable {
	/**
	 * Only STATUS_END, STATUS_ONLINE and STATUS_SOON have is-helpers; canceled and not-enough
	 * matches must be checked through getStatus. The codes skip the value 2.
	 */
	public static final int STATUS_CANCELED = 5;
	public static final int STATUS_END = 3;
	public static final int STATUS_NOT_ENOUGH = 4;
	public static final int STATUS_ONLINE = 1;
	public static final int STATUS_SOON = 0;

	@SerializedName("id")
	protected int id;

	@SerializedName("league_id")
	protected int leagueId;

	@SerializedName("length")
	protected int lenght;

	@SerializedName("past_start_date")
	protected Date pastStartDate ;

	@SerializedName("playerPoints")
	protected double playerPoints;

	@SerializedName("start_date")
	protected Date startDate;

	@SerializedName("status")
	protected int status;

	/**
	 * An absent winner_team_id leaves the int default 0.
	 */
	@SerializedName("winner_team_id")
	protected int winnerTeamId;

	@SerializedName("realGameTeams")
	protected List<MatchTeam> teams = new ArrayList<MatchTeam>();

	@SerializedName("lastEvents")
	protected List<MatchTimelineAction> lastActions = new ArrayList<MatchTimelineAction>();
	
	public int getId() {
		return id;
	}

	public List<MatchTimelineAction> getLastActions() {
		return lastActions;
	}

	public int getLeagueId() {
		return leagueId;
	}

	public int getLenght() {
		return lenght;
	}

	public Date getPastStartDate() {
		return pastStartDate;
	}

	public double getPlayerPoints() {
		return playerPoints;
	}

	public Date getStartDate() {
		return startDate;
	}

	public int getStatus() {
		return status;
	}

	public List<MatchTeam> getTeams() {
		return teams;
	}

	public int getWinnerTeamId() {
		return winnerTeamId;
	}

	public boolean isEnd() {
		return status == STATUS_END;
	}

	public boolean isOnline() {
		return status == STATUS_ONLINE;
	}

	/**
	 * STATUS_SOON is 0, the int default, so a match whose JSON has no status key counts as soon.
	 */
	public boolean isSoon() {
		return status == STATUS_SOON;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastActions(List<MatchTimelineAction> lastActions) {
		this.lastActions = lastActions;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeams(List<MatchTeam> teams) {
		this.teams = teams;
	}
}
