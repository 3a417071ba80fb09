/*
 * Lists a raffle's participants under one sticky header. setRaffle stores the raffle and appends
 * its user list, and addPlayers appends further players to the same list; neither notifies the
 * adapter, so the caller must. Every position reports header id 1, so all rows share one header,
 * which shows the raffle's player count and therefore needs setRaffle first. Tapping a row toggles
 * selectedPosition, the single expanded row: bindPlayer animates that row open to show profile and
 * message buttons that report to the listener, and snaps every other row to its collapsed height.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.stickyheaders.adapter.StickyHeaderAdapter;
import com.khlfantasy.R;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;
import com.torrario.util.ViewAnimations;
import com.torrario.dto.raffles.Raffle;
import com.torrario.dto.raffles.RafflePlayer;
import com.torrario.ui.activity.RaffleDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class RaffleParticipantsRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderAdapter {

    /**
     * The raffle stays null until setRaffle is called, and bindHeader dereferences it.
     */
    private Raffle raffle;
    private List<RafflePlayer> players = new ArrayList<RafflePlayer>();
    private RaffleDetailsActivity.ParticipantActionListener listener;
    private LayoutInflater inflater;
    /**
     * The current user's id is read once in the constructor and decides which row bindPlayer
     * highlights as "you".
     */
    private int currentUserId;
    /**
     * -1 means no row is expanded, and at most one position is stored, so expanding a row
     * collapses the previous one.
     */
    private int selectedPosition = -1;

    public RaffleParticipantsRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.currentUserId = UserPreferences.getInstance().getId();
    }

    // Expands the tapped row, or collapses it when it is already expanded
    private void toggleSelection(int position) {
        // Example: with row 3 expanded, tapping row 5 stores 5 and rebinds both rows, so 3
        // collapses and 5 expands. Tapping 5 again stores -1 and rebinds 5 collapsed.
        int prevSelected = selectedPosition;
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyItemChanged(prevSelected);
        notifyItemChanged(selectedPosition);
    }

    public PlayersHeaderHolder createHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_game_details_participants_header, parent, false);
        return new PlayersHeaderHolder(view);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int position) {

        // The row is inflated with the parent's context, not the inflater made from the
        // constructor's context.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_raffle_participant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getHeaderId(int position) {
        // A constant id makes the sticky header library treat the whole list as one section under
        // a single header.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHeader((PlayersHeaderHolder) viewholder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Selection is looked up by position at bind time, so rebinding after toggleSelection is
        // what expands or collapses a row.
        boolean isSelected = position == selectedPosition;
        ((ViewHolder) holder).bindPlayer(players.get(position), isSelected);
    }

    @Override
    public boolean needDrawShadow() {
        return true;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public void setRaffle(Raffle raffle) {
        this.raffle = raffle;
        // The raffle's users are appended to whatever the list already holds rather than replacing
        // it.
        players.addAll(raffle.getUserList());
    }

    public void setListener(RaffleDetailsActivity.ParticipantActionListener listener) {
        this.listener = listener;
    }

    public void bindHeader(PlayersHeaderHolder holder, int position) {
        holder.bindRaffle(raffle);
    }

    public void addPlayers(List<RafflePlayer> playerList) {
        players.addAll(playerList);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.raffle_participant_number)
        protected TextView place;
        @Bind(R.id.raffle_participant_ava)
        protected ImageView avatar;
        @Bind(R.id.raffle_participant_name)
        protected TextView name;
        @Bind(R.id.raffle_participant_city)
        protected TextView city;
        @Bind(R.id.raffle_participant_prize_img)
        protected ImageView prizeImg;
        @Bind(R.id.raffle_participant_prize_name)
        protected TextView prizeName;
        @Bind(R.id.raffle_participant_score)
        protected TextView score;
        @Bind(R.id.raffle_participant_money)
        protected TextView money;
        @Bind(R.id.raffle_participant_buttons_container)
        protected View buttonsContainer;
        @Bind(R.id.raffle_participant_profile)
        protected TextView profile;
        @Bind(R.id.raffle_participant_message)
        protected TextView message;
        @Bind(R.id.raffle_participant_arrow)
        protected View arrow;
        @Bind(R.id.raffle_participant_laurel)
        protected View laurel;

        /**
         * This is the height a row returns to when it is not expanded. bindPlayer recomputes it on
         * every bind, because a recycled holder can move between players with and without a prize.
         */
        private int collapsedHeight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            collapsedHeight = itemView.getContext()
                    .getResources().getDimensionPixelOffset(R.dimen.raffle_participant_small_height);
        }

        public void bindPlayer(final RafflePlayer player, boolean isSelected) {
            // Both branches set the text, colour and background, so a recycled row never keeps the
            // previous player's "you" styling.
            boolean you = player.getUser().getId() == currentUserId;
            Context context = itemView.getContext();
            if (you) {
                name.setText(context.getString(R.string.online_you, player.getUser().getName()));
                name.setTextColor(ContextCompat.getColor(context, R.color.game_details_my_title));
                itemView.setBackgroundResource(R.color.game_details_my_bg);
            } else {
                name.setText(player.getUser().getName());
                name.setTextColor(ContextCompat.getColor(context, R.color.game_details_player_name));
                itemView.setBackgroundResource(android.R.color.white);
            }

            ImageLoader.getInstance().displayImage(player.getUser().getImage(), avatar,
                    TextFormatter.createStubImageOptions().build());
            place.setText(String.valueOf(player.getPlace()));
            city.setText(player.getUser().getCity());
            // The online icon goes in the right-hand drawable slot; 0 clears it for offline users.
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, player.getUser().isOnline() ?
                    R.drawable.ic_online : 0, 0);

            score.setText(String.valueOf(player.getScore()));
            // Rows with a prize use raffle_participant_small_height and show the prize name, image
            // and laurel. Rows without a prize use the _wt_prize height and hide all three.
            if (player.getPrize() != null) {
                collapsedHeight = itemView.getContext()
                        .getResources().getDimensionPixelOffset(R.dimen.raffle_participant_small_height);
                prizeName.setVisibility(View.VISIBLE);
                prizeImg.setVisibility(View.VISIBLE);
                prizeName.setText(player.getPrize().getTitle());
                ImageLoader.getInstance().displayImage(player.getPrize().getMainImage(), prizeImg,
                        TextFormatter.createStubImageOptions().build());
                laurel.setVisibility(View.VISIBLE);
            } else {
                collapsedHeight = itemView.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.raffle_participant_small_height_wt_prize);
                prizeName.setVisibility(View.GONE);
                prizeImg.setVisibility(View.GONE);
                laurel.setVisibility(View.GONE);
            }

            // A selected row animates open on every bind, including rebinds from toggleSelection.
            // Unselected rows snap shut with no animation: the buttons are hidden, the arrow is
            // reset, and the height is set to collapsedHeight.
            if (isSelected) {
                animateButtons(true);
            } else {
                buttonsContainer.setVisibility(View.GONE);
                arrow.setRotation(0);
                itemView.getLayoutParams().height = collapsedHeight;
                itemView.requestLayout();
            }

            // Listeners are recreated on each bind so they capture this player; while no listener
            // is set, taps on profile or message do nothing.
            profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onProfileClick(player.getUser());
                }
            });
            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onMessageClick(player.getUser());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time because the row may have shifted
                    // since it was bound.
                    toggleSelection(getAdapterPosition());
                }
            });
        }

        // Grows the row by the buttons' measured height, turns the arrow and fades the buttons in or out
        public boolean animateButtons(boolean expand) {
            // Measuring with UNSPECIFIED in both directions gives the container's natural height
            // even while it is GONE, and that height is the amount the row grows beyond
            // collapsedHeight.
            buttonsContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            ViewAnimations.animateHeight(expand, 150, collapsedHeight,
                    buttonsContainer.getMeasuredHeight(), itemView);
            ViewAnimations.animateRotation(expand, 150, arrow);
            ViewAnimations.animateAlpha(expand, 150, buttonsContainer);
            return expand;
        }
    }

    /**
     * Shows only the raffle's player count; bindRaffle hides the entry and prize views on every
     * bind.
     */
    public static class PlayersHeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.game_details_players)
        protected TextView playersTextView;
        @Bind(R.id.game_details_entry)
        protected TextView entryTextView;
        @Bind(R.id.game_details_prize)
        protected TextView prizeTextView;

        public PlayersHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRaffle(Raffle raffle) {
            entryTextView.setVisibility(View.GONE);
            prizeTextView.setVisibility(View.GONE);

            playersTextView.setText(String.valueOf(raffle.getPlayersCount()));
        }
    }
}
