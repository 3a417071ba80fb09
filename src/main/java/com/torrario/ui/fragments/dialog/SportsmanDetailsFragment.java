/*
 * Shows one sportsman's details in a fullscreen dialog and lets the host choose that sportsman for
 * a team or remove them, or toggle them as a favourite. A newInstance factory stores the sportsman
 * or its id in the arguments, optionally with money, a game id and the choice flags, and onCreate
 * reads them back using -1 and false as defaults. onCreateView binds the views, installs click and
 * swipe handlers, draws any sportsman already passed in and then always requests fresh data. The
 * request callback builds the tab pager and redraws. The hosting context must implement
 * SportsmanSelectionListener, which receives the choose and remove events.
 */
package com.torrario.ui.fragments.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.ToggleFavouriteRequest;
import com.torrario.api.request.SportsmanRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Sportsman;
import com.torrario.ui.adapter.pager.PlayerDetailsPagerAdapter;
import com.torrario.ui.gesture.SwipeDismissListener;
import com.torrario.util.TextFormatter;

/**
 * The progress display and the executor used here are inherited from
 * FullscreenAsyncDialogFragment's class chain.
 */
public class SportsmanDetailsFragment extends FullscreenAsyncDialogFragment {

  /**
   * Bundle keys written by the factories and read back in onCreate.
   */
  private static final String EXTRA_SPORTSMAN_ID = "extra_sportsman_id";
  private static final String EXTRA_SPORTSMAN = "extra_sportsman";
  private static final String EXTRA_MY_MONEY = "extra_my_money";
  private static final String EXTRA_GAME_ID = "extra_game_id";
  private static final String EXTRA_CHOSEN = "extra_chosen";
  private static final String EXTRA_ROLE_FILLED = "EXTRA_ROLE_FILLED";
  public static final String TAG = SportsmanDetailsFragment.class.getSimpleName();

  @Bind(R.id.player_details_avatar_iv) protected ImageView avatarImg;
  @Bind(R.id.player_details_club_ic) protected ImageView clubImg;
  @Bind(R.id.player_details_haier) protected ImageView haierImg;
  @Bind(R.id.player_details_name) protected TextView nameTv;
  @Bind(R.id.player_details_surname) protected TextView surnameTv;
  @Bind(R.id.player_details_club) protected TextView clubTv;
  @Bind(R.id.player_details_position) protected TextView positionTv;
  @Bind(R.id.player_details_cost) protected TextView costTv;
  @Bind(R.id.player_details_recommend_btn) protected TextView recommendTv;
  @Bind(R.id.player_details_inteam_tv) protected TextView inTeamTv;
  @Bind(R.id.player_details_choose_btn) protected TextView chooseTv;
  @Bind(R.id.player_details_tab_layout) protected TabLayout tabLayout;
  @Bind(R.id.player_details_pager) protected ViewPager viewPager;
  @Bind(R.id.player_details_corner_bg) protected View cornerBgView;
  @Bind(R.id.player_details_favorite_ic) protected View favIcView;
  @Bind(R.id.player_details_make_favorite_view) protected View makeFavView;
  @Bind(R.id.player_details_choose_layout) protected LinearLayout chooseLayout;
  @Bind(R.id.player_details_container) protected View container;

  /**
   * This id is only used when no Sportsman object was passed; getInt gives 0 when the key is
   * absent.
   */
  protected int sportsmanId;
  /**
   * This is -1 when absent. loadData uses the game-specific request only when gameId is above 0.
   */
  protected int gameId;
  /**
   * This is null when the dialog is opened by id, until the first successful load, so anything
   * that reads it must run after that.
   */
  private Sportsman sportsman;
  /**
   * This is -1 when absent, and updateChooseButton then hides the choose button.
   */
  protected float myMoney;
  private boolean chosen;
  private boolean roleFilled;
  private SportsmanSelectionListener listener;
  private PlayerDetailsPagerAdapter pagerAdapter;

  /**
   * Created in setupListeners and fed by the container's touch listener.
   */
  private GestureDetectorCompat gestureDetector;

