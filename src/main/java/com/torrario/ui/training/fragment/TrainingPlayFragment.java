/*
 * Training variant of the play screen that loads slots through TrainingSlotsRequest, shows them in
 * a training pager adapter whose callbacks are all empty, and locks the currency, live and sport
 * controls. Progress is kept in the training status stored by UserPreferences. setupSlotPager
 * resumes team creation at status 2 or opens game details at status 3, and loadUser picks a
 * balloon for status 1 or 4. Balloon buttons either open CancelTrainingDialog or call
 * toggleSportsList, which writes status 2 and launches team creation for the first slot.
 */
package com.torrario.ui.training.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.khlfantasy.R;
import com.torrario.api2.ApiTask;
import com.torrario.api.request.TrainingSlotsRequest;
import com.torrario.ui.adapter.pager.GameViewPagerAdapter;
import com.torrario.ui.fragments.PlayFragment;
import com.torrario.ui.training.activity.TrainingCreateTeamActivity;
import com.torrario.ui.training.activity.TrainingGameDetailsActivity;
import com.torrario.ui.training.adapter.TrainingGameViewPagerAdapter;
import com.torrario.ui.training.dialog.CancelTrainingDialog;
import com.torrario.ui.training.view.BalloonView;
import com.torrario.util.UserPreferences;
import com.torrario.dto.Game;
import com.torrario.dto.Slot;

import java.util.List;

public class TrainingPlayFragment extends PlayFragment {
    private BalloonView onboardingBalloon;
    /**
     * Shared by every balloon this fragment creates; BalloonView also calls onNextClicked when a
     * balloon is dismissed while the status is not 0.
     */
    BalloonView.Listener balloonListener = new BalloonView.Listener() {
        @Override
        public void onEndClicked() {
            // A new dialog is shown on each click, tagged with the class's simple name; its
            // Listener is the hosting activity, not this fragment.
            new CancelTrainingDialog().show(TrainingPlayFragment.this.getFragmentManager(), CancelTrainingDialog.class.getSimpleName());
        }

        @Override
        public void onNextClicked() {
            toggleSportsList();
        }
    };

    private static PlayFragment newInstanceForSlotNum(int slotNum) {
        PlayFragment fragment = new TrainingPlayFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_SLOT_NUM", slotNum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mode 1 keys the fragment by slot number and mode 2 by game id; any other mode gives a code
     * fragment with a null code. For example, changeSlotType(2, 17) stores 17 under ARG_GAME_ID.
     */
    public static PlayFragment changeSlotType(int mode, int id) {
        PlayFragment playFragment;

        switch (mode) {
            case 1:
                playFragment = newInstanceForSlotNum(id);
                break;

            case 2:
                playFragment = newInstanceForGameId(id);
                break;

            default:
                playFragment = newCodeFragment(null);
                break;
        }
        return playFragment;
    }

    public static PlayFragment newCodeFragment(String code) {
        PlayFragment fragment = new TrainingPlayFragment();
        Bundle args = new Bundle();
        args.putString("ARG_CODE", code);
        fragment.setArguments(args);
        return fragment;
    }

    private static PlayFragment newInstanceForGameId(int gameId) {
        PlayFragment fragment = new TrainingPlayFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_GAME_ID", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only disables controls: the currency selector loses both enabled and clickable state, while
     * the live button and sport type lose clickability only.
     */
    private void setupListeners() {
        currencySelector.setEnabled(false);
        currencySelector.setClickable(false);
        playLiveBtn.setClickable(false);
        sportType.setClickable(false);
    }

    /**
     * Every callback is empty, so slot, game and scroll events from the pager have no effect in
     * training.
     */
    protected GameViewPagerAdapter.GameViewListener slotListener = new GameViewPagerAdapter.GameViewListener() {
        @Override
        public void onSlotSelected(int slotId) {

        }

        @Override
        public void onGameRefresh(int gameId) {

        }

        @Override
        public void onGameSelected(int gameId, Game game) {

        }

        @Override
        public void onItemAction(int game, int type) {

        }

        @Override
        public void onGameError(int gameId) {

        }

        @Override
        public void onGameScrolled(int gameId, Game game, float offset) {

        }
    };

    /**
     * Status 2 is written before launching, so a later setupSlotPager call relaunches team
     * creation. Requires slots to hold at least one slot whose game has a sport.
     */
    protected void toggleSportsList() {
        UserPreferences.getInstance().setTrainingStatus(2);
        TrainingCreateTeamActivity.launch(this, slots.get(0), slots.get(0).getGame().getSport().getFantasyTeamStructure());
    }

    @Override
    protected void setupSlotPager(List<Slot> slots) {
        // Stored first because toggleSportsList and onActivityResult read slots.get(0).
        this.slots = slots;
        slotPagerAdapter = new TrainingGameViewPagerAdapter(getChildFragmentManager(), getActivity(), slots);
        slotPagerAdapter.setListener(slotListener);
        slotPagerAdapter.setSport(currentSport);
        slotPagerAdapter.setDisplayMode(gameMode);
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(slotPagerAdapter);
        // Cleared so that listeners from an earlier setupSlotPager call do not accumulate.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int state) {
                // The parameter named state is the selected page index; any page change just
                // reruns onSocketBound.
                TrainingPlayFragment.this.onSocketBound();
            }
        });

