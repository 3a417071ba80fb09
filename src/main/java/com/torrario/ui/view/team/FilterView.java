/*
 * Provides a filter bar with an item spinner, a search field and sort controls, and passes user
 * changes on to listeners set by the host. Each constructor inflates the layout and wires the
 * widgets in initView, so the bound fields are usable right after construction. Opening search
 * fades out and hides the spinner and sort controls, and closing search brings them back, so only
 * one group is shown at a time. Spinner rows come from an adapter over the items list, which
 * setSpinnerData refills in place.
 */
package com.torrario.ui.view.team;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.Item;
import com.torrario.ui.view.animation.AnimatorEndListener;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends FrameLayout {

    @Bind(R.id.filter_view_spinner) protected Spinner spinner;
    @Bind(R.id.filter_view_search) protected SearchView searchView;
    @Bind(R.id.filter_radio_button) protected RadioGroup sortGroup;
    @Bind(R.id.filter_sort_direction) protected ImageView sortDirection;

    /**
     * The same list instance backs itemAdapter, so it is refilled in place rather than replaced.
     */
    private List<Item> items = new ArrayList<>();
    private SearchCallback searchCallback;
    private ItemSpinnerAdapter itemAdapter;
    private SortListener sortListener;
    private SortDirectionListener sortDirectionListener;
    private View.OnClickListener searchCloseListener;

    /**
     * Starts false (ascending) and is shared by the click toggle and setSortDirection.
     */
    private boolean sortDescending;

    public FilterView(Context context) {
        super(context);
        initView();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The layout must be attached to this view before ButterKnife.bind, because binding looks
        // up the ids among this view's children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_view, this, true);
        ButterKnife.bind(this);
        itemAdapter = new ItemSpinnerAdapter(getContext(), items);
        spinner.setAdapter(itemAdapter);
        searchView.setOnSearchClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchCallback != null)
                    searchCallback.onSearchClick();
                // The callback runs first, then the sort controls fade out while the search field
                // takes over.
                hideSearch();
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                showSearch();
                if(searchCloseListener != null)
                    searchCloseListener.onClick(searchView);
                // Returning false lets SearchView carry out its own default close handling after
                // the controls are restored.
                return false;
            }
        });

        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(sortListener != null){
                    // Maps the checked button to a sort type: the cost button gives 1, and any
                    // other id, including -1 when the group is cleared, gives 2.
                    sortListener.onSortChanged(checkedId == R.id.filter_view_cost_tv ? 1 : 2);
                }
            }
        });

        sortDirection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterView.this.sortDescending = !FilterView.this.sortDescending;
                // A Y scale of -1 flips the arrow icon upside down to show descending, and 1
                // restores it. The listener receives 1 for descending and 0 for ascending.
                sortDirection.animate().scaleY(sortDescending ? -1f : 1f).setDuration(300).start();
                if(sortDirectionListener != null){
                    sortDirectionListener.onSortDirectionChanged(sortDescending ? 1 : 0);
                }
            }
        });
    }

    private void hideSearch(){
        searchView.setVisibility(GONE);
        // Fades alpha from 1 to 0 over the animator's default duration of 300 ms, which is shorter
        // than the 500 ms used when showing.
        ValueAnimator animator = ValueAnimator.ofFloat(1f,0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                spinner.setAlpha(value);
                sortGroup.setAlpha(value);
                sortDirection.setAlpha(value);
            }
        });
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At alpha 0 the controls would still take space and receive clicks, so they are
                // set to GONE once the fade ends.
                spinner.setVisibility(GONE);
                sortGroup.setVisibility(GONE);
                sortDirection.setVisibility(GONE);
                searchView.setVisibility(VISIBLE);
            }
        });
        animator.start();
    }

    private void showSearch(){
        ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                spinner.setAlpha(value);
                sortGroup.setAlpha(value);
                sortDirection.setAlpha(value);
            }
        });
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinner.setVisibility(VISIBLE);
                sortGroup.setVisibility(VISIBLE);
                sortDirection.setVisibility(VISIBLE);
            }
        });
        animator.setDuration(500);
        // The controls are made visible before the fade starts; otherwise they would stay GONE
        // while their alpha rose from 0.
        spinner.setVisibility(VISIBLE);
        sortGroup.setVisibility(VISIBLE);
        sortDirection.setVisibility(VISIBLE);
        animator.start();
        searchView.animate().setDuration(500).translationX(getWidth()).translationXBy(0).start();
    }

    public CharSequence getQuery(){
        return searchView.getQuery();
    }

    public void setOnSearchCloseClickListener(OnClickListener listener){
        this.searchCloseListener = listener;
    }

    public void setOnSearchQueryTextListener(SearchView.OnQueryTextListener listener){
        searchView.setOnQueryTextListener(listener);
    }

    public void setOnSortChangedListener(SortListener listener){
        this.sortListener = listener;
    }

    public void setOnSortDirectionChangedListener(SortDirectionListener listener){
        this.sortDirectionListener = listener;
    }

    public void setOnSpinnerItemSelected(AdapterView.OnItemSelectedListener listener){
        spinner.setOnItemSelectedListener(listener);
    }

    public void setSearchCallback(SearchCallback callback){
        this.searchCallback = callback;
    }

    public void setSortDirection(boolean descending){
        // Unlike the click handler, this sets the direction outright, and it still notifies the
        // listener when the value is unchanged.
        sortDescending = descending;
        sortDirection.animate().scaleY(sortDescending ? -1f : 1f).setDuration(300).start();
        if(sortDirectionListener != null){
            sortDirectionListener.onSortDirectionChanged(sortDescending ? 1 : 0);
        }
    }

    public void setSpinnerData(List<Item> items){
        // Clears and refills the shared list, then notifies the adapter so the spinner redraws
        // with the new items.
        this.items.clear();
        this.items.addAll(items);
        itemAdapter.notifyDataSetChanged();
    }

    public interface SearchCallback{
        void onSearchClick();
    }

    public interface SortListener{
        /**
         * type is 1 for sorting by cost and 2 for the other option.
         */
        void onSortChanged(int type);
    }

    public interface SortDirectionListener{
        /**
         * type is 1 when descending and 0 when ascending.
         */
        void onSortDirectionChanged(int type);
    }

    /**
     * Declared as an inner class so that drop-down rows can read the width of the enclosing
     * FilterView.
     */
    public class ItemSpinnerAdapter extends ArrayAdapter<Item> {

        public ItemSpinnerAdapter(Context context, List<Item> items) {
            super(context, R.layout.layout_filter_spinner_dropdown_item, items);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if(view == null){
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_spinner_dropdown_item, parent, false);
            }
            // Drop-down rows are at least as wide as the whole filter bar, so the list is never
            // narrower than the bar.
            view.setMinimumWidth(FilterView.this.getWidth());
            ((TextView)view).setText(getItem(position).getTitle());
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if(view == null){
                // The collapsed spinner uses its own row layout, separate from the drop-down rows.
                // Both layouts need a TextView as their root, because each row is cast to
                // TextView.
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_spinner_item, parent, false);
            }
            ((TextView)view).setText(getItem(position).getTitle());
            return view;
        }
    }
}
