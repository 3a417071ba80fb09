/*
 * Shows a pager of game slots for one sport and lets the user pick a game, team and type for each
 * slot through server requests, while socket broadcasts keep the slots current. After the activity
 * is created, sports load first; then slots, live games, ads, online count, any pending game or
 * slot number from the arguments, and any invite code follow. loadSlots and loadLiveGames do
 * nothing until currentSport is set. The slots list is shared by the pager adapter, the state view
 * and every callback, and updateSlot replaces an entry by position and redraws both views.
 * Notifications fade in and out on one text view, and the sports list and live games panel slide
 * in over the pager.
 */
package com.torrario.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.SendVerificationEmailRequest;
import com.torrario.api.command.UpdateSlotRequest;
import com.torrario.api.command.UpdateSportRequest;
import com.torrario.api.command.UpdateTypeRequest;
import com.torrario.api.request.AdsListRequest;
import com.torrario.api.request.ApplyInviteCodeTask;
import com.torrario.api.request.BonusRequest;
import com.torrario.api.request.GameSlotsRequest;
import com.torrario.api.request.LiveGameRequest;
import com.torrario.api.request.OnlinePlayersRequest;
import com.torrario.api.request.SportsLoadTask;
import com.torrario.api.request.UserRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Advertisement;
import com.torrario.dto.BonusBalance;
import com.torrario.dto.Game;
import com.torrario.dto.Slot;
import com.torrario.dto.Sport;
import com.torrario.dto.User;
import com.torrario.dto.response.OnlineResponse;
import com.torrario.dto.socket.SocketBroadcast;
import com.torrario.dto.socket.SocketUpdateSlot;
import com.torrario.ui.activity.BalanceActivity;
import com.torrario.ui.activity.CreateTeamActivity;
import com.torrario.ui.activity.ProAdvertActivity;
import com.torrario.ui.activity.base.AccountOpener;
import com.torrario.ui.adapter.holder.play.PlaySportHolder;
import com.torrario.ui.adapter.pager.GameViewPagerAdapter;
import com.torrario.ui.adapter.play.SportsAdapter;
import com.torrario.ui.fragments.socket.SocketBroadcastFragment;
import com.torrario.ui.view.LiveGamesView;
import com.torrario.ui.view.animation.AnimatorEndListener;
import com.torrario.ui.view.play.CurrencySelectorView;
import com.torrario.ui.view.play.GamesStateView;
import com.torrario.util.UserPreferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Overrides the socket hooks of SocketBroadcastFragment (onBroadcast, onSocketReady,
 * onGamesUpdated, getPage, isSocketEnabled, getClientId) and sends every request through the
 * inherited asyncExecutor.
 */
public class PlayFragment extends SocketBroadcastFragment {
    public static final String TAG = PlayFragment.class.getSimpleName();


    /**
     * Argument keys read once in onCreate. Each factory sets only one of them, and absent ints
     * read as 0, which turns off the matching startup step.
     */
    private static final String ARG_SLOT_NUM = "ARG_SLOT_NUM";
    private static final String ARG_GAME_ID = "ARG_GAME_ID";
    private static final String ARG_CODE = "ARG_CODE";

    /**
     * Bundle keys under which onSaveInstanceState stores the slots and sports lists, so
     * onCreateView can rebuild the pager and sports list without waiting for the server.
     */
    private static final String SAVE_STATE_SLOTS = "SAVE_STATE_SLOTS";
    private static final String SAVE_STATE_SPORTS = "SAVE_STATE_SPORTS";

    @Bind(R.id.play_games_state)
    protected GamesStateView stateView;
    @Bind(R.id.play_games_view_pager)
    protected ViewPager viewPager;

    @Bind(R.id.play_toolbar)
    protected RelativeLayout playToolbar;

    @Bind(R.id.play_entrance_type_switch)
    protected CurrencySelectorView currencySelector;
    @Bind(R.id.play_sport_type)
    protected TextView sportType;
    @Bind(R.id.play_live)
    protected View playLiveBtn;
    @Bind(R.id.play_live_icon)
    protected View playLiveIcon;
    @Bind(R.id.play_live_view)
    protected LiveGamesView playLiveView;

    @Bind(R.id.play_notification_view)
    protected TextView notificationView;
    /**
     * Covers the games while money mode is chosen by a user whose status is not 10. It is hidden
     * again when the mode goes back to bonuses or the user check passes.
     */
    @Bind(R.id.play_games_transparent_lock)
    protected View lockView;

    @Bind(R.id.play_sports_view)
    protected View sportsView;
    @Bind(R.id.play_types_of_sport)
    protected RecyclerView sportsListView;

    @Bind(R.id.play_progress_bar)
    protected View progressBar;

    /**
     * Its bottom minus the toolbar's bottom gives the distance every panel slide uses.
     */
    @Bind(R.id.main_content)
    protected View mainContent;

    @Bind(R.id.play_khl_stub)
    protected ImageView khlStub;

    // 1 - game for bonuses, 0 - game for money
    protected int gameMode = 1;

    /**
     * Built again by each setupSlotPager call and null until then. Callbacks that use it, such as
     * loadAdvertisements and loadOnlineCount, run only after setupSlotPager.
     */
    protected GameViewPagerAdapter slotPagerAdapter;

