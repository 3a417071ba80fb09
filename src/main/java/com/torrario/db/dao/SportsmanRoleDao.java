/*
 * Data access for SportsmanRole rows with Integer ids, using only what it inherits from CommonDao.
 */
package com.torrario.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torrario.dto.SportsmanRole;

import java.sql.SQLException;

public class SportsmanRoleDao extends CommonDao<SportsmanRole, Integer> {
	public SportsmanRoleDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, SportsmanRole.class);
	}
}
