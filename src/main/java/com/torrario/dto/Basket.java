/*
 * Gson-mapped shopping basket: a list of Merchandise items plus the user's money and bonus
 * balances and the basket's price in each currency. Every field is a plain stored value with a
 * setter, and no total is computed from the items here.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Basket implements Serializable {
	@SerializedName("items")
	protected List<Merchandise> items = new ArrayList<Merchandise>();

	@SerializedName("balance")
	protected double balance;
	
	@SerializedName("bonus_balance")
	protected double bonusBalance;
	
	@SerializedName("price")
	protected double price;
	
	@SerializedName("price_bonus")
	protected double priceBonus;
	
	public double getBalance() {
		return balance;
	}

	public double getBonusBalance() {
		return bonusBalance;
	}

	public List<Merchandise> getItems() {
		return items;
	}

	public double getPrice() {
		return price;
	}

	public double getPriceBonus() {
		return priceBonus;
	}
	
	public void setBalance(double balance) {
		this.balance = balance;
	}
	
	public void setBonusBalance(double bonusBalance) {
		this.bonusBalance = bonusBalance;
	}
	
	public void setItems(List<Merchandise> items) {
		this.items = items;
	}

	public void setPrice(double price) {
		this.price = price;
	}
	
	public void setPriceBonus(double priceBonus) {
		this.priceBonus = priceBonus;
	}
}
