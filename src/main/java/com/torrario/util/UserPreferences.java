/*
 * Stores the signed-in user's profile, tokens and app flags in the private SharedPreferences file
 * user_preferences, behind one process-wide instance. initialize must run once with a Context
 * before getInstance, which otherwise throws; later initialize calls keep the first instance.
 * saveUser and getUser use the same set of keys that the single-field setters and getters touch
 * one at a time. A field changed by a setter therefore shows up in the next getUser. Getters
 * return 0, false or an empty string for a key never written.
 */
package com.torrario.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrario.dto.User;

import java.util.Date;

public class UserPreferences {

    /**
     * volatile together with the synchronized accessors makes the instance built by initialize
     * visible to every thread that later calls getInstance.
     */
    private static volatile UserPreferences instance = null;

    /**
     * Only the SharedPreferences object is kept, not the Context that produced it.
     */
    private final SharedPreferences prefs;

    public void setMinWithdrawSum(double min_withdraw_sum) {
        SharedPreferences.Editor editor = prefs.edit();

        // The double is narrowed to float for storage, so 0.1 reads back through getMinWithdrawSum
        // as 0.10000000149011612.
        editor.putFloat(KEY_MIN_WITHDRAW_SUM, (float)min_withdraw_sum);
        editor.apply();
    }

    public void setBalance(float balance) {
        SharedPreferences.Editor editor = prefs
                .edit()
                .putFloat(KEY_BALANCE, balance);

        // commit writes to disk on the calling thread and returns only when done. The apply used
        // by most setters instead updates memory at once and writes in the background.
        editor.commit();
    }

