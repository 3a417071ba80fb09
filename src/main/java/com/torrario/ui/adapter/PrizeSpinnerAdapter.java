/*
 * Shows prize sizes in a spinner, with one layout for the closed spinner and another for its
 * dropdown rows. The sizes live in the ArrayAdapter base list, so getItem(position) supplies each
 * title directly. Each inflated row keeps its holder in its tag, so a recycled row is not looked
 * up again.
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

public class PrizeSpinnerAdapter extends ArrayAdapter<Prize.Size> {

    private LayoutInflater inflater;

    public PrizeSpinnerAdapter(Context context, List<Prize.Size> sizes) {
        // Resource 0 is passed because both kinds of row are inflated here, never by the base
        // class.
        super(context, 0, sizes);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns the base count unchanged: one row per size, with no extra entries.
        return super.getCount();
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        PrizeSpinnerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_dropdown_play, parent, false);
            holder = new PrizeSpinnerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrizeSpinnerHolder) convertView.getTag();
        }
        // The dropdown row and the closed view show the same title for a position; only their
        // layouts differ.
        holder.setTitle(getItem(position).getTitle());
        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PrizeSpinnerHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_spinner_filter, parent, false);
            holder = new PrizeSpinnerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrizeSpinnerHolder) convertView.getTag();
        }
        holder.setTitle(getItem(position).getTitle());
        return convertView;
    }

    private class PrizeSpinnerHolder {

        /**
         * The root of each layout is used as the TextView itself, so both layouts must have a
         * TextView as their root.
         */
        protected TextView titleView;

        public PrizeSpinnerHolder(View itemView) {
            this.titleView = (TextView) itemView;
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

}
