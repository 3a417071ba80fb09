/*
 * Serves a fixed array of strings to a dropdown or auto-complete list, taken either from a
 * string-array resource or from an array passed in. The ArrayAdapter base is given no objects, so
 * getCount and getItem are overridden to read the array. The collapsed view and the dropdown view
 * are both the same single TextView layout, filled through getItemText.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.khlfantasy.R;

public class AutoCompleteStringAdapter extends ArrayAdapter {

    private final String[] items;

    /**
     * Reads the string array from resources once, when the adapter is built.
     */
    public AutoCompleteStringAdapter(Context context, int itemsRes) {
        super(context, R.layout.layout_text_auto_complete_item);
        items = context.getResources().getStringArray(itemsRes);
    }

    public AutoCompleteStringAdapter(Context context, String[] items) {
        super(context, R.layout.layout_text_auto_complete_item);
        this.items = items;
    }

    public String getItemText(int position) {
        // The position must be within the array; anything else throws
        // ArrayIndexOutOfBoundsException.
        return items[position];
    }

    public int getCount() {
        return items.length;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so the root of the layout must be a TextView for
        // this cast to succeed.
        TextView view = (TextView) (convertView == null ? LayoutInflater.from(getContext()).inflate(R.layout.layout_text_auto_complete_item, parent, false) : convertView);
        view.setText(getItemText(position));
        return view;
    }

    public Object getItem(int position) {
        return getItemText(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView == null ? LayoutInflater.from(getContext()).inflate(R.layout.layout_text_auto_complete_item, parent, false) : convertView);
        view.setText(getItemText(position));
        return view;
    }

}
