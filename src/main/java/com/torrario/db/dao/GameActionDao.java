/*
 * Data access for GameAction rows with Integer ids, using only what it inherits from CommonDao.
 */
package com.torrario.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torrario.dto.GameAction;

import java.sql.SQLException;

public class GameActionDao extends CommonDao<GameAction, Integer> {
	public GameActionDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, GameAction.class);
	}
}
