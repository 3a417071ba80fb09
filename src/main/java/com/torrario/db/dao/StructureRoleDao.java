/*
 * Data access for StructureRole rows with Integer ids, using only what it inherits from CommonDao.
 */
package com.torrario.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torrario.dto.StructureRole;

import java.sql.SQLException;

public class StructureRoleDao extends CommonDao<StructureRole, Integer> {
	public StructureRoleDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, StructureRole.class);
	}
}
