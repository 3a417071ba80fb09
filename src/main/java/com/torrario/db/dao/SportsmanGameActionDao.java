/*
 * Data access for SportsmanGameAction rows with Integer ids, adding nothing to the batch helpers
 * inherited from CommonDao.
 */
package com.torrario.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torrario.dto.SportsmanGameAction;

import java.sql.SQLException;

public class SportsmanGameActionDao extends CommonDao<SportsmanGameAction, Integer> {
	public SportsmanGameActionDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, SportsmanGameAction.class);
	}
}
