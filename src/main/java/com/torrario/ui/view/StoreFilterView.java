/*
 * A collapsible filter bar in which the user picks a sport category and a team from two spinners,
 * and a listener receives the pair of ids. init inflates and binds the layout, then hides the
 * expandable panel by pulling its top margin up by the panel's own height. expand and collapse
 * animate that margin between minus the height and 0 while turning the arrow icon. Spinner
 * selections use teamAdapter and categoryAdapter, so setData must install the adapters first. The
 * chosen ids live in sportSelected and teamSelected, where 0 means all, and updateChosenFilterText
 * renders them into the header label.
 */
package com.torrario.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.Filter;
import com.torrario.dto.FilterTeam;
import com.torrario.ui.adapter.FilterCategoryAdapter;
import com.torrario.ui.adapter.FilterTeamAdapter;

import java.util.List;

public class StoreFilterView extends LinearLayout {

    private List<Filter.Category> categories;
    private List<FilterTeam> teams;
    private FilterCategoryAdapter categoryAdapter;
    private FilterTeamAdapter teamAdapter;

    /**
     * Holds 0 for all sports, otherwise the getId of the chosen Filter.Category, which is not its
     * spinner position.
     */
    private int sportSelected = 0;
    /**
     * Holds 0 for all teams, otherwise the getId of the chosen FilterTeam.
     */
    private int teamSelected = 0;

    @Bind(R.id.store_filter_header) protected View header;
    @Bind(R.id.store_filter_icon) protected ImageView icon;
    @Bind(R.id.store_filter_chosen_tv) protected TextView chosenFilterTv;
    @Bind(R.id.store_filter_expand_icon) protected ImageView expandableIcon;
    @Bind(R.id.store_filter_expandable_layout) protected View expandableLayout;
    @Bind(R.id.store_filter_sport_spinner) protected SelectableSpinner sportSpinner;
    @Bind(R.id.store_filter_team_spinner) protected SelectableSpinner teamSpinner;
    @Bind(R.id.store_filter_clear_tv) protected TextView clearBtn;

    /**
     * Changes as soon as an animation starts, so a second expand or collapse call during the 250
     * ms animation does nothing.
     */
    private boolean expanded;

    private OnFilterChangeListener filterChangeListener;
    private Filter filter;

    public StoreFilterView(Context context) {
        super(context);
        init();
    }

