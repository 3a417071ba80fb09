/*
 * Declares the Retrofit contract for the backend: login and social accounts, messages, profile and
 * settings, slots and games, sportsmen and matches, ads, payments and PRO, the shop and basket,
 * raffles and invite codes. ApiHelper.getApi turns it into a live implementation that sends every
 * call through its OkHttp client, so the access token and the User-Agent and lang headers are
 * added there and never declared here. Each method returns an unexecuted Call whose reply Gson
 * decodes into ServerResponse of the declared type; nothing is sent until the caller executes or
 * enqueues it. Many methods share one path and differ only in the fields, queries or body they
 * send.
 */
package com.torrario.api;

import okhttp3.RequestBody;

import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Advertisement;
import com.torrario.dto.Basket;
import com.torrario.dto.BonusBalance;
import com.torrario.dto.DepositVariant;
import com.torrario.dto.Filter;
import com.torrario.dto.Game;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.GameMatch;
import com.torrario.dto.MatchTimelineAction;
import com.torrario.dto.Prize;
import com.torrario.dto.PrizesResponse;
import com.torrario.dto.ProInfo;
import com.torrario.dto.ProType;
import com.torrario.dto.Slot;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanHistoryMatch;
import com.torrario.dto.Team;
import com.torrario.dto.TransactionHistoryItem;
import com.torrario.dto.User;
import com.torrario.dto.UserProfile;
import com.torrario.dto.Variants;
import com.torrario.dto.chat.ChatAttachment;
import com.torrario.dto.chat.ChatIdResponse;
import com.torrario.dto.chat.ChatToken;
import com.torrario.dto.chat.ChatUser;
import com.torrario.dto.payment.Card;
import com.torrario.dto.payment.PaymentUrlResponse;
import com.torrario.dto.raffles.Raffle;
import com.torrario.dto.raffles.RaffleItem;
import com.torrario.dto.raffles.RafflePlayer;
import com.torrario.dto.request.FreeStatusRequest;
import com.torrario.dto.request.GameRequest;
import com.torrario.dto.request.RandomTeamRequest;
import com.torrario.dto.request.SlotCreateRequest;
import com.torrario.dto.request.SlotTypeRequest;
import com.torrario.dto.request.TeamRequest;
import com.torrario.dto.request.TeamStatusRequest;
import com.torrario.dto.response.OnlineResponse;
import com.torrario.dto.response.SettingsResponse;
import com.torrario.dto.status.AuthResponse;
import com.torrario.dto.status.PromoCodeResponse;
import com.torrario.dto.status.RegisterResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Overloads are allowed because Retrofit reads each method's own annotations, so two methods on
 * one path simply build different query or form sets.
 */
public interface Api {


    //Authorization-------------------------------------------------------------------
    /**
     * Авторизация через email и password
     * /v5/auth/login-by-password
     */
    @FormUrlEncoded
    @POST("/v5/auth/login-by-password")
    Call<ServerResponse<AuthResponse>> loginByPassword(
            @Field("email") String email,
            @Field("password") String password);

    /**
     * get social types array
     * /v5/auth/social-types
     */
    @GET("/v5/auth/social-types")
    Call<ServerResponse<List<String>>> getSocialTypes();

    /**
     * Авторизация через соцсеть
     * /v5/auth/auth-social
     *
     * @param code token
     * @param service source
     * @param userId user_id
     * @param email email
     */
    @GET("/v5/auth/auth-social")
    Call<ServerResponse<AuthResponse>> authSocial(@Query("token") String code, @Query("source") String service, @Query("user_id") String userId);

    /**
     * Adds the email query to the social login; the three-argument form leaves the key out of the
     * URL entirely rather than sending an empty value.
     */
    @GET("/v5/auth/auth-social")
    Call<ServerResponse<AuthResponse>> authSocial(@Query("token") String code, @Query("source") String service, @Query("user_id") String userId, @Query("email") String email);



    /**
     * unbind social account
     * /v5/auth/unbind-social
     */
    @FormUrlEncoded
    @POST("/v5/auth/unbind-social")
    Call<ServerResponse<Void>> unbindSocial(@Field("source") String service);


