/*
 * Sport definition that Gson fills from JSON and ORMLite persists, with leagues and team-structure
 * roles stored as eager foreign collections. The entrance, funds and create-time entrance filters
 * have no @DatabaseField, so ORMLite does not store them. getFantasyTeamStructure expands the
 * team-structure roles into one FantasyTeamRole per place on its first call and caches the result.
 * compareTo orders sports by ascending id, and historySport builds a bare instance with the fixed
 * HISTORY_ID.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.torrario.dto.filter.BaseFilter;
import com.torrario.dto.pojo.FantasyTeamStructure;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class Sport implements Serializable, Comparable<Sport> {
    public static final String COLUMN_ORDER = "order";

    /**
     * This is the id given to the instance that historySport returns; no other field of that
     * instance is set.
     */
    private static final int HISTORY_ID = 1000;

    @SerializedName("entrance")
    protected BaseFilter entranceFilter;

    @SerializedName("funds")
    protected BaseFilter fundsFilter;

    @SerializedName("text")
    @DatabaseField
    protected String hintText;

    @SerializedName("id")
    @DatabaseField(id = true)
    protected int id;

    @SerializedName("image")
    @DatabaseField
    protected String image;

    @SerializedName("internal_id")
    @DatabaseField
    protected String internalId;

    /**
     * eager = true makes ORMLite load the leagues together with the sport instead of on first
     * access.
     */
    @SerializedName("leagues")
    @ForeignCollectionField(eager = true)
    protected Collection<League> leagueList;

    /**
     * The column is named through COLUMN_ORDER, so queries can refer to it by that constant.
     */
    @DatabaseField(columnName = COLUMN_ORDER)
    protected int order;

    @SerializedName("bonus_bank")
    @DatabaseField
    protected double totalBonusBank;

    @SerializedName("team_price")
    @DatabaseField
    protected int teamPrice;

    /**
     * maxEagerLevel and maxEagerForeignCollectionLevel of 3 let ORMLite load foreign objects and
     * nested collections up to three levels deep.
     */
    @SerializedName("team_structure")
    @ForeignCollectionField(eager = true, maxEagerLevel = 3, maxEagerForeignCollectionLevel = 3)
    protected Collection<StructureRole> teamStructure;

    @SerializedName("title")
    @DatabaseField
    protected String title;

    @SerializedName("bank")
    @DatabaseField
    protected double totalBank;

    @SerializedName("games_number")
    @DatabaseField
    protected int totalGamesNumber;

    protected BaseFilter createEntranceFilter;

    /**
     * Cache that getFantasyTeamStructure builds on demand.
     */
    private FantasyTeamStructure fantasyTeamStructure;

    public Sport() {
    }

    public Sport(int id) {
        this.id = id;
    }

    /**
     * For each StructureRole, this creates role.getNumber() FantasyTeamRole instances with
     * internal ids 1 to n; for example, roles with numbers 1 and 2 give three entries with
     * internal ids 1, 1 and 2. The entries are keyed by their hashCode in a LinkedHashMap, so
     * insertion order is kept, and an equal hash replaces the earlier value at its original
     * position. teamStructure must be non-null, or the loop throws a NullPointerException.
     */
    private FantasyTeamStructure createTeamStructure() {
        LinkedHashMap<Integer, FantasyTeamRole> totalTeamStructure = new LinkedHashMap<>();
        for (StructureRole role : teamStructure) {
            for (int i = 0; i < role.getNumber(); i++) {
                FantasyTeamRole instance = new FantasyTeamRole();
                instance.setInternalId(i + 1);
                instance.setRoleId(role.getRoleId());
                instance.setRoleTitle(role.getTitle());
                instance.setRoleShortTitle(role.getShortTitle());
                totalTeamStructure.put(instance.hashCode(), instance);
            }
        }

        // The resulting structure also carries this sport's id and team price.
        FantasyTeamStructure instance = new FantasyTeamStructure(totalTeamStructure);
        instance.setSportId(id);
        instance.setTeamPrice(teamPrice);
        return instance;
    }

    /**
     * @brief Специальный вид спорта для истории
     */
    public static Sport historySport() {
        return new Sport(HISTORY_ID);
    }

    @Override
    public int compareTo(Sport another) {
        // The subtraction gives a negative result when this id is smaller, for example -2 for ids
        // 3 and 5, so sorting a list of sports puts them in ascending id order.
        return this.id - another.getId();
    }

    public BaseFilter getCreateEntranceFilter() {
        return createEntranceFilter;
    }

    /**
     * @brief Фильтр на вход
     */
    public BaseFilter getEntranceFilter() {
        return entranceFilter;
    }

    /**
     * Builds the structure on the first call and returns that same object on every later call.
     */
    public FantasyTeamStructure getFantasyTeamStructure() {
        if (fantasyTeamStructure == null) {
            fantasyTeamStructure = createTeamStructure();
        }
        return fantasyTeamStructure;
    }

    /**
     * @brief Фильтр на бонусый фонд
     */
    public BaseFilter getFundsFilter() {
        return fundsFilter;
    }

    public String getHintText() {
        return hintText;
    }

    public int getId() {
        return id;
    }

    /**
     * @brief Наименование иконки вида спорта
     */
    public String getImage() {
        return image;
    }

    /**
     * @brief Внутреннее представлении
     */
    public String getInternalId() {
        return internalId;
    }

    public Collection<League> getLeagueList() {
        return leagueList;
    }

    public int getOrder() {
        return order;
    }

    public int getTeamPrice() {
        return teamPrice;
    }

    public Collection<StructureRole> getTeamStructure() {
        return teamStructure;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalBank() {
        return totalBank;
    }

    /**
     * @brief В текущий момент бонусный фонд
     */
    public double getTotalBonusBank() {
        return totalBonusBank;
    }

    public int getTotalGamesNumber() {
        return totalGamesNumber;
    }

    public void setCreateEntranceFilter(BaseFilter createEntranceFilter) {
        this.createEntranceFilter = createEntranceFilter;
    }

    public void setEntranceFilter(BaseFilter entranceFilter) {
        this.entranceFilter = entranceFilter;
    }

    public void setFundsFilter(BaseFilter fundsFilter) {
        this.fundsFilter = fundsFilter;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accepts a List but stores it in the Collection field, and getLeagueList returns the same
     * reference.
     */
    public void setLeagueList(List<League> leagueList) {
        this.leagueList = leagueList;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Replacing the structure after getFantasyTeamStructure has run leaves the cached
     * FantasyTeamStructure unchanged.
     */
    public void setTeamStructure(List<StructureRole> teamStructure) {
        this.teamStructure = teamStructure;
    }
}
