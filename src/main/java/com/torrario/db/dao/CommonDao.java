/*
 * Base DAO that adds collection-wide create, createOrUpdate, delete and update to ORMLite's
 * BaseDaoImpl. Each method loops over the collection inside callBatchTasks, so ORMLite runs the
 * per-object calls as one batch. An exception from any object stops the loop and comes back out of
 * callBatchTasks.
 */
package com.torrario.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.Callable;

public class CommonDao<T, ID> extends BaseDaoImpl<T, ID> {

	protected CommonDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public int createBatch(final Collection<T> collection) throws SQLException {
		callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				// create(object) resolves to the inherited single-object create, not the
				// Collection overload below, because object has type T.
				for (T object : collection) {
					create(object);
				}
				return null;
			}
		});
		// Always returns 0, whatever the collection size; the counts from each create are not
		// added up.
		return 0;
	}

	/**
	 * FilterDao's form of createBatch (ORMLite 4.48's Dao has no create(Collection)).
	 */
	public int create(Collection<T> collection) throws SQLException {
		return createBatch(collection);
	}

	public void createOrUpdate(final Collection<T> collection) throws SQLException {
		callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				for (T object : collection) {
					// The argument has type T, so this calls BaseDaoImpl's single-object
					// createOrUpdate rather than recursing into this overload.
					createOrUpdate(object);
				}
				return null;
			}
		});
	}
	
	public int deleteBatch(final Collection<T> collection) throws SQLException {
		callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				for (T object : collection) {
					delete(object);
				}
				return null;
			}
		});
		return 0;
	}
	
	public int updateBatch(final Collection<T> collection) throws SQLException {
		callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				for (T object : collection) {
					update(object);
				}
				return null;
			}
		});
		return 0;
	}
}
