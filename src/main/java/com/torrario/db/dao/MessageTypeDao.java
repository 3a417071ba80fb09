/*
 * Data access for MessageType rows with Integer ids, using only what it inherits from CommonDao.
 */
package com.torrario.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torrario.dto.MessageType;

import java.sql.SQLException;

public class MessageTypeDao extends CommonDao<MessageType, Integer> {
	public MessageTypeDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, MessageType.class);
	}
}
