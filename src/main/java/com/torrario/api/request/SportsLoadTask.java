/*
 * Fetches the start settings, then rewrites the local tables from them: sports with their leagues,
 * team structure roles and filters, then game actions, sportsman roles, message types and
 * achievements. Last it stores the currency, the withdraw minimum, the notify count and the user
 * in preferences. Only the sports list goes back to the caller.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.AchievementDao;
import com.torrario.db.dao.FilterDao;
import com.torrario.db.dao.GameActionDao;
import com.torrario.db.dao.LeagueDao;
import com.torrario.db.dao.MessageTypeDao;
import com.torrario.db.dao.SportDao;
import com.torrario.db.dao.SportsmanRoleDao;
import com.torrario.db.dao.StructureRoleDao;
import com.torrario.dto.Achievement;
import com.torrario.dto.GameAction;
import com.torrario.dto.League;
import com.torrario.dto.MessageType;
import com.torrario.dto.Sport;
import com.torrario.dto.SportsmanRole;
import com.torrario.dto.StructureRole;
import com.torrario.dto.filter.Filter;
import com.torrario.dto.response.SettingsResponse;
import com.torrario.util.UserPreferences;

import java.util.List;

import retrofit2.Call;

/**
 * Loads the start settings, keeps what the app later reads from its tables and preferences, and
 * returns the sports.
 */
public class SportsLoadTask extends ApiTask<SettingsResponse> {

    public SportsLoadTask(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<SettingsResponse>> createCall() {
        return getApi2().getStartSettings();
    }

    @Override
    public TaskResult<List<Sport>> call() throws Exception {
        // execute2 runs ApiTask.execute, so a failed or rejected request throws here before any
        // table is touched.
        SettingsResponse settings = execute2().getData();
        OrmHelper orm = OrmHelper.getInstance(context);

        SportDao sportDao = orm.getDaoByClass(Sport.class);
        LeagueDao leagueDao = orm.getDaoByClass(League.class);
        StructureRoleDao structureRoleDao = orm.getDaoByClass(StructureRole.class);
        FilterDao filterDao = orm.getDaoByClass(Filter.class);
        // Structure roles are inserted with create, not createOrUpdate, so their table is emptied
        // first or each load would add them again; filters are emptied too, so afterwards only
        // those saved from this response remain.
        structureRoleDao.deleteBuilder().delete();
        filterDao.deleteBuilder().delete();
        List<Sport> sports = settings.getSports();
        for (int i = 0; i < sports.size(); i++) {
            Sport sport = sports.get(i);
            // The index in the server list becomes the stored order: the first sport gets 0, the
            // third gets 2.
            sport.setOrder(i);
            sportDao.createOrUpdate(sport);
            if (sport.getLeagueList() != null) {
                for (League league : sport.getLeagueList()) {
                    // The back-link is set before saving so each league row points at its sport.
                    league.setSport(sport);
                    leagueDao.createOrUpdate(league);
                }
            }
            if (sport.getTeamStructure() != null) {
                for (StructureRole role : sport.getTeamStructure()) {
                    role.setSport(sport);
                    structureRoleDao.create(role);
                }
            }
            if (sport.getEntranceFilter() != null) {
                // Both filter kinds are keyed by the sport id; a sport without a filter saves
                // nothing here.
                filterDao.saveEntranceFilter(sport.getId(), sport.getEntranceFilter());
            }
            if (sport.getFundsFilter() != null) {
                filterDao.saveFundsFilter(sport.getId(), sport.getFundsFilter());
            }
        }
        ((GameActionDao) orm.getDaoByClass(GameAction.class)).createOrUpdate(settings.getActions());
        ((SportsmanRoleDao) orm.getDaoByClass(SportsmanRole.class)).createOrUpdate(settings.getRoles());
        ((MessageTypeDao) orm.getDaoByClass(MessageType.class)).createOrUpdate(settings.getMessageTypes());
        if (settings.getAchievementList() != null) {
            ((AchievementDao) orm.getDaoByClass(Achievement.class)).createOrUpdate(settings.getAchievementList());
        }

        // Preferences change only after every table write succeeded; an exception above leaves
        // them as they were.
        UserPreferences preferences = UserPreferences.getInstance();
        preferences.setCurrency(settings.getCurrency());
        preferences.setMinWithdrawSum(settings.getMinWithDrawSum());
        preferences.setGamesCountNotify(settings.getNotifiesNumber());
        // Without a user in the answer the stored user is kept.
        if (settings.getCurrentUser() != null) {
            preferences.saveUser(settings.getCurrentUser());
        }
        // The result carries no pagination, and the rest of the settings is only stored above, not
        // returned.
        return new TaskResult<>(sports);
    }
}
