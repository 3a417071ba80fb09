/*
 * Binds ChatFragment's three view fields to the views with matching ids in the given source, and
 * sets them back to null on unbind.
 */
package com.torrario.intercom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing; castView
    // then hands the view over as the field's declared type.
    view = finder.findRequiredView(source, R.id.conversation_list, "field 'conversationList'");
    target.conversationList = finder.castView(view, R.id.conversation_list, "field 'conversationList'");
    view = finder.findRequiredView(source, R.id.composer_input_view, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.composer_input_view, "field 'inputView'");
    view = finder.findRequiredView(source, R.id.conversation_empty_view, "field 'emptyView'");
    // emptyView is declared as a plain View, so this step needs no cast.
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.conversationList = null;
    target.inputView = null;
    target.emptyView = null;
  }
}
