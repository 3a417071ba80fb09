/*
 * Shows a dialog for one fantasy team: the owner's picture, name and city, plus a list of team
 * members that may be covered by a pro-upgrade stub and blur. onCreate reads the team id and three
 * flags from the arguments. onCreateView binds the views and wires the buy-pro button.
 * onActivityCreated loads the team through FantasyTeamTask unless one is already held, and
 * bindTeamViews then sets the list, empty view, stub and header. showProgress,
 * updateListVisibility and updateStubVisibility all write to the same views, so the order of their
 * calls decides what ends up visible.
 */
package com.torrario.ui.fragments.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.api.request.FantasyTeamTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.ui.activity.ProAdvertActivity;
import com.torrario.ui.adapter.PlayerTeamRecyclerAdapter;

public class PlayerTeamDialogFragment extends FullscreenAsyncDialogFragment {

    public static final String TAG = PlayerTeamDialogFragment.class.getSimpleName();

    @Bind(R.id.player_team_name)
    protected TextView nameTv;

    @Bind(R.id.player_team_city)
    protected TextView cityTv;

    @Bind(R.id.player_team_you)
    protected TextView youTv;

    @Bind(R.id.player_team_icon)
    protected ImageView iconImg;

    @Bind(R.id.player_team_list)
    protected RecyclerView teamList;

    @Bind(R.id.player_team_empty_view)
    protected View emptyView;

    @Bind(R.id.player_team_nonpro_stub)
    protected View nonProStub;

    @Bind(R.id.player_team_buy_pro_btn)
    protected TextView buyProBtn;

    @Bind(R.id.player_team_progress_bar)
    protected ProgressBar progressBar;

    @Bind(R.id.player_team_blur)
    protected ImageView blur;

    private PlayerTeamRecyclerAdapter adapter;

    private int teamId;

    private GameFantasyTeam team;

    /**
     * isMe adds the "you" suffix to the name and keeps the stub hidden. When showStub is true, the
     * stub and blur are hidden whatever the pro state. openDetailsOnClick is only handed to the
     * adapter.
     */
    private boolean isMe, showStub, openDetailsOnClick;

    /**
     * teamId is boxed to an Integer by putSerializable, which getInt in onCreate still reads back.
     */
    public static PlayerTeamDialogFragment newInstance(int teamId, boolean isMe, boolean showStub, boolean openDetailsOnClick) {
        PlayerTeamDialogFragment fragment = new PlayerTeamDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_TEAM_ID", teamId);
        args.putBoolean("extra_me", isMe);
        args.putBoolean("extra_show_stub", showStub);
        args.putBoolean("extra_oon", openDetailsOnClick);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadTeam() {
        showProgress(true);
        executor.execute(new FantasyTeamTask(getActivity(), teamId), new RequestCallback<GameFantasyTeam>() {
            @Override
            public void handleError(Exception exception) {
                // The other views stay as showProgress(true) left them, so after an error the
                // list, empty view, stub and blur all remain hidden.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void handleSuccess(TaskResult<GameFantasyTeam> data) {
                // On success, progress hides only with non-null data. On error only the progress
                // bar is hidden.
                if (data.getData() != null) {
                    team = data.getData();
                    if (team != null) {
                        showProgress(false);
                        bindTeamViews();
                    }
                }
            }
        });
    }

    private void bindTeamViews() {
        // For a non-empty team, the list is shown and the empty view is hidden. For another user's
        // team, the stub and blur then appear only when the viewer is not pro and showStub is
        // false. For an empty team, isMe shows the empty view instead; otherwise the empty list
        // stays visible under the same stub rule. updateListVisibility always hides the blur, so
        // updateStubVisibility must run after it to show the blur again.
        if (team.getTeam().size() > 0) {
            adapter = new PlayerTeamRecyclerAdapter(team, openDetailsOnClick,
                    getChildFragmentManager());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            teamList.setLayoutManager(layoutManager);
            ((SimpleItemAnimator) teamList.getItemAnimator()).setSupportsChangeAnimations(false);
            teamList.setAdapter(adapter);
            if (isMe) {
                updateListVisibility(false);
                updateStubVisibility(false);
            } else {
                updateListVisibility(false);
                updateStubVisibility(!UserPreferences.getInstance().isPro());
            }
        } else {
            if (isMe) {
                updateListVisibility(true);
                updateStubVisibility(false);
            } else {
                updateListVisibility(false);
                updateStubVisibility(!UserPreferences.getInstance().isPro() ? true : false);
            }
        }

        // The header is filled in every case, whatever branch set the list and stub above.
        DisplayImageOptions.Builder builder = TextFormatter.createStubImageOptions();
        ImageLoader.getInstance().displayImage(team.getUser().getImage(), iconImg, builder.build());
        StringBuilder nameBuilder = new StringBuilder(team.getUser().getName());
        if (isMe) {
            nameBuilder.append(" ").append(getContext().getString(R.string.player_team_you));
        }
        nameTv.setText(nameBuilder.toString());
        cityTv.setText(team.getUser().getCity());
        // youTv depends on the stored user id matching the team's user id, not on the isMe flag.
        youTv.setVisibility(UserPreferences.getInstance().getId() == team.getUserId() ? View.VISIBLE : View.GONE);
    }

    /**
     * The blur is always hidden here. It is left to updateStubVisibility to show it again.
     */
    private void updateListVisibility(boolean showEmptyView) {
        emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        teamList.setVisibility(showEmptyView ? View.GONE: View.VISIBLE);
        blur.setVisibility(View.GONE);
    }

    private void updateStubVisibility(boolean showStub) {
        // The field showStub, not the parameter, decides first: when the field is true, both views
        // are hidden no matter what the parameter asks.
        if (this.showStub) {
            nonProStub.setVisibility(View.GONE);
            blur.setVisibility(View.GONE);
        } else {
            nonProStub.setVisibility(showStub ? View.VISIBLE : View.GONE);
            blur.setVisibility(showStub ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * showProgress(false) makes the empty view, list, stub and blur all VISIBLE, so bindTeamViews
     * has to run afterwards to hide the ones not needed, as handleSuccess does.
     */
    @Override
    protected void showProgress(boolean show) {
        super.showProgress(show);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(show ? View.GONE : View.VISIBLE);
        teamList.setVisibility(show ? View.GONE: View.VISIBLE);
        nonProStub.setVisibility(show ? View.GONE: View.VISIBLE);
        blur.setVisibility(show ? View.GONE: View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If this instance already holds a team, the views are rebound from it without a new
        // request.
        if (team == null) {
            loadTeam();
        } else {
            bindTeamViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request code 3 rebinds the views, so the stub is re-evaluated against
        // the current pro state.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            bindTeamViews();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teamId = getArguments().getInt("EXTRA_TEAM_ID");
            isMe = getArguments().getBoolean("extra_me");
            // Without arguments, teamId stays 0 and every flag stays false. With arguments, the
            // stub flag defaults to true and openDetailsOnClick defaults to false.
            showStub = getArguments().getBoolean("extra_show_stub", true);
            openDetailsOnClick = getArguments().getBoolean("extra_oon", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must be called before the dialog's content is set, so the window setup
        // comes before inflation.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_player_team_dialog, container, false);
        ButterKnife.bind(this, view);
        buyProBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advert is started from this fragment so that its result reaches this
                // fragment's onActivityResult.
                ProAdvertActivity.startForResultFromFragment(PlayerTeamDialogFragment.this);
            }
        });
        return view;
    }
}
