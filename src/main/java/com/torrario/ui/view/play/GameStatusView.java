/*
 * Shows the online game card for one Slot and switches its layout between an intro state and
 * upcoming, running and ended states according to the slot's status. setSlot is the entry point:
 * it stores the slot and dispatches to setStatusSoon, setStatusNow or setStatusEnded, each of
 * which calls updateVisibility and then fills titles, hints and values. A Handler created in init
 * carries the repeating title and counter task; each status method clears it before posting its
 * own, and the upcoming task switches to the running state once the start time passes. Attaching
 * to a window reapplies the slot to restart the task that detaching cancels, and clicks are
 * reported through the GameStatusListener set with setCallback.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Advertisement;
import com.torrario.dto.Game;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.Slot;
import com.torrario.dto.User;
import com.torrario.ui.adapter.holder.play.PlayPlayerHolder;
import com.torrario.ui.adapter.play.TeamRankingAdapter;
import com.torrario.ui.fragments.GameViewFragment;
import com.torrario.ui.view.OnlineAvatar;
import com.torrario.ui.view.play.counter.CounterView;
import com.torrario.util.DateUtils;
import com.torrario.util.ShareIntents;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;
import com.torrario.util.task.RepeatingTask;

import java.util.ArrayList;
import java.util.List;

public class GameStatusView extends PlayView {

    @Bind(R.id.play_online_container) protected View containerView;
    @Bind(R.id.play_online_now) protected View nowView;
    @Bind(R.id.play_online_end) protected View endView;
    @Bind(R.id.play_online_soon) protected CounterView counterView;

    @Bind(R.id.play_invite_hint) protected View inviteHintView;
    @Bind(R.id.play_invite_buttons) protected View inviteButtons;

    @Bind(R.id.invite_friend_left_btn) protected View leftBtn;
    @Bind(R.id.invite_friend_left_ic) protected ImageView leftIcon;
    @Bind(R.id.invite_friend_left_title) protected TextView leftTitle;

    @Bind(R.id.invite_friend_right_btn) protected View rightBtn;
    @Bind(R.id.invite_friend_right_ic) protected ImageView rightIcon;
    @Bind(R.id.invite_friend_right_title) protected TextView rightTitle;

    @Bind(R.id.play_online_hint) protected TextView hintView;
    @Bind(R.id.hint_winner_view) protected WinnerView winnerView;

    @Bind(R.id.play_online_watch) protected Button watchButton;
    @Bind(R.id.play_online_players) protected Button playersButton;
    @Bind(R.id.play_online_play) protected Button playButton;
    @Bind(R.id.play_online_recycler_view) protected RecyclerView recyclerView;

    @Bind(R.id.play_online_end_avatar) protected OnlineAvatar endAvatarView;
    @Bind(R.id.play_online_end_prize_value) protected TextView prizeValue;
    @Bind(R.id.play_online_end_place_value) protected TextView placeValue;
    @Bind(R.id.play_online_end_score_value) protected TextView scoreValue;
    @Bind(R.id.play_online_end_result_button) protected Button resultButton;

    @Bind(R.id.online_content_view) protected View contentView;
    @Bind(R.id.online_hints_view) protected View onlineHintView;

    @Bind(R.id.play_online_ads_view) protected ImageView adsImageView;

    /**
     * Receives every click except the advertisement; button and player handlers check it for null.
     */
    private GameStatusListener listener;
    /**
     * Told about advertisement clicks with the value 2 before the advertisement URL is opened; it
     * may be null.
     */
    private GameViewFragment.OnUserSelectedListener adsListener;
    /**
     * Latest slot given to setSlot; click handlers and onAttachedToWindow read it when they run,
     * not when they were registered.
     */
    private Slot slot;
    private TeamRankingAdapter adapter;

    /**
     * Created in init, so any method that posts to or clears it needs init to have run.
     */
    private Handler handler;

    public GameStatusView(Context context) {
        super(context);
    }

    public GameStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Also marks the stored user as online and attaches it to the slot's own team. With an own
     * team for user 5 and game teams for users 5, 7, 9 and 11, the result is own, 7, 9, and the
     * method returns as soon as the third team is added.
     */
    private List<GameFantasyTeam> buildInviteTeams(Slot slot) {
        // Own team first, then other teams, at most three in total
        List<GameFantasyTeam> teams = new ArrayList<>();

        User user = UserPreferences.getInstance().getUser();
        user.setOnline(1);

        GameFantasyTeam ownTeam = slot.getTeam();
        // Stays 0 when the slot has no own team, so in that case only game teams whose user id is
        // 0 are left out.
        int ownId = 0;
        if (ownTeam != null) {
            ownTeam.setUser(user);
            // Own team goes first
            teams.add(ownTeam);

            ownId = ownTeam.getUser().getId();
        }

        for (int index = 0; index < slot.getGame().getTeams().size(); index++) {
            GameFantasyTeam currentTeam = slot.getGame().getTeams().get(index);
            if (currentTeam.getUser().getId() != ownId) {
                teams.add(currentTeam);

                if (teams.size() == 3) {
                    return teams;
                }
            }
        }

        return teams;
    }

    // Status 3 and 4: upcoming, 5: running, 6: ended
    private void updateVisibility(int type, int status) {
        // For status 4 and type 1, the hint, invite buttons and invite hint, content, watch,
        // players, counter and ads are shown, while the online hint, now, end and play views are
        // hidden.
        hintView.setVisibility(status == 3 || status == 4 || status == 6 ? View.VISIBLE : View.GONE);

        inviteButtons.setVisibility(type == 1 && status == 4 ? View.VISIBLE : View.GONE);
        inviteHintView.setVisibility(type == 1 && status == 4 ? View.VISIBLE : View.GONE);
        // onlineHintView and contentView are always opposite: the intro hint is shown up to status
        // 2, the content from status 3.
        onlineHintView.setVisibility(status > 2 ? View.GONE : View.VISIBLE);
        contentView.setVisibility(status > 2 ? View.VISIBLE : View.GONE);
        watchButton.setVisibility(status >= 3 && status <= 5 ? View.VISIBLE : View.GONE);
        playersButton.setVisibility(status >= 3 && status <= 5 ? View.VISIBLE : View.GONE);
        playButton.setVisibility(status == 6 ? View.VISIBLE : View.GONE);

        counterView.setVisibility(status == 3 || status == 4 ? View.VISIBLE : View.GONE);
        nowView.setVisibility(status == 5 ? View.VISIBLE : View.GONE);
        endView.setVisibility(status == 6 ? View.VISIBLE : View.GONE);
        // Type 2 hides the advertisement for every status.
        adsImageView.setVisibility(type != 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Registered once from init; each handler reads slot at click time, so a later setSlot changes
     * which game is reported.
     */
    private void bindButtonListeners() {
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWatchClick(slot.getGame());
                }
            }
        });

        playersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayersClick(slot.getGame());
                }
            }
        });

        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResultClick(slot.getGame());
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClick();
                }
            }
        });
    }

    private void setupInviteButtons() {
        // With two or more targets, the first two fill both buttons. With one, it fills the left
        // button and the right is hidden. With none, both are hidden. Any further targets are not
        // shown.
        List<ShareIntents.ShareTarget> shareTargets = ShareIntents.getShareTargets(getContext());

        if (shareTargets.size() > 1) {
            setupLeftButton(shareTargets.get(0));
            setupRightButton(shareTargets.get(1));
        } else if (!shareTargets.isEmpty()) {
            setupLeftButton(shareTargets.get(0));
            rightBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Expects slot.getTeam() to be non-null, since place, award and score are read from it. Clears
     * pending tasks first because the ended state has no live timer.
     */
    private void setStatusEnded(Slot slot) {
        handler.removeCallbacksAndMessages(null);
        updateVisibility(slot.getType(), slot.getStatus());

        titleTopView.setText(R.string.play_game_ended);
        // Falls back to the start date when the game has no end date.
        if (slot.getGame().getEndDate() != null) {
            titleBottomView.setText(DateUtils.formatFullDate(getContext(), slot.getGame().getEndDate()));
        } else {
            titleBottomView.setText(DateUtils.formatFullDate(getContext(), slot.getGame().getStartDate()));
        }

        // With 3 prizes, place 3 gets the winner hint and place 4 gets the ordinary end hint.
        hintView.setText(slot.getGame().getPrizeNumber() >= slot.getTeam().getPlace() ? R.string.play_game_end_winner_hint : R.string.play_game_online_end_hint);

        User user = UserPreferences.getInstance().getUser();

        endAvatarView.setStatus(true);
        endAvatarView.setAvatar(user.getImage());
        placeValue.setText(getContext().getString(R.string.user_profile_progress, slot.getTeam().getPlace(), slot.getGame().getPlayersNumber()));

        // Free games build their coin text through createCoinText, which also receives prizeValue;
        // other games get plain formatCoins text.
        if (slot.getGame().isFree()) {
            prizeValue.setText(TextFormatter.createCoinText(getContext(), prizeValue, slot.getTeam().getAward()));
        } else {
            prizeValue.setText(TextFormatter.formatCoins(slot.getTeam().getAward()));
        }

        scoreValue.setText(TextFormatter.formatDecimal(slot.getTeam().getScore()));
    }

    /**
     * Forces the status-5 layout whatever status the slot holds, so the switch from setStatusSoon
     * shows the running state while slot still reports 3 or 4. Builds a fresh horizontal ranking
     * adapter of up to three teams on every call.
     */
    private void setStatusNow(final Slot slot) {
        updateVisibility(slot.getType(), 5);

        titleTopView.setText(R.string.play_game_online_now);
        titleBottomView.setText(DateUtils.formatElapsed(slot.getGame().getStartDate()));

        hintView.setText(R.string.play_game_online_now_hint);
        counterView.setVisibility(View.GONE);

        // updateVisibility never touches recyclerView, so this line is what makes the ranking
        // visible.
        recyclerView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);

        adapter = new TeamRankingAdapter(getContext(), new PlayPlayerHolder.PlayerClickListener() {
            @Override
            public void onPlayerClick(GameFantasyTeam team) {
                if (listener != null) {
                    listener.onPlayerSelected(team.getUser().getId());
                }
            }
        });

        adapter.setTeams(buildInviteTeams(slot));

        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // When called from the countdown's tick, this removes that task's pending posts before the
        // elapsed-time task is posted, and the countdown tick then returns false.
        handler.removeCallbacksAndMessages(null);
        handler.post(new RepeatingTask(handler, new RepeatingTask.RepeatCallback() {
            @Override
            public boolean onTick(RepeatingTask task) {
                // The elapsed text is rewritten only once the start is past; until then the text
                // set above stays.
                if (DateUtils.isPast(slot.getGame().getStartDate())) {
                    titleBottomView.setText(DateUtils.formatElapsed(slot.getGame().getStartDate()));
                }
                return true;
            }
        }, 1000));
    }

    /**
     * Used for statuses 3 and 4. It fills the remaining-time title, picks the counter format, sets
     * up the invite buttons and posts a task that counts down until the start.
     */
    private void setStatusSoon(final Slot slot) {
        updateVisibility(slot.getType(), slot.getStatus());

        titleTopView.setText(R.string.play_online_start_in);
        titleBottomView.setText(DateUtils.formatRemaining(slot.getGame().getStartDate()));

        String hintText = getContext().getString(R.string.play_game_online_soon_hint);

        long seconds = DateUtils.secondsUntil(slot.getGame().getStartDate());
        // Integer division counts whole days: 200000 seconds is 2 days, so hours, minutes and
        // seconds are shown, while 259200 seconds is 3 days, so days, hours and minutes. showDays
        // is fixed for the life of the task, so the format stays the same as the start approaches.
        final boolean showDays = seconds / 86400L > 2L;
        if (showDays) {
            counterView.setTimeDays(seconds);
            counterView.setLabels(R.string.days, R.string.hours, R.string.minutes);
        } else {
            counterView.setTime(seconds);
            counterView.setLabels(R.string.hours, R.string.minutes, R.string.seconds);
        }

        hintView.setText(hintText);

        setupInviteButtons();

        handler.removeCallbacksAndMessages(null);

        handler.post(new RepeatingTask(handler, new RepeatingTask.RepeatCallback() {
            @Override
            public boolean onTick(RepeatingTask task) {
                if (DateUtils.isFuture(slot.getGame().getStartDate())) {
                    long seconds = DateUtils.secondsUntil(slot.getGame().getStartDate());
                    // state comes from PlayView; the bottom title is rewritten each tick only
                    // while it is 1, otherwise the title set by applyState is left alone.
                    if (GameStatusView.this.state == 1) {
                        titleBottomView.setText(DateUtils.formatDuration(seconds));
                    }

                    // Steps the counter with the method that matches the format chosen before the
                    // task started.
                    if (showDays) {
                        counterView.countDown();
                    } else {
                        counterView.advanceHours();
                    }

                    return true;
                } else {
                    // Once the start is no longer in the future, this switches to the running
                    // state and returns false, the only tick that does.
                    setStatusNow(slot);
                    return false;
                }
            }
        }, 1000));
    }

    /**
     * The listener is used without a null check here, so setCallback must have been called before
     * an invite button is clicked.
     */
    private void setupLeftButton(final ShareIntents.ShareTarget shareTarget) {
        leftIcon.setImageDrawable(shareTarget.getIcon());
        leftTitle.setText(shareTarget.getLabel());
        leftBtn.setVisibility(View.VISIBLE);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInviteOptionSelected(shareTarget);
            }
        });
    }

    /**
     * Same steps as setupLeftButton, applied to the second share target.
     */
    private void setupRightButton(final ShareIntents.ShareTarget shareTarget) {
        rightIcon.setImageDrawable(shareTarget.getIcon());
        rightTitle.setText(shareTarget.getLabel());
        rightBtn.setVisibility(View.VISIBLE);

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInviteOptionSelected(shareTarget);
            }
        });
    }

    public void showContainer() {
        containerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void applyState(int rule) {
        super.applyState(rule);

        if (slot != null && (slot.getStatus() == 4 || slot.getStatus() == 3)) {
            switch (rule) {
                case 0:
                    titleTopView.setText(R.string.play_game_online_beginning_in_part_1);
                    titleBottomView.setText(R.string.play_game_soon);
                    break;

                case 1:
                    titleTopView.setText(R.string.play_online_start_in);
                    titleBottomView.setText(DateUtils.formatRemaining(slot.getGame().getStartDate()));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        handler = new Handler();

        adsImageView.setVisibility(VISIBLE);
        bindButtonListeners();
    }

    /**
     * Loads the image into adsImageView and replaces its click listener; a click first notifies
     * adsListener with 2, then opens the URL in a viewing activity when the URL is not empty.
     */
    public void showAdvertisement(final Advertisement advertisement) {
        ImageLoader.getInstance().displayImage(advertisement.getImage(), adsImageView);
        adsImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adsListener != null) {
                    adsListener.onUserSelected(2);
                }

                if (!TextUtils.isEmpty(advertisement.getUrl())) {
                    // Any failure to parse the URL or start the activity, such as no app being
                    // able to handle it, is caught and ignored, so the click then has no further
                    // effect.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertisement.getUrl()));
                        getContext().startActivity(intent);
                    } catch (Exception e) {}
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the tasks for statuses 3 to 5 that onDetachedFromWindow cancelled; an ended
        // slot is not reapplied because it has no task.
        if (slot != null && slot.getGame() != null && slot.getStatus() >= 3 && slot.getStatus() <= 5) {
            setSlot(slot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes every pending tick, so the countdown or elapsed timer stops while the view is
        // detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.bg_play_online;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_show_online_view;
    }

    public void setCallback(GameStatusListener listener) {
        this.listener = listener;
    }

    public void setOnAdsClickListener(GameViewFragment.OnUserSelectedListener listener) {
        this.adsListener = listener;
    }

    /**
     * slot must not be null. A status above 2 with a game picks one of the three states, and a
     * status above 6 only stores the slot. A missing game or a status up to 2 shows the intro
     * title, the hint and the last winner, and hides the content.
     */
    public void setSlot(Slot slot) {
        this.slot = slot;

        if (slot.getGame() != null && slot.getStatus() > 2) {
            switch (slot.getStatus()) {
                case 3:
                case 4:
                    setStatusSoon(slot);
                    break;

                case 6:
                    setStatusEnded(slot);
                    break;

                case 5:
                    setStatusNow(slot);
                    break;

                default:
                    break;
            }
        } else {
            titleTopView.setText(R.string.play_game_online_title_part1);
            titleBottomView.setText(R.string.play_game_online_title_part2);
            onlineHintView.setVisibility(VISIBLE);

            winnerView.setWinner(slot.getLastWinner());

            contentView.setVisibility(GONE);
        }
    }

    /**
     * Each method is called from a click in this view: the three Game methods get the slot's game
     * at click time, and onPlayerSelected gets the tapped team's user id.
     */
    public interface GameStatusListener {
        void onWatchClick(Game game);
        void onPlayersClick(Game game);
        void onResultClick(Game game);
        void onPlayClick();
        void onPlayerSelected(int userId);
        void onInviteOptionSelected(ShareIntents.ShareTarget target);
    }
}
