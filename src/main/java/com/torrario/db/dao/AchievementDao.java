/*
 * Data access for Achievement rows with Integer ids; it adds nothing to the batch helpers it
 * inherits from CommonDao.
 */
package com.torrario.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torrario.dto.Achievement;

import java.sql.SQLException;

public class AchievementDao extends CommonDao<Achievement, Integer> {
	public AchievementDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Achievement.class);
	}
}
