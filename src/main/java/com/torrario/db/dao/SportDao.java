/*
 * Data access for Sport rows with Integer ids, using only inherited CommonDao behaviour.
 */
package com.torrario.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torrario.dto.Sport;

import java.sql.SQLException;

public class SportDao extends CommonDao<Sport, Integer> {
	public SportDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Sport.class);
	}
}
