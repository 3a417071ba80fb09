/*
 * Runs a guided training version of team creation, where five one-shot onboarding steps show
 * balloons and a pointing cursor over the team view, the sportsman list and the save button. The
 * steps are triggered by list index from delayed handler posts and from the card listener: step 0
 * runs one second after creation, step 1 seven seconds after that, step 2 on a card tap, step 3
 * after a sportsman is placed, and step 4 once every role is filled. The shared inOnboarding flag
 * limits which cards respond while a step is guiding the user. Saving sends the team, then updates
 * the slot again, stores training status 3 and opens the game details. Cancelling reports training
 * as done, stores status 0 and restarts the main screen.
 */
package com.torrario.ui.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;

import com.khlfantasy.R;
import com.torrario.api.command.UpdateSlotRequest;
import com.torrario.api.command.UpdateTrainedRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Slot;
import com.torrario.dto.Sportsman;
import com.torrario.dto.pojo.FantasyTeamStructure;
import com.torrario.ui.activity.CreateTeamActivity;
import com.torrario.ui.activity.MainActivity;
import com.torrario.ui.adapter.SportsmanListAdapter;
import com.torrario.ui.adapter.holder.TeamSportsmanHolder;
import com.torrario.ui.fragments.dialog.SportsmanDetailsFragment;
import com.torrario.ui.training.adapters.TeamSportsmanAdapter;
import com.torrario.ui.training.dialog.CancelTrainingDialog;
import com.torrario.ui.training.view.BalloonView;
import com.torrario.ui.training.view.CursorView;
import com.torrario.util.UserPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public class TrainingCreateTeamActivity extends CreateTeamActivity implements CancelTrainingDialog.Listener {

    /**
     * Carries every delayed onboarding post, so that onDestroy can drop all of them at once.
     */
    Handler onboardingHandler;
    /**
     * Hold the balloon and cursor currently on screen; each step dismisses the previous ones
     * before creating new ones.
     */
    BalloonView balloonView;
    CursorView cursorView;
    /**
     * While true, only a tap on the first card and the choose button of the second card respond,
     * and remove and info taps are ignored.
     */
    boolean inOnboarding = true;

    /**
     * Balloons attach to this content root, so they overlay the whole screen.
     */
    @Bind(android.R.id.content)
    protected View rootView;

    private ArrayList<OnboardingStep> steps;
    private boolean awaitingFill = true;

    BalloonView.Listener balloonListener = new BalloonView.Listener() {
        @Override
        public void onNextClicked() {

        }

        @Override
        public void onEndClicked() {
            new CancelTrainingDialog().show(getSupportFragmentManager(), CancelTrainingDialog.class.getSimpleName());
        }
    };

    // A step performs its work only the first time it is run.
    abstract class OnboardingStep implements Callable {

        /**
         * Set before perform runs, so a step that throws partway is not retried on a later call.
         */
        private boolean started = false;

        public abstract void perform();

        public Void runOnce() throws Exception {
            if (!started) {
                started = true;
                perform();
            }
            return null;
        }

        @Override
        public Object call() throws Exception {
            return runOnce();
        }
    }

    /**
     * The index refers to the order in which onCreate fills the list. Any exception, including an
     * index out of range or a null view, is printed and swallowed, so onboarding halts at that
     * step instead of crashing the screen.
     */
    private void runStep(int step) {
        try {
            steps.get(step).runOnce();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is started from the fragment's host activity, so the result with request code 5
     * goes to that activity's onActivityResult.
     */
    public static void launch(Fragment fragment, Slot slot,
                              FantasyTeamStructure teamStructure) {
        final Intent intent = new Intent(fragment.getActivity(), TrainingCreateTeamActivity.class);
        intent.putExtra("extra_slot", slot);
        intent.putExtra("extra_team_structure", teamStructure);
        fragment.getActivity().startActivityForResult(intent, 5);
    }

    /**
     * The cast holds because setupAdapter in this class assigns a TeamSportsmanAdapter.
     */
    final TeamSportsmanAdapter getTrainingAdapter() {
        return (TeamSportsmanAdapter) sportsmenAdapter;
    }

    private void checkTeamFilled() {
        // Filling the last role locks the list again with inOnboarding and moves on to the save
        // hint in step 4.
        if (teamStructure.isFilled()) {
            inOnboarding = true;
            awaitingFill = false;
            runStep(4);
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Toolbar navigation opens the cancel confirmation instead of leaving the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelTrainingDialog.newInstance().show(getSupportFragmentManager(), CancelTrainingDialog.class.getSimpleName());
            }
        });
    }

    @Override
    protected void setupAdapter() {
        sportsmenAdapter = new TeamSportsmanAdapter(this, teamStructure);

        sportsmenAdapter.setCardListener(new TeamSportsmanHolder.SportsmanActionListener() {
            @Override
            public void onItemClicked(int position) {
                // Equivalent to position == 0 || !inOnboarding. During onboarding only the first
                // card toggles; its first tap also unlocks the list through step 2, and later taps
                // leave steps alone because each step runs once.
                if ((position == 0 && inOnboarding) || !inOnboarding) {
                    sportsmenAdapter.toggleSelection(position);
                    runStep(2);
                }
            }

            @Override
            public void onRemoveClicked(int position, Sportsman sportsman) {
                if (inOnboarding) {
                    return;
                }
                // Matches by sportsman id and clears only the first role holding that id, then
                // redraws the team view, the list and the summary.
                for (FantasyTeamRole teamRole : teamStructure.getTeamAsList()) {
                    if (teamRole.getSportsman() != null && teamRole.getSportsman().getId() == sportsman.getId()) {
                        teamRole.setSportsman(null);
                        teamView.setTeam(slot.getGame().getSport().getId(), teamStructure);
                        sportsmenAdapter.notifyDataSetChanged();
                        updateSummary();
                        break;
                    }
                }
            }

            @Override
            public void onInfoClicked(Sportsman sportsman) {
                if (inOnboarding) {
                    return;
                }
                SportsmanDetailsFragment.newInstance(sportsman,
                        teamStructure.getAvailableMoney(),
                        slot.getGame().getId(),
                        sportsmenAdapter.isInTeam(sportsman),
                        sportsmenAdapter.isRoleAvailable(sportsman.getRole()))
                        .show(getSupportFragmentManager(), SportsmanDetailsFragment.TAG);
            }

            @Override
            public void onChooseClicked(int position, Sportsman sportsman) {
                if ((position == 1 && inOnboarding) || !inOnboarding) {
                    for (FantasyTeamRole teamRole : teamStructure.getTeamAsList()) {
                        // The first empty role with the sportsman's role id wins. For example,
                        // with two empty defender roles A and B and an empty B selected, A is
                        // skipped and B is filled; if an empty forward role is selected while a
                        // defender is chosen, no role qualifies and the loop ends without filling
                        // anything.
                        if (teamRole.getSportsman() == null && teamRole.getRoleId() == sportsman.getRole().getId()) {
                            // An empty selected role only accepts the sportsman into that very role
                            if (selectedRole == null || selectedRole.getSportsman() != null
                                    || teamRole.hashCode() == selectedRole.hashCode()) {
                                teamRole.setSportsman(sportsman);
                                teamView.setTeam(slot.getGame().getSport().getId(), teamStructure);
                                sportsmenAdapter.clearSelection();
                                sportsmenAdapter.notifyDataSetChanged();
                                updateSummary();
                                // Step 3 runs before the fill check, so placing the last sportsman
                                // with the first choice can run step 3 and step 4 in the same
                                // call.
                                runStep(3);
                                checkTeamFilled();
                                // Returning here keeps the role-filled message for the case where
                                // no role accepted the sportsman.
                                return;
                            }
                        }
                    }
                    showMessage(R.string.team_role_is_filled);
                }
            }

            @Override
            public void onFavoriteClicked(Sportsman sportsman) {
            }
        });
        sportsmenAdapter.setOnProInfoClickListener(new SportsmanListAdapter.OnProInfoClickListener() {
            @Override
            public void onProInfoClick() {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    protected RequestCallback<Slot> saveCallback = new RequestCallback<Slot>() {
        @Override
        public void handleSuccess(TaskResult<Slot> result) {
            // Runs only after the team itself has been saved; the second request reuses the same
            // slot number.
            UpdateSlotRequest request1 = new UpdateSlotRequest(TrainingCreateTeamActivity.this, slot.getNum(), 1, 3);
            asyncExecutor.execute(request1, new RequestCallback<Slot>() {
                @Override
                public void handleSuccess(TaskResult<Slot> result) {
                    // Status 3 is stored only after both requests succeed, just before the game
                    // details screen opens.
                    UserPreferences.getInstance().setTrainingStatus(3);
                    TrainingGameDetailsActivity.start(TrainingCreateTeamActivity.this, slot.getGame());
                }

                @Override
                public void handleError(Exception e) {
                }
            });
        }

        @Override
        public void handleError(Exception e) {
        }
    };

    @Override
    protected void saveTeam() {
        final UpdateSlotRequest request = new UpdateSlotRequest(this, slot.getNum(), buildTeam(teamStructure.getTeamAsList()));
        asyncExecutor.execute(request, saveCallback);
    }

    @Override
    public void onCancelConfirmed() {
        // On success the stored training status becomes 0, and the main screen is started with the
        // application context because this activity is being left.
        asyncExecutor.execute(new UpdateTrainedRequest(this, true), new RequestCallback<Void>() {
            @Override
            public void handleSuccess(TaskResult<Void> result) {
                UserPreferences.getInstance().setTrainingStatus(0);
                MainActivity.startClearStack(getApplicationContext());
            }

            @Override
            public void handleError(Exception e) {

            }
        });
    }

    @Override
    public void onCancelRejected() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request code 1001 is passed on to this activity's caller, which
        // closes the training flow.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity; the user leaves only through the dialog or the result
        // path above.
        CancelTrainingDialog.newInstance().show(getSupportFragmentManager(), CancelTrainingDialog.class.getSimpleName());
    }

    private TrainingCreateTeamActivity.OnboardingStep teamPriceStep = new TrainingCreateTeamActivity.OnboardingStep() {
        @Override
        public void perform() {
            // Uses measured sizes, which are only known after layout; this is why onCreate waits
            // one second before running this step.
            teamView.animateRolesIn();
            cursorView = new CursorView(TrainingCreateTeamActivity.this, 1);
            cursorView.showOn(teamView, teamView.getMeasuredWidth() / 2, teamView.getMeasuredHeight() / 2);

            final String title = getString(R.string.balloon_onboarding2_title);
            final String formattedPrice = valueFormatter.format(teamStructure.getTeamPrice());
            // The text receives the formatted team price and the number of roles in the team.
            final String text = getString(R.string.balloon_onboarding2_text, formattedPrice, teamStructure.getTeamAsList().size());

            balloonView = BalloonView.createFromText(TrainingCreateTeamActivity.this, balloonListener, title, text);
            balloonView.show(rootView);

            onboardingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Collapses the app bar with animation so the list becomes visible before the
                    // roster hint in step 1.
                    appBarLayout.setExpanded(false, true);
                    runStep(1);
                }
            }, 7000);
        }
    };

    private TrainingCreateTeamActivity.OnboardingStep rosterStep = new TrainingCreateTeamActivity.OnboardingStep() {
        @Override
        public void perform() {
            balloonView.dismiss();
            cursorView.dismiss();
            cursorView = new CursorView(TrainingCreateTeamActivity.this, 0);
            // The first list row may not exist yet, so the cursor waits one second and is skipped
            // when no view is found at position 0.
            onboardingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = layoutManager.findViewByPosition(0);
                    if (view != null)
                        cursorView.showOn(view, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                }
            }, 1000);

            // Highlights the first row and animates its choose button, pointing at the only card
            // that accepts taps during onboarding.
            getTrainingAdapter().setHighlightFirst(true);
            getTrainingAdapter().setAnimateChoose(true);

            balloonView = BalloonView.createFromResources(TrainingCreateTeamActivity.this, balloonListener,
                    R.string.balloon_onboarding3_title, R.string.balloon_onboarding3_text);
            balloonView.show(rootView);

        }
    };

    private TrainingCreateTeamActivity.OnboardingStep unlockStep = new TrainingCreateTeamActivity.OnboardingStep() {
        @Override
        public void perform() {
            // Lifts the tap restrictions in the card listener, so remove, info and every card
            // respond from now on.
            inOnboarding = false;
            balloonView.dismiss();

            getTrainingAdapter().setHighlightFirst(true);
            getTrainingAdapter().setAnimateChoose(false);
            getTrainingAdapter().setActionsEnabled(true);

            cursorView.dismiss();
            cursorView = new CursorView(TrainingCreateTeamActivity.this, 0);

            View headerView = layoutManager.findViewByPosition(0);
            // Points near the lower right of the first row. For example, a row 900 wide and 200
            // high puts the cursor at x = 900 - 300 = 600 and y = 200 - 50 = 150.
            cursorView.showOn(headerView, headerView.getMeasuredWidth() - headerView.getWidth() / 3,
                    headerView.getMeasuredHeight() - headerView.getHeight() / 4);

            balloonView = BalloonView.createFromResources(TrainingCreateTeamActivity.this, balloonListener,
                    R.string.empty_string, R.string.balloon_onboarding4_text);
            balloonView.show(rootView);
        }
    };

    private TrainingCreateTeamActivity.OnboardingStep closeStep = new TrainingCreateTeamActivity.OnboardingStep() {
        @Override
        public void perform() {
            balloonView.dismiss();

            getTrainingAdapter().setHighlightFirst(false);

            balloonView = BalloonView.createFromResources(TrainingCreateTeamActivity.this, balloonListener,
                    R.string.balloon_onboarding5_title, R.string.balloon_onboarding5_text);
            balloonView.show(rootView);
            // Captured locally so the delayed dismiss hits this balloon even if step 4 replaces
            // balloonView within the three seconds.
            final BalloonView closeBalloon = balloonView;

            onboardingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeBalloon.dismiss();
                }
            }, 3000);
        }
    };

    private TrainingCreateTeamActivity.OnboardingStep saveStep = new TrainingCreateTeamActivity.OnboardingStep() {
        @Override
        public void perform() {
            balloonView.dismiss();

            cursorView.dismiss();
            cursorView = new CursorView(TrainingCreateTeamActivity.this, 0);

            // Looks up the toolbar's save action view so the cursor can point at its centre.
            View saveButton = findViewById(R.id.action_save);
            cursorView.showOn(saveButton, saveButton.getMeasuredWidth() / 2, saveButton.getMeasuredHeight() / 2);

            balloonView = BalloonView.createFromResources(TrainingCreateTeamActivity.this, balloonListener,
                    R.string.balloon_onboarding6_title, R.string.balloon_onboarding6_text);
            balloonView.show(rootView);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these additions fixes the indices 0 to 4 used by every runStep call.
        steps = new ArrayList<>();

        steps.add(teamPriceStep);
        steps.add(rosterStep);
        steps.add(unlockStep);
        steps.add(closeStep);
        steps.add(saveStep);

        // Created before the first post; the steps themselves post to it as well.
        onboardingHandler = new Handler();
        onboardingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runStep(0);
            }
        }, 1000);

        filterView.setSortDirection(true);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, including the 7, 1 and 3 second runnables, so
        // none of them touches views after destruction.
        onboardingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Overlays are removed on pause and not shown again on resume, since each step runs only
        // once.
        if (balloonView != null) {
            balloonView.dismiss();
        }
        if (cursorView != null) {
            cursorView.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
