/*
 * Shows one game slot as four stacked panels (choose game, build team, invite, status) in a
 * LinearLayout, and slides each panel by changing its bottom margin between minBottomMargin
 * (collapsed) and maxBottomMargin (expanded). onCreate reads the slot, sport, game type and online
 * flag from the arguments. onCreateView binds the views, wires the listeners and calls bindSlot,
 * which sizes the panels in layoutPlayViews and then opens the panel that matches the slot status.
 * Drags go through moveListener and header taps through expandPlayView; both update openedView,
 * the single expanded panel. Header click listeners are removed while a panel moves and put back
 * when its animation ends. Game lists are fetched in pages of pageSize starting at pageOffset, and
 * user choices are passed on to an optional GameSelectionListener.
 */
package com.torrario.ui.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api.request.AdsClickRequest;
import com.torrario.api.request.GamesRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Advertisement;
import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Game;
import com.torrario.dto.Slot;
import com.torrario.dto.Sport;
import com.torrario.dto.Variants;
import com.torrario.dto.filter.GameFilterDto;
import com.torrario.ui.activity.GameDetailsActivity;
import com.torrario.ui.fragments.dialog.UserProfileDialogFragment;
import com.torrario.ui.view.animation.AnimatorEndListener;
import com.torrario.ui.view.play.ChooseGameView;
import com.torrario.ui.view.play.CreateTeamView;
import com.torrario.ui.view.play.GameStatusView;
import com.torrario.ui.view.play.InviteView;
import com.torrario.ui.view.play.PlayView;
import com.torrario.util.DimensionUtils;
import com.torrario.util.Logger;
import com.torrario.util.ShareIntents;

import java.util.List;

/**
 * Fragment that contains the stacked views for a game slot.
 */
public class GameViewFragment extends AsyncFragment {
    /**
     * Header rows that layoutPlayViews subtracts from the play area when the slot type is 2.
     */
    private static final int PAGE_HEADER_ROW_COUNT_FIVE_CHOISES = 3;
    /**
     * Header rows subtracted for every other slot type.
     */
    private static final int PAGE_HEADER_ROW_COUNT = 2;
    /**
     * Fixed header rows inside the choose-game panel, subtracted before computing how many game
     * variants fit on one page.
     */
    private static final int PAGE_HEADER_CHOOSE_GAME_FIXED_ROW_COUNT = 2;
    /**
     * Keys for the arguments bundle, written by newInstance and read back in onCreate.
     */
    private static final java.lang.String ARGS_ONLINE = "ARGS_ONLINE";
    private static final java.lang.String ARGS_TYPE = "ARGS_TYPE";
    private static final java.lang.String ARGS_SPORT = "ARGS_SPORT";
    private static final java.lang.String ARGS_SLOT = "ARGS_SLOT";
    /**
     * Holds the play panels as children, and every margin calculation walks these children by
     * index. A child with a negative bottom margin lets the next child overlap it.
     */
    @Bind(R.id.play_stack_view)
    protected LinearLayout viewContainer;
    /**
     * Height given to every panel, computed in layoutPlayViews from the screen height.
     */
    protected int playAreaHeight;
    /**
     * Pixels of a collapsed panel that stay uncovered, because minBottomMargin equals this value
     * minus playAreaHeight.
     */
    protected int slotHeaderOffset;
    @Bind(R.id.choose_game_view)
    protected ChooseGameView chooseGameView;
    @Bind(R.id.choose_team_view)
    protected CreateTeamView chooseTeamView;
    @Bind(R.id.show_status_view)
    protected GameStatusView showResultView;
    @Bind(R.id.invite_view)
    protected InviteView inviteView;
    /**
     * Passed to GamesRequest as a flag (gameType == 1) and to the choose-game panel.
     */
    protected int gameType;
    protected Sport sport;
    protected Slot slot;
    protected int online;
    /**
     * Gap kept under an expanded panel; it becomes maxBottomMargin.
     */
    protected int slotHeaderPadding;
    /**
     * May be null; every call to it is guarded by a null check.
     */
    protected GameSelectionListener selectionListener;
    /**
     * pageSize stays 0 until layoutPlayViews runs. totalGameCount is 100 until the first
     * onGamesLoaded replaces it with the filtered count.
     */
    private int pageOffset = 0, pageSize = 0, totalGameCount = 100;
    /**
     * Bottom-margin bounds: maxBottomMargin is the expanded panel, minBottomMargin the collapsed
     * one. moveBy clamps every drag to this range.
     */
    private int maxBottomMargin;
    private int minBottomMargin;
    private int screenHeight;
    /**
     * The panel that is currently expanded, or null. It is compared by view id, not by reference.
     */
    private PlayView openedView;
    /**
     * Attached to the status panel's ads; a tap sends an AdsClickRequest carrying the
     * advertisement id.
     */
    private final OnUserSelectedListener adsClickListener = new OnUserSelectedListener() {
        @Override
        public void onUserSelected(int adId) {
            asyncExecutor.execute(new AdsClickRequest(getContext(), adId), new RequestCallback<Void>() {
                @Override
                public void handleError(Exception ex) {

                }

                @Override
                public void handleSuccess(TaskResult<Void> result) {

                }
            });
        }
    };