  /**
   * Opens the dialog by id only. No money is stored, so myMoney defaults to -1 and the choose
   * button stays hidden.
   */
  public static SportsmanDetailsFragment newInstanceById(int sportsmanId) {
    SportsmanDetailsFragment fragment = new SportsmanDetailsFragment();
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_SPORTSMAN_ID, sportsmanId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Opens the dialog for a known sportsman without team context; as with the id form, the choose
   * button is hidden because myMoney defaults to -1.
   */
  public static SportsmanDetailsFragment newInstance(Sportsman sportsman){
    SportsmanDetailsFragment fragment = new SportsmanDetailsFragment();
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_SPORTSMAN, sportsman);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The full form for team building. myMoney is the budget compared with the price, a gameId above
   * 0 selects the game request, chosen shows the remove state and roleFilled blocks choosing.
   */
  public static SportsmanDetailsFragment newInstance(Sportsman sportsman, float myMoney, int gameId, boolean chosen, boolean roleFilled) {
    SportsmanDetailsFragment fragment = new SportsmanDetailsFragment();
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_SPORTSMAN, sportsman);
    args.putInt(EXTRA_GAME_ID, gameId);
    args.putFloat(EXTRA_MY_MONEY, myMoney);
    args.putBoolean(EXTRA_CHOSEN, chosen);
    args.putBoolean(EXTRA_ROLE_FILLED, roleFilled);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Shows progress and runs the request. requestCallback handles both outcomes and hides progress
   * again.
   */
  private void loadSportsman(int sportsmanId) {
    showProgress(true);
    executor.execute(new SportsmanRequest(getContext(), sportsmanId), requestCallback);
  }

  /**
   * Gives the choose button one of three looks, checked in order: chosen, role filled, too
   * expensive; if none applies, the button is left unchanged. For example, with myMoney 5.0, a
   * price of 6.5, not chosen and the role free, the button shows the not-enough-money look. The
   * tab colours are set here too because this runs on every bind.
   */
  private void updateChooseButton() {
    tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.player_details_tab),
            ContextCompat.getColor(getContext(), R.color.player_details_tab_selected));
    // A negative budget, such as the -1 default, means there is no team context, so the button is
    // removed.
    chooseTv.setVisibility(myMoney >= 0 ? View.VISIBLE : View.GONE);
    if (this.chosen) {
      chooseTv.setText(getString(R.string.player_details_chosen));
      chooseTv.setBackgroundResource(R.drawable.team_player_details_no_money_background);
      chooseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_team_remove, 0);
    }

    else if(roleFilled){
      chooseTv.setText(getString(R.string.team_role_is_filled));
      chooseTv.setBackgroundResource(R.drawable.team_player_details_no_money_background);
      chooseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      // Half transparency marks the button as inactive; the click handler ignores it while
      // roleFilled is true.
      chooseTv.setAlpha(0.5f);
    }
    else if (sportsman.getPrice() > myMoney) {
      chooseTv.setText(getString(R.string.team_not_enough));
      chooseTv.setBackgroundResource(R.drawable.team_player_details_no_money_background);
      chooseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
  }

  /**
   * Throws unless the host context implements SportsmanSelectionListener, so the dialog cannot
   * attach to a host that would miss the choose and remove events.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof SportsmanSelectionListener) {
      listener = (SportsmanSelectionListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  /**
   * Absent keys give 0 for the id, null for the sportsman, -1 for money and game id, and false for
   * both flags.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sportsmanId = getArguments().getInt(EXTRA_SPORTSMAN_ID);
    sportsman = (Sportsman) getArguments().getSerializable(EXTRA_SPORTSMAN);
    myMoney = getArguments().getFloat(EXTRA_MY_MONEY, -1);
    gameId = getArguments().getInt(EXTRA_GAME_ID, -1);
    chosen = getArguments().getBoolean(EXTRA_CHOSEN, false);
    roleFilled = getArguments().getBoolean(EXTRA_ROLE_FILLED, false);
  }

  /**
   * Must run after ButterKnife.bind, because every listener here is set on a bound view.
   */
  private void setupListeners() {
    makeFavView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The flag flips locally and the icons redraw before the request is sent. The request has
        // no callback, so the view neither waits for nor reacts to the server's answer.
        sportsman.setFavorite(!sportsman.isFavorite());
        updateFavoriteViews();
        executor.execute(new ToggleFavouriteRequest(getActivity(), sportsman.getId()));
      }
    });
    chooseTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // In the chosen state a click removes the sportsman through the listener and closes the
        // dialog; with the role filled, nothing happens. Otherwise the price is checked against
        // myMoney: a price of 7 with 6 left shows a toast and keeps the dialog open.
        if (chosen) {
          if (listener != null) {
            listener.onSportsmanRemoved(sportsman);
            dismiss();
          }
        }
        else if (!roleFilled) {
          if (sportsman.getPrice() > myMoney) {
            Toast.makeText(getContext(), R.string.team_not_enough_money, Toast.LENGTH_LONG).show();
          } else {
            listener.onSportsmanChosen(sportsman);
            dismiss();
          }
        }
      }
    });

    // A tap on the container closes the dialog.
    container.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });

    // A swipe on the container dismisses the dialog
    gestureDetector = new GestureDetectorCompat(getContext(), new SwipeDismissListener(container, new SwipeDismissListener.DismissCallback() {
      @Override public void onDismissed() {
        dismiss();
      }
    }));

    // Every touch on the container goes through the swipe gesture detector, whose result decides
    // whether the event is consumed.
    container.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
      }
    });
  }

  /**
   * Dropping the listener means a detached dialog no longer refers to its host.
   */
  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * A transparent window background and no title let the layout fill the dialog. The title feature
   * has to be requested before the dialog's content is set, which is why this happens while the
   * view is being created.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View view = inflater.inflate(R.layout.fragment_team_player_details, container, false);
    ButterKnife.bind(this, view);
    setupListeners();
    // A sportsman passed in is shown at once while a fresh copy loads; a dialog opened by id stays
    // empty until the callback runs.
    if (sportsman != null) bindSportsmanData();
    loadData();
    return view;
  }

  /**
   * The icon and the corner gradient both follow the favourite flag, so they always change
   * together.
   */
  private void updateFavoriteViews() {
    favIcView.setBackgroundResource(sportsman.isFavorite() ? R.drawable.player_details_favorite_yes_icn : R.drawable.player_details_favorite_no_icn);
    cornerBgView.setBackgroundResource(sportsman.isFavorite() ? R.drawable.player_details_gradient_fav_drawable : R.drawable.player_details_gradient_unfav_drawable);
  }

  /**
   * Requires sportsman to be non-null. Roles are joined with a comma and a space, so roles A and B
   * give "A, B". The club line is the team title, a space and the uniform number, and it is left
   * unset when the team is null.
   */
  private void bindSportsmanData() {
    updateChooseButton();
    nameTv.setText(sportsman.getFirstName());
    surnameTv.setText(sportsman.getLastName());
    ImageLoader.getInstance().displayImage(sportsman.getImage(), avatarImg);
    costTv.setText(TextFormatter.formatDollars(sportsman.getPrice()));
    String roles = "";
    for (int i =0; i < sportsman.getRoles().size(); i ++){
      if(i != 0) roles+=", ";
      roles = roles + sportsman.getRoles().get(i).getTitle();
    }
    if (sportsman.getTeam() != null) {
      clubTv.setText(sportsman.getTeam().getTitle().concat(" ").concat(String.valueOf(sportsman.getUniform())));
      ImageLoader.getInstance().displayImage(sportsman.getTeam().getImage(), clubImg);
    }
    positionTv.setText(roles);
    inTeamTv.setText(getString(R.string.sportsman_usage_number, sportsman.getUseNumber()));
    recommendTv.setVisibility(sportsman.isRecommended() ? View.VISIBLE : View.GONE);
    // The two literals are equal, so this branch always runs and haierImg follows the recommended
    // flag just as recommendTv does.
    if("khl".equals("khl")){
      haierImg.setVisibility(sportsman.isRecommended() ? View.VISIBLE : View.GONE);
    }
    updateFavoriteViews();
  }

  /**
   * Shared by both load paths. With data, the pager is rebuilt and the views are redrawn; null
   * data shows a message and closes the dialog. An error only hides progress, leaving any earlier
   * data on screen.
   */
  private RequestCallback<Sportsman> requestCallback = new RequestCallback<Sportsman>() {
    @Override public void handleSuccess(TaskResult<Sportsman> result) {
      if (result.getData() != null) {
        sportsman = result.getData();
        setupViewPager();
        bindSportsmanData();
      } else {
        showMessage(R.string.user_profile_load_failed);
        SportsmanDetailsFragment.this.dismiss();
      }

      showProgress(false);
    }

    @Override public void handleError(Exception e) {
      showProgress(false);
    }
  };

  /**
   * A new adapter is made with the current sportsman on each successful load. An offscreen limit
   * of 2 keeps up to two pages on each side of the current one alive.
   */
  private void setupViewPager() {
    pagerAdapter = new PlayerDetailsPagerAdapter(getChildFragmentManager(), getContext(), sportsman);
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setOffscreenPageLimit(2);
  }

  /**
   * A game id above 0 selects the game-specific request; otherwise the passed sportsman's id is
   * used, or else the stored sportsmanId.
   */
  private void loadData() {
    if (gameId > 0) {
      loadSportsmanForGame();
    }
    else {
      if (sportsman != null) {
        loadSportsman(sportsman.getId());
      }
      else {
        showProgress(true);
        loadSportsman(sportsmanId);
      }
    }
  }

  /**
   * This reads sportsman.getId(), so this path needs the dialog to have been built with a
   * Sportsman, as the five-argument newInstance does.
   */
  private void loadSportsmanForGame() {
    showProgress(true);
    executor.execute(new SportsmanRequest(getContext(), sportsman.getId(), gameId), requestCallback);
  }

  /**
   * Implemented by the host context and checked in onAttach. Each event is sent just before the
   * dialog dismisses.
   */
  public interface SportsmanSelectionListener {
    void onSportsmanChosen(Sportsman sportsman);
    void onSportsmanRemoved(Sportsman sportsman);
  }
}