    /**
     * messages
     * /v5/im
     */
    @FormUrlEncoded
    @POST("/v5/im")
    Call<ServerResponse<Void>> sendTextMessage(@Field("user_id") int userID, @Field("type") int text);
    /**
     * Same /v5/im endpoint as the text variant, but the second form field is icon instead of type;
     * the int goes as a decimal string, e.g. icon=3.
     */
    @FormUrlEncoded
    @POST("/v5/im")
    Call<ServerResponse<Void>> sendImageMessage(@Field("user_id") int userID, @Field("icon") int icon);
    /**
     * Third /v5/im variant, posting free text in the text field; the form body percent-encodes
     * non-ASCII characters.
     */
    @FormUrlEncoded
    @POST("/v5/im")
    Call<ServerResponse<Void>> sendCustomMessage(@Field("user_id") int userID, @Field("text") String code);

    /**
     * Takes the message id as a String, while the send methods take int user ids; status is posted
     * as an int.
     */
    @FormUrlEncoded
    @POST("/v5/im/trigger-delivered")
    Call<ServerResponse<Void>> triggerDelivered(@Field("id") String id, @Field("status") int status);


    /**
     * Has no parameters, so the user is known only from the access-token query that ApiHelper's
     * interceptor appends; without a stored token the request carries no identity.
     */
    @POST("/v5/auth/send-approve-email")
    Call<ServerResponse<Void>> sendVerificationEmail();

    /**
     * Отправка ссылки для авторизация без пароля
     * /v5/auth/login-email
     *
     * @param email
     */
    @FormUrlEncoded
    @POST("/v5/auth/login-email")
    Call<ServerResponse<RegisterResponse>> sendLink(@Field("email") String email);

    /**
     * Авторизация по коду
     * /v5/auth/login-by-code
     *
     * @param code код из ссылки
     */
    @FormUrlEncoded
    @POST("/v5/auth/login-by-code")
    Call<ServerResponse<AuthResponse>> verifyLink(@Field("code") String code);

    /**
     * Posts email, password and a third int field and reads an AuthResponse back, unlike the
     * one-argument overload on the same path, whose reply is read as Void.
     */
    @FormUrlEncoded
    @POST("/v5/auth/set-password")
    Call<ServerResponse<AuthResponse>> setPassword(@Field("email") String email, @Field("password") String password, @Field("register_haier") int registerHaier);

    /**
     * Password-only form; the user comes from the access token, and the reply is read as Void.
     */
    @FormUrlEncoded
    @POST("/v5/auth/set-password")
    Call<ServerResponse<Void>> setPassword(@Field("password") String password);

    /**
     * Sends only the email; the reply is read as Void.
     */
    @FormUrlEncoded
    @POST("/v5/auth/forgot-password")
    Call<ServerResponse<Void>> sendResetLink(@Field("email") String email);

    /**
     * The new email and the password travel in the form body, not the URL, so neither shows in the
     * query string.
     */
    @FormUrlEncoded
    @POST("/v5/auth/email-change")
    Call<ServerResponse<Void>> changeUserEmail(@Field("email") String email, @Field("password") String password);
    //User----------------------------------------------------------------------------------

    @GET("/v5/user/games-history")
    Call<ServerResponse<List<Game>>> getUserGames(@Query("nickname") String nickname, @Query("page") int page);
    /**
     * Получить профиль пользователя
     * /v5/user/profile
     *
     * @param id id пользователя
     */
    @GET("/v5/user/profile")
    Call<ServerResponse<UserProfile>> getUserProfile(@Query("id") int id);


    /**
     * Получить профиль пользователя по нику
     * /v5/user/profile-by-nickname
     */
    @GET("/v5/user/profile-by-nickname")
    Call<ServerResponse<UserProfile>> getUserProfileByNickname(@Query("nickname") String nickname);


    /**
     * First of three posts to /v5/user/set-pro; each sends a different field set: prolongation
     * here, league_id with active, or show_profile.
     */
    @FormUrlEncoded
    @POST("/v5/user/set-pro")
    Call<ServerResponse<Void>> setUserProProlongation(@Field("prolongation") int prolongation);

    /**
     * Takes no parameters, so which user's ProInfo comes back depends only on the access token.
     */
    @GET("/v5/user/pro")
    Call<ServerResponse<ProInfo>> getUserPro();


    /**
     * Получить данные пользователя
     * /v5/user/me
     *
     */
    @GET("/v5/user/me")
    Call<ServerResponse<User>> getUser();

    /**
     * Обновить данные профиля
     * /v5/user/edit
     *
     * @param name ФИО
     * @param email email
     * @param nickname Ник
     * @param city Город
     * @param gender пол
     * @param birthday дата рождения
     */
    @FormUrlEncoded
    @POST("/v5/user/edit")
    Call<ServerResponse<User>> updateProfile(
            @Field("name") String name,
            @Field("email") String email,
            @Field("nickname") String nickname,
            @Field("city") String city,
            @Field("gender") int gender,
            @Field("birthday") String birthday,
            @Field("phone") String phone
    );

