/*
 * Gson-mapped fantasy team: a name and the roster of FantasyTeamRole slots serialised under the
 * sportsmen key.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FantasyTeam implements Serializable {
	@SerializedName("name")
	protected String name;

	@SerializedName("sportsmen")
	protected List<FantasyTeamRole> teamSportsmen = new ArrayList<FantasyTeamRole>();

	public String getName() {
		return name;
	}

	public List<FantasyTeamRole> getTeamSportsmen() {
		return teamSportsmen;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setTeamSportsmen(List<FantasyTeamRole> teamSportsmen) {
		this.teamSportsmen = teamSportsmen;
	}
}
