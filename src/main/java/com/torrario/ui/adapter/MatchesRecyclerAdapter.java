/*
 * Feeds a RecyclerView with a player's past matches. Each row shows date, time, points, both teams
 * with logos and score, and an expandable list of the actions with a nonzero amount. Rows sit
 * under sticky season headers: getHeaderId turns each match's season into an id, and
 * onBindHeaderViewHolder writes the season label. selectedPosition marks the one expanded row, or
 * -1 if none is. A click calls toggleSelection, which refreshes the old and new rows, and
 * onBindViewHolder then tells bindMatch whether to animate the row open or reset it to the
 * collapsed height.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.stickyheaders.adapter.StickyHeaderAdapter;
import com.torrario.dto.MatchTeam;
import com.torrario.dto.SportsmanAction;
import com.torrario.dto.SportsmanHistoryMatch;
import com.torrario.util.DateUtils;
import com.torrario.util.TextFormatter;
import com.torrario.util.ViewAnimations;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MatchesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order; row, header and selection positions all index into it.
     */
    private ArrayList<SportsmanHistoryMatch> matches = new ArrayList<>();

    /**
     * Index of the single expanded row, or -1 for none. addMatches only appends, so existing
     * indexes and the selection stay on the same match.
     */
    private int selectedPosition = -1;

    /**
     * Appends rather than replaces, so passing the same matches twice shows them twice.
     * notifyDataSetChanged rebinds every row, including the expanded one.
     */
    public void addMatches(List<SportsmanHistoryMatch> matchList) {
        this.matches.addAll(matchList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this one layout. attachToRoot is false because
        // the RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_team_player_details_match_item, parent, false);
        return new MatchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Expansion is derived from the adapter's selection on every bind, because a holder is
        // reused for different positions.
        boolean expanded = false;
        if(position == selectedPosition)
            expanded = true;
        ((MatchViewHolder) holder).bindMatch(matches.get(position), expanded);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * One header per season, the one its label shows: a season runs across the turn of the year.
     */
    @Override
    public long getHeaderId(int position) {
        // Equal seasons give equal ids, so consecutive matches of one season share a header.
        // String.valueOf turns a null season into the text "null" instead of throwing.
        return String.valueOf(matches.get(position).getSeason()).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_match_header, parent, false);
        return new MatchHeaderHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        MatchHeaderHolder headerHolder = (MatchHeaderHolder) viewholder;
        // The position is that of a row under this header, so the label comes from the same match
        // whose season produced the header id.
        headerHolder.setSeason(matches.get(position).getSeason());
    }

    @Override
    public boolean needDrawShadow() {
        return true;
    }

    /**
     * Clicking the open row closes it; clicking any other row moves the selection there. Example:
     * with row 2 open, a click on row 5 sets selectedPosition to 5 and refreshes rows 2 and 5. A
     * second click on row 5 sets it to -1 and refreshes row 5.
     */
    private void toggleSelection(int position) {
        int lastPos = selectedPosition;
        if(selectedPosition == position)
            selectedPosition = -1;
        else
            selectedPosition = position;
        // The old row is rebound so it collapses and the new one so it expands. Either index can
        // be -1 when nothing was selected or the selection was just cleared.
        notifyItemChanged(lastPos);
        notifyItemChanged(selectedPosition);
    }

    /**
     * An inner class, so onClick can change the adapter's shared selection through
     * toggleSelection.
     */
    class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.player_details_match_date) TextView dateTv;
        @Bind(R.id.player_details_match_time) TextView timeTv;
        @Bind(R.id.player_details_match_reward) TextView rewardTv;

        @Bind(R.id.player_details_match_host_logo) ImageView hostLogo;
        @Bind(R.id.player_details_host_name) TextView hostName;

        @Bind(R.id.player_details_match_guest_logo) ImageView guestLogo;
        @Bind(R.id.player_details_guest_name) TextView guestName;

        @Bind(R.id.player_details_match_score) TextView scoreTv;

        @Bind(R.id.player_details_match_listview_container) LinearLayout listViewContainer;
        @Bind(R.id.player_details_match_arrow) ImageView arrowIv;

        private boolean expanded = false;
        /**
         * Fixed row height in pixels, read once from resources. It is the reset height for
         * collapsed rows and the starting height of the expand animation.
         */
        private int collapsedHeight;

        public MatchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Raises scoreTv above its siblings in drawing order so overlapping views do not cover
            // it.
            scoreTv.bringToFront();
            collapsedHeight = itemView.getResources().getDimensionPixelOffset(R.dimen.player_details_match_small_height);
        }

        private void bindTeams(MatchTeam host, MatchTeam guest) {
            // The score is written only when both sides have one. Otherwise the text is cleared.
            if(host.getScore() != null && guest.getScore() != null) {
                scoreTv.setText(String.format(Locale.getDefault(), "%s : %s", host.getScore(), guest.getScore()));
            } else {
                scoreTv.setText("");
            }
            // getTeam() must be non-null on both sides. Names and logos are set on every bind, so
            // a recycled row shows no stale team.
            hostName.setText(host.getTeam().getTitle());
            guestName.setText(guest.getTeam().getTitle());
            ImageLoader.getInstance().displayImage(host.getTeam().getImage(), hostLogo);
            ImageLoader.getInstance().displayImage(guest.getTeam().getImage(), guestLogo);
        }

        /**
         * Rebuilds the action list from scratch; the old rows are removed first because the
         * container belongs to a recycled holder. Each action becomes one row with title, signed
         * award and count. An empty list instead gets a single placeholder row.
         */
        private void bindActions(List<SportsmanAction> actions, Context context) {
            listViewContainer.removeAllViews();
            if(!actions.isEmpty()) {
                for(SportsmanAction action : actions) {
                    View listViewItem = LayoutInflater.from(context).inflate(R.layout.layout_player_details_param_item, listViewContainer, false);
                    ((TextView) listViewItem.findViewById(R.id.player_details_param_title)).setText(action.getTitle());
                    // Only a positive award gets a plus sign and green text. Example: a positive
                    // award shows "+" before its formatted value in green, while zero or a
                    // negative award keeps its formatted value as is, in red.
                    String awardVr = TextFormatter.formatDecimal(action.getAward());
                    if(action.getAward() > 0) {
                        awardVr = "+" + awardVr;
                    }
                    TextView tv = (TextView) listViewItem.findViewById(R.id.player_details_param_value);
                    int textColor = R.color.player_details_season_value_red;
                    if(action.getAward() > 0) {
                        textColor = R.color.player_details_season_value_green;
                    }
                    tv.setTextColor(ContextCompat.getColor(context, textColor));
                    tv.setText(TextFormatter.createStarText(context, tv, awardVr));
                    ((TextView) listViewItem.findViewById(R.id.player_details_param_count)).setText(action.getAmount() + "x");
                    listViewContainer.addView(listViewItem);
                }
            } else {
                // Passing the container as root with no attach flag adds the placeholder to it
                // directly.
                LayoutInflater.from(context).inflate(R.layout.layout_player_details_param_no_item, listViewContainer);
            }
        }

        /**
         * Measures the container with no size limits to get the height its current rows need. It
         * then passes collapsedHeight and that height to animateHeight for itemView, and runs the
         * arrow rotation and container fade with the same value 150. Because bindMatch fills the
         * container first, the measurement includes the new rows. The flag passed in is returned
         * unchanged.
         */
        private boolean animateExpansion(boolean expanded) {
            listViewContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            ViewAnimations.animateHeight(expanded, 150, collapsedHeight, listViewContainer.getMeasuredHeight(),  itemView);
            ViewAnimations.animateRotation(expanded, 150, arrowIv);
            ViewAnimations.animateAlpha(expanded, 150, listViewContainer);

            return expanded;
        }

        /**
         * Sets or clears every view for one match, so a recycled holder shows nothing of its
         * previous match.
         */
        public void bindMatch(SportsmanHistoryMatch match, boolean expanded) {
            dateTv.setText(TextFormatter.getDateFormat().format(match.getStartDate()));
            timeTv.setText(DateUtils.getTimeFormat().format(match.getStartDate()));

            rewardTv.setText(TextFormatter.formatDecimal(match.getPlayerPoints()));

            // getTeams() must hold at least two entries, and only the first two are read. The
            // first team's isHost decides the order: if it is not marked host, the second team is
            // bound as host, even when neither is marked.
            MatchTeam team1 = match.getTeams().get(0);
            MatchTeam team2 = match.getTeams().get(1);

            if(team1.isHost()) {
                this.bindTeams(team1, team2);
            } else {
                this.bindTeams(team2, team1);
            }

            // Actions with amount 0 are dropped, so a match whose actions all have amount 0 shows
            // the placeholder row.
            List<SportsmanAction> nonzeroActions = new ArrayList<>();
            for(SportsmanAction action : match.getSportsmanActions()) {
                if(action.getAmount() != 0)
                    nonzeroActions.add(action);
            }

            MatchViewHolder.this.bindActions(nonzeroActions, listViewContainer.getContext());

            // An expanded row animates open on every bind, including rebinds from
            // notifyDataSetChanged. A collapsed row is reset without animation, so a row closed by
            // toggleSelection snaps shut: hidden container, arrow at rotation 0 and the fixed
            // height.
            if(expanded) {
                this.animateExpansion(true);
            } else {
                listViewContainer.setVisibility(View.GONE);
                arrowIv.setRotation(0);
                // The height is written straight into the layout params, so requestLayout is
                // needed for it to take effect.
                itemView.getLayoutParams().height = collapsedHeight;
                itemView.requestLayout();
            }
        }

        @Override
        public void onClick(View v) {
            // Uses the position the adapter currently holds for this holder, not the one it was
            // bound at.
            toggleSelection(getAdapterPosition());
        }
    }

    class MatchHeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.player_details_match_season) TextView seasonTv;

        public MatchHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds the label as the localized season title, a space, then the season; a title T and
         * season S give "T S".
         */
        public void setSeason(String season) {
            StringBuilder sb = new StringBuilder(seasonTv.getContext().getString(R.string.player_details_season_title));
            sb.append(" ").append(season);
            seasonTv.setText(sb.toString());
        }
    }
}