    /**
     * Indexed by pager position. A slot with number n is stored at position n - 1 by onBroadcast
     * and showGameInviteAlert, so slot numbers start at 1 and follow the list order.
     */
    protected List<Slot> slots;
    protected List<Sport> sports;
    /**
     * Set by selectDefaultSport or by a tap in the sports list. Slots whose game carries no sport
     * use its team structure instead.
     */
    protected Sport currentSport;

    /**
     * One-based slot number to open first; 0 means none.
     */
    private int initialSlotNum = 0;
    /**
     * Game id to place into a slot once slots load; 0 means none.
     */
    private int initialGameId = 0;
    /**
     * Invite code sent by trackCode after slots load. It is null when the fragment was built from
     * a slot number or game id.
     */
    private String code;

    /**
     * Time of the last socket slot update that was applied. Broadcasts arriving within
     * slotUpdateIntervalMs of it are dropped, not deferred.
     */
    private long lastSlotUpdate = 0l;
    private long slotUpdateIntervalMs = 5000;

    /**
     * hideAnimator fades a message in and then schedules its removal; showAnimator fades the
     * notification out. Both are kept so the currency selector can cancel them mid-run.
     */
    private ValueAnimator hideAnimator, showAnimator;
    /**
     * Set when the currency selector is used, so a pending auto-hide from showMessage leaves the
     * notification on screen.
     */
    private boolean messageClicked = false;
    private ObjectAnimator arrowAnimator;
    /**
     * The attached context, cast in onAttach. canAffordSlot uses it to open the account screen
     * when a paid game costs more than the balance.
     */
    private AccountOpener host;
    private SportsAdapter sportsAdapter;
    /**
     * Kept so a new pulse and onDestroyView can cancel the running one.
     */
    private ValueAnimator liveIconAnimator;


