/*
 * Training variant of the game view fragment that reuses the parent's views but disables four of
 * them and sends the play button straight to team creation. newInstance packs sport, slot, page
 * and team status into the argument bundle. onCreateView installs a do-nothing move listener
 * before the parent builds its views and adds the play listener afterwards.
 */
package com.torrario.ui.training.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrario.dto.Slot;
import com.torrario.dto.Sport;
import com.torrario.dto.filter.GameFilterDto;
import com.torrario.ui.fragments.GameViewFragment;
import com.torrario.ui.training.activity.TrainingCreateTeamActivity;
import com.torrario.ui.view.play.ChooseGameView;
import com.torrario.ui.view.play.PlayView;

public class TrainingGameFragment extends GameViewFragment {

    public static GameViewFragment newInstance(Slot slot, Sport sport, int page, int teamStatus) {
        TrainingGameFragment fragment = new TrainingGameFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARGS_SPORT", sport);
        args.putSerializable("ARGS_SLOT", slot);
        args.putInt("ARGS_TYPE", page);
        args.putInt("ARGS_ONLINE", teamStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showStateView() {
        showChooseGameView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView so it is already set when the parent builds its
        // views; both callbacks are empty, so swipes trigger nothing.
        moveListener = new PlayView.OnMoveListener() {
            @Override
            public void onMoveEnd(PlayView view, int position) {
            }

            @Override
            public void onMove(PlayView view, int position, int offset) {

            }
        };
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // These views are only touched after super.onCreateView has returned the layout they
        // belong to.
        chooseGameView.setEnabled(false);
        chooseTeamView.setEnabled(false);
        showResultView.setEnabled(false);
        inviteView.setEnabled(false);

        // The filter passed to onPlay is ignored; team creation always uses this fragment's slot
        // and the sport's fantasy team structure.
        chooseGameView.setPlayClickListener(new ChooseGameView.PlayListener() {
            @Override
            public void onPlay(GameFilterDto game) {
                TrainingCreateTeamActivity.launch(TrainingGameFragment.this, slot, sport.getFantasyTeamStructure());
            }
        });
        return view;
    }
}
