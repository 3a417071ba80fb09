/*
 * Connects each view field of a PlayFragment to the view with the matching id in the inflated
 * layout, and clears those fields again. bind looks up every view through the ButterKnife Finder
 * as a required view. Fields declared with a narrower type than View also go through castView,
 * which converts the found view to that type. unbind nulls the same fields, so the fragment keeps
 * no views after its layout is gone.
 */
package com.torrario.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlayFragment$$ViewBinder<T extends com.torrario.ui.fragments.PlayFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // mainContent, playLiveBtn, playLiveIcon, sportsView, progressBar and lockView are
        // declared as plain View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
        target.mainContent = view;
        view = finder.findRequiredView(source, R.id.play_games_state, "field 'stateView'");
        // castView converts the found view to the field's declared type, here GamesStateView. The
        // quoted string only labels the field in error messages.
        target.stateView = finder.castView(view, R.id.play_games_state, "field 'stateView'");
        view = finder.findRequiredView(source, R.id.play_games_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.play_games_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.play_toolbar, "field 'playToolbar'");
        target.playToolbar = finder.castView(view, R.id.play_toolbar, "field 'playToolbar'");
        view = finder.findRequiredView(source, R.id.play_entrance_type_switch, "field 'currencySelector'");
        target.currencySelector = finder.castView(view, R.id.play_entrance_type_switch, "field 'currencySelector'");
        view = finder.findRequiredView(source, R.id.play_sport_type, "field 'sportType'");
        target.sportType = finder.castView(view, R.id.play_sport_type, "field 'sportType'");
        view = finder.findRequiredView(source, R.id.play_live, "field 'playLiveBtn'");
        target.playLiveBtn = view;
        view = finder.findRequiredView(source, R.id.play_live_icon, "field 'playLiveIcon'");
        target.playLiveIcon = view;
        view = finder.findRequiredView(source, R.id.play_live_view, "field 'playLiveView'");
        target.playLiveView = finder.castView(view, R.id.play_live_view, "field 'playLiveView'");
        view = finder.findRequiredView(source, R.id.play_notification_view, "field 'notificationView'");
        target.notificationView = finder.castView(view, R.id.play_notification_view, "field 'notificationView'");
        view = finder.findRequiredView(source, R.id.play_sports_view, "field 'sportsView'");
        target.sportsView = view;
        view = finder.findRequiredView(source, R.id.play_types_of_sport, "field 'sportsListView'");
        target.sportsListView = finder.castView(view, R.id.play_types_of_sport, "field 'sportsListView'");
        view = finder.findRequiredView(source, R.id.play_progress_bar, "field 'progressBar'");
        target.progressBar = view;
        view = finder.findRequiredView(source, R.id.play_khl_stub, "field 'khlStub'");
        target.khlStub = finder.castView(view, R.id.play_khl_stub, "field 'khlStub'");
        view = finder.findRequiredView(source, R.id.play_games_transparent_lock, "field 'lockView'");
        target.lockView = view;
    }

    @Override
    public void unbind(T target) {
        target.mainContent = null;
        target.stateView = null;
        target.viewPager = null;
        target.playToolbar = null;
        target.currencySelector = null;
        target.sportType = null;
        target.playLiveBtn = null;
        target.playLiveIcon = null;
        target.playLiveView = null;
        target.notificationView = null;
        target.sportsView = null;
        target.sportsListView = null;
        target.progressBar = null;
        target.khlStub = null;
        target.lockView = null;
    }
}
