/*
 * Gson-mapped holder of the bonus_balance value.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BonusBalance implements Serializable {
	@SerializedName("bonus_balance")
	protected Float balance;
	
	public Float getBalance() {
		return balance;
	}
}