    public void setGamesCountNotify(int games) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(KEY_GAMES_COUNT_NOTIFY, games);
        editor.apply();
    }

    /**
     * user, its register date and its app settings must be non-null, or the matching getters
     * throw. A null string value acts like removing the key, so getUser later reports it as an
     * empty string. All values go through one editor and one apply, so readers see them together.
     */
    public void saveUser(User user) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(KEY_ID, user.getId());
        editor.putString(KEY_PHONE, user.getPhone());
        editor.putString(KEY_NAME, user.getName());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_INVITE_CODE, user.getInviteCode());
        editor.putString(KEY_INVITE_URL, user.getInviteUrl());
        editor.putString(KEY_CITY, user.getCity());
        editor.putFloat(KEY_BALANCE, (float)user.getBalance());
        editor.putFloat(KEY_BONUS_BALANCE, (float)user.getBonusBalance());
        editor.putString(KEY_NICKNAME, user.getNickname());
        // Stored as epoch milliseconds.
        editor.putLong(KEY_REG_DATE, user.getRegisterDate().getTime());
        editor.putInt(KEY_USER_STATUS, user.getStatus());
        editor.putString(KEY_IMAGE_URL, user.getImage());
        // The shop flag is stored under KEY_DADATA, whose name on disk is shop.
        editor.putBoolean(KEY_DADATA, user.getShop());

        // These three values come from the user's app settings and share their keys with
        // setNotificationEnabled, setMoneyGames and setSportId.
        editor.putBoolean(KEY_NOTIFICATION_ENABLED, user.getAppSettings().isNotification());
        editor.putBoolean(KEY_MONEY_GAMES, user.getAppSettings().isMoneyGame());
        editor.putInt(KEY_SPORT_ID, user.getAppSettings().getSportId());
        editor.putString(KEY_CITY, user.getCity());
        editor.putString(KEY_BIRTHDAY, user.getBirthday());
        editor.putInt(KEY_GENDER, user.getGender());
        editor.putBoolean(KEY_PRO_USER, user.isPro());

        editor.putBoolean(KEY_VK, user.isVkAttached());
        editor.putBoolean(KEY_FB, user.isFbAttached());

        editor.putInt(KEY_HAIER_REGISTRATION, user.getHaierRegistration());
        editor.apply();
    }

    public void saveToken(String token) {
        // The save time, in epoch milliseconds, is written in the same edit as the token.
        prefs.edit()
                .putLong(KEY_TOKEN_SET_TIME, System.currentTimeMillis())
                .putString(KEY_TOKEN, token)
                .apply();
    }

    /**
     * Any key is accepted, so a key equal to one of the KEY_ strings below overwrites that field.
     */
    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * social is "vk" or "fb", the keys saveUser writes the attached flags under.
     */
    public void setSocialAttached(String social, boolean attached) {
        setBoolean(social, attached);
    }

    public int getId() {
        // Reads the same key as getUserId; returns 0 when no user has been saved.
        return prefs.getInt(KEY_ID, 0);
    }

    public void setSentTokenToServer(boolean sentTokenToServer) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(KEY_SENT_TOKEN_TO_SERVER, sentTokenToServer);
        editor.apply();
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public void setBonusBalance(float bonusBalance) {
        // Written with commit, as in setBalance, so the value is on disk when the call returns.
        prefs.edit()
                .putFloat(KEY_BONUS_BALANCE, bonusBalance)
                .commit();
    }

    /**
     * Instances created here beside the singleton read and write the same named file.
     */
    public UserPreferences(Context context) {
        this.prefs = context.getSharedPreferences("user_preferences",
                Context.MODE_PRIVATE);
    }

    public static synchronized UserPreferences getInstance() {
        // Fails fast with IllegalStateException rather than returning null before initialize has
        // run.
        if (UserPreferences.instance == null) {
            throw new IllegalStateException(UserPreferences.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return UserPreferences.instance;
    }

    public static synchronized void initialize(Context context) {
        // Only the first call builds the instance; a later call with another Context has no
        // effect.
        if (UserPreferences.instance == null) {
            UserPreferences.instance = new UserPreferences(context);
        }
    }

    public void setSportId(int sportId) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(KEY_SPORT_ID, sportId);
        editor.apply();
    }

    public void setImage(String imageUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_IMAGE_URL, imageUrl);
        editor.putString(KEY_IMAGE_URL, imageUrl);
        editor.apply();
    }

    public boolean isPro(){
        return prefs.getBoolean(KEY_PRO_USER, false);
    }

    public void setPro(boolean isPro){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_PRO_USER, isPro);
        editor.apply();
    }

    public User getUser() {
        // Builds a new User on every call, so changes made to it are stored only when it is passed
        // to saveUser.
        User user = new User();

        user.setId(prefs.getInt(KEY_ID, 0));
        user.setPhone(prefs.getString(KEY_PHONE, ""));
        user.setName(prefs.getString(KEY_NAME, ""));
        user.setEmail(prefs.getString(KEY_EMAIL, ""));
        user.setInviteCode(prefs.getString(KEY_INVITE_CODE, ""));
        user.setInviteUrl(prefs.getString(KEY_INVITE_URL, ""));
        user.setBalance(prefs.getFloat(KEY_BALANCE, 0));
        user.setBonusBalance(prefs.getFloat(KEY_BONUS_BALANCE, 0));
        user.setNickname(prefs.getString(KEY_NICKNAME, ""));
        user.setCity(prefs.getString(KEY_CITY, ""));
        // An absent date yields new Date(0), the epoch, rather than null.
        user.setRegisterDate(new Date(prefs.getLong(KEY_REG_DATE, 0)));
        user.setStatus(prefs.getInt(KEY_USER_STATUS, 0));
        user.setImage(prefs.getString(KEY_IMAGE_URL, ""));
        user.setShop(prefs.getBoolean(KEY_DADATA, false));

        user.getAppSettings().setNotification(prefs.getBoolean(KEY_NOTIFICATION_ENABLED, false));
        user.getAppSettings().setMoneyGame(prefs.getBoolean(KEY_MONEY_GAMES, false));
        user.getAppSettings().setSportId(prefs.getInt(KEY_SPORT_ID, 0));
        user.setCity(prefs.getString(KEY_CITY, ""));
        user.setBirthday(prefs.getString(KEY_BIRTHDAY, ""));
        user.setGender(prefs.getInt(KEY_GENDER, 0));
        user.setPro(prefs.getBoolean(KEY_PRO_USER, false));

        user.setVkAttached(prefs.getBoolean(KEY_VK, false));
        user.setFbAttached(prefs.getBoolean(KEY_FB, false));

        user.setHaierRegistration(prefs.getInt(KEY_HAIER_REGISTRATION, 0));

        return user;
    }

    public void setTrainingStatus(int trainingStatus) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(KEY_TRAINING_STATUS, trainingStatus);
        // Also written with commit, so the training status is on disk before the method returns.
        editor.commit();
    }

    public void setCurrency(String currency) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(KEY_CURRENCY, currency);
        editor.apply();
    }

    public void setMoneyGames(boolean isMoneyGames) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(KEY_MONEY_GAMES, isMoneyGames);
        editor.apply();
    }

    public int getHaierRegistration() {
        return prefs.getInt(KEY_HAIER_REGISTRATION, 0);
    }

    public void setMessagesCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_MESSAGES_COUNT, count);
        editor.apply();
    }

    public void setLanguage(String language) {
        // Written with commit, so the language is persisted before the call returns.
        prefs.edit().putString(KEY_LANGUAGE, language).commit();
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(KEY_NOTIFICATION_ENABLED, notificationEnabled);
        editor.apply();
    }

    public String getEmail() {
        return prefs.getString(KEY_EMAIL, "");
    }

    public void setConversationId(String conversationId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_CONVERSATION_ID, conversationId);
        editor.apply();
    }

    public void setRateApp(boolean isRate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_RATE_APP, isRate);
        editor.apply();
    }

    public float getBalance() {
        return prefs.getFloat(KEY_BALANCE, 0);
    }

    public void setGcmToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_GCM_TOKEN, token);
        editor.apply();
    }

    public float getBonusBalance() {
        return prefs.getFloat(KEY_BONUS_BALANCE, 0);
    }

    public void setReferrer(String referrer) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_REFERRER, referrer);
        editor.apply();
    }

    // Clears everything except the "rate app" flag
    public void clearPreferences() {
        // Read from the stored values, which the pending edit does not change until apply.
        boolean isRate = isRateApp();
        SharedPreferences.Editor editor = prefs.edit();
        // An editor's clear is applied before the puts of the same edit, so the rate flag written
        // next survives.
        editor.clear();
        editor.putBoolean(KEY_RATE_APP, isRate);
        editor.apply();
    }

    public int getGamesCountNotify() {
        return prefs.getInt(KEY_GAMES_COUNT_NOTIFY, 0);
    }

    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, "");
    }

    public String getCurrency() {
        return prefs.getString(KEY_CURRENCY, "");
    }

    public double getMinWithdrawSum() {
        return prefs.getFloat(KEY_MIN_WITHDRAW_SUM, 0);
    }

    /**
     * These strings are the names on disk; renaming one leaves any value saved under the old name
     * unreadable through this class.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_INVITE_CODE = "invite_code";
    private static final String KEY_INVITE_URL = "inviteUrl";
    private static final String KEY_BALANCE = "balance";
    private static final String KEY_BONUS_BALANCE = "bonus_balance";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_CITY = "city";
    private static final String KEY_REG_DATE = "register_date";
    private static final String KEY_USER_STATUS = "status";
    private static final String KEY_IMAGE_URL = "image";
    private static final String KEY_DADATA = "shop";
    private static final String KEY_NOTIFICATION_ENABLED = "notification_enabled";
    private static final String KEY_MONEY_GAMES = "money_games";
    private static final String KEY_SPORT_ID = "sport_id";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_GENDER = "gender";

    private static final String KEY_PRO_USER = "pro_user";

    private static final String KEY_VK = "vk";
    private static final String KEY_FB = "fb";

    private static final String KEY_HAIER_REGISTRATION = "haier_registration";

    private static final String KEY_SENT_TOKEN_TO_SERVER = "sent_token_to_server";

    private static final String KEY_TRAINING_STATUS = "training_status";

    private static final String KEY_CURRENCY = "currency";

    private static final String KEY_MESSAGES_COUNT = "KEY_MESSAGES_COUNT";

    private static final String KEY_LANGUAGE = "language";

    private static final String KEY_RATE_APP =  "RATE_APP";

    /**
     * KEY_GCM_TOKEN and KEY_REFERRER are public so other classes can name these entries.
     */
    public static final String KEY_GCM_TOKEN = "GCM_TOKEN";

    public static final String KEY_REFERRER = "referrer";
    private static final String KEY_MIN_WITHDRAW_SUM = "min_withdraw_sum";
    private static final String KEY_GAMES_COUNT_NOTIFY = "games_count_notify";
    private static final String KEY_TOKEN_SET_TIME = "token_set_time";
    private static final String KEY_CONVERSATION_ID = "CONVERSATION_ID";
    private static final String KEY_CHANNEL_ID = "KEY_CHANNEL_ID";

    private static final String KEY_CHAT_IDENTITY = "KEY_CHAT_IDENTITY";

    public String getChannelId() {

        // The channel id and chat identity default to empty strings and are neither written by
        // saveUser nor read by getUser.
        return prefs.getString(KEY_CHANNEL_ID, "");

    }

    public String getChatIdentity() {
        return prefs.getString(KEY_CHAT_IDENTITY, "");
    }

    public void setChannelId(String channelId) {
        prefs.edit().putString(KEY_CHANNEL_ID, channelId).apply();
    }

    public void setChatIdentity(String chatIdentity) {
        prefs.edit().putString(KEY_CHAT_IDENTITY, chatIdentity).apply();
    }

    public int getMessagesCount() {
        return prefs.getInt(KEY_MESSAGES_COUNT, 0);
    }

    public int getUserId() {
        // Uses the same key and default as getId.
        return prefs.getInt(KEY_ID, 0);
    }

    public int getSportId() {
        return prefs.getInt(KEY_SPORT_ID, 0);
    }

    public boolean isRateApp() {
        // Defaults to false and, through clearPreferences, outlasts a cleared profile.
        return prefs.getBoolean(KEY_RATE_APP, false);
    }

    public String getGcmToken() {
       return prefs.getString(KEY_GCM_TOKEN, "");
    }

    public int getTrainingStatus() {
        return prefs.getInt(KEY_TRAINING_STATUS, 0);
    }

    public String getReferrer() {
        return prefs.getString(KEY_REFERRER, "");
    }
}
