package com.torrario.dto;

/**
 * Информация пользователя (его профиля), если он скрытый
 */
public class HiddenProfile extends UserProfile {
	/**
	 * Adds no fields; the subclass type alone marks the profile as hidden.
	 */
	public HiddenProfile() {

	}
}
