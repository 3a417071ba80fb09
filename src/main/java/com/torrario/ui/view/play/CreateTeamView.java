/*
 * Lays out one fantasy-team card: a grid of up to eight role slots, four recommended sportsmen and
 * a row of create, save, edit and auto buttons. bindTeam drives everything. It takes the sport's
 * team structure, sizes the grid and places the slot's sportsmen into matching roles. It then
 * picks the hint, create, editable or complete state from whether the slot has a game and a team,
 * and from the team's status. Listeners for the create button are stored and attached only when a
 * state is shown, so they must be set before bindTeam to take effect.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.khlfantasy.R;
import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Slot;
import com.torrario.dto.Sport;
import com.torrario.dto.Sportsman;
import com.torrario.dto.TeamRole;
import com.torrario.dto.pojo.FantasyTeamStructure;

import java.util.ArrayList;
import java.util.List;

public class CreateTeamView extends PlayView {

    @Bind(R.id.play_team_create)
    protected Button createButton;

    @Bind(R.id.play_team_auto)
    protected Button autoButton;

    @Bind(R.id.play_team_edit)
    protected ImageButton editButton;

    @Bind(R.id.play_team_view)
    protected View teamView;

    @Bind(R.id.play_team_hint)
    protected TextView hintTextView;

    @Bind(R.id.team_hints_view)
    protected View hintView;

    @Bind(R.id.play_team_buttons)
    protected View buttonsView;

    @Bind(R.id.play_team_buttons_divider)
    protected View buttonsDividerView;

    /**
     * Read only when showCreateState or showCompleteState runs, so changing it later does not
     * reach the button until the next bindTeam.
     */
    protected OnClickListener createClickListener;

    /**
     * Attached to the create button only in the editable state.
     */
    protected OnClickListener saveClickListener;

    protected OnClickListener editClickListener;

    private List<TopSportsmanView> topSportsmanViews;

    /**
     * Holds the eight role views in index order. Its size caps how many roles bindRole can show.
     */
    protected List<RoleView> roleViews;

    @Bind(R.id.hint_top_1)
    protected TopSportsmanView topSportsmanView1;

    @Bind(R.id.hint_top_2)
    protected TopSportsmanView topSportsmanView2;

    @Bind(R.id.hint_top_3)
    protected TopSportsmanView topSportsmanView3;

    @Bind(R.id.hint_top_4)
    protected TopSportsmanView topSportsmanView4;

    @Bind(R.id.play_team_role_1)
    protected RoleView roleView1;

    @Bind(R.id.play_team_role_2)
    protected RoleView roleView2;

    @Bind(R.id.play_team_role_3)
    protected RoleView roleView3;

    @Bind(R.id.play_team_role_4)
    protected RoleView roleView4;

    @Bind(R.id.play_team_role_5)
    protected RoleView roleView5;

    @Bind(R.id.play_team_role_6)
    protected RoleView roleView6;

    @Bind(R.id.play_team_role_7)
    protected RoleView roleView7;

    @Bind(R.id.play_team_role_8)
    protected RoleView roleView8;

    @Bind(R.id.play_team_top_left_space)
    protected Space topLeftSpace;
    @Bind(R.id.play_team_top_right_space)
    protected Space topRightSpace;
    @Bind(R.id.play_team_bottom_left_space)
    protected Space bottomLeftSpace;
    @Bind(R.id.play_team_bottom_right_space)
    protected Space bottomRightSpace;

    @Bind(R.id.play_team_container)
    protected View teamContainer;

    public CreateTeamView(Context context) {
        super(context);
    }

    public CreateTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreateTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The lists are filled from the bound fields, so binding must already have run when
        // super.init returns. An unbound field would be stored as null.
        roleViews = new ArrayList<>();
        roleViews.add(roleView1);
        roleViews.add(roleView2);
        roleViews.add(roleView3);
        roleViews.add(roleView4);
        roleViews.add(roleView5);
        roleViews.add(roleView6);
        roleViews.add(roleView7);
        roleViews.add(roleView8);
        topSportsmanViews = new ArrayList<>();
        topSportsmanViews.add(topSportsmanView1);
        topSportsmanViews.add(topSportsmanView2);
        topSportsmanViews.add(topSportsmanView3);
        topSportsmanViews.add(topSportsmanView4);
    }

    private void bindRole(int roleViewNumber, final FantasyTeamRole role, Sportsman sportsman, CreateTeamCallback createTeamCallback, final RoleSelectListener roleSelectListener) {
        // Roles past the eighth are skipped rather than raising an index error.
        if (roleViewNumber < roleViews.size()) {
            RoleView roleView = roleViews.get(roleViewNumber);
            if (sportsman != null) {
                roleView.setSportsman(sportsman);
            } else {
                roleView.setFantasyTeamRole(role);
            }
            // The click reports the role for this position whether or not a sportsman fills it. A
            // null listener makes the click do nothing.
            roleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roleSelectListener != null) {
                        roleSelectListener.onRoleSelected(role);
                    }
                }
            });
        }
    }

    private void bindBySlotStatus(Slot slot) {
        // Statuses 1, 2 and 3 choose the create, editable and complete states. Any other value
        // leaves whatever state was shown before.
        switch (slot.getTeam().getSlotStatus()) {
            case 1: {
                showCreateState(slot);
                break;
            }
            case 2: {
                showEditableState(slot);
                break;
            }
            case 3: {
                showCompleteState(slot);
                break;
            }
        }
    }

    /**
     * Used when the slot has no game. It leaves the edit and create buttons as they were.
     */
    private void showHintState() {
        titleTopView.setText(R.string.play_game_team_title_part1);
        titleBottomView.setText(R.string.play_game_team_title_part2);
        hintView.setVisibility(VISIBLE);
        teamView.setVisibility(GONE);
    }

    private void showCreateState(Slot slot) {
        hintView.setVisibility(GONE);
        teamView.setVisibility(VISIBLE);
        editButton.setVisibility(VISIBLE);
        createButton.setText(R.string.play_game_team_create);
        createButton.setOnClickListener(createClickListener);
        titleTopView.setText(R.string.play_game_team_title_part1);
        titleBottomView.setText(R.string.play_game_team_title_part2);
    }

    private void showEditableState(Slot slot) {
        hintView.setVisibility(GONE);
        teamView.setVisibility(VISIBLE);
        editButton.setVisibility(VISIBLE);
        titleTopView.setText(R.string.play_game_team_title);
        if (slot.getTeam().getSlotStatus() == 1) {
            titleBottomView.setText(R.string.play_game_team_not_complete);
        } else {
            titleBottomView.setText(R.string.play_game_team_complete);
        }
        createButton.setText(R.string.play_game_save_team);
        createButton.setOnClickListener(saveClickListener);
    }

    private void showCompleteState(Slot slot) {
        hintView.setVisibility(GONE);
        teamView.setVisibility(VISIBLE);
        editButton.setVisibility(VISIBLE);
        titleTopView.setText(R.string.play_game_team_title);
        titleBottomView.setText(R.string.play_game_team_complete);
        // The button reads as edit here but still fires the create listener.
        createButton.setText(R.string.play_game_team_edit);
        createButton.setOnClickListener(createClickListener);

    }

    private void setHintText(Slot slot) {
        setTopSportsmen(slot.getRecommends());
        // Recommendations are applied first. A type other than 1 or 2 keeps the previous hint
        // text.
        switch (slot.getType()) {
            case 1: {
                hintTextView.setText(R.string.play_game_create_team_hint);
                break;
            }
            case 2: {
                hintTextView.setText(R.string.play_game_team_create_hint);
                break;
            }
        }
    }

    private void setTopSportsmen(List<Sportsman> topSportsmen) {
        if (topSportsmen != null) {
            // At most four recommendations are shown. With fewer, the remaining views keep their
            // earlier content, and a null list changes nothing.
            for (int i = 0; i < topSportsmen.size(); i++) {
                if (i < topSportsmanViews.size()) {
                    topSportsmanViews.get(i).setSportsman(topSportsmen.get(i));
                }
            }
        }
    }

    /**
     * Even-index role views are counted by rows and odd-index ones by columns. For roleCount 5,
     * rows is Math.round(2.5) = 3 and columns is 2. The top spaces therefore show (3 is odd) and
     * the bottom ones hide (2 is even).
     */
    private void setViewStructure(int roleCount) {
        int rows = Math.round(roleCount / 2f);
        int columns = roleCount / 2;
        topLeftSpace.setVisibility(rows % 2 == 0 ? GONE : VISIBLE);
        topRightSpace.setVisibility(rows % 2 == 0 ? GONE : VISIBLE);
        bottomLeftSpace.setVisibility(columns % 2 == 0 ? GONE : VISIBLE);
        bottomRightSpace.setVisibility(columns % 2 == 0 ? GONE : VISIBLE);
        // Every view is made visible first, so a smaller structure after a larger one starts from
        // a full grid.
        for (View r : roleViews) {
            r.setVisibility(VISIBLE);
        }
        // Hides even indexes from 6 down to rows*2; for rows 3, only index 6 goes. The next loop
        // hides odd indexes from 7 down to columns*2+1, here 7 and 5. That leaves indexes 0 to 4
        // for five roles. A count of 0 hides all eight.
        for (int row = 3; row > rows - 1; row--) {
            roleViews.get(row * 2).setVisibility(GONE);
        }
        for (int column = 3; column > columns - 1; column--) {
            roleViews.get(column * 2 + 1).setVisibility(GONE);
        }
    }

    public void showTeamContainer() {
        teamContainer.setVisibility(VISIBLE);
    }

    public void bindTeam(Sport sport, Slot slot, CreateTeamCallback createTeamCallback, RoleSelectListener roleSelectListener) {
        // The game's sport takes priority over the passed one. The parameter must be non-null
        // whenever the slot has no game or the game has no sport.
        if (slot.getGame() != null && slot.getGame().getSport() != null) {
            sport = slot.getGame().getSport();
        }
        FantasyTeamStructure structure = sport.getFantasyTeamStructure();
        List<Integer> sportsmenIds = new ArrayList<>();
        List<FantasyTeamRole> roles = structure.getTeamAsList();
        setViewStructure(roles.size());
        for (int i = 0; i < roles.size(); i++) {
            FantasyTeamRole role = roles.get(i);
            Sportsman currentSportsman = null;
            if (slot.getTeam() != null) {
                // Takes the first team entry with this role's id whose sportsman is not yet
                // placed. Suppose two roles share an id and sportsmen 10 and 11 both hold it. The
                // first role gets 10 and records it; the second skips 10 and gets 11.
                for (TeamRole teamRole : slot.getTeam().getTeam()) {
                    if (teamRole.getRole().getId() == role.getRoleId() && !sportsmenIds.contains(teamRole.getSportsman().getId())) {
                        currentSportsman = teamRole.getSportsman();
                        sportsmenIds.add(teamRole.getSportsman().getId());
                        break;
                    }
                }
            }
            bindRole(i, role, currentSportsman, createTeamCallback, roleSelectListener);
        }
        // No game shows the hint state, and a game without a team shows the create state.
        // Otherwise the team's slot status decides.
        if (slot.getGame() != null) {
            if (slot.getTeam() != null) {
                bindBySlotStatus(slot);
            } else {
                showCreateState(slot);
            }
        } else {
            showHintState();
        }
        setHintText(slot);
        // The auto button is offered only for a game marked free.
        autoButton.setVisibility(slot.getGame() != null && slot.getGame().isFree() ? VISIBLE : GONE);
        // Slot status 5 or above hides the whole button bar and its divider.
        buttonsView.setVisibility(slot.getStatus() >= 5 ? GONE : VISIBLE);
        buttonsDividerView.setVisibility(slot.getStatus() >= 5 ? GONE : VISIBLE);
    }

    public void setOnCreateClickListener(OnClickListener createClickListener) {
        this.createClickListener = createClickListener;
    }

    public void setOnSaveClickListener(OnClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }

    /**
     * Unlike the create and save listeners, this one is attached at once.
     */
    public void setOnEditClickListener(OnClickListener editClickListener) {
        this.editClickListener = editClickListener;
        editButton.setOnClickListener(this.editClickListener);
    }

    public void setOnAutoClickListener(OnClickListener onClickListener) {
        autoButton.setOnClickListener(onClickListener);
    }

    public interface CreateTeamCallback {
    }

    /**
     * Called from a role view's click with the structure role bound at that position.
     */
    public interface RoleSelectListener {
        void onRoleSelected(FantasyTeamRole role);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_choose_team_view;
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.bg_play_team;
    }
}
