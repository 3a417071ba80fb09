/*
 * Holds one entry of a balance transaction history as read from JSON. The class has no setters, so
 * its values change only through deserialization. Amounts are floats and the date is parsed by
 * Gson into a Date. Status and type stay raw ints whose meanings are not defined here.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TransactionHistoryItem implements Serializable {
	@SerializedName("balance")
	protected float balance;
	/**
	 * Raw int; isBonus counts only 1 as a bonus transaction.
	 */
	@SerializedName("bonus")
	protected int bonus;
	/**
	 * Parsed by Gson, so the date format configured on the Gson instance must match the incoming
	 * strings.
	 */
	@SerializedName("date")
	protected Date date;
	/**
	 * Unlike bonus, this flag arrives as a JSON boolean and is returned unchanged.
	 */
	@SerializedName("income")
	protected boolean income;
	@SerializedName("fantasy_game_id")
	protected int fantasyGameId;
	@SerializedName("id")
	protected int id;
	@SerializedName("pay_sum")
	protected float paySum;
	@SerializedName("payment_method_id")
	protected int paymentMethodId;
	@SerializedName("payment_method_image")
	protected String paymentMethodImage;
	@SerializedName("status")
	protected int status;
	@SerializedName("team_id")
	protected int teamId;
	@SerializedName("title")
	protected String title;
	@SerializedName("type_id")
	protected int typeId;

	public float getBalance() {
		return balance;
	}

	public Date getDate() {
		return date;
	}

	public int getFantasyGameId() {
		return fantasyGameId;
	}

	public int getId() {
		return id;
	}

	public float getPaySum() {
		return paySum;
	}

	public int getPaymentMethodId() {
		return paymentMethodId;
	}

	public String getPaymentMethodImage() {
		return paymentMethodImage;
	}

	public int getStatus() {
		return status;
	}

	public int getTeamId() {
		return teamId;
	}

	public String getTitle() {
		return title;
	}

	public int getTypeId() {
		return typeId;
	}

	public boolean isBonus() {
		return (bonus == 1);
	}

	public boolean isIncome() {
		return income;
	}
}
