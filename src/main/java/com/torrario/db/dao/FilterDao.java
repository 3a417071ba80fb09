/*
 * Stores and reads the numeric choice lists for each sport: three filter kinds (entrance, fund,
 * create entrance), each with bonus and money values. Every stored value is one Filter row keyed
 * by sportId, filter kind and type. The get methods build a BaseFilter from two getFilters
 * queries, one for bonuses and one for money. The save methods turn a BaseFilter back into rows
 * and insert them through CommonDao's batch create.
 */
package com.torrario.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.torrario.dto.filter.BaseFilter;
import com.torrario.dto.filter.Filter;
import com.torrario.util.ListMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FilterDao extends CommonDao<Filter, Integer> {
	public FilterDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Filter.class);
	}
	
	public BaseFilter getCreateEntranceFilter(int sportId) throws SQLException {
		BaseFilter result = new BaseFilter();
		// For example, sportId 5 makes two queries here: getFilters(5, 3, 1) for bonuses and
		// getFilters(5, 3, 2) for money.
		result.setBonuses(getFilters(sportId, 3, 1));
		result.setMoney(getFilters(sportId, 3, 2));
		
		return result;
	}
	
	public BaseFilter getEntranceFilter(int sportId) throws SQLException {
		BaseFilter result = new BaseFilter();
		result.setBonuses(getFilters(sportId, 1, 1));
		result.setMoney(getFilters(sportId, 1, 2));
		
		return result;
	}
	
	// filter: 1 = entrance, 2 = fund, 3 = create entrance; type: 1 = bonuses, 2 = money
	public List<Float> getFilters(int sportId, int filter, int type) throws SQLException {
		// Only the value column is selected, and values come back sorted ascending whatever order
		// they were saved in; no matching rows gives an empty list.
		List<Filter> filters = queryBuilder().selectColumns("value").orderBy("value", true).where().eq("sportId", sportId).and().eq("filter", filter).and().eq("type", type).query();
		// Turns each row into its float value, keeping the query's order.
		return ListMapper.map(filters, new ListMapper.Rule<Float, Filter>() {
			@Override
			public Float getValue(Filter object) {
				return object.getValue();
			}
		});
	}
	
	public BaseFilter getFundFilter(int sportId) throws SQLException {
		BaseFilter result = new BaseFilter();
		result.setBonuses(getFilters(sportId, 2, 1));
		result.setMoney(getFilters(sportId, 2, 2));
		
		return result;
	}
	
	/**
	 * Builds one row per value, with type 1 for bonuses and 2 for money, and adds them all in a
	 * single batch. Rows already stored for this sport and filter kind are not removed here, so
	 * saving the same lists twice stores each value twice.
	 */
	public void saveCreateEntranceFilter(int sportId, BaseFilter filter) throws SQLException {
		List<Filter> filters = new ArrayList<>();
		for (Float v : filter.getBonuses()) {
			Filter f = new Filter();
			f.setSportId(sportId);
			f.setType(1);
			f.setFilter(3);
			f.setValue(v);
			filters.add(f);
		}
		
		for (Float v : filter.getMoney()) {
			Filter f = new Filter();
			f.setSportId(sportId);
			f.setType(2);
			f.setFilter(3);
			f.setValue(v);
			filters.add(f);
		}
		
		// This resolves to CommonDao.create(Collection), which delegates to createBatch.
		create(filters);
	}
	
	public void saveEntranceFilter(int sportId, BaseFilter filter) throws SQLException {
		List<Filter> filters = new ArrayList<>();
		for (Float v : filter.getBonuses()) {
			Filter f = new Filter();
			f.setSportId(sportId);
			f.setType(1);
			f.setFilter(1);
			f.setValue(v);
			filters.add(f);
		}
		
		for (Float v : filter.getMoney()) {
			Filter f = new Filter();
			f.setSportId(sportId);
			f.setType(2);
			f.setFilter(1);
			f.setValue(v);
			filters.add(f);
		}
		
		create(filters);
	}
	
	public void saveFundsFilter(int sportId, BaseFilter filter) throws SQLException {
		List<Filter> filters = new ArrayList<>();
		for (Float v : filter.getBonuses()) {
			Filter f = new Filter();
			f.setSportId(sportId);
			f.setType(1);
			f.setFilter(2);
			f.setValue(v);
			filters.add(f);
		}
		
		for (Float v : filter.getMoney()) {
			Filter f = new Filter();
			f.setSportId(sportId);
			f.setType(2);
			f.setFilter(2);
			f.setValue(v);
			filters.add(f);
		}
		
		create(filters);
	}
}
