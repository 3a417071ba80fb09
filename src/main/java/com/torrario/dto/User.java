/*
 * Holds a user account as Gson reads it from JSON, with account, balance, profile and login fields
 * bound by @SerializedName and per-user options in the nested AppSettings. Several flags arrive as
 * ints and are exposed as booleans by comparing them with 1, while setPro converts back to 1 or 0.
 * The socials list holds the keys of attached login services, and the fb and vk accessors test,
 * add and remove those keys. isMe ties an instance to the current user by comparing its id with
 * the one held by UserPreferences.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;
import com.torrario.util.UserPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User implements Serializable {
	/**
	 * Named values for the status field. No method here checks them, so callers compare
	 * getStatus() with these.
	 */
	public static final int STATUS_VERIFIED = 10;
	public static final int STATUS_NOT_VERIFIED = 3;
	/**
	 * Named values for haierRegistration, which is read and written as a plain int through its
	 * getter and setter.
	 */
	public static final int HAIER_NOT_ACTIVE = 0;
	public static final int HAIER_NOT_CONFIRMED = 1;
	public static final int HAIER_CONFIRMED = 2;
	@SerializedName("amplitude_id")
	protected String amplitudeId;
	/**
	 * Starts as a fresh AppSettings whose sport is null, so calling getSportId on it needs a sport
	 * from the JSON or from setSportId first.
	 */
	@SerializedName("appSettings")
	protected AppSettings appSettings = new AppSettings();
	@SerializedName("balance")
	protected double balance;
	@SerializedName("birthday")
	protected String birthday;
	@SerializedName("bonus_balance")
	protected double bonusBalance;
	@SerializedName("city")
	protected String city;
	@SerializedName("email")
	protected String email;
	@SerializedName("gender")
	protected int gender;
	@SerializedName("haier_registration")
	protected int haierRegistration;
	@SerializedName("hidden")
	protected boolean hidden;
	@SerializedName("id")
	protected int id;
	/**
	 * The JSON key is "avatar".
	 */
	@SerializedName("avatar")
	protected String image;
	@SerializedName("invite_code")
	protected String inviteCode;
	@SerializedName("inviteUrl")
	protected String inviteUrl;
	/**
	 * Parsed by Gson into a Date, as is registerDate, so the format configured on the Gson
	 * instance must match the incoming strings.
	 */
	@SerializedName("last_login")
	protected Date lastLogin;
	@SerializedName("name")
	protected String name;
	@SerializedName("nickname")
	protected String nickname;
	/**
	 * Raw int; isOnline counts only 1 as online.
	 */
	@SerializedName("online")
	protected int online;
	@SerializedName("phone")
	protected String phone;
	@SerializedName("pro")
	protected int pro;
	@SerializedName("register_date")
	protected Date registerDate;
	@SerializedName("shop")
	protected boolean shop;
	/**
	 * Read from the "auth" key; each entry names one attached login service, such as "fb" or "vk".
	 */
	@SerializedName("auth")
	protected List<String> socials = new ArrayList<String>();
	@SerializedName("status")
	protected int status;
	@SerializedName("timezone")
	protected String timeZone;
	@SerializedName("trained")
	protected boolean trained;

	public String getAmplitudeId() {
		return amplitudeId;
	}

	public AppSettings getAppSettings() {
		return appSettings;
	}

	public double getBalance() {
		return balance;
	}

	public String getBirthday() {
		return birthday;
	}

	public double getBonusBalance() {
		return bonusBalance;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public int getGender() {
		return gender;
	}

	public int getHaierRegistration() {
		return haierRegistration;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getInviteUrl() {
		return inviteUrl;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public int getPro() {
		return pro;
	}

	public Date getRegisterDate() {
		return registerDate;
	}

	public boolean getShop() {
		return shop;
	}

	public List<String> getSocials() {
		return socials;
	}

	public int getStatus() {
		return status;
	}

	public String getTimeZone() {
		return timeZone;
	}

	/**
	 * Checks for a null list, unlike the setters, and matches only the exact key "fb".
	 */
	public boolean isFbAttached() {
		return socials != null && socials.contains("fb");
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * Compares with the id stored in UserPreferences at call time, so the answer changes if that
	 * stored id changes.
	 */
	public boolean isMe() {
		return UserPreferences.getInstance().getId() == id;
	}

	public boolean isOnline() {
		return (online == 1);
	}

	public boolean isPro() {
		return (pro == 1);
	}

	public boolean isTrained() {
		return trained;
	}

	public boolean isVkAttached() {
		return socials != null && socials.contains("vk");
	}

	public void setAmplitudeId(String amplitudeId) {
		this.amplitudeId = amplitudeId;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBonusBalance(double bonusBalance) {
		this.bonusBalance = bonusBalance;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Adds "fb" only when it is absent, so repeated calls keep a single entry; remove(Object)
	 * drops one occurrence. The list must be non-null here, because it is not checked.
	 */
	public void setFbAttached(boolean attached) {
		if (attached) {
			if (!socials.contains("fb")) socials.add("fb");
		} else socials.remove("fb");
	}

	public void setGender(final int gender) {
		this.gender = gender;
	}

	public void setHaierRegistration(int haierRegistration) {
		this.haierRegistration = haierRegistration;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public void setLastLogin(Date lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Takes the raw int, whereas setPro takes a boolean and writes 1 or 0.
	 */
	public void setOnline(int online) {
		this.online = online;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Maps true to 1 and false to 0, the encoding that isPro reads back.
	 */
	public void setPro(boolean isPro) {
		this.pro = (isPro) ? 1 : 0;
	}

	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
	}

	public void setShop(boolean shop) {
		this.shop = shop;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setTrained(boolean trained) {
		this.trained = trained;
	}

	/**
	 * Same add-once and remove logic as setFbAttached, applied to the "vk" key; socials must be
	 * non-null.
	 */
	public void setVkAttached(boolean attached) {
		if (attached) {
			if (!socials.contains("vk")) socials.add("vk");
		} else socials.remove("vk");
	}

	/**
	 * Static nested, so it can be built and deserialized without an enclosing User.
	 */
	public static class AppSettings implements Serializable {
		@SerializedName("money_game")
		protected boolean moneyGame;
		@SerializedName("notification")
		protected boolean notification;
		@SerializedName("sport")
		protected Sport sport;

		/**
		 * Reads the id from the held Sport, so sport must be non-null, set either by the JSON
		 * "sport" key or by setSportId.
		 */
		public int getSportId() {
			return sport.getId();
		}

		public boolean isMoneyGame() {
			return moneyGame;
		}

		public boolean isNotification() {
			return notification;
		}

		public void setMoneyGame(boolean moneyGame) {
			this.moneyGame = moneyGame;
		}

		public void setNotification(boolean notification) {
			this.notification = notification;
		}

		/**
		 * Replaces any existing Sport with a new one carrying only this id; the other Sport fields
		 * keep their defaults.
		 */
		public void setSportId(int id) {
			sport = new Sport();
			sport.setId(id);
		}
	}
}