        stateView.setViewPager(viewPager);
        stateView.setSlots(slots);

        // Posted to run after the current UI pass; the check skips the balloon if the activity has
        // gone or is finishing by then.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The title is the onboarding title and the application name joined by a
                    // single space.
                    String title = getString(R.string.balloon_onboarding1_title) + " " + getString(R.string.application_name);
                    String text = getString(R.string.balloon_onboarding1_text);
                    onboardingBalloon = BalloonView.createFromTextWithOptions(getActivity(), balloonListener, title, text, true, true);
                    onboardingBalloon.show(getActivity().findViewById(android.R.id.content));
                }

            }
        });
        setupListeners();

        // The status is read after the balloon is scheduled. Status 2 relaunches team creation and
        // status 3 opens details for the first slot's game.
        if (UserPreferences.getInstance().getTrainingStatus() == 2) {
            toggleSportsList();
        } else if (UserPreferences.getInstance().getTrainingStatus() == 3) {
            TrainingGameDetailsActivity.start(getActivity(), slots.get(0).getGame());
        }
    }

    @Override
    protected ApiTask<List<Slot>> createSlotsRequest() {
        return new TrainingSlotsRequest(getActivity(), currentSport.getId());
    }

    /**
     * Closes the onboarding balloon without advancing the flow, as onPause does; does nothing if
     * no balloon was created.
     */
    public void setupArrowAnimator() {
        if (onboardingBalloon != null) {
            onboardingBalloon.setOnDismissListener(null);
            onboardingBalloon.dismiss();

        }
    }

    /**
     * Does nothing once the activity is gone or finishing. The status 1 balloon is kept in
     * onboardingBalloon so onPause and setupArrowAnimator can close it; the status 4 balloon is
     * not stored, so those methods cannot reach it.
     */
    public void loadUser() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            int trainingStatus = UserPreferences.getInstance().getTrainingStatus();
            if (trainingStatus == 1) {
                onboardingBalloon = BalloonView.createFromResourcesWithOptions(getActivity(), balloonListener, R.string.balloon_onboarding1_title, R.string.balloon_onboarding1_text, true, true);
                onboardingBalloon.show(getActivity().findViewById(android.R.id.content));
            } else if (trainingStatus == 4) {
                String title = getString(R.string.balloon_onboarding11_title);
                // The literal "25" fills the format argument of the text resource.
                String text = getString(R.string.balloon_onboarding11_text, "25");
                BalloonView.createFromTextWithOptions(getActivity(), balloonListener, title, text, true, true)
                        .show(getActivity().findViewById(android.R.id.content));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 with RESULT_OK refreshes the first slot before the parent handles the
        // result.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            updateSlot(slots.get(0), 0, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // The dismiss listener is cleared first so this dismissal does not reach onNextClicked.
        if (onboardingBalloon != null) {
            onboardingBalloon.setOnDismissListener(null);
            onboardingBalloon.dismiss();
        }
        super.onPause();
    }


}
