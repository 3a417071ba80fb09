/*
 * Requests one page of games for a sport, with a sort type, a sort direction and an optional
 * filter that selects among four getGames overloads. Finished games are requested only when
 * includeFinished is true, sent as 1, otherwise 0.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Game;
import com.torrario.dto.Variants;
import com.torrario.dto.filter.GameFilterDto;

import retrofit2.Call;

public class GamesRequest extends ApiTask<Variants<Game>> {

    private GameFilterDto filter;
    private int sportId;
    private int page;
    private boolean includeFinished;
    private int sortType;
    private int sortDirection;

    public GamesRequest(Context context, int sportId, int page, GameFilterDto filter, boolean includeFinished, int sortType, int sortDirection) {
        super(context);
        this.sportId = sportId;
        this.page = page;
        this.filter = filter;
        this.includeFinished = includeFinished;
        this.sortType = sortType;
        this.sortDirection = sortDirection;
    }

    @Override
    protected Call<ServerResponse<Variants<Game>>> createCall() {
        // With no filter, only sport, page, finished flag and sort are sent. With a filter, a
        // league id above 0 adds the league, and the minimum entrance and minimum bank are sent
        // only when both are above 0. The replay flag goes as 1 or 0. Example: leagueId 3,
        // minimumEntrance 10, minimumBank 0 selects the league overload without entrance or bank.
        return filter == null ? getApi2().getGames(sportId, page, includeFinished ? 1 : 0, sortType, sortDirection) :
                filter.getLeagueId() > 0 ? (
                        filter.getMinimumBank() > 0 && filter.getMinimumEntrance() > 0 ? getApi2().getGames(sportId, filter.getLeagueId(), page, filter.getMinimumEntrance(), filter.getMinimumBank(), filter.isReplay() ? 1 : 0, !includeFinished ? 0 : 1, sortType, sortDirection) : getApi2().getGames(sportId, filter.getLeagueId(), page, filter.isReplay() ? 1 : 0, includeFinished ? 1 : 0, sortType, sortDirection)
                ) :
                        filter.getMinimumBank() > 0 && filter.getMinimumEntrance() > 0 ? getApi2().getGames(sportId, page, filter.getMinimumEntrance(), filter.getMinimumBank(), filter.isReplay() ? 1 : 0, includeFinished ? 1 : 0, sortType, sortDirection) : getApi2().getGames(sportId, page, filter.isReplay() ? 1 : 0, includeFinished ? 1 : 0, sortType, sortDirection);

    }
}
