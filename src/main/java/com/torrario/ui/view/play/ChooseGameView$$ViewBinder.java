/*
 * Looks up each view named by ChooseGameView's @Bind fields by resource id, stores it in the
 * matching field, and clears those fields again on unbind. bind lets the PlayView binder fill the
 * inherited fields first, then resolves every field here through the finder against source. unbind
 * mirrors that order, nulling each field after the parent has cleared its own. Every lookup is
 * required, so a layout lacking one of these ids, or holding another widget type under it, makes
 * binding fail with the quoted field description.
 */
package com.torrario.ui.view.play;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * T is the ChooseGameView whose fields are written. The binder can assign its protected fields
 * directly because it sits in the same package.
 */
public class ChooseGameView$$ViewBinder<T extends com.torrario.ui.view.play.ChooseGameView>
        extends com.torrario.ui.view.play.PlayView$$ViewBinder<T> {
    /**
     * The finder resolves each id against source. The quoted third argument of every lookup is
     * only the text that names the field if the view is missing or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs before any lookup here, so the fields PlayView declares, such as the title views,
        // are set before this class's fields.
        super.bind(finder, target, source);

        // A single scratch reference reused for every lookup. Each value is read only by the
        // assignment right after it.
        View view;
        // The five hint images are stored one by one. ChooseGameView.init later gathers them in
        // this order into a list that setSport matches to leagues by index.
        view = finder.findRequiredView(source, R.id.hint_image_1, "field 'hintImageView1'");
        target.hintImageView1 = (ImageView) finder.castView(view, R.id.hint_image_1, "field 'hintImageView1'");
        view = finder.findRequiredView(source, R.id.hint_image_2, "field 'hintImageView2'");
        target.hintImageView2 = (ImageView) finder.castView(view, R.id.hint_image_2, "field 'hintImageView2'");
        view = finder.findRequiredView(source, R.id.hint_image_3, "field 'hintImageView3'");
        target.hintImageView3 = (ImageView) finder.castView(view, R.id.hint_image_3, "field 'hintImageView3'");
        view = finder.findRequiredView(source, R.id.hint_image_4, "field 'hintImageView4'");
        target.hintImageView4 = (ImageView) finder.castView(view, R.id.hint_image_4, "field 'hintImageView4'");
        view = finder.findRequiredView(source, R.id.hint_image_5, "field 'hintImageView5'");
        target.hintImageView5 = (ImageView) finder.castView(view, R.id.hint_image_5, "field 'hintImageView5'");
        // Fields declared as plain View take the found view directly, with no cast and so no type
        // check beyond the lookup.
        view = finder.findRequiredView(source, R.id.hint_images, "field 'hintImagesView'");
        target.hintImagesView = view;
        view = finder.findRequiredView(source, R.id.game_hint_view, "field 'hintView'");
        target.hintView = view;
        view = finder.findRequiredView(source, R.id.game_hint_text_view, "field 'hintTextView'");
        target.hintTextView = (TextView) finder.castView(view, R.id.game_hint_text_view, "field 'hintTextView'");
        view = finder.findRequiredView(source, R.id.game_filter_view, "field 'filterView'");
        target.filterView = view;
        view = finder.findRequiredView(source, R.id.game_games_view, "field 'gamesView'");
        target.gamesView = view;
        view = finder.findRequiredView(source, R.id.play_game_container, "field 'gameContainer'");
        target.gameContainer = view;
        // The filter controls begin here. The two seek bar casts need the DiscreteSeekBar widget
        // from that library in the layout, not the platform SeekBar.
        view = finder.findRequiredView(source, R.id.game_filter_league_spinner, "field 'leagueSpinner'");
        target.leagueSpinner = (Spinner) finder.castView(view, R.id.game_filter_league_spinner, "field 'leagueSpinner'");
        view = finder.findRequiredView(source, R.id.game_filter_enter_seek_bar, "field 'entrySeekBar'");
        target.entrySeekBar = (DiscreteSeekBar) finder.castView(view, R.id.game_filter_enter_seek_bar, "field 'entrySeekBar'");
        view = finder.findRequiredView(source, R.id.game_filter_enter_value, "field 'entryValueView'");
        target.entryValueView = (TextView) finder.castView(view, R.id.game_filter_enter_value, "field 'entryValueView'");
        view = finder.findRequiredView(source, R.id.game_filter_prize_seek_bar, "field 'prizeSeekBar'");
        target.prizeSeekBar = (DiscreteSeekBar) finder.castView(view, R.id.game_filter_prize_seek_bar, "field 'prizeSeekBar'");
        view = finder.findRequiredView(source, R.id.game_filter_prize_value, "field 'prizeValueView'");
        target.prizeValueView = (TextView) finder.castView(view, R.id.game_filter_prize_value, "field 'prizeValueView'");
        view = finder.findRequiredView(source, R.id.game_filter_prize_title, "field 'prizeTitleView'");
        target.prizeTitleView = (TextView) finder.castView(view, R.id.game_filter_prize_title, "field 'prizeTitleView'");
        view = finder.findRequiredView(source, R.id.game_filter_divider2, "field 'prizeDivider'");
        target.prizeDivider = view;
        view = finder.findRequiredView(source, R.id.game_filter_repeat_switch, "field 'replaySwitch'");
        target.replaySwitch = (SwitchCompat) finder.castView(view, R.id.game_filter_repeat_switch, "field 'replaySwitch'");
        view = finder.findRequiredView(source, R.id.game_filter_divider, "field 'divider'");
        target.divider = view;
        view = finder.findRequiredView(source, R.id.game_play_button, "field 'playButton'");
        target.playButton = (Button) finder.castView(view, R.id.game_play_button, "field 'playButton'");
        view = finder.findRequiredView(source, R.id.game_filter_button, "field 'filterButton'");
        target.filterButton = (ImageButton) finder.castView(view, R.id.game_filter_button, "field 'filterButton'");
        // The header block of the chosen game: players, prize and entry values, league icon and
        // divider.
        view = finder.findRequiredView(source, R.id.games_header, "field 'gameHeaderView'");
        target.gameHeaderView = view;
        view = finder.findRequiredView(source, R.id.games_game_header, "field 'gameHeader'");
        target.gameHeader = view;
        view = finder.findRequiredView(source, R.id.game_players_value, "field 'gamePlayersView'");
        target.gamePlayersView = (TextView) finder.castView(view, R.id.game_players_value, "field 'gamePlayersView'");
        view = finder.findRequiredView(source, R.id.game_prize_value, "field 'gamePrizeView'");
        target.gamePrizeView = (TextView) finder.castView(view, R.id.game_prize_value, "field 'gamePrizeView'");
        view = finder.findRequiredView(source, R.id.game_entry_value, "field 'gameEntryView'");
        target.gameEntryView = (TextView) finder.castView(view, R.id.game_entry_value, "field 'gameEntryView'");
        // The RecyclerView on which setGamesVariants and showMatchesLayout swap adapters and
        // layout managers.
        view = finder.findRequiredView(source, R.id.game_games_list, "field 'gamesRecyclerView'");
        target.gamesRecyclerView = (RecyclerView) finder.castView(view, R.id.game_games_list, "field 'gamesRecyclerView'");
        view = finder.findRequiredView(source, R.id.games_empty_view, "field 'emptyHeader'");
        target.emptyHeader = (TextView) finder.castView(view, R.id.games_empty_view, "field 'emptyHeader'");
        view = finder.findRequiredView(source, R.id.game_info, "field 'gameInfo'");
        target.gameInfo = (ImageButton) finder.castView(view, R.id.game_info, "field 'gameInfo'");
        view = finder.findRequiredView(source, R.id.game_refresh, "field 'gameRefresh'");
        target.gameRefresh = (Button) finder.castView(view, R.id.game_refresh, "field 'gameRefresh'");
        view = finder.findRequiredView(source, R.id.game_stat, "field 'gameStat1'");
        target.gameStat1 = (TextView) finder.castView(view, R.id.game_stat, "field 'gameStat1'");
        // The image view that showAdvertisement loads into and makes clickable.
        view = finder.findRequiredView(source, R.id.game_fullscreen_ads_view, "field 'fullscreenAds'");
        target.fullscreenAds = (ImageView) finder.castView(view, R.id.game_fullscreen_ads_view, "field 'fullscreenAds'");
        view = finder.findRequiredView(source, R.id.game_hint_title_text_view, "field 'hintTitleTv'");
        target.hintTitleTv = (TextView) finder.castView(view, R.id.game_hint_title_text_view, "field 'hintTitleTv'");
        view = finder.findRequiredView(source, R.id.game_league_icon, "field 'leagueIcon'");
        target.leagueIcon = (ImageView) finder.castView(view, R.id.game_league_icon, "field 'leagueIcon'");
        view = finder.findRequiredView(source, R.id.game_header_divider, "field 'headerDivider'");
        target.headerDivider = view;
    }

    /**
     * Drops every reference that bind set, so the target stops holding its views. Reading any of
     * these fields after this call gives null until bind runs again.
     */
    @Override public void unbind(T target) {
        // The parent clears its own fields first, in the same order that bind used.
        super.unbind(target);

        target.hintImageView1 = null;
        target.hintImageView2 = null;
        target.hintImageView3 = null;
        target.hintImageView4 = null;
        target.hintImageView5 = null;
        target.hintImagesView = null;
        target.hintView = null;
        target.hintTextView = null;
        target.filterView = null;
        target.gamesView = null;
        target.gameContainer = null;
        target.leagueSpinner = null;
        target.entrySeekBar = null;
        target.entryValueView = null;
        target.prizeSeekBar = null;
        target.prizeValueView = null;
        target.prizeTitleView = null;
        target.prizeDivider = null;
        target.replaySwitch = null;
        target.divider = null;
        target.playButton = null;
        target.filterButton = null;
        target.gameHeaderView = null;
        target.gameHeader = null;
        target.gamePlayersView = null;
        target.gamePrizeView = null;
        target.gameEntryView = null;
        target.gamesRecyclerView = null;
        target.emptyHeader = null;
        target.gameInfo = null;
        target.gameRefresh = null;
        target.gameStat1 = null;
        target.fullscreenAds = null;
        target.hintTitleTv = null;
        target.leagueIcon = null;
        target.headerDivider = null;
    }
}
