/*
 * Shows each ProInfoDescripton as a row with a title and a description in a list. Recycled row
 * views are reused, and their holder, with its bound text views, is cached in the row's tag. As a
 * result each row view is inflated and its ids looked up only once.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.pojo.ProInfoDescripton;

import java.util.List;

public class ProInfoAdapter extends ArrayAdapter<ProInfoDescripton> {

    private final LayoutInflater inflater;

    public ProInfoAdapter(Context context, List<ProInfoDescripton> items) {
        super(context, R.layout.item_pro_info, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view passed in by the list is reused as it is; only a fresh row is inflated,
        // using the parent for layout params without attaching to it.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_pro_info, parent, false);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A view without a holder tag gets one here, so the id lookup in ViewHolder runs once per
        // row view rather than on every getView call.
        if(holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.bind(getItem(position));
        return convertView;
    }

    protected class ViewHolder {

        @Bind(R.id.pro_info_item_title)
        public TextView title;

        @Bind(R.id.pro_info_item_description)
        public TextView description;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(ProInfoDescripton item) {
            title.setText(item.getTitle());
            description.setText(item.getDescription());
        }
    }
}
