/*
 * Opens the app's SQLite database through ORMLite and hands out one cached DAO per entity class.
 * Callers get the single helper from getInstance, then ask getDaoByClass for an entity class;
 * daoByClass maps that class to a DAO type and a numeric key, and getCustomDaoByNum builds the DAO
 * once by reflection and keeps it in a SparseArray for later calls. Table setup runs through the
 * classes array: onCreate creates every listed table, and onUpgrade drops them all and creates
 * them again. An entity needs a table entry in classes and a branch in daoByClass to be usable.
 */
package com.torrario.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torrario.db.dao.AchievementDao;
import com.torrario.db.dao.CommonDao;
import com.torrario.db.dao.FilterDao;
import com.torrario.db.dao.GameActionDao;
import com.torrario.db.dao.LeagueDao;
import com.torrario.db.dao.MessageTypeDao;
import com.torrario.db.dao.SportDao;
import com.torrario.db.dao.SportsmanGameActionDao;
import com.torrario.db.dao.SportsmanRoleDao;
import com.torrario.db.dao.StructureRoleDao;
import com.torrario.dto.Achievement;
import com.torrario.dto.GameAction;
import com.torrario.dto.League;
import com.torrario.dto.MessageType;
import com.torrario.dto.Sport;
import com.torrario.dto.SportsmanGameAction;
import com.torrario.dto.SportsmanRole;
import com.torrario.dto.StructureRole;
import com.torrario.dto.filter.Filter;
import com.torrario.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

public class OrmHelper extends OrmLiteSqliteOpenHelper {
	public static final String TAG = OrmHelper.class.getSimpleName();
	
	/**
	 * Keys into the daos cache, one per DAO type; each must be distinct, because two DAOs sharing
	 * a key would overwrite each other's cache slot.
	 */
	public static final int GAME_ACTION_DAO_NUM = 1;
	public static final int MESSAGE_TYPE_DAO_NUM = 2;
	public static final int SPORTSMAN_ROLE_DAO_NUM = 3;
	public static final int SPORT_DAO_NUM = 4;
	public static final int SPORT_GAME_ACTION_DAO_NUM = 5;
	public static final int SPORT_FILTER_DAO_NUM = 6;
	public static final int SPORT_LEAGUE_DAO_NUM = 7;
	public static final int SPORT_STRUCTURE_ROLE_DAO_NUM = 8;
	public static final int ACHIEVEMENTS_DAO_NUM = 9;
	
	/**
	 * Entities whose tables are created and dropped as a set; this order, not the DAO key order,
	 * decides the order of table creation.
	 */
	@SuppressWarnings("rawtypes")
	private Class[] classes = {GameAction.class, MessageType.class,  Filter.class, League.class, StructureRole.class, Sport.class, SportsmanRole.class, SportsmanGameAction.class, Achievement.class};
	
	private static volatile OrmHelper instance;
	private static final Object lock = new Object();
	private SparseArray<CommonDao> daos;
	
	/**
	 * Looks up the DAO under num and, on a miss, calls the DAO's (ConnectionSource) constructor
	 * and stores the result under num. Every DAO subclass therefore needs a constructor with
	 * exactly that parameter. If reflection fails, the stack trace is printed and null is returned
	 * with nothing cached.
	 */
	private <T extends CommonDao> CommonDao getCustomDaoByNum(Class<T> clazz, int num) throws SQLException {
		CommonDao dao = daos.get(num);
		if (dao == null) {
			try {
				dao = clazz.getDeclaredConstructor(ConnectionSource.class).newInstance(getConnectionSource());
				daos.put(num, dao);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		return dao;
	}
	private OrmHelper(Context context) {
		// Changing the version number makes Android call onUpgrade on the next open.
		super(context, "trener.db", null, 46);
		daos = new SparseArray<CommonDao>();
	}
	
	/**
	 * Double-checked locking on the volatile field builds one helper per process; only the first
	 * caller's context is used.
	 */
	public static OrmHelper getInstance(Context context) {
		if(instance == null) {
			synchronized (lock) {
				if(instance == null) {
					instance = new OrmHelper(context);
				}
			}
		}
		return instance;
	}
	
	public void createAllTables(ConnectionSource connectionSource) throws SQLException {
		for (Class<?> clazz : classes) {
			TableUtils.createTable(connectionSource, clazz);
		}
	}
	
	public void dropAllTables(ConnectionSource connectionSource) throws SQLException {
		for (Class<?> clazz : classes) {
			// Passing true makes dropTable ignore errors, such as a table that does not exist yet.
			TableUtils.dropTable(connectionSource, clazz, true);
		}
	}
	
	@SuppressWarnings("unchecked")
	public <D extends CommonDao> D getDaoByClass(Class<?> clazz) throws SQLException {
		return (D) daoByClass(clazz);
	}

	/**
	 * For example, League.class goes to getCustomDaoByNum(LeagueDao.class, 7): the first call
	 * constructs a LeagueDao, and later calls return that same cached object. A class that is not
	 * listed gets null.
	 */
	private CommonDao daoByClass(Class<?> clazz) throws SQLException {
		if (clazz.equals(GameAction.class))
			return getCustomDaoByNum(GameActionDao.class, GAME_ACTION_DAO_NUM);
		else if (clazz.equals(MessageType.class))
			return getCustomDaoByNum(MessageTypeDao.class, MESSAGE_TYPE_DAO_NUM);
		else if (clazz.equals(SportsmanRole.class))
			return getCustomDaoByNum(SportsmanRoleDao.class, SPORTSMAN_ROLE_DAO_NUM);
		else if (clazz.equals(Sport.class))
			return getCustomDaoByNum(SportDao.class, SPORT_DAO_NUM);
		else if (clazz.equals(SportsmanGameAction.class))
			return getCustomDaoByNum(SportsmanGameActionDao.class, SPORT_GAME_ACTION_DAO_NUM);
		else if (clazz.equals(Filter.class))
			return getCustomDaoByNum(FilterDao.class, SPORT_FILTER_DAO_NUM);
		else if (clazz.equals(League.class))
			return getCustomDaoByNum(LeagueDao.class, SPORT_LEAGUE_DAO_NUM);
		else if (clazz.equals(StructureRole.class))
			return getCustomDaoByNum(StructureRoleDao.class, SPORT_STRUCTURE_ROLE_DAO_NUM);
		else if (clazz.equals(Achievement.class))
			return getCustomDaoByNum(AchievementDao.class, ACHIEVEMENTS_DAO_NUM);
		else {
			return null;
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			Logger.log(TAG, "onCreate");
			createAllTables(connectionSource);
		} catch (SQLException e) {
			Logger.logError(TAG, "Can't create database", e);
			throw new RuntimeException();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int from, int to) {
		try {
			Logger.log(TAG, "onUpgrade");
			// Every version change drops all tables before recreating them, so any rows stored
			// earlier are lost, whatever the from and to values are.
			dropAllTables(connectionSource);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Logger.logError(TAG, "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}
}
