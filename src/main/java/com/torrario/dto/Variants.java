/*
 * Wraps one page of results of any element type: the list under "list" plus the filtered and total
 * counts. Gson needs the concrete element type, for example through a TypeToken, to build T
 * elements.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Variants<T> implements Serializable {
	@SerializedName("filtered_count")
	private int filteredCount;
	@SerializedName("total_count")
	private int totalCount;
	/**
	 * Not initialized, so this is null when the "list" key is absent.
	 */
	@SerializedName("list")
	private List<T> variants;

	public int getFilteredCount() {
		return filteredCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<T> getVariants() {
		return variants;
	}
}
