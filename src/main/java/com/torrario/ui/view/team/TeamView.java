/*
 * Shows a fantasy team as up to eight role slots plus a counter, and tracks which slot is
 * selected. initView inflates the layout, binds the child fields and tags each slot with its
 * index, which clicks and slot callbacks report to a RoleSelectionCallback. setTeam fills the
 * slots at once, animateTeamFill fills them on a stagger, and showTeam calls setTeam and then
 * flashes the counter when the team is not filled. selectedRole is the shared selection state:
 * role clicks and setSelectedRole set it, a tap elsewhere on the view clears it, and
 * updateRoleAlpha reads it.
 */
package com.torrario.ui.view.team;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.view.GestureDetectorCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.async.core.MetaData;
import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Item;
import com.torrario.dto.filter.TeamFilter;
import com.torrario.dto.pojo.FantasyTeamStructure;
import com.torrario.ui.view.animation.AnimatorEndListener;
import com.torrario.ui.view.gesture.GestureAdapter;
import com.torrario.util.HighlightUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamView extends LinearLayout {
    @Bind(R.id.team_count_label)
    protected TextView counterTextView;
    @Bind(R.id.team_sportsman_count_label)
    protected TextView counterSportsmanLabel;

    @Bind(R.id.team_table_first_line)
    protected View teamTable1Line;
    @Bind(R.id.team_table_second_line)
    protected View teamTable2Line;
    @Bind(R.id.team_label)
    protected View teamLabel;
    @Bind(R.id.team_role_1)
    protected TeamRoleView teamRoleView1;
    @Bind(R.id.team_role_2)
    protected TeamRoleView teamRoleView2;
    @Bind(R.id.team_role_3)
    protected TeamRoleView teamRoleView3;
    @Bind(R.id.team_role_4)
    protected TeamRoleView teamRoleView4;
    @Bind(R.id.team_role_5)
    protected TeamRoleView teamRoleView5;
    @Bind(R.id.team_role_6)
    protected TeamRoleView teamRoleView6;
    @Bind(R.id.team_role_7)
    protected TeamRoleView teamRoleView7;
    @Bind(R.id.team_role_8)
    protected TeamRoleView teamRoleView8;
    @Bind(R.id.team_table)
    protected View teamTable;
    /**
     * May be null; every call site checks it before notifying.
     */
    protected RoleSelectionCallback callback;
    /**
     * Holds the slots in tag order 0 to 7, so a slot's position in this list equals the index
     * reported to the callback.
     */
    protected List<TeamRoleView> roleViews;
    protected GestureDetectorCompat gestureDetector;
    /**
     * -1 means no slot is selected; any other value is an index into roleViews.
     */
    protected int selectedRole = -1;
    /**
     * When false, role clicks leave the selection untouched; it starts as true.
     */
    protected boolean selectionEnabled = true;

    public TeamView(Context context) {
        super(context);
        initView(context);
    }

    public TeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Blends the counter's text color from the first to the second color over 300 ms with
     * ease-in-out. Both arguments are color values, not resource ids, as showTeam passes resolved
     * colors. The listener, if given, is how callers chain the return animation.
     */
    private void animateCounterTextColor(int fromResColor, int toResColor, AnimatorEndListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromResColor, toResColor);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newColor = (Integer) animation.getAnimatedValue();
                counterTextView.setTextColor(newColor);
            }
        });
        if (listener != null)
            valueAnimator.addListener(listener);
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Inflating must come before binding so the ids exist, and roleViews must exist before
     * setupRoleView appends to it. Being clickable makes super.onTouchEvent consume the gesture,
     * so the detector keeps receiving events up to the tap's release.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_team, this);
        ButterKnife.bind(this);
        roleViews = new ArrayList<TeamRoleView>();
        setupRoleView(teamRoleView1, 0);
        setupRoleView(teamRoleView2, 1);
        setupRoleView(teamRoleView3, 2);
        setupRoleView(teamRoleView4, 3);
        setupRoleView(teamRoleView5, 4);
        setupRoleView(teamRoleView6, 5);
        setupRoleView(teamRoleView7, 6);
        setupRoleView(teamRoleView8, 7);
        setClickable(true);
        // Role slots have click listeners and so take their own taps; this single-tap handler
        // therefore only clears the selection for taps elsewhere in the view.
        gestureDetector = new GestureDetectorCompat(context, new GestureAdapter() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                resetSelection();
                return true;
            }
        });
    }

    /**
     * Stores the index as the slot's tag for roleClickListener and captures it in the slot
     * callback. The slot's info click is reported as onRoleAdded and its remove click as
     * onRoleRemoved, both carrying that index.
     */
    private void setupRoleView(final TeamRoleView teamRoleView, final int index) {
        teamRoleView.setTag(index);
        teamRoleView.setOnClickListener(roleClickListener);
        teamRoleView.setCallback(new TeamRoleView.Callback() {
            @Override
            public void onInfoClick() {
                if (callback != null)
                    callback.onRoleAdded(index);
            }

            @Override
            public void onRemoveClick() {
                if (callback != null)
                    callback.onRoleRemoved(index);
            }
        });
        roleViews.add(teamRoleView);
    }

    /**
     * Reapplies the selected state and alpha to every slot after selectedRole changes.
     */
    private void refreshRoles() {
        for (int i = 0; i < roleViews.size(); i++)
            updateRoleAlpha(i);
    }

    /**
     * Tints the counter's background by multiplying it with a color that blends over 300 ms.
     * showTeam sets the background resource before calling this, so getBackground has a drawable
     * to filter; multiplying by transparent makes it fully see-through.
     */
    private void animateCounterBackground(int fromResColor, int toResColor, AnimatorEndListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromResColor, toResColor);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newColor = (Integer) animation.getAnimatedValue();
                PorterDuffColorFilter filter = new PorterDuffColorFilter(newColor, PorterDuff.Mode.MULTIPLY);
                counterTextView.getBackground().setColorFilter(filter);
            }
        });
        if (listener != null)
            valueAnimator.addListener(listener);
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Clears the selection and reports -1 to the callback before refreshing the slots.
     */
    private void resetSelection() {
        selectedRole = -1;
        if (callback != null)
            callback.onSelectionChanged(selectedRole);
        refreshRoles();
    }

    /**
     * Walks a highlight across the slots: slot i is highlighted after i * 500 ms, and the same
     * step removes the previous slot's highlight. With eight slots, slot 7 lights at 3500 ms and
     * its own highlight is removed 500 ms later. Hidden slots are not highlighted, but their step
     * still clears the slot before them.
     */
    public void animateRolesIn() {
        teamTable.bringToFront();
        for (int i = 0; i < roleViews.size(); i++) {
            if (i < roleViews.size()) {
                final TeamRoleView role = roleViews.get(i);
                final int index = i;
                role.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (role.getVisibility() == VISIBLE) {
                            role.disableClipChildren(role, 0);
                            HighlightUtils.highlight(role);

                            // On the last slot the counter is brought back in front of the table,
                            // which was raised at the start.
                            if (index == roleViews.size() - 1) {
                                counterTextView.bringToFront();
                                role.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HighlightUtils.removeHighlight(role);
                                    }
                                }, 500);
                            }
                        }

                        if (index > 0) {
                            TeamRoleView shadowRole = roleViews.get(index - 1);
                            if (shadowRole.getVisibility() == VISIBLE)
                                HighlightUtils.removeHighlight(shadowRole);
                        }
                    }
                }, i * 500);
            }
        }
    }

    /**
     * Three cases over 200 ms: with a selection, the selected slot goes to full opacity and the
     * others to 0.3; with none, every slot is shown at full opacity and unselected.
     */
    public void updateRoleAlpha(int index) {
        final TeamRoleView teamRoleView = roleViews.get(index);
        if (selectedRole >= 0) {
            if (selectedRole == index) {
                teamRoleView.setSelected(true);
                teamRoleView.animate().alpha(1f).setDuration(200).start();
            } else {
                teamRoleView.setSelected(false);
                teamRoleView.animate().alpha(0.3f).setDuration(200).start();
            }
        } else {
            teamRoleView.setSelected(false);
            teamRoleView.animate().alpha(1f).setDuration(200).start();
        }
    }

    /**
     * Counts roles that have a sportsman and binds the first roles to slots; roles beyond the
     * eighth still count toward the counter but get no slot. Slots past the end of the list are
     * hidden. The counter is disabled once every role has a sportsman, e.g. 8 of 8.
     */
    public void setTeam(final int filterType, FantasyTeamStructure team) {
        counterTextView.bringToFront();

        List<FantasyTeamRole> rolesList = team.getTeamAsList();
        int sportsmanCount = 0;
        for (int i = 0; i < rolesList.size(); i++) {
            FantasyTeamRole role = rolesList.get(i);
            if (role.getSportsman() != null)
                sportsmanCount++;

            if (i < roleViews.size()) {
                TeamRoleView teamRoleView = roleViews.get(i);
                teamRoleView.setVisibility(VISIBLE);
                teamRoleView.bindRole(filterType, role);
            }
        }
        for (int i = rolesList.size(); i < roleViews.size(); i++)
            roleViews.get(i).setVisibility(INVISIBLE);

        counterTextView.setText(
                getContext().getString(R.string.team_counter, sportsmanCount, rolesList.size()));
        counterTextView.setEnabled(sportsmanCount != rolesList.size());
        refreshRoles();
        if (callback != null)
            callback.onContentsChanged();
    }

    /**
     * Binds and pulses slot i after i * 200 ms, while the counter update waits (size - 1) * 300
     * ms. For five roles the last slot binds at 800 ms and the counter changes at 1200 ms. The
     * sportsman count is taken now, before any slot runnable runs.
     */
    public void animateTeamFill(final int filterType, final FantasyTeamStructure teamStructure,
                                final AnimationDoneListener doneListener) {
        teamTable.bringToFront();
        final List<FantasyTeamRole> rolesList = teamStructure.getTeamAsList();
        int sportsmanCount = 0;
        for (int i = 0; i < rolesList.size(); i++) {
            final FantasyTeamRole fantasyTeamRole = rolesList.get(i);
            if (fantasyTeamRole.getSportsman() != null)
                sportsmanCount++;

            if (i < roleViews.size()) {
                final TeamRoleView teamRoleView = roleViews.get(i);

                final int index = i;
                teamRoleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        teamRoleView.setVisibility(VISIBLE);
                        teamRoleView.bindRole(filterType, fantasyTeamRole);
                        teamRoleView.pulse();
                        // The done listener fires on the last slot that actually gets bound,
                        // min(roles, slots) - 1, so more than eight roles still completes.
                        if (index == Math.min(rolesList.size(), roleViews.size()) - 1 && doneListener != null) {
                            doneListener.onDone();
                            counterTextView.bringToFront();
                        }
                    }
                }, i * 200);
            }
        }

        for (int i = rolesList.size(); i < roleViews.size(); i++)
            roleViews.get(i).setVisibility(INVISIBLE);

        // With no roles no slot runnable exists, so completion is posted separately to keep the
        // listener from being left waiting.
        if (rolesList.isEmpty() && doneListener != null) {
            counterTextView.post(new Runnable() {
                @Override
                public void run() {
                    doneListener.onDone();
                    counterTextView.bringToFront();
                }
            });
        }

        // Copied into a final local so the delayed Runnable can read it.
        final int currentSportsmanCount = sportsmanCount;
        counterTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                counterTextView.setText(
                        getContext().getString(R.string.team_counter, currentSportsmanCount, rolesList.size()));
                counterTextView.setEnabled(currentSportsmanCount != rolesList.size());
                refreshRoles();
                if (callback != null)
                    callback.onContentsChanged();
            }
        }, (rolesList.size() - 1) * 300);

    }

    /**
     * After binding, an unfilled team makes the counter flash unless skipAnimation is set. Text
     * color and background run in parallel: 300 ms to the warning color, a 1000 ms hold, 300 ms
     * back.
     */
    public void showTeam(int filteredType, FantasyTeamStructure fantasyTeam, boolean skipAnimation) {
        setTeam(filteredType, fantasyTeam);

        if (!fantasyTeam.isFilled() && !skipAnimation) {
            // Captured before the animation overwrites the text color, so the return animation has
            // a target.
            final int defaultTextColor = counterTextView.getTextColors().getDefaultColor();

            final int negColor = getContext().getResources().getColor(R.color.neg_counter);

            animateCounterTextColor(defaultTextColor, negColor,
                    new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animateCounterTextColor(negColor, defaultTextColor,
                                            new AnimatorEndListener() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    // Restores the color state list, since the animation
                                                    // left a single fixed color in place of the enabled
                                                    // and disabled variants.
                                                    counterTextView.setTextColor(getContext()
                                                            .getResources()
                                                            .getColorStateList(R.color.team_counter_text));
                                                }
                                            });
                                }
                            }, 1000);
                        }
                    });

            // The transparent background variant is set first so the color filter tints it; it is
            // swapped back to the filled drawable when the fade-out ends.
            counterTextView.setBackgroundResource(R.drawable.bg_team_counter_filled_transparent);
            animateCounterBackground(Color.TRANSPARENT, negColor,
                    new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animateCounterBackground(negColor, Color.TRANSPARENT,
                                            new AnimatorEndListener() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    counterTextView
                                                            .setBackgroundResource(R.drawable.bg_team_counter_filled);
                                                }
                                            });
                                }
                            }, 1000);
                        }
                    });
        }
    }

    /**
     * Chooses the first case that holds: a selected role, a team filter, then a non-empty search.
     * Each case needs metaData and appends the role title, team title or search label after " - ".
     * The selectedRole parameter shadows the field of the same name.
     */
    public void updateCounterLabel(MetaData metaData, FantasyTeamRole selectedRole, TeamFilter teamFilter,
                                   String filterRequest, int currentSportsmanCount,
                                   List<Item> items) {
        Context context = getContext();

        String label;

        if (selectedRole != null && metaData != null) {
            label = new StringBuilder(context.getString(R.string.team_sportsman_counter_filter,
                    metaData.getPaginationTotalCount(),
                    currentSportsmanCount))
                    .append(" - ")
                    .append(selectedRole.getRoleTitle())
                    .toString();
        } else if (teamFilter != null && teamFilter.getTeam() != null && metaData != null) {
            label = new StringBuilder(context.getString(R.string.team_sportsman_counter_filter,
                    metaData.getPaginationTotalCount(),
                    currentSportsmanCount))
                    .append(" - ")
                    .append(teamFilter.getTeam().getTitle())
                    .toString();
        } else if (filterRequest != null && !filterRequest.isEmpty() && metaData != null) {
            label = new StringBuilder(context.getString(R.string.team_sportsman_counter_filter,
                    metaData.getPaginationTotalCount(),
                    currentSportsmanCount))
                    .append(" - ")
                    .append(context.getString(R.string.team_sportsman_counter_search))
                    .toString();
        } else {
            // With no narrowing, the total is items.size() - 1, e.g. 11 items give 10, or 0 when
            // items is null.
            label = context.getString(R.string.team_sportsman_counter,
                    currentSportsmanCount, (items != null ? items.size() - 1 : 0));
        }

        // Upper-casing happens before the span so its indices match the displayed text.
        label = label.toUpperCase();
        SpannableString spannable = new SpannableString(label);

        // Counter part (up to and including the dash) is drawn in white
        int highlightEnd = label.indexOf('-') == -1 ? label.length() : label.indexOf('-') + 1;
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        counterSportsmanLabel.setText(spannable);
    }

    /**
     * Clicking the selected slot again clears the selection; clicking another slot moves it. With
     * slot 2 selected, a click on 2 gives -1 and a click on 5 gives 5.
     */
    private OnClickListener roleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectionEnabled) {
                int tag = (Integer) v.getTag();
                if (selectedRole != tag)
                    selectedRole = tag;
                else
                    selectedRole = -1;

                if (callback != null)
                    callback.onSelectionChanged(selectedRole);

                refreshRoles();
            }
        }
    };

    /**
     * The detector sees every event but does not decide the result; super's return value does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void setCallback(RoleSelectionCallback callback) {
        this.callback = callback;
    }


    /**
     * Expects an index within roleViews, since it is looked up directly; unlike the click path,
     * this cannot clear the selection.
     */
    public void setSelectedRole(int role) {
        this.selectedRole = role;
        roleViews.get(selectedRole).setSelected(true);
        if (callback != null)
            callback.onSelectionChanged(selectedRole);
        refreshRoles();
    }

    /**
     * Indexes passed here are slot positions 0 to 7, with -1 from onSelectionChanged meaning no
     * selection.
     */
    public interface RoleSelectionCallback {
        void onSelectionChanged(int newSelectionIndex);

        void onRoleAdded(int roleIndex);

        void onRoleRemoved(int roleIndex);

        void onContentsChanged();
    }

    /**
     * animateTeamFill calls this after the last slot is bound, or as a posted step when the team
     * has no roles.
     */
    public interface AnimationDoneListener {
        void onDone();
    }
}
