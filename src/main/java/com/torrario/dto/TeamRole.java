/*
 * Pairs a SportsmanRole with the Sportsman who fills it, as read from JSON; afterwards only the
 * role can be replaced, through setRole.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamRole implements Serializable {
	@SerializedName("role")
	protected SportsmanRole role;
	@SerializedName("sportsman")
	protected Sportsman sportsman;

	public SportsmanRole getRole() {
		return role;
	}

	public Sportsman getSportsman() {
		return sportsman;
	}

	public void setRole(SportsmanRole role) {
		this.role = role;
	}

}
