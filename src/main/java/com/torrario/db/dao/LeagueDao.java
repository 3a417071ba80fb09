/*
 * Data access for League rows with Integer ids, using only what it inherits from CommonDao.
 */
package com.torrario.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torrario.dto.League;

import java.sql.SQLException;

public class LeagueDao extends CommonDao<League, Integer> {
	public LeagueDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, League.class);
	}
}