    /**
     * Multipart post to the profile edit path; the part name closes its quote and adds a filename,
     * giving Content-Disposition form-data; name="file"; filename="file.png" whatever format the
     * body holds, while the media type comes from the RequestBody.
     */
    @Multipart
    @POST("/v5/user/edit")
    Call<ServerResponse<User>> sendAvatar(@Part("file\"; filename=\"file.png\" ") RequestBody body);

    /**
     * Retrofit drops a query whose value is null, so a null queryString sends no q key at all.
     */
    @GET("/v5/user/city")
    Call<ServerResponse<List<String>>> getCities(@Query("q") String queryString
    );

    /**
     * Обновить спорт
     * /v5/user/edit
     *
     * @param sport_id id спорта
     */
    @FormUrlEncoded
    @POST("/v5/user/edit")
    Call<ServerResponse<Void>> updateSport(@Field("sport_id") int sport_id);

    /**
     * Обновить пуш уведомления
     * /v5/user/edit
     *
     * @param notification
     */
    @FormUrlEncoded
    @POST("/v5/user/edit")
    Call<ServerResponse<Void>> updatePush(@Field("notification") int notification);

    /**
     * Обновить тип игры
     * /v5/user/edit
     *
     * @param money_game
     */
    @FormUrlEncoded
    @POST("/v5/user/edit")
    Call<ServerResponse<Void>> updateType(@Field("money_game") int money_game);
    
    /**
     * Новичек или игрок
     * /v5/user/edit
     *
     * @param trained
     */
    @FormUrlEncoded
    @POST("/v5/user/edit")
    Call<ServerResponse<Void>> updateTrained(@Field("trained") int trained);
    
    /**
     * send device token
     * /v5/user/device-token
     *
     */
    @GET("/v5/user/device-token")
    Call<ServerResponse<Void>> sendGsmToken(@Query("device_token") String gsmToken);

    /**
     * Активировать промокод
     * /v5/user/promocode
     *
     * @param promo_code
     */
    @FormUrlEncoded
    @POST("/v5/user/promocode")
    Call<ServerResponse<PromoCodeResponse>> updatePromo(@Field("promo_code") String promo_code);

    /**
     * Активировать haier
     * /v5/user/activate-haier
     *
     */
    @POST("v5/user/activate-haier")
    Call<ServerResponse<Void>> activateHaier();

    /**
     * Добавить/Убрать из избранного (toggle)
     * /v5/user/toggle-favourite
     *
     * @param id id сущности
     * @param entity тип сущности
     */
    @FormUrlEncoded
    @POST("/v5/user/toggle-favourite")
    Call<ServerResponse<Void>> toggleFafourite(@Field("id") int id, @Field("entity") String entity);


    /**
     * Sends league_id and active together, e.g. (5, 1) posts league_id=5&active=1.
     */
    @FormUrlEncoded
    @POST("/v5/user/set-pro")
    Call<ServerResponse<Void>> setUserProSubscription(@Field("league_id") int leaugueId, @Field("active") int active);

    /**
     * Sends only show_profile as an int.
     */
    @FormUrlEncoded
    @POST("/v5/user/set-pro")
    Call<ServerResponse<Void>> setUserProProfile(@Field("show_profile") int show);


    /**
     * get chat user info
     * /v5/chat/get-user-info
     *
     * @param userId - id user in chat system
     */
    @GET("v5/chat/get-user-info")
    Call<ServerResponse<ChatUser>> getChatUserInfo(@Query("id") long userId);

    /**
     * get chat token
     * /v5/chat/token
     *
     */
    @GET("v5/chat/token")
    Call<ServerResponse<ChatToken>> getChatToken(@QueryMap Map<String, String> formFields) ;

    /**
     * create chat
     * /v5/chat
     *
     */
    @POST("v5/chat")
    Call<ServerResponse<ChatIdResponse>> createChat();

    /**
     * chat attachment
     */
    @Multipart
    @POST("v5/chat/upload-file")
    Call<ServerResponse<ChatAttachment>> uploadChatDocument(@Part("file\"; filename=\"file.png\" ") RequestBody body) ;


    /* My games */

    @GET("/v5/game/players")
    Call<ServerResponse<List<GameFantasyTeam>>>
    getPlayersByQuery(@Query("game_id") int gameId, @Query("page") int page, @Query("text") String query);

