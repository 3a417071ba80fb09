/*
 * Shows a list of address strings, one per row, and reuses recycled rows through a holder stored
 * in each row's tag.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.khlfantasy.R;

import java.util.List;

public class AddressArrayAdapter extends ArrayAdapter<String> {

    public AddressArrayAdapter(Context context, List<String> addresses) {
        super(context, R.layout.layout_address_item, addresses);
        // The inflater is built once from the context, so getView does not look it up for every
        // row.
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        if (convertView == null) {
            // Only a fresh row is inflated and given a holder; a recycled convertView already
            // carries its holder in the tag.
            convertView = inflater.inflate(R.layout.layout_address_item, parent, false);
            holder = new AddressViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        holder.bindAddress(getItem(position));
        return convertView;
    }

    private static class AddressViewHolder {

        private TextView textView;


        public AddressViewHolder(View view) {
            super();
            // The whole row view is cast, so the address item layout's root must be a TextView or
            // this throws ClassCastException.
            this.textView = (TextView) view;
        }

        public void bindAddress(String address) {
            textView.setText(address);
        }


    }

}
