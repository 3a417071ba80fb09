/*
 * Links one GameAction to one SportsmanRole as an ORMLite table row with a generated id. The
 * column-name constants let queries filter on either foreign column. When this row is created,
 * foreignAutoCreate also stores any referenced object not yet saved, and foreignAutoRefresh loads
 * both referenced objects whenever the row is read.
 */
package com.torrario.dto;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class SportsmanGameAction implements Serializable {
	public static final String COLUMN_GAME_ACTION = "game_action";
	public static final String COLUMN_SPORTSMAN_ROLE = "sportsman_role";
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = COLUMN_GAME_ACTION, foreign = true, foreignAutoCreate = true,
			foreignAutoRefresh = true)
	private GameAction gameAction;
	@DatabaseField(columnName = COLUMN_SPORTSMAN_ROLE, foreign = true, foreignAutoCreate = true,
			foreignAutoRefresh = true)
	private SportsmanRole role;

	/**
	 * ORMLite builds rows read from the database through this no-arg constructor.
	 */
	public SportsmanGameAction() {
	}

	public SportsmanGameAction(GameAction action, SportsmanRole role) {
		gameAction = action;
		this.role = role;
	}

	public GameAction getGameAction() {
		return gameAction;
	}

	public SportsmanRole getRole() {
		return role;
	}

	public void setGameAction(GameAction gameAction) {
		this.gameAction = gameAction;
	}

	public void setRole(SportsmanRole role) {
		this.role = role;
	}
}
