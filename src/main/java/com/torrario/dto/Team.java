/*
 * Extends Item with a team's abbreviation, image and roster of sportsmen, all read from JSON.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Team extends Item {
	@SerializedName("abbreviation")
	protected String abbreviation;
	@SerializedName("image")
	protected String image;
	@SerializedName("sportsmen")
	protected List<Sportsman> sportsmen = new ArrayList<Sportsman>();

	public String getAbbreviation() {
		return abbreviation;
	}

	public String getImage() {
		return image;
	}

	public List<Sportsman> getSportsmen() {
		return sportsmen;
	}

	/**
	 * Returns the first roster entry; the list must be non-empty, which hasSportsmen checks.
	 */
	public Sportsman getTopSportsmen() {
		return sportsmen.get(0);
	}

	public boolean hasSportsmen() {
		return (sportsmen != null && !sportsmen.isEmpty());
	}
}
