/*
 * Shows a game slot's invite panel, hiding the whole view unless the slot's type is 2. Below
 * status 3 it shows a hint; from status 3 on it shows the panel with the participant count, up to
 * three invited players and two share buttons. setSlot drives visibility and text from the slot
 * and its game. refreshInviteButtons fills the share buttons from the ShareIntents targets found
 * at call time. Taps on the share buttons and on the more-users button go to InviteCallback.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.plurals.res.compat.PluralsFormatter;
import com.khlfantasy.R;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.Slot;
import com.torrario.util.ShareIntents;

import java.util.ArrayList;
import java.util.List;

public class InviteView extends PlayView {
    /**
     * Read at tap time; the share buttons call it without a null check, so it must be set before
     * they can be tapped.
     */
    private InviteCallback callback;
    /**
     * The three player rows in display order; team i from the game goes to row i.
     */
    private List<PlayInviteView> inviteUsers;
    /**
     * Stays null if construction throws NoSuchMethodException; setSlot then leaves the inviteCount
     * text unchanged.
     */
    private PluralsFormatter pluralFormatter;

    @Bind(R.id.play_invite_view)
    protected View inviteView;
    @Bind(R.id.invite_hints_view)
    protected View inviteHintView;

    @Bind(R.id.invite_friend_left_btn)
    protected View leftBtn;
    @Bind(R.id.invite_friend_left_ic)
    protected ImageView leftIcon;
    @Bind(R.id.invite_friend_left_title)
    protected TextView leftTitle;

    @Bind(R.id.invite_friend_right_btn)
    protected View rightBtn;
    @Bind(R.id.invite_friend_right_ic)
    protected ImageView rightIcon;
    @Bind(R.id.invite_friend_right_title)
    protected TextView rightTitle;

    @Bind(R.id.invite_first_user)
    protected PlayInviteView firstInvitedUser;
    @Bind(R.id.invite_second_user)
    protected PlayInviteView secondInvitedUser;
    @Bind(R.id.invite_third_user)
    protected PlayInviteView thirdInvitedUser;
    @Bind(R.id.invite_more_users)
    protected Button moreUsers;
    @Bind(R.id.invite_participant_title)
    protected TextView participantsView;
    @Bind(R.id.play_invite_count)
    protected TextView inviteCount;
    @Bind(R.id.play_invite_label)
    protected TextView inviteLabel;

    public InviteView(Context context) {
        super(context);
    }

    public InviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Joins the label and the count with a space and colours only the count. Example: label
     * "Players" and count "12" give "Players 12", with the span from index 8 to 10.
     */
    private Spannable buildColoredLabel(int labelRes, String usersCount) {
        final String stringLabel = getContext().getString(labelRes).concat(" ").concat(usersCount);
        Spannable spannable = new SpannableString(stringLabel);
        int beginForecolor = stringLabel.length() - usersCount.length();
        int endForecolor = stringLabel.length();

        spannable.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.play_choose_game_value_color)),
                beginForecolor,
                endForecolor,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    /**
     * Returns with the rows untouched when the game or its teams are null. Example: five teams
     * fill all three rows and show moreUsers with a value of 2; two teams fill two rows, hide the
     * third and hide moreUsers.
     */
    private void setUsers(Slot slot) {
        if (slot.getGame() == null || slot.getGame().getTeams() == null) {
            return;
        }
        List<GameFantasyTeam> teams = slot.getGame().getTeams();
        for (int i = 0; i < inviteUsers.size(); i++) {
            PlayInviteView inviteView = inviteUsers.get(i);
            if (i < teams.size()) {
                // A team with a null user leaves the row showing its previous user, since setUser
                // ignores null.
                inviteView.setUser(teams.get(i).getUser());
                inviteView.setVisibility(VISIBLE);
            } else {
                inviteView.setVisibility(GONE);
            }
        }

        if (teams.size() > inviteUsers.size()) {
            moreUsers.setVisibility(VISIBLE);
            moreUsers.setText(getContext().getString(R.string.more_users, teams.size() - inviteUsers.size()));
        } else {
            moreUsers.setVisibility(GONE);
        }
    }

    /**
     * The listener captures this target, so a later refreshInviteButtons replaces both the
     * button's content and its action.
     */
    private void setupLeftButton(final ShareIntents.ShareTarget target) {
        leftIcon.setImageDrawable(target.getIcon());
        leftTitle.setText(target.getLabel());
        leftBtn.setVisibility(VISIBLE);
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onInviteOptionClick(target);
            }
        });
    }

    private void setupRightButton(final ShareIntents.ShareTarget target) {
        rightIcon.setImageDrawable(target.getIcon());
        rightTitle.setText(target.getLabel());
        rightBtn.setVisibility(VISIBLE);
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onInviteOptionClick(target);
            }
        });
    }

    /**
     * Uses at most the first two targets. With one target the right button is hidden; with none,
     * both buttons are hidden.
     */
    public void refreshInviteButtons() {
        final List<ShareIntents.ShareTarget> invites = ShareIntents.getShareTargets(getContext());

        if (invites.size() > 1) {
            setupLeftButton(invites.get(0));
            setupRightButton(invites.get(1));
        } else if (!invites.isEmpty()) {
            setupLeftButton(invites.get(0));
            rightBtn.setVisibility(GONE);
        } else {
            leftBtn.setVisibility(GONE);
            rightBtn.setVisibility(GONE);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        inviteUsers = new ArrayList<>();
        inviteUsers.add(firstInvitedUser);
        inviteUsers.add(secondInvitedUser);
        inviteUsers.add(thirdInvitedUser);

        moreUsers.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onMoreUsersClick();
                }
            }
        });
        // Without the formatter the view still works; it only skips setting the player-count text.
        try {
            pluralFormatter = new PluralsFormatter(context.getResources());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.bg_play_invite;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_invite_friends_view;
    }

    public void setCallback(InviteCallback callback) {
        this.callback = callback;
    }

    public void setSlot(Slot slot) {
        // Any type other than 2 hides the view and skips every other update, so the child views
        // keep their earlier state. A status of 3 or more swaps the hint for the panel, label and
        // count.
        if (slot.getType() != 2) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            boolean inviteState = slot.getStatus() >= 3;
            inviteHintView.setVisibility(inviteState ? GONE : VISIBLE);
            inviteView.setVisibility(inviteState ? VISIBLE : GONE);
            inviteLabel.setVisibility(inviteState ? VISIBLE : GONE);
            inviteCount.setVisibility(inviteState ? VISIBLE : GONE);

            if (slot.getGame() != null) {
                participantsView.setText(buildColoredLabel(R.string.play_game_invite_participant, String.valueOf(slot.getGame().getPlayersNumber())));
                inviteLabel.setText(getContext().getString(R.string.invite_friend_in_game));
                // With zero players, the label switches to the no-players text and inviteCount
                // keeps whatever it last showed. Otherwise the count uses the plural form for the
                // player number: a quantity of 5 selects that form and inserts 5.
                if (slot.getGame().getPlayersNumber() == 0) {
                    inviteLabel.setText(getContext().getString(R.string.invite_friend_no_players));
                } else if (pluralFormatter != null) {
                    inviteCount.setText(pluralFormatter.getQuantityString(
                            R.plurals.team_sportsman_plural,
                            slot.getGame().getPlayersNumber(),
                            slot.getGame().getPlayersNumber()
                    ));
                }
                // Runs only when a game is present; without one, the rows and moreUsers keep their
                // last state.
                setUsers(slot);
            }
        }
    }

    /**
     * Receives the chosen share target and taps on the more-users button.
     */
    public interface InviteCallback {
        void onInviteOptionClick(ShareIntents.ShareTarget target);

        void onMoreUsersClick();
    }
}
