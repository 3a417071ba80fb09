/*
 * Feeds a spinner of prize colors. The closed spinner shows the selected color's title in a filter
 * layout, and the open list uses a dropdown layout. Both paths reuse rows through a holder kept in
 * the view tag.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.dto.Prize;

import java.util.List;

@SuppressWarnings("All")
public class PrizeColorArrayAdapter extends ArrayAdapter<Prize.Color> {


    public PrizeColorArrayAdapter(Context context, List<Prize.Color> objects) {
        // Layout resource 0 is passed because getView and getDropDownView inflate their own
        // layouts and never use the base class's.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_dropdown_play, parent, false);
            holder = new ColorViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }
        // Each list element is dereferenced for its title, so a null color in the list throws
        // here.
        holder.bindTitle(getItem(position).getTitle());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder holder;
        if (convertView == null) {
            // This layout differs from the dropdown rows. Both layouts must have a TextView root,
            // because the holder casts the row itself.
            convertView = inflater.inflate(R.layout.layout_spinner_filter, parent, false);
            holder = new ColorViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }
        holder.bindTitle(getItem(position).getTitle());
        return convertView;
    }

    private class ColorViewHolder {

        protected TextView label;

        public ColorViewHolder(View view) {
            this.label = (TextView) view;
        }

        public void bindTitle(String title) {
            this.label.setText(title);
        }

    }

}
