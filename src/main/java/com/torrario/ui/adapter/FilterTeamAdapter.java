/*
 * Backs a spinner of teams with a leading any row and an optional filter by sport. The teams are
 * copied into all. visible points either at that copy or at a list rebuilt by filterBySport, and
 * every change is followed by notifyDataSetChanged. Adapter position n reads visible index n - 1,
 * so the count is one more than the list and position 0 maps to a null item. The dropdown and the
 * closed spinner inflate separate layouts, each caching its holder in the view tag.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.dto.FilterTeam;

import java.util.ArrayList;
import java.util.List;

public class FilterTeamAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<FilterTeam> all;
    private List<FilterTeam> visible;
    private List<FilterTeam> filtered;

    public FilterTeamAdapter(Context context, List<FilterTeam> teams) {
        this.inflater = LayoutInflater.from(context);
        all = new ArrayList<>();
        all.addAll(teams);
        this.visible = all;
    }

    public void reset() {
        visible = all;
        notifyDataSetChanged();
    }

    public void filterBySport(int sportId) {
        filtered = new ArrayList<>();
        for (FilterTeam team : all) {
            // Compares each team's sport id with the argument. Teams keep their order, and a sport
            // with no teams leaves only the any row.
            if (team.getSportId() == sportId) {
                filtered.add(team);
            }
        }
        visible = filtered;
        notifyDataSetChanged();
    }

    public FilterTeam getTeam(int position) {
        // Position 0 belongs to the any row, so callers pass 1 or more; position 1 returns the
        // first visible team.
        return visible.get(position - 1);
    }

    @Override
    public int getCount() {
        // With 4 visible teams, the spinner shows 5 rows.
        return visible.size() + 1;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        FilterTeamHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_dropdown_play, parent, false);
            holder = new FilterTeamHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterTeamHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.setTitle(parent.getContext().getString(R.string.prize_filter_any));
        } else {
            holder.setTitle(getTeam(position).getTitle());
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // A null item marks the any choice, so callers can treat null as no team filter.
        return position == 0 ? null : getTeam(position);
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids change meaning whenever the filter changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FilterTeamHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_spinner_filter, parent, false);
            holder = new FilterTeamHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterTeamHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.setTitle(parent.getContext().getString(R.string.prize_filter_any));
        } else {
            holder.setTitle(getTeam(position).getTitle());
        }
        return convertView;
    }

    private class FilterTeamHolder {

        protected TextView titleView;

        public FilterTeamHolder(View itemView) {
            this.titleView = (TextView) itemView;
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

}