    /**
     * Same endpoint as getPlayersByQuery without the text filter, so only game_id and page reach
     * the query string.
     */
    @GET("/v5/game/players")
    Call<ServerResponse<List<GameFantasyTeam>>>
    getPlayers(@Query("game_id") int gameId, @Query("page") int page);

    /**
     * The int replaces {team_id} in the path, e.g. 42 gives /v5/team/42, whatever the Java
     * parameter is called.
     */
    @GET("/v5/team/{team_id}")
    Call<ServerResponse<GameFantasyTeam>> getTeam(@Path("team_id") int playerID);

    //Game----------------------------------------------------

    @GET("/v5/slots/training")
    Call<ServerResponse<List<Slot>>> getTrainingSlots(@Query("sport_id") int sportId);

    /**
     * Counterpart of getTrainingSlots; both send only sport_id and read a Slot list.
     */
    @GET("/v5/slots")
    Call<ServerResponse<List<Slot>>> getGameSlots(@Query("sport_id") int sport_id);

    /**
     * Uses a path segment, e.g. /v5/game/7, whereas getGames queries /v5/game with filters.
     */
    @GET("/v5/game/{game_id}")
    Call<ServerResponse<Game>> getGameInfo(@Path("game_id") int game_id);

    /**
     * Fullest of the five getGames overloads. Retrofit appends queries in declared order and
     * renders floats with String.valueOf, so entrance 100f becomes entrance=100.0; primitives are
     * always sent, so 0 reaches the server as a value rather than as a missing filter.
     */
    @GET("/v5/game")
    Call<ServerResponse<Variants<Game>>> getGames(@Query("sport_id") int sport_id,
                                           @Query("league_id") int league_id,
                                           @Query("num") int num,
                                           @Query("entrance") float entrance,
                                           @Query("fund") float fund,
                                           @Query("retro") int retro,
                                           @Query("bonus") int bonus,
                                           @Query("offset") int offset,
                                           @Query("limit") int limit);

    /**
     * Smallest form: sport_id, num, bonus and paging only. Picking an overload is the one way to
     * leave out league_id, entrance, fund or retro, since int and float cannot be null.
     */
    @GET("/v5/game")
    Call<ServerResponse<Variants<Game>>> getGames(@Query("sport_id") int sport_id,
                                           @Query("num") int num,
                                           @Query("bonus") int bonus,
                                           @Query("offset") int offset,
                                           @Query("limit") int limit);

    /**
     * Variant without num and entrance, keeping league_id, fund and retro.
     */
    @GET("/v5/game")
    Call<ServerResponse<Variants<Game>>> getGames(@Query("sport_id") int sport_id,
                                           @Query("league_id") int league_id,
                                           @Query("fund") float fund,
                                           @Query("retro") int retro,
                                           @Query("bonus") int bonus,
                                           @Query("offset") int offset,
                                           @Query("limit") int limit);

    /**
     * Same as the fullest form except that league_id is left out.
     */
    @GET("/v5/game")
    Call<ServerResponse<Variants<Game>>> getGames(@Query("sport_id") int sport_id,
                                                  @Query("num") int num,
                                                  @Query("entrance") float entrance,
                                                  @Query("fund") float fund,
                                                  @Query("retro") int retro,
                                                  @Query("bonus") int bonus,
                                                  @Query("offset") int offset,
                                                  @Query("limit") int limit);
    /**
     * Variant without league_id, entrance or fund.
     */
    @GET("/v5/game")
    Call<ServerResponse<Variants<Game>>> getGames(@Query("sport_id") int sport_id,
                                                  @Query("num") int num,
                                                  @Query("retro") int retro,
                                                  @Query("bonus") int bonus,
                                                  @Query("offset") int offset,
                                                  @Query("limit") int limit);




    /**
     * First of seven posts to /v5/slots/{id} that differ only in the body class; the Gson
     * converter writes the given request object as a JSON body, and each reads a Slot back.
     */
    @POST("/v5/slots/{id}")
    Call<ServerResponse<Slot>> updateSlotType(@Path("id") int id, @Body SlotTypeRequest request);

    @POST("/v5/slots/{id}")
    Call<ServerResponse<Slot>> updateSlotGame(@Path("id") int id, @Body GameRequest request);

    @POST("/v5/slots/{id}")
    Call<ServerResponse<Slot>> updateSlotTeam(@Path("id") int id, @Body TeamRequest request);