    public StoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_store_filter, this);
        ButterKnife.bind(this);
        // Brings the header to the front so it is drawn over the panel, which sits shifted up
        // beneath it.
        header.bringToFront();

        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });

        // measure(0, 0) passes an unspecified spec, so the panel reports its natural height.
        // Subtracting that height from the top margin moves the panel out of view. For example, a
        // 200 px panel with margin 0 ends up at -200.
        expandableLayout.measure(0, 0);
        ((MarginLayoutParams)expandableLayout.getLayoutParams()).topMargin -= expandableLayout.getMeasuredHeight();
        expandableLayout.requestLayout();
        expanded = false;

        sportSpinner.setOnItemSelectedUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (filterChangeListener != null) {
                    // Position 0 is the all entry: it clears the sport and restores the full team
                    // list. Any other position stores the category id and narrows the teams to
                    // that sport. When no listener is set, nothing is recorded and only the label
                    // is refreshed.
                    if (position == 0) {
                        sportSelected = 0;
                        teamAdapter.reset();
                        filterChangeListener.onFilterChanged(sportSelected, teamSelected);
                    } else {
                        sportSelected = ((Filter.Category)sportSpinner.getSelectedItem()).getId();
                        teamAdapter.filterBySport(sportSelected);
                        filterChangeListener.onFilterChanged(sportSelected, teamSelected);
                    }

                    collapse();
                }
                updateChosenFilterText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                collapse();
            }
        });

        // Mirrors the sport listener. A chosen team narrows the category list to that team's
        // sport, but sportSelected itself is left unchanged.
        teamSpinner.setOnItemSelectedUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (filterChangeListener != null) {
                    if (position == 0) {
                        teamSelected = 0;
                        categoryAdapter.reset();
                        filterChangeListener.onFilterChanged(sportSelected, teamSelected);
                    } else {
                        teamSelected = ((FilterTeam)teamSpinner.getSelectedItem()).getId();
                        categoryAdapter.filterBySport(((FilterTeam)teamSpinner.getSelectedItem()).getSportId());
                        filterChangeListener.onFilterChanged(sportSelected, teamSelected);
                    }

                    collapse();
                }
                updateChosenFilterText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                collapse();
            }
        });

        // 0 is both the all id and the all position, so the same value resets the stored ids and
        // the spinner selections.
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sportSelected = 0;
                teamSelected = 0;
                sportSpinner.setSelection(sportSelected);
                teamSpinner.setSelection(teamSelected);
                updateChosenFilterText();
                collapse();
            }
        });
    }

    /**
     * Reads the titles from the spinners' current items, so the spinner selections must match the
     * stored ids. A sport titled A with a team titled B gives "A, B", and a team alone gives just
     * "B".
     */
    private void updateChosenFilterText() {
        if (sportSelected == 0 && teamSelected == 0) {
            chosenFilterTv.setText(getContext().getString(R.string.prize_filter_all));
        } else {
            StringBuilder builder = new StringBuilder();
            if (sportSelected != 0) {
                Filter.Category selected = (Filter.Category)sportSpinner.getSelectedItem();
                builder.append(selected.getTitle());
            }

            if (teamSelected != 0) {
                FilterTeam selected = (FilterTeam)teamSpinner.getSelectedItem();
                if (builder.length() != 0) {
                    builder.append(", ");
                }

                builder.append(selected.getTitle());
            }

            chosenFilterTv.setText(builder.toString());
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Measures again because the panel's content may have changed since setData. The animation
     * runs the top margin from minus the height to 0 over 250 ms.
     */
    public void expand() {
        if (!expanded) {
            expanded = true;
            expandableLayout.measure(0, 0);
            final int height = expandableLayout.getMeasuredHeight();

            ValueAnimator animator = ValueAnimator.ofInt(-height, 0);
            animator.setDuration(250L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer)animation.getAnimatedValue();
                    MarginLayoutParams lp = (MarginLayoutParams)expandableLayout.getLayoutParams();
                    lp.topMargin = (Integer)animation.getAnimatedValue();
                    expandableLayout.requestLayout();
                    // Turns the margin into an icon angle from 0 to 90 degrees. With a height of
                    // 200 and a value of -100, the result is 100 / 200 * 90 = 45 degrees.
                    float progress = (float)(height + value) / (float)height * 90f;
                    expandableIcon.setRotation(progress);
                }
            });
            animator.start();
        }
    }

    /**
     * Reverses expand: the margin goes from 0 to minus the height, and the same formula turns the
     * icon back from 90 to 0 degrees.
     */
    public void collapse() {
        if (expanded) {
            expanded = false;
            expandableLayout.measure(0, 0);
            final int height = expandableLayout.getMeasuredHeight();

            ValueAnimator animator = ValueAnimator.ofInt(0, -height);
            animator.setDuration(250L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer)animation.getAnimatedValue();
                    MarginLayoutParams lp = (MarginLayoutParams)expandableLayout.getLayoutParams();
                    lp.topMargin = (Integer)animation.getAnimatedValue();
                    expandableLayout.requestLayout();
                    float progress = (float)(height + value) / (float)height * 90f;
                    expandableIcon.setRotation(progress);
                }
            });
            animator.start();
        }
    }

    /**
     * Returns the category id, or 0 for all.
     */
    public int getSportSelected() {
        return sportSelected;
    }

    public int getTeamSelected() {
        return teamSelected;
    }

    /**
     * Builds new adapters for the given filter, replacing any earlier ones.
     */
    public void setData(Filter filter) {
        this.filter = filter;
        categories = filter.getCategories();
        teams = filter.getTeams();
        expandableLayout.measure(0, 0);

        categoryAdapter = new FilterCategoryAdapter(getContext(), categories);
        sportSpinner.setAdapter(categoryAdapter);

        teamAdapter = new FilterTeamAdapter(getContext(), teams);
        teamSpinner.setAdapter(teamAdapter);

        // The posted task runs after the current UI work. It reads the panel's measured height at
        // that point, hides the panel fully and marks it collapsed without an animation.
        post(new Runnable() {
            @Override
            public void run() {
                final int height = expandableLayout.getMeasuredHeight();
                MarginLayoutParams lp = (MarginLayoutParams)expandableLayout.getLayoutParams();
                lp.topMargin = -height;
                expandableLayout.requestLayout();
                expanded = false;
            }
        });
    }

    /**
     * Selections are only stored and reported while a listener is set.
     */
    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.filterChangeListener = listener;
    }

    public interface OnFilterChangeListener {
        /**
         * Each id is 0 when its spinner is on the all entry.
         */
        void onFilterChanged(int sportId, int teamId);
    }
}