    /**
     * Receives page events from the pager adapter. Each method gets a position into slots and
     * works on the slot stored there.
     */
    protected GameViewPagerAdapter.GameViewListener slotActionListener = new GameViewPagerAdapter
            .GameViewListener() {
        @Override
        public void onSlotSelected(final int position) {
            final Slot slot = slots.get(position);
            final Sport sport;
            if (slot.getGame() != null && slot.getGame().getSport() != null) {
                sport = slot.getGame().getSport();
            } else {
                sport = currentSport;
            }
            if (slot.getTeam() != null) {
                showTeamDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CreateTeamActivity.start(PlayFragment.this, slot, sport
                                .getFantasyTeamStructure());
                    }
                });
            } else {
                CreateTeamActivity.start(PlayFragment.this, slot, sport.getFantasyTeamStructure());
            }
        }

        @Override
        public void onItemAction(int position, int role) {
            Slot slot = slots.get(position);
            Sport sport;
            if (slot.getGame() != null && slot.getGame().getSport() != null) {
                sport = slot.getGame().getSport();
            } else {
                sport = currentSport;
            }
            CreateTeamActivity.startWithRole(PlayFragment.this, slot, sport.getFantasyTeamStructure
                    (), role);
        }

        @Override
        public void onGameSelected(final int position, final Game game) {
            final Slot slot = slots.get(position);
            if (slot.getStatus() >= 3) return;
            if ((slot.getGame() != null && slot.getTeam() != null)) {
                showGameDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fillSlot(position, game);
                        dialog.dismiss();
                    }
                });
            } else {
                fillSlot(position, game);
            }
        }

        // Posts an UpdateSlotRequest with the slot's number and the chosen game id. The returned
        // slot is written back at the same position without animation. On error nothing changes,
        // so the page keeps its old slot.
        private void fillSlot(final int position, Game game) {
            asyncExecutor.execute(new UpdateSlotRequest(getActivity(), slots.get(position)
                    .getNum(), 0, game.getId()), new RequestCallback<Slot>() {
                @Override
                public void handleError(Exception error) {

                }

                @Override
                public void handleSuccess(TaskResult<Slot> result) {
                    updateSlot(result.getData(), position, false);
                }
            });
        }

        @Override
        public void onGameScrolled(final int position, final Game game, final float value) {
            final Slot slot = slots.get(position);
            if (slot.getStatus() >= 3) return;
            if ((slot.getGame() != null && slot.getTeam() != null)) {
                showGameDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fillSlotWithValue(position, game, value);
                        dialog.dismiss();
                    }
                });
            } else {
                fillSlotWithValue(position, game, value);
            }
        }

        // Looks up the slot's number before the request, so the reply is written to the position
        // that was scrolled.
        private void fillSlotWithValue(final int position, Game game, final float value) {
            Slot slot = slots.get(position);
            asyncExecutor.execute(new UpdateSlotRequest(getActivity(), slot.getNum(), game.getId
                    (), value), new RequestCallback<Slot>() {

                @Override
                public void handleError(Exception error) {

                }

                @Override
                public void handleSuccess(TaskResult<Slot> result) {
                    updateSlot(result.getData(), position, false);
                }
            });
        }

        @Override
        public void onGameError(int position) {
            refreshSlot(position, true);
        }

        @Override
        public void onGameRefresh(final int position) {
            Slot slot = slots.get(position);
            if (!canAffordSlot(slot)) return;
            asyncExecutor.execute(new UpdateSlotRequest(getActivity(), slot
                    .getNum(), 1, 3), new RequestCallback<Slot>() {
                @Override
                public void handleError(Exception error) {
                }

                @Override
                public void handleSuccess(TaskResult<Slot> result) {
                    // The entrance sum is subtracted locally: from the bonus balance for a free
                    // game, otherwise from the money balance. It is then saved and shown. Example:
                    // a paid game with entrance sum 30 and a balance of 100 stores 70 until the
                    // next loadUser replaces the user.
                    Slot slot1 = result.getData();
                    updateSlot(slot1, position, false);
                    User user = UserPreferences.getInstance().getUser();
                    if (slot1.getGame().isFree()) {
                        user.setBonusBalance(user.getBonusBalance() - slot1.getGame()
                                .getEntranceSum());
                    } else {
                        user.setBalance(user.getBalance() - slot1.getGame().getEntranceSum());
                    }
                    UserPreferences.getInstance().saveUser(user);
                    refreshBalanceUi();
                }
            });
        }

        // Returns false only when a paid game's entrance sum exceeds the money balance, and then
        // opens the account screen if a host is attached. Example: balance 20, entrance 50, bonus
        // 5 gives false. When the bonus balance is exactly 0, this starts loading it and returns
        // true on that call whatever the game costs.
        private boolean canAffordSlot(Slot slot) {
            final User user = UserPreferences.getInstance().getUser();
            double balance = user.getBalance();
            if (user.getBonusBalance() == 0d) {
                // bonus balance unknown yet: load it in the background
                asyncExecutor.execute(new BonusRequest(getContext()), new RequestCallback<BonusBalance>() {
                    @Override
                    public void handleError(Exception error) {

                    }

                    @Override
                    public void handleSuccess(TaskResult<BonusBalance> result) {
                        BonusBalance bonusBalance = result.getData();
                        // The loaded amount is set on the user object held here; this callback
                        // does not save it back to preferences.
                        user.setBonusBalance(bonusBalance.getBalance().floatValue());
                    }
                });
            } else if (!slot.getGame().isFree() && slot.getGame().getEntranceSum() > balance) {
                if (host != null) {
                    host.openAccount();
                    return false;
                }
                return false;
            }
            return true;
        }
    };

    /**
     * OK runs the given listener; Cancel only dismisses.
     */
    private void showTeamDialog(DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder teamDialog = new AlertDialog.Builder(getActivity());
        teamDialog.setMessage(R.string.play_team_dialog_message);
        teamDialog.setPositiveButton(android.R.string.ok, clickListener);
        teamDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        teamDialog.show();
    }

    /**
     * Overridable slot request. It reads currentSport, so callers must have chosen one first, as
     * loadSlots checks.
     */
    protected ApiTask<List<Slot>> createSlotsRequest() {
        return new GameSlotsRequest(getActivity(), currentSport.getId());
    }

    private void showCantInviteAlert() {
        AlertDialog.Builder inviteAlert = new AlertDialog.Builder(getActivity());
        inviteAlert.setMessage(R.string.play_invite_cant_alert_message);
        inviteAlert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        inviteAlert.show();
    }

    /**
     * Stores the sport id locally and sends it to the server with no callback, so this method
     * never sees the server's answer.
     */
    private void persistCurrentSport() {
        UserPreferences.getInstance().setSportId(currentSport.getId());
        asyncExecutor.execute(new UpdateSportRequest(getActivity(), currentSport.getId()));
    }

    /**
     * Puts the user's bonus balance on the currency selector and disables it. A missing user skips
     * only the balance. When the user has app settings, gameMode becomes 1 (bonuses) and the
     * sports list highlights that mode.
     */
    private void refreshBalanceUi() {
        User user = UserPreferences.getInstance().getUser();
        if (user != null){
            currencySelector.setBonuses(user.getBonusBalance());
        }
        currencySelector.disable();
        if (user != null && user.getAppSettings() != null) {
            if (user.getAppSettings().isMoneyGame()) {
            }
            gameMode = 1;
            if (sportsAdapter != null) {
                sportsAdapter.setSelectedPosition(gameMode);
            }
        }

    }

    /**
     * Keeps one queued notification on screen at a time. The next item is taken only after
     * hideNotification clears currentNotification.
     */
    private void tryShowNextNotification() {
        if (currentNotification != null) return;
        showNotificationFromQueue();
    }

    /**
     * Each queued item carries its own animator, which starts after the view is made visible at
     * alpha 0.
     */
    private void showNotificationFromQueue() {
        NotificationItem item = notificationQueue.poll();
        if (item != null) {
            notificationView.clearAnimation();
            currentNotification = item;
            notificationView.setText(item.getMessage());
            ViewCompat.setAlpha(notificationView, 0f);
            notificationView.setVisibility(View.VISIBLE);
            item.getAnimator().start();
        }
    }

    /**
     * Called from loadSlots after setupSlotPager, so slotPagerAdapter exists when the reply
     * arrives.
     */
    private void loadAdvertisements() {
        asyncExecutor.execute(new AdsListRequest(getContext()), new RequestCallback<List<Advertisement>>() {
            @Override
            public void handleError(Exception error) {
            }

            @Override
            public void handleSuccess(TaskResult<List<Advertisement>> result) {
                slotPagerAdapter.setAdvertisements(result.getData());
            }
        });
    }

    private void sendVerificationEmail() {
        asyncExecutor.execute(new SendVerificationEmailRequest(getContext()));
    }

    @Override
    protected void onBroadcast(SocketBroadcast socketBroadcast) {
        if (socketBroadcast.getActionId() == 10) {
            SocketUpdateSlot socketUpdateSlot = (SocketUpdateSlot) socketBroadcast;
            Slot slot = socketUpdateSlot.getSlot();
            // apply socket slot updates no more often than once per interval
            if (System.currentTimeMillis() - lastSlotUpdate > slotUpdateIntervalMs) {
                // Slot numbers are one-based, so slot 1 goes to position 0.
                updateSlot(slot, slot.getNum() - 1, false);
                lastSlotUpdate = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onSocketReady() {
        Bundle bundle = new Bundle();
        bundle.putString("SOCKET_MESSAGE_EVENT", "update_game_list");
        bundle.putString("SOCKET_MESSAGE_CLIENT_ID", getClientId());
        sendMessage(3, bundle);
    }

    @Override
    protected void onGamesUpdated(List<Game> games) {
        playLiveView.setGames(games);
    }

    /**
     * position must already exist in slots, because set does not grow the list, and
     * slotPagerAdapter must be built. Only that page and its state entry are redrawn.
     */
    protected void updateSlot(Slot slot, int position, boolean doAnimation) {
        slots.set(position, slot);
        slotPagerAdapter.refreshSlot(position, doAnimation);
        stateView.bindSlot(position, slot);
    }

    /**
     * Pairs a notification's text with the animator that shows it.
     */
    private static class NotificationItem {
        private ValueAnimator animator;
        private String message;

        public ValueAnimator getAnimator() {
            return animator;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Created in onCreate. The LinkedList gives first-in, first-out order for poll.
     */
    private Queue<NotificationItem> notificationQueue;
    private NotificationItem currentNotification;

    /**
     * extraType 1 opens at slot number extraId and 2 places game id extraId; any other value
     * builds a plain fragment with no invite code. Example: newInstance(1, 3) opens the third
     * slot's page.
     */
    public static PlayFragment newInstance(int extraType, int extraId) {
        PlayFragment fragment;
        switch (extraType) {
            case 1:
                fragment = newInstanceForSlotNum(extraId);
                break;
            case 2:
                fragment = newInstanceForGameId(extraId);
                break;
            default:
                fragment = newInstance(null);
        }
        return fragment;
    }

    /**
     * Builds a fragment that applies the given invite code once slots load; null means no code.
     */
    public static PlayFragment newInstance(String code) {
        PlayFragment fragment = new PlayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    private static PlayFragment newInstanceForSlotNum(int slotNum) {
        PlayFragment fragment = new PlayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SLOT_NUM, slotNum);
        fragment.setArguments(args);
        return fragment;
    }

    private static PlayFragment newInstanceForGameId(int gameId) {
        PlayFragment fragment = new PlayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GAME_ID, gameId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Shared by every notification fade. It copies the animated value straight into the
     * notification view's alpha.
     */
    private ValueAnimator.AnimatorUpdateListener alphaUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            ViewCompat.setAlpha(notificationView, value);
        }
    };

    @Override
    public void showMessage(CharSequence message) {
        messageClicked = false;
        hideAnimator = createMessageAnimator(new Runnable() {
            @Override
            public void run() {
                if (!messageClicked)
                    hideNotification(null);
            }
        }, 1500);
        notificationView.clearAnimation();
        notificationView.setText(message);
        ViewCompat.setAlpha(notificationView, 0f);
        notificationView.setVisibility(View.VISIBLE);
        hideAnimator.start();
    }

    /**
     * Builds a fade-in whose end posts action on the notification view, delayed when delay is
     * positive. A cancel leaves the view visible at full alpha.
     */
    private ValueAnimator createMessageAnimator(final Runnable action, final int delay) {
        return createFadeAnimator(false, alphaUpdateListener, new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (action != null) {
                    if (delay > 0) {
                        notificationView.postDelayed(action, delay);
                    } else {
                        notificationView.post(action);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                notificationView.setVisibility(View.VISIBLE);
                notificationView.setAlpha(1.0f);
            }
        });
    }

    /**
     * show true animates from 1.0 to 0.0, and false from 0.0 to 1.0, each over 300 ms.
     */
    private ValueAnimator createFadeAnimator(boolean show,
                                             ValueAnimator.AnimatorUpdateListener updateListener,
                                             Animator.AnimatorListener animatorEndListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 1.0f : 0.0f, show ? 0.0f : 1.0f);
        animator.addUpdateListener(updateListener);
        animator.setDuration(300);
        animator.addListener(animatorEndListener);
        return animator;
    }

    /**
     * Fades the notification out and hides it, then posts action, clears currentNotification and
     * shows the next queued item. A cancel, as from the currency selector, restores full
     * visibility instead.
     */
    private void hideNotification(final Runnable action) {
        showAnimator = createFadeAnimator(true, alphaUpdateListener, new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notificationView.setVisibility(View.GONE);
                if (action != null) {
                    notificationView.post(action);
                }
                currentNotification = null;
                tryShowNextNotification();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                if (notificationView != null) {
                    notificationView.setVisibility(View.VISIBLE);
                    notificationView.setAlpha(1.0f);
                }
            }
        });

        showAnimator.start();
    }

    /**
     * Stores the mode locally and sends it to the server with no callback.
     */
    private void saveGameMode(boolean moneyGame) {
        UserPreferences.getInstance().setMoneyGames(moneyGame);
        asyncExecutor.execute(new UpdateTypeRequest(getActivity(), moneyGame));
    }

    /**
     * When the type differs, switches it, asking first if the slot holds a team. When the slot
     * already has that type, a slot with a team is reloaded after confirmation, and one without is
     * switched anyway.
     */
    private void changeSlotType(final int position, final int newType) {
        final Slot slot = slots.get(position);
        if (slot.getType() != newType) {
            if (slot.getTeam() != null)
                showGameDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchSlotType(position, newType);
                    }
                });
            else {
                switchSlotType(position, newType);
            }
        } else {
            if (slot.getTeam() != null) {
                showGameDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refreshSlot(position, true);
                    }
                });
            } else {
                switchSlotType(position, newType);
            }
        }
    }

    /**
     * OK runs the given listener; Cancel only dismisses.
     */
    private void showGameDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder gameDialog = new AlertDialog.Builder(getActivity());
        gameDialog.setMessage(R.string.play_game_dialog_message);
        gameDialog.setPositiveButton(android.R.string.ok, listener);
        gameDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        gameDialog.show();
    }

    /**
     * Sends the new type for the slot and redraws the reply with animation. position is captured,
     * so the reply lands on the page that asked even if another page is shown by then.
     */
    private void switchSlotType(final int position, int newType) {
        final Slot slot = slots.get(position);
        asyncExecutor.execute(
                new UpdateSlotRequest(getActivity(), slot.getNum(), 3, newType),
                new RequestCallback<Slot>() {
                    @Override
                    public void handleError(Exception error) { }

                    @Override
                    public void handleSuccess(TaskResult<Slot> result) {
                        Slot slot = result.getData();
                        updateSlot(slot, position, true);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (AccountOpener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationQueue = new LinkedList<>();
        if (getArguments() != null) {
            initialSlotNum = getArguments().getInt(ARG_SLOT_NUM, 0);
            initialGameId = getArguments().getInt(ARG_GAME_ID, 0);
            code = getArguments().getString(ARG_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            slots = (List<Slot>) savedInstanceState.getSerializable(SAVE_STATE_SLOTS);
            sports = (List<Sport>) savedInstanceState.getSerializable(SAVE_STATE_SPORTS);
        }
        // slots can also hold a list from an earlier view of this same instance, since
        // onDestroyView does not clear the field.
        if (slots != null) {
            setupSlotPager(slots);
        } else {
            slots = new ArrayList<>();
        }

        if (sports != null) {
            setupSports(sports);
        }
        setupListeners();
        currencySelector.setMoney(false);
        setupArrowAnimator();
        // Both sides of the comparison are the same literal, so the sport title is hidden and
        // khlStub is shown.
        sportType.setVisibility("khl".equals("khl")? View.GONE : View.VISIBLE);
        khlStub.setVisibility("khl".equals("khl")? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    updateSlot((Slot) data.getSerializableExtra("extra_slot"), viewPager.getCurrentItem(), false);
                    refreshBalanceUi();
                    break;
                case 3:
                    loadSlots();
                    refreshBalanceUi();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SAVE_STATE_SLOTS, (ArrayList) slots);
        outState.putSerializable(SAVE_STATE_SPORTS, (ArrayList) sports);
    }

    /**
     * Reloads the slot from the server. The isAdded check drops replies that arrive after the
     * fragment has left its activity.
     */
    private void refreshSlot(final int position, final boolean doAnimation) {
        asyncExecutor.execute(new UpdateSlotRequest(getActivity(), slots.get(position).getNum(), 2, 1), new RequestCallback<Slot>() {
            @Override
            public void handleError(Exception error) {
            }

            @Override
            public void handleSuccess(TaskResult<Slot> result) {
                if (isAdded())
                    updateSlot(result.getData(), position, doAnimation);
            }
        });
    }

    /**
     * Shows the page first, then places gameId into that slot and redraws the page when the server
     * replies.
     */
    private void selectSlot(final int pageNum, final Slot slot, final int gameId) {
        viewPager.setCurrentItem(pageNum);
        asyncExecutor.execute(new UpdateSlotRequest(getActivity(), slot.getNum(), 0, gameId), new RequestCallback<Slot>() {

            @Override
            public void handleError(Exception error) {

            }

            @Override
            public void handleSuccess(TaskResult<Slot> result) {
                updateSlot(result.getData(), pageNum, false);
            }
        });
    }

    /**
     * Jumps the view to fromY, then animates it to toY over 300 ms. Passing null clears any
     * listener left by an earlier slide of the same view.
     */
    private void slideView(View targetView, float fromY, float toY, AnimatorListenerAdapter animatorListenerAdapter) {
        targetView.setTranslationY(fromY);
        targetView.animate().setDuration(300).translationY(toY).setListener(animatorListenerAdapter);
    }

    /**
     * Offers to replace the game in slotToRemove with initialGameId. Slot numbers are one-based,
     * so the page index is the number minus 1.
     */
    private void showGameInviteAlert(final Slot slotToRemove) {
        AlertDialog.Builder inviteAlert = new AlertDialog.Builder(getActivity());
        inviteAlert.setMessage(R.string.play_game_invite_alert_message);
        inviteAlert.setPositiveButton(R.string.play_game_invite_change, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectSlot(slotToRemove.getNum() - 1, slotToRemove, initialGameId);
            }
        });
        inviteAlert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        inviteAlert.show();
    }

    /**
     * Builds a fresh adapter over the given list and wires the pager and state view to it. Page
     * listeners are cleared first, so repeated calls do not stack them. An offscreen limit of 4
     * keeps up to four pages on each side alive.
     */
    protected void setupSlotPager(List<Slot> slots) {
        slotPagerAdapter = new GameViewPagerAdapter(getChildFragmentManager(), getActivity(), slots);
        slotPagerAdapter.setListener(slotActionListener);
        slotPagerAdapter.setSport(currentSport);
        slotPagerAdapter.setDisplayMode(gameMode);
        slotPagerAdapter.notifyDataSetChanged();

        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(slotPagerAdapter);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                // Each page change calls onSocketBound. getPage and isSocketEnabled read the
                // current item, so they follow the newly shown page.
                onSocketBound();
            }
        });

        stateView.setViewPager(viewPager);
        stateView.setSlots(slots);
    }

    /**
     * On a first load, an empty list leaves currentSport unset and builds no adapter, so loadSlots
     * and loadLiveGames then do nothing.
     */
    private void setupSports(List<Sport> sports) {
        this.sports = sports;
        if (!sports.isEmpty()) {
            selectDefaultSport(sports);
            sportType.setText(currentSport.getTitle());
            sportsAdapter = new SportsAdapter(getActivity());
            sportsAdapter.setSelectedSport(currentSport);
            sportsAdapter.setSports(sports);
            sportsAdapter.setSelectedPosition(gameMode);
            sportsAdapter.setListener(new PlaySportHolder.SportClickListener() {
                @Override
                public void onSportClick(Sport sport) {
                    // Choosing another sport reloads every slot below status 3 with animation,
                    // stores the choice and reloads live games. Tapping the current sport only
                    // closes the list.
                    if (currentSport.getId() != sport.getId()) {
                        currentSport = sport;
                        for (int i = 0; i < slots.size(); i++) {
                            if (slots.get(i).getStatus() < 3)
                                refreshSlot(i, true);
                        }
                        sportsAdapter.setSelectedSport(sport);
                        sportType.setText(sport.getTitle());
                        slotPagerAdapter.setSport(currentSport);
                        persistCurrentSport();
                        loadLiveGames();
                    }
                    toggleSportsList();
                }
            });
            sportsListView.setAdapter(sportsAdapter);
            sportsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    /**
     * Uses the stored sport id when it matches a loaded sport, otherwise the first sport. When no
     * id is stored (0), the first sport is also persisted. Example on first load: stored id 7 with
     * sports 3 and 5 selects 3 without persisting it.
     */
    private void selectDefaultSport(List<Sport> sports) {
        int id = UserPreferences.getInstance().getSportId();
        if (id != 0) {
            for (Sport sport : sports) {
                if (sport.getId() == id) {
                    currentSport = sport;
                }
            }
            if (currentSport == null) {
                currentSport = sports.get(0);
            }
        } else {
            currentSport = sports.get(0);
            persistCurrentSport();
        }
    }

    /**
     * Takes the right-hand compound drawable (index 2) of the sport title, which must be a
     * RotateDrawable. Its level runs over the full drawable range 0 to 10000, which rotates it
     * through its configured angles.
     */
    protected void setupArrowAnimator() {
        Drawable arrowDrawable = sportType.getCompoundDrawables()[2];
        arrowAnimator = ObjectAnimator.ofInt((RotateDrawable) arrowDrawable, "level",  0, 10000);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadUser();
    }

    protected void loadUser() {
        asyncExecutor.execute(new UserRequest(getActivity()), new RequestCallback<User>() {
            @Override
            public void handleError(Exception error) {

            }

            @Override
            public void handleSuccess(TaskResult<User> result) {
                User user = result.getData();
                UserPreferences.getInstance().saveUser(result.getData());
                // The lock and notification are cleared only in money mode for a user with status
                // 10, the same test the currency selector applies.
                if (gameMode == 0 && user.getStatus() == 10) {
                    lockView.setVisibility(View.GONE);
                    notificationView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupListeners() {
        sportType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSportsList();
            }
        });
        // Flips gameMode between 1 and 0 and cancels any running message fade. It then updates the
        // mode-dependent views and reloads every slot below status 3.
        currencySelector.setOnClickListener(new CurrencySelectorView.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean isMoneyGame) {
                messageClicked = true;
                if (hideAnimator != null)
                    hideAnimator.cancel();
                if (showAnimator != null)
                    showAnimator.cancel();
                // Switching to money mode: status 10 unlocks and saves the choice. Any other
                // status keeps gameMode 0 but shows the lock and a tappable prompt, without saving
                // the mode.
                if (gameMode == 1) {
                    gameMode = 0;
                    User user = UserPreferences.getInstance().getUser();
                    if (user.getStatus() == 10) {
                        showMessage(Html.fromHtml(Html.fromHtml(getString(R.string.play_game_for_money_alert)).toString()));
                        lockView.setVisibility(View.GONE);
                        saveGameMode(true);
                        notificationView.setClickable(false);
                    } else {
                        // e-mail not verified: lock the games and offer to resend the verification
                        SpannableString text = new SpannableString(getString(R.string.play_email_not_verified));
                        text.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        notificationView.setText(text);
                        ViewCompat.setAlpha(notificationView, 1.0f);
                        notificationView.setVisibility(View.VISIBLE);
                        Drawable background = notificationView.getBackground();
                        // On API 21 and up, a RippleDrawable background is held pressed from its
                        // centre for 200 ms, flashing the prompt once.
                        if (Build.VERSION.SDK_INT >= 21 && background instanceof RippleDrawable) {
                            final RippleDrawable rippleDrawable = (RippleDrawable) background;
                            rippleDrawable.setHotspot(notificationView.getWidth() / 2, notificationView.getHeight()/2);
                            rippleDrawable.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rippleDrawable.setState(new int[]{});
                                }
                            }, 200);
                        }
                        lockView.setVisibility(View.VISIBLE);
                        // A tap sends the verification request, replaces the text and stops the
                        // view taking further clicks.
                        notificationView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendVerificationEmail();
                                notificationView.setText(R.string.send_verification_text);
                                notificationView.setClickable(false);
                            }
                        });
                    }
                } else {
                    lockView.setVisibility(View.GONE);
                    notificationView.setVisibility(View.GONE);
                    gameMode = 1;
                    showMessage(Html.fromHtml(Html.fromHtml(getString(R.string.play_game_for_bonuses_alert)).toString()));
                    saveGameMode(false);
                    notificationView.setClickable(false);
                }
                if (sportsAdapter != null) {
                    sportsAdapter.setSelectedPosition(gameMode);
                }
                if (slotPagerAdapter != null) {
                    slotPagerAdapter.setDisplayMode(gameMode);
                }
                for (int i = 0; i < slots.size(); i++) {
                    if (slots.get(i).getStatus() < 3)
                        refreshSlot(i, true);
                }
            }
        });
        // Unlock requests open the pro advert screen, and slot actions pass the action id to
        // changeSlotType as the new type.
        stateView.setCallback(new GamesStateView.StateCallback() {
            @Override
            public void onUnlockRequested() {
                ProAdvertActivity.startForResultFromFragment(PlayFragment.this);
            }

            @Override
            public void onSlotAction(int position, int actionId) {
                changeSlotType(position, actionId);
            }
        });
        // Toggles the live games panel by its current visibility.
        playLiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playLiveView.getVisibility() == View.VISIBLE) {
                    hideLiveGames();
                } else {
                    showLiveGames();
                }
            }
        });
        // A plain click on the selector opens the balance screen.
        currencySelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BalanceActivity.start(getActivity());
            }
        });
    }

    /**
     * The arrow animator runs forward when the list opens and in reverse when it closes, so the
     * arrow's rotation tracks the list.
     */
    protected void toggleSportsList() {
        if (sportsView.getVisibility() == View.VISIBLE) {
            arrowAnimator.reverse();
            hideSportsList();
        } else {
            arrowAnimator.start();
            showSportsList();
        }
    }

    /**
     * offset is the height from the toolbar bottom to the content bottom; for example, 1800 and
     * 200 give 1600 pixels. The sports list slides down into place from that far above, while the
     * panel that was showing (live games, or the pager with its state view) slides down out of
     * view and is hidden at the end.
     */
    private void showSportsList() {
        int offset = mainContent.getBottom() - playToolbar.getBottom();
        slideView(sportsView, -offset, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                sportsView.setVisibility(View.VISIBLE);
            }
        });

        if (playLiveView.getVisibility() == View.VISIBLE) {
            slideView(playLiveView, 0, offset, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playLiveView.setVisibility(View.GONE);
                }
            });
        } else {
            slideView(viewPager, 0, offset, null);
            slideView(stateView, 0, offset, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewPager.setVisibility(View.GONE);
                    stateView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Slides the sports list back up and hides it, and always brings back the pager and state
     * view; the live games panel is not restored here.
     */
    private void hideSportsList() {
        int offset = mainContent.getBottom() - playToolbar.getBottom();
        slideView(sportsView, 0, -offset, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sportsView.setVisibility(View.GONE);
            }
        });

        slideView(viewPager, offset, 0, null);
        slideView(stateView, offset, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewPager.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Moves whichever of the sports list or the pager is showing down out of view, rewinding the
     * arrow if the list was open, then slides live games in from above.
     */
    private void showLiveGames() {
        int offset = mainContent.getBottom() - playToolbar.getBottom();
        if (sportsView.getVisibility() == View.VISIBLE) {
            arrowAnimator.reverse();
            slideView(sportsView, 0, offset, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    sportsView.setVisibility(View.GONE);
                }
            });
        } else {
            slideView(viewPager, 0, offset, null);
            slideView(stateView, 0, offset, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewPager.setVisibility(View.GONE);
                    stateView.setVisibility(View.GONE);
                }
            });
        }
        slideView(playLiveView, -offset, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                playLiveView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Slides live games up out of view and returns the pager and state view, made visible when
     * their slide starts.
     */
    private void hideLiveGames() {
        int offset = mainContent.getBottom() - playToolbar.getBottom();
        slideView(playLiveView, 0, -offset, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playLiveView.setVisibility(View.GONE);
            }
        });

        slideView(viewPager, offset, 0, null);
        slideView(stateView, offset, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewPager.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows loading, then fills the panel. An error passes null. An empty or null result hides the
     * live icon, and any games start its pulse.
     */
    private void loadLiveGames() {
        if (currentSport != null) {
            int sportId = currentSport.getId();
            playLiveView.showLoading();
            asyncExecutor.execute(new LiveGameRequest(getActivity(), sportId), new RequestCallback<List<Game>>() {
                @Override
                public void handleError(Exception error) {
                    playLiveView.setGames(null);
                }

                @Override
                public void handleSuccess(TaskResult<List<Game>> result) {
                    playLiveView.setGames(result.getData());
                    if (result.getData() == null || result.getData().isEmpty()) {
                        playLiveIcon.setVisibility(View.GONE);
                    } else {
                        playLiveIcon.setVisibility(View.VISIBLE);
                        startLiveIconPulse();
                    }
                }
            });
        }
    }

    /**
     * Cancels a previous pulse, so only one animator drives the icon. Alpha goes from 1 to 0 and
     * back, 500 ms each way, repeating until cancelled.
     */
    private void startLiveIconPulse() {
        if (liveIconAnimator != null) {
            liveIconAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewCompat.setAlpha(playLiveIcon, value);
            }
        });
        liveIconAnimator = animator;
        animator.start();
    }

    @Override
    public void onDestroyView() {
        if (liveIconAnimator != null) {
            liveIconAnimator.cancel();
            liveIconAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadInitialData();
    }

    /**
     * Shows progress and loads sports. setupSports runs before refreshBalanceUi so the sports
     * adapter exists to take the mode, and before loadSlots and loadLiveGames so currentSport is
     * set.
     */
    private void loadInitialData() {
        showProgress(true);
        asyncExecutor.execute(new SportsLoadTask(getActivity()), new RequestCallback<List<Sport>>() {
            @Override
            public void handleError(Exception error) {
            }

            @Override
            public void handleSuccess(TaskResult<List<Sport>> result) {
                setupSports(result.getData());
                refreshBalanceUi();
                loadSlots();
                loadLiveGames();
            }
        });
    }

    /**
     * Order inside success matters. The adapter must exist before ads and the online count use it,
     * and the pending game is placed before the initial page is chosen, so selectInitialPage wins
     * when both move the pager. On error an empty pager is built.
     */
    private void loadSlots() {
        if (currentSport != null) {
            asyncExecutor.execute(createSlotsRequest(), new RequestCallback<List<Slot>>() {

                @Override
                public void handleError(Exception error) {
                    setupSlotPager(new ArrayList<Slot>());
                }

                @Override
                public void handleSuccess(TaskResult<List<Slot>> result) {
                    slots = result.getData();
                    setupSlotPager(slots);
                    loadAdvertisements();
                    selectPendingSlot();
                    selectInitialPage();
                    showProgress(false);
                    loadOnlineCount();
                    trackCode();
                    onSocketBound();
                }
            });
        }
    }

    /**
     * The online count sets the adapter's display style.
     */
    private void loadOnlineCount() {
        asyncExecutor.execute(new OnlinePlayersRequest(getActivity()), new RequestCallback<OnlineResponse>() {
            @Override
            public void handleError(Exception error) {
            }

            @Override
            public void handleSuccess(TaskResult<OnlineResponse> result) {
                slotPagerAdapter.setDisplayStyle(result.getData().getOnline());
            }
        });
    }

    /**
     * initialSlotNum is one-based, so 2 selects page 1. A value of 0, or one above the page count,
     * leaves the pager where it is.
     */
    private void selectInitialPage() {
        if (initialSlotNum > 0 && initialSlotNum <= slotPagerAdapter.getCount()) {
            viewPager.setCurrentItem(initialSlotNum - 1);
        }
    }

    /**
     * Scans from the last slot to the first. A slot with status 1 found this way receives the game
     * at once. Otherwise the highest slot below status 3 is offered for replacement, and with none
     * the user is told the invite cannot be used. Example: statuses 2, 1, 4 place the game at
     * index 1; statuses 2, 0, 4 offer index 1.
     */
    private void selectPendingSlot() {
        if (initialGameId > 0) {
            Slot slotToRemove = null;
            for (int i = slots.size() - 1; i >= 0; i--) {
                Slot slot = slots.get(i);
                if (slot.getStatus() == 1) {
                    selectSlot(i, slot, initialGameId);
                    return;
                } else if (slot.getStatus() < 3 && slotToRemove == null) {
                    slotToRemove = slot;
                }
            }
            if (slotToRemove != null) {
                showGameInviteAlert(slotToRemove);
            } else {
                showCantInviteAlert();
            }
        }
    }

    /**
     * Sends the invite code with no callback.
     */
    private void trackCode() {
        if (code != null) {
            asyncExecutor.execute(new ApplyInviteCodeTask(getActivity(), code));
        }
    }

    @Override
    protected void showProgress(boolean isProgressShown) {
        progressBar.setVisibility(isProgressShown ? View.VISIBLE : View.GONE);
        stateView.setVisibility(isProgressShown ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(isProgressShown ? View.GONE : View.VISIBLE);
    }

    /**
     * Closes the sports list if it is open, otherwise the live games panel, and returns true.
     * Returns false when neither is open. The null checks let it run while no views are bound.
     */
    public boolean bindToService() {
        if (sportsView != null && sportsView.getVisibility() == View.VISIBLE) {
            hideSportsList();
        } else if (playLiveView != null && playLiveView.getVisibility() == View.VISIBLE) {
            hideLiveGames();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same choice as bindToService but without null checks, so the views must be bound.
     */
    public boolean registerClient() {
        if (sportsView.getVisibility() == View.VISIBLE) {
            hideSportsList();
        } else if (playLiveView.getVisibility() == View.VISIBLE) {
            hideLiveGames();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public String getPage() {
        return "slots?slot_num=" + slots.get(viewPager.getCurrentItem()).getNum();
    }

    @Override
    public boolean isSocketEnabled() {
        return slots.size() > 0 ? (slots.get(viewPager.getCurrentItem()).getStatus() == 5) : false;
    }

    @Override
    public String getClientId() {
        return "";
    }
}