    @POST("/v5/slots/{id}")
    Call<ServerResponse<Slot>> updateSlotCreate(@Path("id") int id, @Body SlotCreateRequest request);

    /**
     * Body is a TeamStatusRequest; path and reply type are the same as the other slot posts.
     */
    @POST("/v5/slots/{id}")
    Call<ServerResponse<Slot>> updateSlotTeamStatus(@Path("id") int id, @Body TeamStatusRequest request);

    @POST("/v5/slots/{id}")
    Call<ServerResponse<Slot>> updateSlotFreeStatus(@Path("id") int id, @Body FreeStatusRequest request);

    /**
     * Body is a RandomTeamRequest; same path and Slot reply as the other six.
     */
    @POST("/v5/slots/{id}")
    Call<ServerResponse<Slot>> updateSlotRandomTeam(@Path("id") int id, @Body RandomTeamRequest request);


    /*
        Спортсмены
        v5/sportsmen
     */

    @GET("/v5/sportsmen/{sportsman_id}")
    Call<ServerResponse<Sportsman>> getSportsman(@Path("sportsman_id") int sportsman_id, @Query("game_id") int game_id);

    /**
     * Same sportsman path without the game_id query, so no game context is sent.
     */
    @GET("/v5/sportsmen/{sportsman_id}")
    Call<ServerResponse<Sportsman>> getSportsman(@Path("sportsman_id") int sportsman_id);

    /*
        get teams
        /v5/game/teams?game_id=1
     */

    @GET("/v5/game/teams")
    Call<ServerResponse<List<Team>>> getTeams(@Query("game_id") int game_id);


    /*
        get game history
        /v5/game-history
     */
    @GET("/v5/game-history")
    Call<ServerResponse<List<SportsmanHistoryMatch>>> getSportsmanHistory(@Query("sportsman_id") int sportsman_id, @Query("page") int page);


    /**
     * Sends both the match id and the fantasy game id; both are ints and always present in the
     * URL.
     */
    @GET("/v5/game/real-game-view")
    Call<ServerResponse<GameMatch>> getMatch(@Query("id") int id, @Query("fantasy_game_id") int fantasy_game_id);

    @GET("/v5/ads")
    Call<ServerResponse<List<Advertisement>>> getAdsList();

    /**
     * Reports a click by GET with the ad position as a query, e.g. ?position=2; the reply is read
     * as Void.
     */
    @GET("/v5/ads/click")
    Call<ServerResponse<Void>> postAdsClick(@Query("position") int position);

    /**
     * Reads a plain Game list for one sport_id, not the Variants wrapper that getGames decodes.
     */
    @GET("/v5/game/online")
    Call<ServerResponse<List<Game>>> getLiveGame(@Query("sport_id") int sportId);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * slash-led paths replace that path; with the default base URL, which has no path, both reach
     * /v5/....
     */
    @GET("v5/start/online")
    Call<ServerResponse<OnlineResponse>> getOnlinePlayers();

    @GET("/v5/start")
    Call<ServerResponse<SettingsResponse>> getStartSettings();

    /**
     * The Java names gameId and tournamentId map to id and fantasy_game_id, the same pair getMatch
     * sends, plus page.
     */
    @GET("/v5/game/events")
    Call<ServerResponse<List<MatchTimelineAction>>> getTimeline(@Query("id") int gameId, @Query("fantasy_game_id") int tournamentId, @Query("page") int page);

    /**
     * All eight queries are sent on every call; only text can be omitted, since a null text is
     * dropped while an empty string is sent as text= with no value.
     */
    @GET("/v5/sportsmen")
    Call<ServerResponse<List<Sportsman>>> getSportsmen(
            @Query("sport_id") int sportId,
            @Query("role_id") int role_id,
            @Query("game_id") int gameId,
            @Query("text") String text,
            @Query("sort") int sort,
            @Query("asc") int asc,
            @Query("team_id") int teamId,
            @Query("page") int page);


    /**
     * /v5/payment/options
     * Варианты пополнения
     */
    @GET("/v5/payment/options")
    Call<ServerResponse<List<DepositVariant>>> getBillingSpecial();

    /**
     * /v5/payment/history
     * История транзакций
     */
    @GET("/v5/payment/history")
    Call<ServerResponse<List<TransactionHistoryItem>>> transactionHistory(@Query("page") int page);

