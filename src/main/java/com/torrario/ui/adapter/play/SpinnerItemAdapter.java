/*
 * Spinner adapter over Item objects that shows each item's title in a plain TextView, with one
 * layout for the closed spinner and another for the drop-down list. Both paths reuse recycled
 * views through a holder stored in the view's tag, so only new views are inflated.
 */
package com.torrario.ui.adapter.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.dto.Item;

import java.util.List;

public class SpinnerItemAdapter extends ArrayAdapter<Item> {

    private LayoutInflater inflater;

    public SpinnerItemAdapter(Context context, List<Item> objects) {
        // The resource id is 0 because both view methods inflate their own layouts instead of
        // using ArrayAdapter's default view.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;

        // A recycled view already carries the holder set in its tag when it was first inflated in
        // this branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_dropdown_play, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            // The cast holds because this adapter sets the tag on every view it creates.
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        itemViewHolder.setTitle(getItem(position).getTitle());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;

        // Same recycling as the drop-down path, but with the layout for the closed spinner.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_play, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        itemViewHolder.setTitle(getItem(position).getTitle());
        return convertView;
    }

    private class ItemViewHolder {

        protected TextView textView;

        public ItemViewHolder(View view) {
            // Casts the whole view, so the root of each item layout must itself be a TextView.
            this.textView = (TextView) view;
        }

        public void setTitle(String title) {
            textView.setText(title);
        }
    }

}
