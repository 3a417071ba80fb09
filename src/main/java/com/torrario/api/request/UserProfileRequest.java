/*
 * Loads a user profile, by nickname or by numeric id, and then enriches it from the local
 * database. execute2 runs the base request, replaces the role objects in the team line-ups of the
 * profile's games, soon fantasy games and last fantasy game with stored SportsmanRole records, and
 * finally merges the server's achievement list with every stored achievement. call routes through
 * execute2, so callers receive the profile with these merges applied.
 */
package com.torrario.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.AchievementDao;
import com.torrario.db.dao.SportsmanRoleDao;
import com.torrario.dto.Achievement;
import com.torrario.dto.AchievementProgress;
import com.torrario.dto.Game;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.SportsmanRole;
import com.torrario.dto.TeamRole;
import com.torrario.dto.UserProfile;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class UserProfileRequest extends ApiTask<UserProfile> {

    /**
     * Each constructor sets only one of these two fields. createCall prefers a non-empty nickname
     * and otherwise uses userId, which stays 0 when the nickname constructor was used.
     */
    private int userId;
    private String nickname;

    public UserProfileRequest(Context context, int userId) {
        super(context);
        this.userId = userId;
    }

    public UserProfileRequest(Context context, String nickname) {
        super(context);
        this.nickname = nickname;
    }

    /**
     * A null game is ignored. Otherwise all stored roles are read and matched into both myTeams
     * and teams, and the roles are read again for each game passed in.
     */
    private void attachSportsmanRoles(Game game) throws SQLException {
        if (game == null) {
            return;
        }
        SportsmanRoleDao roleDao = OrmHelper.getInstance(context).getDaoByClass(SportsmanRole.class);
        List<SportsmanRole> roles = roleDao.queryForAll();
        if (game.getMyTeams() != null) {
            for (GameFantasyTeam team : game.getMyTeams()) {
                attachRolesToTeam(team, roles);
            }
        }
        if (game.getTeams() != null) {
            for (GameFantasyTeam team : game.getTeams()) {
                attachRolesToTeam(team, roles);
            }
        }
    }

    private void attachRolesToTeam(GameFantasyTeam team, List<SportsmanRole> roles) {
        for (TeamRole teamRole : team.getTeam()) {
            attachRole(teamRole, roles);
        }
    }

    /**
     * Replaces a team role's role with the stored role of the same id. When nothing matches, the
     * server's role stays.
     */
    private void attachRole(TeamRole teamRole, List<SportsmanRole> roles) {
        for (SportsmanRole sportsmanRole : roles) {
            if (sportsmanRole.getId() == teamRole.getRole().getId()) {
                teamRole.setRole(sportsmanRole);
            }
        }
    }

    /**
     * Serves both the games list and the soon fantasy list, and a null list is skipped.
     */
    private void attachRolesToGames(List<Game> games) throws SQLException {
        if (games == null) {
            return;
        }
        for (Game game : games) {
            attachSportsmanRoles(game);
        }
    }

    /**
     * Both lists are sorted by position, then each stored achievement is walked in order. If the
     * server list holds one with the same id, the stored record takes its slot with status set to
     * true; otherwise the stored record is appended with its status untouched. Example: server [2]
     * and stored [1, 2, 3] give [2 (true), 1, 3]. Server achievements without a stored match
     * remain in the list.
     */
    private void mergeAchievements(List<Achievement> achievements, AchievementProgress achievementProgress) throws SQLException {
        AchievementDao achievementDao = OrmHelper.getInstance(context).getDaoByClass(Achievement.class);
        List<Achievement> achievementsDb = achievementDao.queryForAll();
        // Sorting by ascending position fixes the output order: server entries come first in
        // position order, and unmatched stored entries follow in position order.
        Collections.sort(achievements, new Comparator<Achievement>() {
            @Override
            public int compare(Achievement achievement, Achievement achievement1) {
                return achievement.getPosition() - achievement1.getPosition();
            }
        });
        Collections.sort(achievementsDb, new Comparator<Achievement>() {
            @Override
            public int compare(Achievement achievement, Achievement achievement1) {
                return achievement.getPosition() - achievement1.getPosition();
            }
        });
        for (int i = 0; i < achievementsDb.size(); i++) {
            Achievement achievement = achievementsDb.get(i);
            boolean founded = false;
            for (int j = 0; j < achievements.size(); j++) {
                if (achievement.getId() == achievements.get(j).getId()) {
                    achievement.setStatus(true);
                    achievements.set(j, achievement);
                    founded = true;
                    break;
                }
            }
            if (!founded) {
                achievements.add(achievement);
            }
            // The progress entry's achievement is swapped for the stored record with the same id,
            // so it shares the object placed in the merged list.
            if (achievementProgress != null && achievementProgress.getAchievement() != null && achievementProgress.getAchievement().getId() == achievement.getId()) {
                achievementProgress.setAchievement(achievement);
            }
        }
    }

    @Override
    protected Call<ServerResponse<UserProfile>> createCall() {
        // isEmpty is true for both null and an empty string, so the id endpoint is used whenever
        // no usable nickname was supplied.
        return !TextUtils.isEmpty(nickname) ? getApi2().getUserProfileByNickname(nickname) : getApi2().getUserProfile(userId);
    }

    @Override
    public TaskResult<UserProfile> execute2() throws Exception {
        // The base result's data is changed in place, in this order: roles for games, roles for
        // soon fantasy games, roles for the last fantasy game, then achievements.
        TaskResult<UserProfile> result = super.execute2();
        attachRolesToGames(result.getData().getGames());
        attachRolesToGames(result.getData().getSoonFantasyGame());
        attachSportsmanRoles(result.getData().getLastFantasyGame());
        mergeAchievements(result.getData().getAchievements(), result.getData().getAchievementProgress());
        return result;
    }

    @Override
    public Object call() throws Exception {
        return execute2();
    }
}
