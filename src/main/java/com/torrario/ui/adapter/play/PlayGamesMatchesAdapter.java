/*
 * Adapter for a game's matches grouped under sticky date headers, limited to three matches.
 * setGame loads the matches and the retro flag together. The flag then decides both which date
 * each header shows and which text it uses. Grouping comes from getHeaderId, which the
 * sticky-header adapter interface supplies per position, and bindMatchHolder compares the same ids
 * to tell each match whether the next row shares its header.
 */
package com.torrario.ui.adapter.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.stickyheaders.adapter.StickyHeaderAdapter;
import com.khlfantasy.R;
import com.torrario.dto.Game;
import com.torrario.dto.GameMatch;
import com.torrario.ui.adapter.holder.MatchHolder;
import com.torrario.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlayGamesMatchesAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Set together with the matches in setGame and read each time a header is bound.
     */
    private boolean retro;
    private List<GameMatch> matches;

    public PlayGamesMatchesAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        matches = new ArrayList<>();
    }

    public GameMatch getMatch(int position) {
        return matches.get(position);
    }

    public MatchHolder createMatchHolder(ViewGroup parent, int viewType) {
        View matchView = inflater.inflate(R.layout.view_game_match, parent, false);
        return new MatchHolder(matchView);
    }

    public HeaderHolder createHeaderHolder(ViewGroup parent) {
        View headerView = inflater.inflate(R.layout.layout_play_match_header, parent, false);
        return new HeaderHolder(context, headerView);
    }

    public void setGame(Game game) {
        // Keeps at most the first three matches, so five matches give positions 0 to 2 and two
        // give 0 to 1. subList returns a view over the game's list, not a copy.
        matches = game.getMatches().subList(0, Math.min(game.getMatches().size(), 3));
        retro = game.isRetro();
        notifyDataSetChanged();
    }

    public void bindMatchHolder(MatchHolder holder, int position) {
        GameMatch match = getMatch(position);
        // True only when a later row exists and has the same header id. With three matches where
        // the last two share a start time, position 1 gets true and position 2 gets false because
        // it is the last row.
        boolean isNextHeaderSame = position < getItemCount() - 1 && getHeaderId(position) == getHeaderId(position + 1);
        holder.bind(match, isNextHeaderSame);
    }

    public void bindHeaderHolder(HeaderHolder holder, int position) {
        GameMatch match = getMatch(position);
        // Retro games label the header with the past start date, other games with the regular
        // start date.
        Date startDate = retro ? match.getPastStartDate() : match.getStartDate();
        holder.bindHeader(retro, startDate);
    }

    @Override
    public long getHeaderId(int position) {
        // The millisecond time of the past start date, so matches with identical past start times
        // fall under one header whatever the retro flag.
        return getMatch(position).getPastStartDate().getTime();
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public boolean needDrawShadow() {
        // The sticky header is drawn without a shadow.
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderHolder((HeaderHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMatchHolder((MatchHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMatchHolder(parent, viewType);
    }

    protected class HeaderHolder extends RecyclerView.ViewHolder {

        private Context context;

        @Bind(R.id.match_header)
        protected TextView headerView;

        public HeaderHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        public void bindHeader(boolean isRetro, Date date) {
            // Pattern gives day.month.year, a literal @, then 24-hour hours and minutes.
            SimpleDateFormat dateFormat = DateUtils.getFormat("dd.MM.yyyy @ HH:mm");

            // A non-retro header joins the real-matches label and the formatted date with a space.
            // A retro header instead passes the date into a format string.
            if (!isRetro) {
                String realMatch = context.getString(R.string.play_game_real_matches);
                headerView.setText(realMatch.concat(" ").concat(dateFormat.format(date)));
                return;
            }

            headerView.setText(context.getString(R.string.play_replay_matches, dateFormat.format(date)));
        }
    }

}
