/*
 * Gson-mapped filter options: a list of categories and a list of FilterTeam entries, each starting
 * empty. Category is a non-static inner class, so each Category instance belongs to an enclosing
 * Filter.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Filter implements Serializable {
	@SerializedName("categories")
	protected List<Category> categories = new ArrayList<Category>();

	@SerializedName("teams")
	protected List<FilterTeam> teams = new ArrayList<FilterTeam>();

	public List<Category> getCategories() {
		return categories;
	}

	public List<FilterTeam> getTeams() {
		return teams;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public void setTeams(List<FilterTeam> teams) {
		this.teams = teams;
	}

	/**
	 * Inner rather than static, so creating one in code needs an enclosing Filter instance.
	 */
	public class Category implements Serializable {
		@SerializedName("id")
		protected int id;

		@SerializedName("title")
		protected String title;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
