/*
 * Shows the members of a fantasy team in a RecyclerView, sorted by role id. Each row shows name, a
 * position colored by role, avatar and club logo, and, when rows expand and the member has a game,
 * points and an action list. The openDetailsOnClick flag chooses what a row click does: show a
 * SportsmanDetailsFragment dialog through the given FragmentManager, or toggle expansion. In
 * expansion mode, selectedPosition holds the open row or -1, toggleSelection refreshes the old and
 * new rows, and bindRole animates the row open or resets it to collapsed.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.SportsmanAction;
import com.torrario.dto.Team;
import com.torrario.dto.TeamRole;
import com.torrario.ui.fragments.dialog.SportsmanDetailsFragment;
import com.torrario.ui.view.CircleTransformation;
import com.torrario.util.PositionColors;
import com.torrario.util.TextFormatter;
import com.torrario.util.ViewAnimations;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayerTeamRecyclerAdapter extends RecyclerView.Adapter {

    private static final String TAG = PlayerTeamRecyclerAdapter.class.getSimpleName();

    /**
     * List from team.getTeam(), sorted in place by role id in the constructor; row positions index
     * into it.
     */
    private List<TeamRole> roles;

    /**
     * Used only to show the details dialog when openDetailsOnClick is true.
     */
    private FragmentManager fragmentManager;


    private GameFantasyTeam team;
    /**
     * True makes a click open details and also keeps points and actions from being bound; false
     * makes rows expand.
     */
    private boolean openDetailsOnClick;
    private int selectedPosition = -1;

    public PlayerTeamRecyclerAdapter(GameFantasyTeam team, boolean openDetailsOnClick, FragmentManager fragmentManager) {
        this.team = team;
        roles = team.getTeam();
        this.openDetailsOnClick = openDetailsOnClick;
        this.fragmentManager = fragmentManager;
        // Orders by the difference of role ids, so ids 3, 1, 2 become 1, 2, 3. Collections.sort is
        // stable, so members with equal ids keep their order. Every member's getRole() must be
        // non-null.
        Collections.sort(roles, new Comparator<TeamRole>() {

            public int compareRoles(TeamRole left, TeamRole right) {
                return ((left.getRole().getId()) - (right.getRole().getId()));
            }

            @Override
            public int compare(TeamRole lhs, TeamRole rhs) {
                return compareRoles(lhs, rhs);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_player_team_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the adapter's selection on each bind, because holders are reused across
        // positions.
        boolean expanded = false;
        if(position == selectedPosition) {
            expanded = true;
        }
        ((ViewHolder) holder).bindRole(roles.get(position), expanded);
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    /**
     * An inner class, so onClick can read the adapter's roles, fragmentManager and selection.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.player_team_item_name) TextView nameTv;
        @Bind(R.id.player_team_item_position) TextView positionTv;
        @Bind(R.id.player_team_item_score) TextView scoreTv;
        @Bind(R.id.player_team_item_club_ic) ImageView clubImg;
        @Bind(R.id.player_team_item_avatar) ImageView avatarImg;
        @Bind(R.id.player_team_item_expand_ic) ImageView expandImg;
        @Bind(R.id.player_team_item_actions_container) LinearLayout actionContainer;

        /**
         * Row height in pixels, read once from resources. It is the reset height for collapsed
         * rows and the starting height of the expand animation.
         */
        private int collapsedHeight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            collapsedHeight = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.player_team_small_height);
        }

        /**
         * Clears the given container, then adds one row per action with its title, signed green or
         * red award and count, or a single placeholder when the list is empty. Actions with amount
         * 0 are not filtered out here.
         */
        private void bindActions(LinearLayout container, List<SportsmanAction> actions) {
            Context context = container.getContext();
            container.removeAllViews();
            if(!actions.isEmpty()) {
                for(SportsmanAction action : actions) {
                    View listViewItem = LayoutInflater.from(context).inflate(R.layout.layout_player_details_param_item, container, false);
                    ((TextView) listViewItem.findViewById(R.id.player_details_param_title)).setText(action.getTitle());
                    // A positive award gets "+" in front and green text; zero or a negative award
                    // keeps its formatted text and is shown in red.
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
                    container.addView(listViewItem);
                }
            } else {
                // Passing the container as root adds the placeholder to it directly.
                LayoutInflater.from(container.getContext()).inflate(R.layout.layout_player_details_param_no_item, container);
            }
        }

        /**
         * Measures the container with no size limits to get the height its current rows need. It
         * then starts three animations with the same value 150: itemView's height from
         * collapsedHeight using that measurement, the arrow's rotation, and the container's alpha.
         * bindRole calls it after bindActions, so the measurement counts the new rows.
         */
        private boolean animateExpansion(boolean expanded) {
            actionContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            ViewAnimations.animateHeight(expanded, 150, collapsedHeight, actionContainer.getMeasuredHeight(),  itemView);
            ViewAnimations.animateRotation(expanded, 150, expandImg);
            ViewAnimations.animateAlpha(expanded, 150, actionContainer);

            return expanded;
        }

        /**
         * Sets or clears every view on each call, so a recycled row keeps nothing from its
         * previous member.
         */
        public void bindRole(TeamRole teamRole, boolean expanded) {
            Context context = nameTv.getContext();
            // The club logo uses the stub options with a CircleTransformation displayer; the
            // avatar below uses the plain stub options.
            DisplayImageOptions.Builder builder = TextFormatter.createStubImageOptions().displayer(new CircleTransformation(0, -1));
            nameTv.setText(teamRole.getSportsman().getShortFullName());
            positionTv.setText(teamRole.getSportsman().getRole().getTitle());
            // PositionColors maps the sportsman's role id to a color resource, which is resolved
            // for this context.
            positionTv.setTextColor(ContextCompat.getColor(context, PositionColors.getColor(teamRole.getSportsman().getRole().getId())));
            ImageLoader.getInstance().displayImage(teamRole.getSportsman().getImage(), avatarImg, TextFormatter.createStubImageOptions().build());
            Team team = teamRole.getSportsman().getTeam();
            // With no team, clubImg is cleared.
            if(team != null) {
                ImageLoader.getInstance().displayImage(team.getImage(), clubImg, builder.build());
            } else {
                // Cancelling first stops an earlier load for this recycled view from setting a
                // logo after the view is cleared.
                ImageLoader.getInstance().cancelDisplayTask(clubImg);
                clubImg.setImageDrawable(null);
            }
            // Without a game, or when clicks open details, the score is blanked and the list
            // emptied. An expanded row in that case opens onto an empty container.
            if(teamRole.getSportsman().getGame() != null && !openDetailsOnClick) {
                bindActions(actionContainer, teamRole.getSportsman().getGame().getActions());
                scoreTv.setText(TextFormatter.createStarText(context, scoreTv, TextFormatter.formatDecimal(teamRole.getSportsman().getGame().getPoints())));
            } else {
                scoreTv.setText("");
                actionContainer.removeAllViews();
            }

            if(expanded) {
                this.animateExpansion(true);
            } else {
                actionContainer.setVisibility(View.GONE);
                expandImg.setRotation(0);
                // The height is written straight into the layout params, so requestLayout is
                // needed for it to apply.
                itemView.getLayoutParams().height = collapsedHeight;
                itemView.requestLayout();
            }

        }

        @Override
        public void onClick(View v) {
            // A holder that is being removed or not yet laid out reports NO_POSITION. The click is
            // ignored then, so roles.get and toggleSelection never receive -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if(openDetailsOnClick) {
                // The dialog gets the clicked row's sportsman and is shown under the fragment's
                // TAG.
                SportsmanDetailsFragment fragment = SportsmanDetailsFragment.newInstance(roles.get(getAdapterPosition()).getSportsman());
                fragment.show(fragmentManager, SportsmanDetailsFragment.TAG);
            } else {
                toggleSelection(getAdapterPosition());
            }
        }
    }

    /**
     * Clicking the open row closes it; clicking another row moves the selection. Example: with row
     * 0 open, a click on row 3 sets selectedPosition to 3 and refreshes rows 0 and 3. A second
     * click on row 3 sets it to -1 and refreshes row 3.
     */
    private void toggleSelection(int position) {
        int lastPos = selectedPosition;
        if(selectedPosition == position)
            selectedPosition = -1;
        else
            selectedPosition = position;
        // The previous row is rebound so it collapses. Either index can be -1 when there was no
        // selection or it was just cleared.
        notifyItemChanged(lastPos);
        notifyItemChanged(selectedPosition);
    }

}
