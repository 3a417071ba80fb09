/*
 * Gson-mapped prize entry pairing a finishing place with its award amount, exposed only through
 * getters.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameAward implements Serializable {
	@SerializedName("award")
	protected float award;

	@SerializedName("place")
	protected int place;

	public float getAward() {
		return award;
	}

	public int getPlace() {
		return place;
	}
}
