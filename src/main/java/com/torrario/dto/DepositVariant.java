/*
 * Gson-mapped deposit option: an amount, a bonus description with its type and value, a default
 * flag and a number. It has no setters, so values are filled in by Gson.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

public class DepositVariant {
	
	@SerializedName("bonus")
	protected String bonus;
	@SerializedName("bonus_type")
	protected int bonusType;
	@SerializedName("bonus_value")
	protected int bonusValue;
	/**
	 * Integer flag returned unconverted; callers decide what counts as default.
	 */
	@SerializedName("is_default")
	protected int isDefault;
	@SerializedName("number")
	protected float number;
	@SerializedName("summ")
	protected int summ;
	
	public String getBonus() {
		return bonus;
	}
	public int getBonusType() {
		return bonusType;
	}
	public int getBonusValue() {
		return bonusValue;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public float getNumber() {
		return number;
	}
	public int getSumm() {
		return summ;
	}
	
	
}
