/*
 * One team's side in a real match: host and winner flags, a score string and the Team. getScore
 * puts display text in place of missing scores.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchTeam implements Serializable {
	@SerializedName("is_host")
	protected boolean host;
	
	@SerializedName("score")
	protected String score;
	
	@SerializedName("team")
	protected Team team;
	
	@SerializedName("is_winner")
	protected boolean winner;

	public String getScore() {
		// Null gives "0" and an empty string gives "-"; any other text, such as "3", comes back
		// unchanged.
		return score == null ? "0" : score.isEmpty() ? "-" : score;
	}
	
	public Team getTeam() {
		return team;
	}

	public boolean isHost() {
		return host;
	}
	
	public void setHost(boolean host) {
		this.host = host;
	}

	public void setScore(String score) {
		this.score = score;
	}
	
	public void setTeam(Team team) {
		this.team = team;
	}

	public void setWinner(boolean winner) {
		this.winner = winner;
	}
}
