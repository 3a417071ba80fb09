/*
 * RecyclerView row holder with one helper that puts a click listener on the whole row view, so a
 * tap anywhere on the item fires it.
 */
package com.torrario.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ClickableItemHolder extends RecyclerView.ViewHolder
{
    public ClickableItemHolder(View itemView)
    {
        super(itemView);
    }

    public void setOnItemClickListener(View.OnClickListener clickListener)
    {
        itemView.setOnClickListener(clickListener);
    }
}
