/*
 * Pairs a GameAction with an amount, an award and an id as read from JSON, and can also be built
 * in code from a title and an award.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SportsmanAction implements Serializable {
	@SerializedName("action")
	protected GameAction action;
	@SerializedName("amount")
	protected int amount;
	@SerializedName("award")
	protected double award;
	@SerializedName("id")
	protected int id;
	private String title;

	/**
	 * Sets only title and award; action, amount and id keep their defaults of null, 0 and 0 until
	 * set.
	 */
	public SportsmanAction(String title, double award) {
		this.title = title;
		this.award = award;
	}

	public GameAction getAction() {
		return action;
	}

	public int getAmount() {
		return amount;
	}

	public double getAward() {
		return award;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setAction(GameAction action) {
		this.action = action;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
