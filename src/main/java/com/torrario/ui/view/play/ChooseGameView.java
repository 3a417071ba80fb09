/*
 * Drives the choose-game screen of a play slot, showing one layout at a time: a hint panel, a
 * collapsible filter, a list of matching games, or the game's matches once the slot's game is
 * finished. setSlot supplies the slot and setSport the sport, from which the entry and prize value
 * lists, the league rows and a GameFilterDto are built. The seek bars, spinner and switch then
 * write user choices into that filter. setGamesVariants fills the games list and records whether
 * the search found nothing. Each state change ends in refreshLayout, which picks a layout from the
 * slot, the filter toggle and the result flag, and user actions go out through ChooseCallback,
 * PlayListener and RefreshListener.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Advertisement;
import com.torrario.dto.Game;
import com.torrario.dto.Item;
import com.torrario.dto.League;
import com.torrario.dto.Slot;
import com.torrario.dto.Sport;
import com.torrario.dto.Variants;
import com.torrario.dto.filter.GameFilterDto;
import com.torrario.ui.adapter.holder.play.GameHolder;
import com.torrario.ui.adapter.play.GamesAdapter;
import com.torrario.ui.adapter.play.PlayGamesMatchesAdapter;
import com.torrario.ui.adapter.play.SpinnerItemAdapter;
import com.torrario.ui.view.animation.SeekBarListenerAdapter;
import com.torrario.util.DateUtils;
import com.torrario.util.DimensionUtils;
import com.torrario.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ChooseGameView extends PlayView {

    @Bind(R.id.hint_image_1)
    protected ImageView hintImageView1;
    @Bind(R.id.hint_image_2)
    protected ImageView hintImageView2;
    @Bind(R.id.hint_image_3)
    protected ImageView hintImageView3;
    @Bind(R.id.hint_image_4)
    protected ImageView hintImageView4;
    @Bind(R.id.hint_image_5)
    protected ImageView hintImageView5;

    @Bind(R.id.hint_images)
    protected View hintImagesView;
    @Bind(R.id.game_hint_view)
    protected View hintView;
    @Bind(R.id.game_hint_text_view)
    protected TextView hintTextView;

    @Bind(R.id.game_filter_view)
    protected View filterView;
    @Bind(R.id.game_games_view)
    protected View gamesView;
    @Bind(R.id.play_game_container)
    protected View gameContainer;

    @Bind(R.id.game_filter_league_spinner)
    protected Spinner leagueSpinner;
    @Bind(R.id.game_filter_enter_seek_bar)
    protected DiscreteSeekBar entrySeekBar;
    @Bind(R.id.game_filter_enter_value)
    protected TextView entryValueView;
    @Bind(R.id.game_filter_prize_seek_bar)
    protected DiscreteSeekBar prizeSeekBar;
    @Bind(R.id.game_filter_prize_value)
    protected TextView prizeValueView;
    @Bind(R.id.game_filter_prize_title)
    protected TextView prizeTitleView;
    @Bind(R.id.game_filter_divider2)
    protected View prizeDivider;
    @Bind(R.id.game_filter_repeat_switch)
    protected SwitchCompat replaySwitch;
    @Bind(R.id.game_filter_divider)
    protected View divider;
    @Bind(R.id.game_play_button)
    protected Button playButton;
    @Bind(R.id.game_filter_button)
    protected ImageButton filterButton;

    @Bind(R.id.games_header)
    protected View gameHeaderView;
    @Bind(R.id.games_game_header)
    protected View gameHeader;
    @Bind(R.id.game_players_value)
    protected TextView gamePlayersView;
    @Bind(R.id.game_prize_value)
    protected TextView gamePrizeView;
    @Bind(R.id.game_entry_value)
    protected TextView gameEntryView;
    @Bind(R.id.game_games_list)
    protected RecyclerView gamesRecyclerView;
    @Bind(R.id.games_empty_view)
    protected TextView emptyHeader;
    @Bind(R.id.game_info)
    protected ImageButton gameInfo;
    @Bind(R.id.game_refresh)
    protected Button gameRefresh;

    @Bind(R.id.game_stat)
    protected TextView gameStat1;
    @Bind(R.id.game_fullscreen_ads_view)
    protected ImageView fullscreenAds;
    @Bind(R.id.game_hint_title_text_view)
    protected TextView hintTitleTv;
    @Bind(R.id.game_league_icon)
    protected ImageView leagueIcon;
    @Bind(R.id.game_header_divider)
    protected View headerDivider;


    /**
     * May be null. Every call through it is guarded, so without it game clicks and filter changes
     * are dropped silently.
     */
    private ChooseCallback callback;
    /**
     * Set by setSlot and read without null checks by setSport, setGamesVariants, the listeners and
     * refreshLayout, so setSlot has to run before any of them.
     */
    private Slot slot;

    /**
     * Spinner rows: index 0 is the "any" item that applySportFilters inserts, and the sport's
     * leagues follow. A spinner position is therefore used directly as an index here.
     */
    private List<Item> leagueItems;
    /**
     * The sport's leagues, whose images fill the hint image views in the same order.
     */
    private List<League> leagues;

    /**
     * The steps of the entry seek bar: progress n selects entryValues[n]. applySportFilters sets
     * the list according to game type and money type.
     */
    private List<Float> entryValues;
    private List<Float> prizeValues;
    /**
     * Set from setSport's moneyType. 0 formats values with formatCoins, and any other value goes
     * through createCoinText.
     */
    private int currencyType;

    /**
     * The five hint image views, in the order init added them.
     */
    private List<ImageView> hintImages;

    /**
     * Null until the first setGamesVariants call, which is why the state predicates test it before
     * counting items.
     */
    private GamesAdapter gamesAdapter;
    private com.stickyheaders.StickyHeaderDecoration matchesHeaderDecoration;
    private PlayGamesMatchesAdapter matchesAdapter;

    /**
     * The choices the filter controls write into. setSport and a refresh with no games found set
     * it to null, and resetFilter rebuilds it from the first value of each list.
     */
    private GameFilterDto filter;

    /**
     * True while the filter panel is open. openFilter and closeFilter also switch the filter
     * button icon to match.
     */
    private boolean filterExpanded;
    /**
     * Set by updateEmptyState when the filtered count is zero. It selects the empty layout and
     * makes a refresh send a null filter.
     */
    private boolean noGamesFound;

    public ChooseGameView(Context context) {
        super(context);
    }

    public ChooseGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Formats the string resource with arg and colours only the last arg.length() characters, so
     * arg has to end the formatted text. For example, a 17-character result ending in "42" gets
     * the colour on characters 15 to 16.
     */
    private Spannable highlightSuffix(int stringRes, String arg) {
        String pattern = getContext().getString(stringRes, arg);
        SpannableString span = new SpannableString(pattern);
        span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.play_choose_game_value_color)),
                pattern.length() - arg.length(), pattern.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * The parent TextView is passed on only in the non-zero currency branch, where createCoinText
     * builds its text for that view.
     */
    private CharSequence formatValue(float value, TextView parent) {
        return currencyType == 0
                ? TextFormatter.formatCoins(value)
                : TextFormatter.createCoinText(getContext(), parent, value);
    }

    /**
     * The empty message is the total-count part followed by the "choose" text, with only the count
     * part highlighted. With a slot game present, the title is left unchanged.
     */
    private void updateEmptyState(Variants<Game> games) {
        if (games.getFilteredCount() == 0) {
            noGamesFound = true;
            int highlightColor = getContext().getResources().getColor(R.color.play_empty_highlight);
            String count = getContext().getString(R.string.play_game_empty_counter, games.getTotalCount());
            String empty = getContext().getString(R.string.play_game_empty_choose);
            SpannableString span = new SpannableString(count + empty);
            span.setSpan(new ForegroundColorSpan(highlightColor), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyHeader.setText(span);

            if (slot.getGame() == null) {
                titleTopView.setText(R.string.play_game_not_found_title_part1);
                titleBottomView.setText(R.string.play_game_not_found_title_part2);
            }
        } else {
            noGamesFound = false;
            updateTitle();
        }
    }

    /**
     * All four prize widgets are hidden or shown together, so no prize divider or title is left
     * without its seek bar.
     */
    private void setPrizeFilterHidden(boolean hidden) {
        prizeSeekBar.setVisibility(hidden ? GONE : VISIBLE);
        prizeTitleView.setVisibility(hidden ? GONE : VISIBLE);
        prizeValueView.setVisibility(hidden ? GONE : VISIBLE);
        prizeDivider.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * Shows the filter panel and play button and hides the hint, headers, games list, refresh
     * button and ad image.
     */
    private void applyFilterOpenLayout(boolean redraw) {
        filterView.setVisibility(VISIBLE);
        filterButton.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
        gameHeaderView.setVisibility(GONE);
        gameHeader.setVisibility(GONE);
        emptyHeader.setVisibility(GONE);
        gamesView.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
        gameRefresh.setVisibility(GONE);
        fullscreenAds.setVisibility(GONE);
        headerDivider.setVisibility(VISIBLE);
    }

    /**
     * Each listener writes straight into filter and assumes applySportFilters has already filled
     * filter and the value lists before the user can move a control.
     */
    private void initListeners() {
        filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter();
            }
        });
        leagueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives the "any" item's id, and later positions give the league ids in
                // list order.
                filter.setLeagueId(leagueItems.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        entrySeekBar.setOnProgressChangeListener(new SeekBarListenerAdapter() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The guard skips progress beyond the list, for example while the seek bar's
                // maximum still reflects a longer earlier list.
                if (value >= entryValues.size()) {
                    return;
                }
                float entry = entryValues.get(value);
                // A find slot (type 1) filters by minimum entrance. Any other type records the
                // entrance to create a game with, which onGameClick later passes to onGameCreated.
                if (slot.getType() == 1) {
                    filter.setMinimumEntrance(entry);
                } else {
                    filter.setCreateEntrance(entry);
                }
                entryValueView.setText(formatValue(entry, entryValueView));

            }
        });
        prizeSeekBar.setOnProgressChangeListener(new SeekBarListenerAdapter() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (value >= prizeValues.size()) {
                    return;
                }
                float prize = prizeValues.get(value);
                filter.setMinimumBank(prize);
                prizeValueView.setText(formatValue(prize, prizeValueView));
            }
        });
        replaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filter.setReplay(isChecked);
            }
        });
    }


    /**
     * A slot game shows its start date and title. Without one, slot type 1 shows the "find" title
     * and every other type shows the "create" title.
     */
    private void updateTitle() {
        if (slot.getGame() != null) {
            titleTopView.setText(DateUtils.formatFullDate(getContext(), slot.getGame().getStartDate()));
            titleBottomView.setText(slot.getGame().getTitle());
        } else if (slot.getType() == 1) {
            titleTopView.setText(R.string.play_game_find_title_part1);
            titleBottomView.setText(R.string.play_game_find_title_part2);
        } else {
            titleTopView.setText(R.string.play_game_create_title_part1);
            titleBottomView.setText(R.string.play_game_create_title_part2);
        }
    }

    /**
     * The maximum is size - 1 so that progress covers exactly the list's indices; five values give
     * a range of 0 to 4. The text fields start at the first value, which matches what resetFilter
     * put in the filter.
     */
    private void setupFilterControls() {
        if (prizeValues != null && !prizeValues.isEmpty()) {
            prizeSeekBar.setMax(prizeValues.size() - 1);
        }

        if (entryValues != null && !entryValues.isEmpty()) {
            entrySeekBar.setMax(entryValues.size() - 1);
        }

        if (!entryValues.isEmpty()) {
            entryValueView.setText(formatValue(entryValues.get(0), entryValueView));
        }
        if (!prizeValues.isEmpty()) {
            prizeValueView.setText(formatValue(prizeValues.get(0), prizeValueView));
        }

        leagueSpinner.setAdapter(new SpinnerItemAdapter(getContext(), leagueItems));
        // Position 1 skips the leading "any" row, so the first real league is preselected. Once
        // the spinner reports that selection, its listener overwrites resetFilter's league id of
        // -1 with that league's id.
        if (leagueSpinner.getCount()>1) {
            leagueSpinner.setSelection(1);
        }


        // The bubble shows the selected value rather than the step index, cut to an int by
        // intValue. With prize values of 0.5, 10 and 100, step 1 shows 10 and step 0 shows 0.
        prizeSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value < prizeValues.size() ? prizeValues.get(value).intValue() : value;
            }
        });

        entrySeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value < entryValues.size() ? entryValues.get(value).intValue() : value;
            }
        });
    }

    /**
     * Builds a filter with the "any" league (-1) and the first, lowest-step value of each list.
     * The entrance goes to minimum or create entrance depending on the slot type, as in the entry
     * seek bar listener. Both value lists must already be set.
     */
    private void resetFilter() {
        filter = new GameFilterDto();
        filter.setLeagueId(-1);
        if (!prizeValues.isEmpty()) {
            filter.setMinimumBank(prizeValues.get(0));
        }
        if (!entryValues.isEmpty()) {
            if (slot.getType() == 1) {
                filter.setMinimumEntrance(entryValues.get(0));
            } else {
                filter.setCreateEntrance(entryValues.get(0));
            }
        }
    }

    /**
     * The checks run in priority order. A finished game always shows its matches, an open filter
     * hides everything else, and an empty result wins over the list and detail layouts. Only when
     * none of these match does the hint show.
     */
    private void refreshLayout() {
        if (isGameFinished()) {
            showMatchesLayout();
        } else if (isFilterOpen()) {
            applyFilterOpenLayout(gamesAdapter == null || gamesAdapter.getItemCount() == 0 || slot.getType() == 2);
        } else if (isEmptyResult()) {
            showEmptyGamesLayout();
        } else if (isFindGameState()) {
            showGamesListLayout();
        } else if (isCreateState()) {
            showGameDetailLayout();
        } else {
            showHintLayout();
        }
    }

    private boolean isFilterOpen() {
        return filterExpanded;
    }

    private boolean isEmptyResult() {
        return noGamesFound;
    }

    private boolean isFindGameState() {
        // The find-game list shows only with a slot game and at least one loaded game. A type 1
        // slot without a game falls through to the hint layout.
        return slot.getGame()!=null && slot.getType() == 1 && gamesAdapter!=null && gamesAdapter.getItemCount()>0;
    }

    private boolean isCreateState() {
        // A create slot (type 2) shows the detail layout either when it has no game yet or when
        // games are loaded.
        return slot.getType() == 2 && (slot.getGame() == null || (gamesAdapter!=null && gamesAdapter.getItemCount() > 0));
    }

    private boolean isGameFinished() {
        // Any status of 3 or above counts as finished and switches the screen to the matches list.
        return slot.getStatus() >= 3;
    }

    /**
     * The default layout: hint panel, ad image and play button, with no games list.
     */
    private void showHintLayout() {
        filterView.setVisibility(GONE);
        filterButton.setVisibility(VISIBLE);
        hintView.setVisibility(VISIBLE);
        gameHeaderView.setVisibility(GONE);
        gameHeader.setVisibility(GONE);
        emptyHeader.setVisibility(GONE);
        gamesView.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
        gameRefresh.setVisibility(GONE);
        fullscreenAds.setVisibility(VISIBLE);
        headerDivider.setVisibility(VISIBLE);
    }

    /**
     * The games area shows the empty header and refresh button instead of the list header.
     */
    private void showEmptyGamesLayout() {
        filterView.setVisibility(GONE);
        filterButton.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
        gameHeaderView.setVisibility(VISIBLE);
        gameHeader.setVisibility(GONE);
        emptyHeader.setVisibility(VISIBLE);
        gamesView.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
        divider.setVisibility(GONE);
        gameRefresh.setVisibility(VISIBLE);
        fullscreenAds.setVisibility(GONE);
        headerDivider.setVisibility(VISIBLE);
    }

    /**
     * The game header and header divider show only when the slot has a game, so a new create slot
     * shows just the list.
     */
    private void showGameDetailLayout() {
        filterView.setVisibility(GONE);
        filterButton.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
        gameHeaderView.setVisibility(slot.getGame() == null ? GONE : VISIBLE);
        gameHeader.setVisibility(slot.getGame() == null ? GONE : VISIBLE);
        emptyHeader.setVisibility(GONE);
        gamesView.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
        divider.setVisibility(GONE);
        gameRefresh.setVisibility(VISIBLE);
        fullscreenAds.setVisibility(GONE);
        headerDivider.setVisibility(slot.getGame() != null ? VISIBLE : GONE);
    }

    /**
     * The list layout with game header and refresh button; the play button is hidden because a
     * game is picked from the list.
     */
    private void showGamesListLayout() {
        filterView.setVisibility(GONE);
        filterButton.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
        gameHeaderView.setVisibility(VISIBLE);
        gameHeader.setVisibility(VISIBLE);
        emptyHeader.setVisibility(GONE);
        gamesView.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
        divider.setVisibility(GONE);
        gameRefresh.setVisibility(VISIBLE);
        fullscreenAds.setVisibility(GONE);
        headerDivider.setVisibility(VISIBLE);
    }

    /**
     * This layout also hides the filter button, so a finished game cannot open the filter. It puts
     * the matches adapter on the shared RecyclerView, and setGamesVariants later swaps back to
     * gamesAdapter.
     */
    private void showMatchesLayout() {
        filterView.setVisibility(GONE);
        filterButton.setVisibility(GONE);
        hintView.setVisibility(GONE);
        gameHeaderView.setVisibility(VISIBLE);
        gameHeader.setVisibility(VISIBLE);
        emptyHeader.setVisibility(GONE);
        gamesView.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
        divider.setVisibility(GONE);
        gameRefresh.setVisibility(GONE);

        matchesAdapter.setGame(slot.getGame());

        // Removed before adding again so it is attached only once
        gamesRecyclerView.removeItemDecoration(matchesHeaderDecoration);
        gamesRecyclerView.addItemDecoration(matchesHeaderDecoration);
        // A plain layout manager, unlike the one setGamesVariants installs with vertical scrolling
        // turned off.
        gamesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        gamesRecyclerView.setAdapter(matchesAdapter);
        fullscreenAds.setVisibility(GONE);
        headerDivider.setVisibility(VISIBLE);
    }

    /**
     * Closing from the toggle passes false, so the callback hears of no filter change; only the
     * play button closes with a notification.
     */
    public void toggleFilter() {
        if (filterExpanded) {
            closeFilter(false);
        } else {
            openFilter();
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // The ad image starts visible and the layout methods then hide or show it. init reads the
        // bound views, so binding has to have filled them before it runs.
        fullscreenAds.setVisibility(VISIBLE);


        hintImages = new ArrayList<>();
        hintImages.add(hintImageView1);
        hintImages.add(hintImageView2);
        hintImages.add(hintImageView3);
        hintImages.add(hintImageView4);
        hintImages.add(hintImageView5);

        // The matches adapter is created once and reused; showMatchesLayout only gives it a new
        // game.
        matchesAdapter = new PlayGamesMatchesAdapter(getContext());
        // matchesHeaderDecoration is built from matchesAdapter, so both exist before
        // showMatchesLayout uses them.
        matchesHeaderDecoration = new com.stickyheaders.StickyHeaderDecoration(matchesAdapter);

        initListeners();
    }

    /**
     * The image loader fills the ad view asynchronously. The layout tweaks in onLoadingComplete
     * therefore read view sizes after loading, and a failed load changes nothing.
     */
    public void showAdvertisement(final Advertisement advertisement) {
        ImageLoader.getInstance().displayImage(advertisement.getImage(), fullscreenAds, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (advertisement.getPosition() == 1) {
                    // For position 1, when the image width minus half the hint width is under 50
                    // px, the hint text is narrowed to the container width minus the image width.
                    // With a 300 px image and a 600 px hint view, 300 - 300 = 0, so the text gets
                    // the container width minus 300.
                    if (loadedImage.getWidth() - hintView.getWidth()/2 < 50) {
                        hintTextView.setWidth(gameContainer.getWidth() - loadedImage.getWidth());
                    }
                } else if (advertisement.getPosition() == 4) {
                    hintImagesView.setVisibility(INVISIBLE);
                    int textGap = DimensionUtils.dpToPx(getContext(), 12.0F);
                    int textGap2 = DimensionUtils.dpToPx(getContext(), 8.0F);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hintTitleTv.getLayoutParams();
                    // For position 4, the hint title is pushed down by the image height minus the
                    // hint images' height and both gaps. A 600 px image and 200 px of hint images
                    // at 2x density give 600 - 200 - 16 - 24 = 360 px.
                    params.topMargin = loadedImage.getHeight() - hintImagesView.getHeight() - textGap2 - textGap;

                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        fullscreenAds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ad URL in whatever activity handles ACTION_VIEW. An empty URL does
                // nothing, and any exception from parsing or starting the activity is dropped.
                try {

                    String url = advertisement.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(i);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }

    /**
     * moneyType is stored before applySportFilters, so the value texts it sets are already
     * formatted for that currency. filter is nulled here, but both branches of applySportFilters
     * rebuild it through resetFilter, which reads the slot, so setSlot has to have run first.
     */
    public void setSport(Sport sport, int gameType, int moneyType) {
        this.currencyType = moneyType;

        filter = null;
        hintTextView.setText(sport.getHintText());

        applySportFilters(sport, gameType, moneyType);

        leagues = new ArrayList<>(sport.getLeagueList());
        // Only the first five leagues get an image, one per hint view, and any hint views beyond
        // the league count are hidden. Three leagues, for example, leave views 4 and 5 gone.
        for (int i = 0; i < leagues.size(); i++) {

            if (i < hintImages.size()) {
                hintImages.get(i).setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(leagues.get(i).getImage(), hintImages.get(i),
                        TextFormatter.createRoundedImageOptions(DimensionUtils.dpToPx(getContext(), 15.0F))
                                .build());
            }
        }
        for (int i = leagues.size(); i < hintImages.size(); i++) {
            hintImages.get(i).setVisibility(GONE);
        }

        // A create game (type 2) with no slot game reports the fresh default filter and opens the
        // filter panel straight away.
        if (gameType == 2 && slot.getGame() == null && callback!=null) {
            callback.onFilterChanged(filter);
            openFilter();
        }
    }

    /**
     * Does nothing when the panel is already closed. Only a true refresh sends the current filter
     * to the callback, and this is done before the layout refresh.
     */
    public void closeFilter(boolean refresh) {
        if (!filterExpanded) return;

        filterButton.setImageResource(R.drawable.ic_play_filter);
        filterExpanded = false;
        if (callback!=null && refresh) {
            callback.onFilterChanged(filter);
        }
        refreshLayout();
    }

    /**
     * The filter is rebuilt only when it is null, so choices made before closing survive a reopen.
     */
    public void openFilter() {
        if (filter == null) {
            resetFilter();
        }
        filterButton.setImageResource(R.drawable.ic_play_filter_selected);
        filterExpanded = true;
        refreshLayout();
    }

    /**
     * Game type 1 uses the entrance and funds lists and shows the prize controls. Any other type
     * uses the create-entrance list and hides the prize controls. In both cases the filter is
     * reset before setupFilterControls, so the shown first values match the filter.
     */
    public void applySportFilters(Sport sport, int gameType, int moneyType) {
        if (gameType == 1 ) {
            setPrizeFilterHidden(false);
            if (moneyType == 0) {
                entryValues = sport.getEntranceFilter().getMoney();
                prizeValues = sport.getFundsFilter().getMoney();
            } else {
                entryValues = sport.getEntranceFilter().getBonuses();
                prizeValues = sport.getFundsFilter().getBonuses();
            }
            resetFilter();
        } else {
            setPrizeFilterHidden(true);
            prizeValues = new ArrayList<>();
            if (moneyType == 0) {
                entryValues = sport.getCreateEntranceFilter().getMoney();
                prizeValues = sport.getFundsFilter().getMoney();
            } else {
                entryValues = sport.getCreateEntranceFilter().getBonuses();
                prizeValues = sport.getFundsFilter().getBonuses();
            }
            resetFilter();
        }

        if (sport.getLeagueList()!=null) {
            leagueItems = new ArrayList<>(sport.getLeagueList());
        } else {
            leagueItems = new ArrayList<>();
        }
        // The "any" item goes to index 0, which shifts every league by one spinner position;
        // setupFilterControls relies on this when it selects position 1.
        leagueItems.add(0, Item.getAnyItem(getContext(), R.string.play_game_filter_value_any));

        setupFilterControls();
    }

    public void showGameContainer() {
        gameContainer.setVisibility(VISIBLE);
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.bg_play_game;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_choose_game_view;
    }

    public void setCallback(ChooseCallback callback) {
        this.callback = callback;
    }

    public void setGamesVariants(Variants<Game> games) {
        // The adapter and its click listener are created only on the first call. Every call
        // refills it, and attaches it when it is new or the matches list replaced it.
        if (gamesAdapter == null) {
            gamesAdapter = new GamesAdapter(getContext());
            gamesAdapter.setListener(new GameHolder.GameClickListener() {
                @Override
                public void onGameClick(Game game) {
                    if (callback!=null) {
                        if (slot.getType() == 1) {
                            callback.onGameFound(game);
                        } else {
                            // Any non-find slot type creates a game using the create entrance
                            // chosen in the filter, or the default one if it was dropped.
                            if (filter == null) {
                                resetFilter();
                            }
                            callback.onGameCreated(game, filter.getCreateEntrance());
                        }
                        noGamesFound = false;
                    }
                }
            });
        }
        // The adapter and a non-scrolling layout manager are installed only when the RecyclerView
        // is not already showing gamesAdapter, and the sticky-header decoration added for matches
        // is removed first.
        if (gamesRecyclerView.getAdapter() != gamesAdapter) {
            gamesRecyclerView.removeItemDecoration(matchesHeaderDecoration);
            gamesRecyclerView.setAdapter(gamesAdapter);
            gamesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        // The variant is set from the slot type before the games are added, and the old games are
        // cleared, so each call replaces the list rather than appending to it.
        gamesAdapter.setVariant(slot.getType());
        gamesAdapter.clear();
        gamesAdapter.addGames(games.getVariants());

        // Runs before refreshLayout because the layout choice reads the noGamesFound flag this
        // call sets.
        updateEmptyState(games);
        refreshLayout();
    }

    public void setInfoClickListener(OnClickListener onInfoClick) {
        gameInfo.setOnClickListener(onInfoClick);
    }

    /**
     * The player count is the highlighted suffix of the formatted stat string.
     */
    public void setOnline(int playersOnline) {
        gameStat1.setText(highlightSuffix(R.string.play_game_stat_players, String.valueOf(playersOnline)));
    }

    public void setPlayClickListener(final PlayListener listener) {
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with refresh sends the filter to the callback before onPlay receives the
                // same filter. If the panel was already closed, only onPlay runs.
                closeFilter(true);
                if (listener!=null) {
                    listener.onPlay(filter);
                }
            }
        });
    }

    public void setRefreshClickListener(final RefreshListener listener) {
        gameRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    // After an empty result, the refresh is sent with a null filter and the filter
                    // is dropped, so the next openFilter or game click starts from the defaults.
                    if (noGamesFound) {
                        filter = null;
                    }
                    listener.onRefresh(filter);
                }
            }
        });
    }


    public void setSlot(Slot slot) {
        this.slot = slot;



        // The game's league icon and values are filled only when the slot has a game; otherwise
        // the previous texts stay.
        if (slot.getGame() != null) {
            if (slot.getGame().getLeague() != null) {
                ImageLoader.getInstance().displayImage(slot.getGame().getLeague().getImage(),
                        leagueIcon, TextFormatter.createRoundedImageOptions(DimensionUtils.dpToPx(getContext(), 4.0F))
                                .build());
            }
            // Free games show the amounts as coin text from values truncated to int, so 12.7 shows
            // as 12. Other games pass the float to formatCoins.
            if (slot.getGame().isFree()) {
                gameEntryView.setText(TextFormatter.createCoinText(getContext(), gameEntryView,
                        (int)slot.getGame().getEntranceSum()));
                gamePrizeView.setText(TextFormatter.createCoinText(getContext(), gamePrizeView,
                        (int)slot.getGame().getBank()));
            } else {
                gameEntryView.setText(TextFormatter.formatCoins(slot.getGame().getEntranceSum()));
                gamePrizeView.setText(TextFormatter.formatCoins(slot.getGame().getBank()));
            }

            // Up to status 4 the players show as "count/max", such as "3/10". Above it only the
            // count is shown.
            if (slot.getStatus() <= 4) {
                gamePlayersView.setText(String.format(Locale.getDefault(), "%d/%d",
                        slot.getGame().getPlayersNumber(),
                        slot.getGame().getMaxPlayersNumber()));
            } else {
                gamePlayersView.setText(String.valueOf(
                        slot.getGame().getPlayersNumber()));
            }
        }
        updateTitle();

        // Status 1 empties any games already listed, which is done before the layout refresh
        // below.
        if (gamesAdapter!=null && slot.getStatus() == 1) {
            gamesAdapter.clear();
        }

        // A find slot without a game collapses the filter and clears the empty flag without
        // notifying the callback, so the screen returns to the hint layout.
        if (slot.getGame() == null && slot.getType() == 1) {
            filterButton.setImageResource(R.drawable.ic_play_filter);
            filterExpanded = false;
            noGamesFound = false;
        }



        refreshLayout();

    }


    /**
     * onGameCreated receives the create entrance from the filter, or the first entry value after a
     * reset.
     */
    public interface ChooseCallback {
        void onGameFound(Game game);
        void onGameCreated(Game game, float entrance);

        void onFilterChanged(GameFilterDto filter);
    }

    /**
     * Receives the filter after the play button has closed the filter panel.
     */
    public interface PlayListener {
        void onPlay(GameFilterDto filter);
    }

    /**
     * The filter is null when the previous search found no games.
     */
    public interface RefreshListener {
        void onRefresh(GameFilterDto filter);
    }
}
