/*
 * Binds the chat header holder's single text view: bind looks it up by id in the source view and
 * casts it onto headerTv, and unbind sets that field back to null.
 */
package com.torrario.intercom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ChatListAdapter$HeaderViewHolder$$ViewBinder<T extends ChatListAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_header_tv, "field 'headerTv'");
    target.headerTv = finder.castView(view, R.id.chat_header_tv, "field 'headerTv'");
  }

  @Override public void unbind(T target) {
    target.headerTv = null;
  }
}