    /**
     * /v5/payment/pro
     * Покупка PRO
     *
     * @param type тип подписки
     */
    @FormUrlEncoded
    @POST("/v5/payment/pro")
    Call<ServerResponse<Void>> buyPro(@Field("type") String type);

    /**
     * /v5/payment/pro-types
     * Получение типов pro
     */
    @GET("/v5/payment/pro-types")
    Call<ServerResponse<List<ProType>>> getProTypes();

    /**
     * /v5/payment/medoro
     * Создание формы пополнения
     *
     * @param quantity сумма пополнения
     */
    @GET("/v5/payment/medoro")
    Call<ServerResponse<PaymentUrlResponse>>
    getPaymentUrl(@Query("quantity") int quantity, @Query("test") int type);

    /**
     * /v5/payment/medoro-withdraw
     * Вывод средств на карту
     *
     * @param quantity       сумма вывода
     * @param transaction_id идентификатор привязанной карты
     */
    @FormUrlEncoded
    @POST("/v5/payment/medoro-withdraw")
    Call<ServerResponse<Void>> withdraw(@Field("quantity") float quantity, @Field("transaction_id") int transaction_id);

    /**
     * /v5/payment/withdraw
     */
    @FormUrlEncoded
    @POST("/v5/payment/withdraw")
    Call<ServerResponse<Void>> emailFilloutCommand(@Field("quantity") float quantity,
                                                   @Field("card") String description);

    /**
     * /v5/payment/my-methods
     * user's cards
     */
    @GET("/v5/payment/my-methods")
    Call<ServerResponse<List<Card>>> getWithdrawCards();

    /**
     * /v5/payment/get-bonus
     * current bonus balance
     */
    @GET("/v5/payment/get-bonus")
    Call<ServerResponse<BonusBalance>> getBonus();

    /**
     * Reads the shop's Filter; no parameters are sent.
     */
    @GET("/v5/shop/filters")
    Call<ServerResponse<Filter>> getPrizesFilter();

    /**
     * Without arguments /v5/shop is decoded as a list of PrizesResponse; the paged overload below
     * reads the same path as Prize items, and the overload chosen fixes which type Gson builds.
     */
    @GET("/v5/shop")
    Call<ServerResponse<List<PrizesResponse>>> getPrizes();


    /**
     * Sends category_id and page, both always present as ints.
     */
    @GET("/v5/shop")
    Call<ServerResponse<List<Prize>>> getPrizes(@Query("category_id") int categoryId, @Query("page") int page);

    /**
     * Path parameter, e.g. /v5/shop/3, decoded as a single Prize.
     */
    @GET("/v5/shop/{id}")
    Call<ServerResponse<Prize>> getPrize(@Path("id") int id);

    /**
     * Posts only the id form field; the reply is read as Void.
     */
    @FormUrlEncoded
    @POST("/v5/shop/remove")
    Call<ServerResponse<Void>> removeFromBasket(@Field("id") int id);

    /**
     * All four ints are always posted, e.g. id=12&size_id=0&color_id=0&bonus=1.
     */
    @FormUrlEncoded
    @POST("/v5/shop/add")
    Call<ServerResponse<Void>> addToBasket(@Field("id") int productId, @Field("size_id") int sizeId, @Field("color_id") int colorId, @Field("bonus") int bonus);

    /**
     * Takes no parameters; the Basket returned depends on the access token.
     */
    @GET("/v5/shop/cart")
    Call<ServerResponse<Basket>> getBasket();


    /**
     * Sends only contact and delivery fields; no product or basket ids are part of this request.
     */
    @FormUrlEncoded
    @POST("/v5/shop/order")
    Call<ServerResponse<Void>> makeOrder(
            @Field("fio") String fio,
            @Field("city") String city,
            @Field("address") String address,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("comment") String comment
    );

    /**
     * get raffles list
     * /v5/raffles
     */
    @GET("/v5/raffles")
    Call<ServerResponse<List<RaffleItem>>> getRaffleList();

    /**
     * get raffle
     * /v5/raffles/{id}
     */
    @GET("v5/raffles/{id}")
    Call<ServerResponse<Raffle>> getRaffle(@Path("id") int id);

    /**
     * get raffle player list
     * /v5/raffles/players?id=:raffleId
     */
    @GET("/v5/raffles/players")
    Call<ServerResponse<List<RafflePlayer>>> getRafflePlayerList(@Query("id") int id, @Query("page") int page);


    /**
     * invite
     */
    @GET("/v5/invite/apply-code")
    Call<ServerResponse<Void>> applyInviteCode(@Query("code") String code);

}
