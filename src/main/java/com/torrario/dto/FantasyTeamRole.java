/*
 * One slot of a fantasy roster: a role and the sportsman filling it. Only id and role_id carry
 * @SerializedName keys; the titles, sportsman and internalId are set through setters, and
 * setSportsman keeps id in step with the chosen sportsman.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FantasyTeamRole implements Serializable {
	@SerializedName("id")
	protected int id;

	/**
	 * Combined with roleId in hashCode to tell apart slots that share the same role.
	 */
	private int internalId;

	public int getInternalId() {
		return internalId;
	}

	@SerializedName("role_id")
	protected int roleId;

	private String roleShortTitle;
	private String roleTitle;
	private Sportsman sportsman;

	public int getRoleId() {
		return roleId;
	}

	public String getRoleShortTitle() {
		return roleShortTitle;
	}

	public String getRoleTitle() {
		return roleTitle;
	}

	public Sportsman getSportsman() {
		return sportsman;
	}

	@Override
	public int hashCode() {
		// Example: roleId 2 and internalId 5 give 2005; results stay distinct only while
		// internalId is between 0 and 999.
		return roleId * 1000 + internalId;
	}

	public void setInternalId(int internalId) {
		this.internalId = internalId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setRoleShortTitle(String roleShortTitle) {
		this.roleShortTitle = roleShortTitle;
	}

	public void setRoleTitle(String roleTitle) {
		this.roleTitle = roleTitle;
	}

	public void setSportsman(Sportsman sportsman) {
		this.sportsman = sportsman;

		// Clearing the sportsman resets id to 0, so id always matches the sportsman last set.
		if (sportsman != null) {
			id = sportsman.getId();
		} else {
			id = 0;
		}
	}
}
