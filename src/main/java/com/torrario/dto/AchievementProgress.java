/*
 * Gson-mapped record of a user's progress on one achievement: the achievement itself plus integer
 * counters read from the done, need and win JSON keys.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AchievementProgress implements Serializable {
	@SerializedName("achievement")
	protected Achievement achievement = new Achievement();

	@SerializedName("done")
	protected int done;

	@SerializedName("need")
	protected int need;

	@SerializedName("win")
	protected int win;
	
	public Achievement getAchievement() {
		return achievement;
	}

	public int getDone() {
		return done;
	}

	public int getNeed() {
		return need;
	}

	public int getWin() {
		return win;
	}
	
	public void setAchievement(Achievement achievement) {
		this.achievement = achievement;
	}
}