    /**
     * Stores the slot and sport as Serializable values and the two ints in the arguments, so the
     * fragment rebuilds its state in onCreate.
     */
    public static GameViewFragment newInstance(Slot slot, Sport sport, int gameType, int online) {
        GameViewFragment fragment = new GameViewFragment();
        Bundle arguments = new Bundle();

        arguments.putSerializable(ARGS_SPORT, sport);
        arguments.putSerializable(ARGS_SLOT, slot);
        arguments.putInt(ARGS_TYPE, gameType);
        arguments.putInt(ARGS_ONLINE, online);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Animates a view's bottom margin over 300 ms, writing the new value into its LinearLayout
     * params on every frame. The overshoot interpolator can carry the margin briefly past toMargin
     * before it settles. The listener is optional.
     */
    private void animateBottomMargin(final View view, int fromMargin, int toMargin,
                                     AnimatorEndListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(fromMargin, toMargin);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                        .getLayoutParams();

                params.bottomMargin = value;
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new OvershootInterpolator(1));

        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Slides a view left by its full width after the given delay. The width is read once, when the
     * animator is built.
     */
    private void slideOutView(final View view, int delay, AnimatorEndListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(0, -view.getWidth());
        animator.setDuration(300);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();

                ViewCompat.setTranslationX(view, (float) value.intValue());
            }
        });

        if (listener != null) {
            animator.addListener(listener);
        }

        animator.start();
    }

    /**
     * Builds a share intent from the slot's invite text. Any exception, for example when no app
     * can handle the intent, is turned into an error toast.
     */
    private void shareTo(ShareIntents.ShareTarget target) {
        try {
            Intent intent = ShareIntents.createShareIntent(target, slot.getInviteText());
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The slot must be stored first, because layoutPlayViews reads its type. The panels are bound
     * only after the layout sizes are set, and showStateView runs last to open the panel for the
     * slot's status.
     */
    private void applySlot(Slot slot) {
        this.slot = slot;
        layoutPlayViews();
        chooseGameView.setSlot(slot);
        Logger.log("TAG", "sport = " + sport + " slot = " + slot.getGame());
        chooseTeamView.bindTeam(sport, slot, teamCallback, teamRoleListener);
        inviteView.setSlot(slot);
        showResultView.setSlot(slot);
        chooseGameView.showGameContainer();
        chooseTeamView.showTeamContainer();
        inviteView.refreshInviteButtons();
        showResultView.showContainer();
        showStateView();
    }

    /**
     * Animates the chosen panel from the collapsed margin up to the expanded one. It always starts
     * from minBottomMargin, whatever the panel's current margin is. openedView is replaced only
     * when the animation ends, so on every frame it still points to the panel being closed.
     */
    private void expandPlayView(final PlayView view) {
        view.setState(0);

        if (openedView != null && view.getId() != openedView.getId()) {
            openedView.setState(1);
        }

        // The panel goes from minBottomMargin to maxBottomMargin.
        ValueAnimator animator = ValueAnimator.ofInt(slotHeaderOffset - playAreaHeight,
                slotHeaderPadding);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                        .getLayoutParams();

                params.bottomMargin = value;
                view.setLayoutParams(params);

                if (openedView != null && view.getId() != openedView.getId()) {
                    params = (LinearLayout.LayoutParams) openedView.getLayoutParams();
                    // Gives the old panel the mirrored margin min + max - value, so it closes
                    // while the new one opens. With min -1198 and max 20, a value of -1198 gives
                    // the old panel 20, and a value of 20 gives it -1198.
                    params.bottomMargin = slotHeaderOffset - playAreaHeight - value
                            + slotHeaderPadding;
                    openedView.setLayoutParams(params);
                }
            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new OvershootInterpolator(1));
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                openedView = view;

                // Puts the header listeners back; the show* methods removed them before starting
                // this animation.
                setHeaderClicksEnabled(false);
            }
        });
        animator.start();
    }

    /**
     * The argument works as "disable": true removes all four header listeners, and false puts them
     * back.
     */
    private void setHeaderClicksEnabled(boolean disable) {
        chooseGameView.setHeaderClickListener(disable ? null : chooseGameHeaderListener);
        chooseTeamView.setHeaderClickListener(disable ? null : chooseTeamHeaderListener);
        inviteView.setHeaderClickListener(disable ? null : inviteHeaderListener);
        showResultView.setHeaderClickListener(!disable ? showResultHeaderListener : null);
    }

    private void showUserProfile(int userId) {
        UserProfileDialogFragment.newInstance(userId).show(getChildFragmentManager(),
                UserProfileDialogFragment.TAG);
    }

    /**
     * Derives all panel sizes from the screen height. Example: screen 1920, status bar 75, action
     * bar 168, bottom bar 150, two header rows of 120, padding 20 and 3 dp = 9 px gives
     * playAreaHeight 1920-75-168-150-240+40-9 = 1318. pageSize is then (1318-120-2*100)/90 = 11
     * variants (integer division), minBottomMargin = 120-1318 = -1198 and maxBottomMargin = 20.
     */
    private void layoutPlayViews() {
        slotHeaderOffset = getResources().getDimensionPixelOffset(R.dimen.play_header_offset);
        slotHeaderPadding = getResources().getDimensionPixelOffset(R.dimen.play_header_padding);
        int statusBarHeight = DimensionUtils.getStatusBarHeight((Context) getActivity());
        int actionBarHeight = getActivity().getResources().getDimensionPixelOffset(
                R.dimen.play_actionbar_height);
        int bottomBarHeight = getActivity().getResources().getDimensionPixelOffset(
                R.dimen.play_bottom_bar_height);
        int chooseGameHeaderHeight = getActivity().getResources().getDimensionPixelOffset(
                R.dimen.play_choose_game_header_height);
        int chooseGameVariantHeight = getActivity().getResources().getDimensionPixelOffset(
                R.dimen.play_choose_game_variant_height);
        Display display = ((WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        screenHeight = screenSize.y;
        int rowCount = slot.getType() == 2
                ? PAGE_HEADER_ROW_COUNT_FIVE_CHOISES
                : PAGE_HEADER_ROW_COUNT;
        playAreaHeight = screenHeight - statusBarHeight - actionBarHeight - bottomBarHeight
                - rowCount * slotHeaderOffset + 2 * slotHeaderPadding
                - DimensionUtils.dpToPx(getActivity(), 3.0F);
        pageSize = (playAreaHeight
                - slotHeaderOffset
                - PAGE_HEADER_CHOOSE_GAME_FIXED_ROW_COUNT * chooseGameHeaderHeight) / chooseGameVariantHeight;
        maxBottomMargin = slotHeaderPadding;
        minBottomMargin = slotHeaderOffset - playAreaHeight;

        // Sets every child to the full play height, keeps the opened panel expanded and collapses
        // all the others.
        for (int i = 0; i < viewContainer.getChildCount(); i++) {
            View child = viewContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();

            if (openedView != null && child.getId() == openedView.getId()) {
                params.bottomMargin = maxBottomMargin;
            } else {
                params.bottomMargin = minBottomMargin;
            }
            params.height = playAreaHeight;
            child.setLayoutParams(params);
        }
    }

    /**
     * Slides the four panels off to the left with 100 ms steps between them. When the last slide
     * ends (it has the longest delay and the same duration), the new slot is bound. The panels are
     * then placed one screen height below, their X offset is reset, and they rise back to zero
     * with 200 ms steps between them.
     */
    private void animateEntrance(final Sport sport, final Slot slot, final int gameType) {
        slideOutView(chooseGameView, 0, null);
        slideOutView(chooseTeamView, 100, null);
        slideOutView(inviteView, 200, null);
        slideOutView(showResultView, 300, new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bindSlot(sport, slot, gameType);

                ViewCompat.setTranslationY(chooseGameView, (float) screenHeight);
                ViewCompat.setTranslationY(chooseTeamView, (float) screenHeight);
                ViewCompat.setTranslationY(inviteView, (float) screenHeight);
                ViewCompat.setTranslationY(showResultView, (float) screenHeight);
                ViewCompat.setTranslationX(chooseGameView, 0.0F);
                ViewCompat.setTranslationX(chooseTeamView, 0.0F);
                ViewCompat.setTranslationX(inviteView, 0.0F);
                ViewCompat.setTranslationX(showResultView, 0.0F);
                chooseGameView
                        .animate()
                        .translationYBy(-screenHeight)
                        .setInterpolator(new OvershootInterpolator(1))
                        .setDuration(500)
                        .start();
                chooseTeamView
                        .animate()
                        .translationYBy(-screenHeight)
                        .setInterpolator(new OvershootInterpolator(1))
                        .setDuration(500)
                        .setStartDelay(200)
                        .start();
                inviteView
                        .animate()
                        .translationYBy(-screenHeight)
                        .setInterpolator(new OvershootInterpolator(1))
                        .setDuration(500)
                        .setStartDelay(400)
                        .start();
                showResultView
                        .animate()
                        .translationYBy(-screenHeight)
                        .setInterpolator(new OvershootInterpolator(1))
                        .setDuration(500)
                        .setStartDelay(600)
                        .start();
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it calls methods on the bound panels.
     */
    private void setupListeners() {
        setupChooseGameListeners();
        setupChooseTeamListeners();
        setupInviteListeners();
        setupShowResultListeners();
    }

    private void setupChooseGameListeners() {
        chooseGameView.setOnMoveListener(moveListener);
        chooseGameView.setPlayClickListener(new ChooseGameView.PlayListener() {
            @Override
            public void onPlay(GameFilterDto filter) {
                loadGames(filter);
            }
        });
        chooseGameView.setHeaderClickListener(chooseGameHeaderListener);
        chooseGameView.setRefreshClickListener(new ChooseGameView.RefreshListener() {
            @Override
            public void onRefresh(GameFilterDto filter) {
                // Moves to the next page and wraps to 0 once the offset reaches the total. Example
                // with pageSize 11 and total 30: offsets 0, 11, 22, then 33 wraps to 0.
                pageOffset += pageSize;

                if (pageOffset >= totalGameCount) {
                    pageOffset = 0;
                }
                loadGames(filter);
            }
        });
        chooseGameView.setInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGameDetails();
            }
        });
        chooseGameView.setCallback(new ChooseGameView.ChooseCallback() {
            @Override
            public void onFilterChanged(GameFilterDto filter) {
                // A new filter always restarts at the first page.
                pageOffset = 0;
                loadGames(filter);
            }

            @Override
            public void onGameFound(Game game) {
                if (selectionListener != null) {
                    selectionListener.onGameChosen(game);
                }
            }

            @Override
            public void onGameCreated(Game game, float totalProfit) {
                if (selectionListener != null) {
                    selectionListener.onGameMoved(game, totalProfit);
                }
            }
        });
    }

    private void setupChooseTeamListeners() {
        chooseTeamView.setOnMoveListener(moveListener);
        chooseTeamView.setHeaderClickListener(chooseTeamHeaderListener);
        chooseTeamView.setOnAutoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onGameStart();
                }
            }
        });
        // The create and edit buttons both ask for page -1, while a chosen role asks for its role
        // id.
        chooseTeamView.setOnCreateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onPageRequested(-1);
                }
            }
        });
        chooseTeamView.setOnSaveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onTeamAction();
                }
            }
        });
        chooseTeamView.setOnEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionListener != null) {
                    selectionListener.onPageRequested(-1);
                }
            }
        });
    }

    private void setupInviteListeners() {
        inviteView.setHeaderClickListener(inviteHeaderListener);
        inviteView.setOnMoveListener(moveListener);
        inviteView.setCallback(new InviteView.InviteCallback() {
            @Override
            public void onMoreUsersClick() {
                openGameDetails();
            }

            @Override
            public void onInviteOptionClick(ShareIntents.ShareTarget target) {
                shareTo(target);
            }
        });
    }

    private void setupShowResultListeners() {
        showResultView.setOnMoveListener(moveListener);
        showResultView.setHeaderClickListener(showResultHeaderListener);
        showResultView.setCallback(new GameStatusView.GameStatusListener() {
            @Override
            public void onResultClick(Game game) {
                openGameDetails();
            }

            @Override
            public void onPlayersClick(Game game) {
                openGameDetails();
            }

            @Override
            public void onWatchClick(Game game) {
                openGameDetails();
            }

            @Override
            public void onInviteOptionSelected(ShareIntents.ShareTarget target) {
                shareTo(target);
            }

            @Override
            public void onPlayerSelected(int playerId) {
                showUserProfile(playerId);
            }

            @Override
            public void onPlayClick() {
                if (selectionListener != null) {
                    selectionListener.onResultAction();
                }
            }
        });

        showResultView.setOnAdsClickListener(adsClickListener);
    }

    /**
     * Does nothing if the team panel is already open. Otherwise the headers are disabled and
     * expandPlayView enables them again when its animation ends.
     */
    private void showTeamView() {
        if (openedView == null || chooseTeamView.getId() != openedView.getId()) {
            setHeaderClicksEnabled(true);
            expandPlayView(chooseTeamView);
        }
    }

    private void showInviteView() {
        if (openedView == null || inviteView.getId() != openedView.getId()) {
            setHeaderClicksEnabled(true);
            expandPlayView(inviteView);
        }
    }

    private void showResultView() {
        if (openedView == null || showResultView.getId() != openedView.getId()) {
            setHeaderClicksEnabled(true);
            expandPlayView(showResultView);
        }
    }

    private void openGameDetails() {
        // Opens the details screen for the game currently held by the slot.
        GameDetailsActivity.start(getActivity(), slot.getGame());
    }

    private final View.OnClickListener chooseGameHeaderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showChooseGameView();
        }
    };
    private final View.OnClickListener chooseTeamHeaderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTeamView();
        }
    };
    private final View.OnClickListener inviteHeaderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showInviteView();
        }
    };
    private final View.OnClickListener showResultHeaderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showResultView();
        }
    };
    /**
     * Handles finger drags on the panels by moving the dragged panel, the opened panel and the
     * visible panel just above the dragged one. onMoveEnd then snaps them to a bound and updates
     * openedView.
     */
    protected PlayView.OnMoveListener moveListener = new PlayView.OnMoveListener() {
        // Returns the child index of the view with the same id, or -1 if the view is null or not
        // found.
        private int indexOf(View view) {
            int i = -1;

            for (i = 0; i < viewContainer.getChildCount(); i++) {
                if (view != null && view.getId() == viewContainer.getChildAt(i).getId()) {
                    return i;
                }
            }
            return -1;
        }

        // Adds direction * delta to the bottom margin and clamps it to [minBottomMargin,
        // maxBottomMargin]. The panel then gets (margin - max) / (min - max): 0 at the expanded
        // bound and 1 at the collapsed one. With min -1198 and max 20, a margin of -589 gives 0.5.
        private void moveBy(PlayView view, float delta, int direction) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            float margin = params.bottomMargin + direction * delta;

            if (margin > maxBottomMargin) {
                margin = maxBottomMargin;
            } else if (margin < minBottomMargin) {
                margin = minBottomMargin;
            }
            params.bottomMargin = (int) margin;
            view.setOpenedPercentage((margin - maxBottomMargin)
                    / (minBottomMargin - maxBottomMargin));
            view.setLayoutParams(params);
        }

        // Finds the nearest VISIBLE child above the given view, or -1 if there is none.
        // getChildAt(-1) then returns null, so previous is null for the top panel.
        private int findPreviousVisibleIndex(View view) {
            for (int i = 0; i < viewContainer.getChildCount(); i++) {
                if (view.getId() == viewContainer.getChildAt(i).getId()) {
                    for (int j = i - 1; j >= 0; j--) {
                        if (viewContainer.getChildAt(j).getVisibility() == View.VISIBLE) {
                            return j;
                        }
                    }
                }
            }
            return -1;
        }

        @Override
        public void onMoveEnd(PlayView playView, int direction) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playView
                    .getLayoutParams();
            int margin = params.bottomMargin;
            // open means the dragged panel snaps to minBottomMargin. With min -1198 and max 20:
            // for direction 0 the threshold is (-1198+40)/3 = -386, about a third of the travel.
            // For direction 1 it is (20-2396)/3 = -792, about two thirds.
            boolean open = (direction == 0 && margin < (minBottomMargin
                    + 2 * maxBottomMargin) / 3) || (direction == 1
                    && margin < (maxBottomMargin + 2 * minBottomMargin) / 3);
            int previousIndex = findPreviousVisibleIndex(playView);
            PlayView previous = (PlayView) viewContainer.getChildAt(previousIndex);

            animateBottomMargin(playView, params.bottomMargin,
                    open ? minBottomMargin : maxBottomMargin, new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setHeaderClicksEnabled(false);
                        }
                    });

            boolean openedAnimation = false;

            if (openedView != null && openedView.getId() != playView.getId()) {
                // A panel with a higher index sits lower in the stack. The opened panel snaps to
                // min when the dragged panel collapses and the opened panel is below it, or when
                // the dragged panel expands and the opened panel is above it; otherwise it snaps
                // to max.
                boolean openedOnTop = indexOf(openedView) > indexOf(playView);

                openedAnimation = (open && openedOnTop) || (!open && !openedOnTop);

                LinearLayout.LayoutParams oldParams = (LinearLayout.LayoutParams) openedView
                        .getLayoutParams();

                animateBottomMargin(openedView, oldParams.bottomMargin, (open && openedOnTop)
                        || (!open && !openedOnTop)
                        ? minBottomMargin : maxBottomMargin, null);
            }
            // The panel above the dragged one moves the opposite way, if it is the opened panel or
            // sits above the opened one.
            if (previous != null && (openedView != null && previous.getId() == openedView.getId()
                    || indexOf(openedView) > indexOf(previous))) {
                LinearLayout.LayoutParams oldParams = (LinearLayout.LayoutParams) previous
                        .getLayoutParams();

                animateBottomMargin(previous, oldParams.bottomMargin,
                        open ? maxBottomMargin : minBottomMargin, null);
            }
            // State changes only when the snap direction disagrees with the panel's shrunk flag,
            // or when the opened panel was also animated.
            if ((open && (!playView.isShrunk() || openedAnimation)) ||
                    (!open && (playView.isShrunk() || openedAnimation))) {
                // On a collapse, the panel above becomes the expanded one. On an expand, the
                // dragged panel replaces openedView.
                if (open) {
                    playView.setState(1);
                    if (openedView != null) {
                        openedView.setState(1);
                        openedView = null;
                    }
                    if (previous != null && (openedView == null
                            || previous.getId() != openedView.getId())) {
                        previous.setState(0);
                        openedView = previous;
                    }
                } else {
                    playView.setState(0);
                    if (openedView != null && openedView.getId() != playView.getId()) {
                        openedView.setState(1);
                    }
                    openedView = playView;
                }
            }
        }

        @Override
        public void onMove(PlayView playView, int direction, int value) {
            // Header taps are disabled as soon as a drag starts and come back in the snap
            // animation's end listener.
            setHeaderClicksEnabled(true);

            PlayView previous = (PlayView) viewContainer.getChildAt(findPreviousVisibleIndex(playView));
            boolean isUp = value < 0;
            int viewIndex = indexOf(playView);

            // The dragged panel follows the finger when nothing is open, when the opened panel is
            // at or above it (and it is not the first panel), or when the first panel is dragged
            // upward.
            if ((viewIndex > 0 && openedView != null && indexOf(openedView) <= viewIndex)
                    || openedView == null || (isUp && viewIndex == 0)) {
                moveBy(playView, value, 1);
            }
            // The opened panel moves with the drag if it lies below the dragged panel, and against
            // it if it lies above.
            if (openedView != null && openedView.getId() != playView.getId()) {
                if (indexOf(openedView) > indexOf(playView)) {
                    moveBy(openedView, value, 1);
                } else {
                    moveBy(openedView, value, -1);
                }
            }
            // The panel above the dragged one moves opposite to the drag when the opened panel is
            // below it.
            if (previous != null && openedView != null && previous.getId() != openedView.getId()
                    && indexOf(openedView) > indexOf(previous)) {
                moveBy(previous, value, -1);
            }
        }
    };

    protected void showChooseGameView() {
        if (openedView == null || chooseGameView.getId() != openedView.getId()) {
            setHeaderClicksEnabled(true);
            expandPlayView(chooseGameView);
        }
    }

    public void setOnline(int online) {
        // Needs the bound views, so it is valid only after onCreateView.
        chooseGameView.setOnline(online);
    }

    /*
     * Bind new game data and layout views.
     */
    public void bindSlot(Sport sport, Slot slot, int gameType) {
        // Also the end step of animateEntrance, so a reload goes through the same path as the
        // first display. pageOffset is reset after the panels are bound.
        this.sport = sport;
        this.gameType = gameType;

        applySlot(slot);
        chooseGameView.setSport(sport, slot.getType(), gameType);

        pageOffset = 0;
    }

    public void onGamesLoaded(Variants<Game> games) {
        // When a type 1 slot has no game yet, the first variant of a non-empty result is reported
        // as the chosen game.
        if (slot.getGame() == null && slot.getType() == 1
                && selectionListener != null && games.getFilteredCount() > 0) {
            selectionListener.onGameChosen(games.getVariants().get(0));
        }
        // Stores the filtered count so that refresh can wrap pageOffset.
        totalGameCount = games.getFilteredCount();
        chooseGameView.setGamesVariants(games);
    }

    public void loadGames(GameFilterDto filter) {
        // Requests one page at the current pageOffset and pageSize; the result is passed to
        // onGamesLoaded.
        asyncExecutor.execute(
                new GamesRequest(getActivity(), sport.getId(), slot.getNum(), filter,
                        gameType == 1, pageOffset, pageSize),
                new RequestCallback<Variants<Game>>() {
                    @Override
                    public void handleError(Exception ex) {

                    }

                    @Override
                    public void handleSuccess(TaskResult<Variants<Game>> task) {
                        onGamesLoaded(task.getData());
                    }
                });
    }

    public void setSelectionListener(GameSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Every position 2 ad is sent to the status panel. The choose-game panel gets the position 4
     * ad, or the position 1 ad if there is none; if several ads share a position, the last one in
     * the list wins. A null list does nothing.
     */
    public void showAdvertisements(List<Advertisement> advertisements) {
        if (advertisements != null) {
            Advertisement adPosition1 = null;
            Advertisement adPosition4 = null;

            for (Advertisement advertisement : advertisements) {
                if (advertisement.getPosition() == 1)
                    adPosition1 = advertisement;
                if (advertisement.getPosition() == 4)
                    adPosition4 = advertisement;

                if (advertisement.getPosition() == 2) {
                    if (showResultView != null) {
                        showResultView.showAdvertisement(advertisement);
                    }
                }
            }

            if (adPosition4 != null) {
                chooseGameView.showAdvertisement(adPosition4);
            } else if (adPosition1 != null) {
                chooseGameView.showAdvertisement(adPosition1);
            }
        }
    }

    /**
     * Show proper screen based on game state.
     */
    protected void showStateView() {
        // Statuses 1 to 6 each open a panel; any other status leaves the layout as it is.
        switch (slot.getStatus()) {
            case 1:
                showChooseGameView();
                break;
            case 2:
                // Status 2 opens the team panel only after 2000 ms, on the looper of the thread
                // that created this Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTeamView();
                    }
                }, 2000);
                break;
            case 3:
                showInviteView();
                break;
            case 4:
            case 5:
            case 6:
                showResultView();
                break;
        }
    }

    /**
     * Uses only the interface's defaults; no method is overridden.
     */
    private final CreateTeamView.CreateTeamCallback teamCallback = new CreateTeamView.CreateTeamCallback() {
    };
    private final CreateTeamView.RoleSelectListener teamRoleListener = new CreateTeamView.RoleSelectListener() {
        @Override
        public void onRoleSelected(FantasyTeamRole fantasyTeamRole) {
            if (selectionListener != null) {
                selectionListener.onPageRequested(fantasyTeamRole.getRoleId());
            }
        }
    };

    /**
     * Animate game entrance.
     */
    public void reloadSlot(Sport sport, Slot slot, int gameType) {
        // Runs the slide-out and slide-in animation and binds the new slot midway through it.
        animateEntrance(sport, slot, gameType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads the first page with no filter only when a listener is set and the status is below
        // 4, and either the status is above 1 or the slot type is 2.
        if (slot.getStatus() > 1 ||
                slot.getType() == 2) {
            if (selectionListener != null && slot.getStatus() < 4) {
                loadGames(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the bundle built by newInstance; the slot and sport come back as deserialized
        // objects.
        Bundle arguments = getArguments();

        slot = (Slot) arguments.getSerializable(ARGS_SLOT);
        sport = (Sport) arguments.getSerializable(ARGS_SPORT);
        gameType = arguments.getInt(ARGS_TYPE);
        online = arguments.getInt(ARGS_ONLINE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views are bound first, then the listeners are attached, then bindSlot
        // lays out and fills the panels, and the online flag is applied last.
        View v = inflater.inflate(R.layout.fragment_view_play_game, container, false);

        ButterKnife.bind(this, v);

        setupListeners();
        bindSlot(sport, slot, gameType);
        setOnline(online);

        return v;
    }

    /**
     * Callbacks for the user's actions on the slot's game and team.
     */
    public static interface GameSelectionListener {
        /**
         * Called from the team panel's auto button.
         */
        public void onGameStart();

        public void onTeamAction();

        public void onResultAction();

        /**
         * Receives -1 from the create and edit buttons, and a role id when a role is picked.
         */
        public void onPageRequested(int roleId);

        public void onGameChosen(Game game);

        /**
         * Called when the choose-game panel reports a created game, together with its total
         * profit.
         */
        public void onGameMoved(Game game, float totalProfit);

    }

    /**
     * Interface to communicate with advertisement pane.
     */
    public static interface OnUserSelectedListener {
        /**
         * The fragment's own implementation receives an advertisement id here and sends it as an
         * ads click request.
         */
        public void onUserSelected(int userId);
    }
}
