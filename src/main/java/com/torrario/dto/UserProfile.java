/*
 * Extends the user account with profile progress read from JSON. This covers experience values and
 * level, achievement counts and progress, the last and upcoming fantasy games, played games, top
 * sportsmen and achievements. The values are only stored and returned; nothing here computes a
 * ratio or a level, so callers derive progress from the experience fields themselves. List fields
 * start empty and stay non-null when their keys are absent, while single objects such as
 * lastFantasyGame and achievementProgress stay null in that case.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserProfile extends User {
	@SerializedName("game_achievement_progress")
	protected AchievementProgress achievementProgress;
	@SerializedName("experience")
	protected double experience;
	@SerializedName("experience_compare")
	protected double experienceCompare;
	@SerializedName("experience_prev_level")
	protected double experiencePrevLevel;
	@SerializedName("experience_next_level")
	protected double experienceToNextLevel;
	@SerializedName("last_fantasy_game")
	protected Game lastFantasyGame;
	@SerializedName("level")
	protected int level;
	@SerializedName("max_achievements")
	protected int maxAchievements;
	/**
	 * The Java name is singular, but the field holds a list read from "soon_fantasy_games".
	 */
	@SerializedName("soon_fantasy_games")
	protected List<Game> soonFantasyGame = new ArrayList<Game>();
	@SerializedName("games")
	protected List<Game> games = new ArrayList<Game>();
	/**
	 * Each element is a full Sportsman, so comparing them with equals matches by id only.
	 */
	@SerializedName("top_sportsmen")
	protected List<Sportsman> topSportsmen = new ArrayList<Sportsman>();
	@SerializedName("achievements")
	protected List<Achievement> achievements = new ArrayList<Achievement>();

	public AchievementProgress getAchievementProgress() {
		return achievementProgress;
	}

	public List<Achievement> getAchievements() {
		return achievements;
	}

	public double getExperience() {
		return experience;
	}

	public double getExperienceCompare() {
		return experienceCompare;
	}

	public double getExperiencePrevLevel() {
		return experiencePrevLevel;
	}

	public double getExperienceToNextLevel() {
		return experienceToNextLevel;
	}

	public List<Game> getGames() {
		return games;
	}

	public Game getLastFantasyGame() {
		return lastFantasyGame;
	}

	public int getLevel() {
		return level;
	}

	public int getMaxAchievements() {
		return maxAchievements;
	}

	public List<Game> getSoonFantasyGame() {
		return soonFantasyGame;
	}

	public List<Sportsman> getTopSportsmen() {
		return topSportsmen;
	}
}
