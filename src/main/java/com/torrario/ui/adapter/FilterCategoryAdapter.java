/*
 * Backs a spinner of filter categories that has one extra first row meaning any category. The
 * given list is copied once into all. filterBySport swaps the visible list for a filtered copy and
 * reset swaps it back, and each ends with notifyDataSetChanged. Adapter positions sit one above
 * indices in visible: position 0 yields the any title and a null item, and position n maps to
 * visible index n - 1. The closed spinner and its dropdown use different layouts but share one
 * holder, kept in the view tag.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.dto.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Filter.Category> all;
    /**
     * Only reassigned, never edited, so it is either all or the latest filtered list.
     */
    private List<Filter.Category> visible;
    private List<Filter.Category> filtered;

    public FilterCategoryAdapter(Context context, List<Filter.Category> categories) {
        this.inflater = LayoutInflater.from(context);
        all = new ArrayList<>();
        all.addAll(categories);
        visible = all;
    }

    public void reset() {
        visible = all;
        notifyDataSetChanged();
    }

    /**
     * Keeps the categories whose getId() equals sportId, in their original order. With no match,
     * only the any row remains and the count is 1.
     */
    public void filterBySport(int sportId) {
        filtered = new ArrayList<>();
        for (Filter.Category category : all) {
            if (category.getId() == sportId) {
                filtered.add(category);
            }
        }
        visible = filtered;
        notifyDataSetChanged();
    }

    /**
     * Takes an adapter position of 1 or more: position 3 reads visible index 2, and position 0
     * would ask for index -1.
     */
    public Filter.Category getCategory(int position) {
        return visible.get(position - 1);
    }

    @Override
    public int getCount() {
        // One row is added for the any entry, so an empty list still gives a count of 1.
        return visible.size() + 1;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        FilterCategoryHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_dropdown_play, parent, false);
            holder = new FilterCategoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterCategoryHolder) convertView.getTag();
        }
        // Row 0 never touches the list, so it shows the same text whatever filter is active.
        if (position == 0) {
            holder.setTitle(parent.getContext().getString(R.string.prize_filter_any));
        } else {
            holder.setTitle(getCategory(position).getTitle());
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return null;
        }
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are positions, so an id names a different category after a filter change.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCategoryHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_spinner_filter, parent, false);
            holder = new FilterCategoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterCategoryHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.setTitle(parent.getContext().getString(R.string.prize_filter_any));
        } else {
            holder.setTitle(getCategory(position).getTitle());
        }
        return convertView;
    }

    private class FilterCategoryHolder {

        protected TextView titleView;

        public FilterCategoryHolder(View itemView) {
            this.titleView = (TextView) itemView;
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

}
