/*
 * Opens the signed-in tab screen from intents whose extras choose a tab and what to open in it,
 * showing one fragment per tab in a single container. onCreate reads the extras once on a fresh
 * start; showTab builds the fragment, clears the back stack and selects the button; after
 * recreation only selectTab runs. Activity results and permission answers go on to the fragment in
 * the container.
 */
package com.torrario.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.khlfantasy.R;
import com.torrario.api.request.UserProfileRequest;
import com.torrario.api.request.UserRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Sportsman;
import com.torrario.dto.User;
import com.torrario.dto.UserProfile;
import com.torrario.intercom.ChatFragment;
import com.torrario.ui.activity.base.AccountOpener;
import com.torrario.ui.activity.base.NotificationActivity;
import com.torrario.ui.fragments.BalanceMainFragment;
import com.torrario.ui.fragments.PlayFragment;
import com.torrario.ui.fragments.RafflesFragment;
import com.torrario.ui.fragments.StoreFragment;
import com.torrario.ui.fragments.UserProfileFragment;
import com.torrario.ui.fragments.dialog.MessagePlayerDialog;
import com.torrario.ui.fragments.dialog.SportsmanDetailsFragment;
import com.torrario.ui.view.BottomItemView;
import com.torrario.util.ChannelManager;
import com.torrario.util.UserPreferences;

/**
 * The tab host reached after sign-in: play, store, ratings, own profile and support, switched by
 * the bottom bar. The static starters open it on a tab, or on play with a dialog over it.
 */
public class MainActivity extends NotificationActivity implements AccountOpener, SportsmanDetailsFragment.SportsmanSelectionListener {

    /**
     * Extras read in onCreate and showTab; EXTRA_TAB is also the bundle key under which
     * onSaveInstanceState keeps the current tab.
     */
    private static final String EXTRA_TAB = "EXTRA_TAB";
    private static final String EXTRA_PLAY_TYPE = "EXTRA_PLAY_TYPE";
    private static final String EXTRA_PLAY_ID = "EXTRA_PLAY_ID";
    private static final String EXTRA_CODE = "EXTRA_CODE";
    private static final String EXTRA_RAFFLE_ID = "EXTRA_RAFFLE_ID";
    private static final String EXTRA_SPORTSMAN_ID = "EXTRA_SPORTSMAN_ID";
    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    /**
     * Tabs 0 to 4 equal the index of their button in setupTabs, so a click passes its index
     * straight to showTab. TAB_BALANCE has no button, and showing it leaves every button
     * unselected.
     */
    private static final int TAB_PLAY = 0;
    private static final int TAB_STORE = 1;
    private static final int TAB_RATINGS = 2;
    private static final int TAB_PROFILE = 3;
    private static final int TAB_SUPPORT = 4;
    private static final int TAB_BALANCE = 5;

    private BottomItemView playTab;
    private BottomItemView storeTab;
    private BottomItemView ratingsTab;
    private BottomItemView profileTab;
    private BottomItemView supportTab;
    /**
     * Last value given to selectTab; saved in onSaveInstanceState and restored in onCreate, and it
     * can be 5 for the balance screen.
     */
    private int currentTab;

    /**
     * Called with an application context too, hence NEW_TASK.
     */
    public static void startClearStack(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK ends every other activity in the task, so this becomes its only screen; with
        // no EXTRA_TAB it opens on play.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startPlay(Context context) {
        context.startActivity(newIntent(context, TAB_PLAY));
    }

    public static void startPlay(Context context, int slotNum) {
        // Play type 1 marks EXTRA_PLAY_ID as a slot number, while startAddGame uses type 2 for a
        // game id. showTab passes both to PlayFragment, or type 0 with id 0 when neither is set.
        context.startActivity(newIntent(context, TAB_PLAY).putExtra(EXTRA_PLAY_TYPE, 1).putExtra(EXTRA_PLAY_ID, slotNum));
    }

    public static void startAddGame(Context context, int gameId) {
        context.startActivity(newIntent(context, TAB_PLAY).putExtra(EXTRA_PLAY_TYPE, 2).putExtra(EXTRA_PLAY_ID, gameId));
    }

    public static void startInvite(Context context, String code) {
        // An invite code makes showTab build PlayFragment from the code alone, ignoring any play
        // type and id.
        context.startActivity(newIntent(context, TAB_PLAY).putExtra(EXTRA_CODE, code));
    }

    public static void startRatings(Context context, int raffleId) {
        // The raffle id reaches RafflesFragment only the first time the ratings tab is shown,
        // because showTab then removes it.
        context.startActivity(newIntent(context, TAB_RATINGS).putExtra(EXTRA_RAFFLE_ID, raffleId));
    }

    public static void startProfile(Context context) {
        context.startActivity(newIntent(context, TAB_PROFILE));
    }

    public static void startSupport(Context context) {
        context.startActivity(newIntent(context, TAB_SUPPORT));
    }

    public static void startBalance(Context context) {
        context.startActivity(newIntent(context, TAB_BALANCE));
    }

    public static void showSportsman(Context context, int sportsmanId) {
        context.startActivity(newIntent(context, TAB_PLAY).putExtra(EXTRA_SPORTSMAN_ID, sportsmanId));
    }

    public static void sendMessage(Context context, int userId) {
        // Opens the play tab; onCreate then loads that user's profile and shows the message
        // dialog.
        context.startActivity(newIntent(context, TAB_PLAY).putExtra(EXTRA_USER_ID, userId));
    }

    /**
     * CLEAR_TOP finishes a running instance above and under this one, so onCreate reads every
     * intent.
     */
    private static Intent newIntent(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelManager.initialize(this);
        setContentView(R.layout.activity_main);
        setupTabs();

        Intent intent = getIntent();
        // The starters always set the tab; a launch without it, such as startClearStack, gets
        // play.
        int tab = intent.getIntExtra(EXTRA_TAB, TAB_PLAY);
        // Only a fresh start reads the extras. After recreation the fragment manager restores the
        // shown fragment and any dialog itself, so only the button selection is set again.
        if (savedInstanceState == null) {
            if (tab == TAB_PROFILE) {
                // a link followed right after sign-in finds no stored user yet (or the one before)
                loadUserAndShowProfile();
            } else {
                showTab(tab);
            }
            // The two dialogs exclude each other: if both ids were present, the sportsman dialog
            // wins.
            if (intent.hasExtra(EXTRA_SPORTSMAN_ID)) {
                SportsmanDetailsFragment.newInstanceById(intent.getIntExtra(EXTRA_SPORTSMAN_ID, 0))
                        .show(getSupportFragmentManager(), SportsmanDetailsFragment.TAG);
            } else if (intent.hasExtra(EXTRA_USER_ID)) {
                // The dialog appears only after the profile loads, over whichever tab is shown by
                // then.
                openMessageDialog(intent.getIntExtra(EXTRA_USER_ID, 0));
            }
        } else {
            selectTab(savedInstanceState.getInt(EXTRA_TAB, tab));
        }
    }

    private void setupTabs() {
        playTab = (BottomItemView) findViewById(R.id.main_tab_play);
        storeTab = (BottomItemView) findViewById(R.id.main_tab_store);
        ratingsTab = (BottomItemView) findViewById(R.id.main_tab_ratings);
        profileTab = (BottomItemView) findViewById(R.id.main_tab_profile);
        supportTab = (BottomItemView) findViewById(R.id.main_tab_support);
        BottomItemView[] tabs = {playTab, storeTab, ratingsTab, profileTab, supportTab};
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a final local so every listener keeps its own index.
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // Badge counts are read once from preferences, when the screen is built.
        playTab.setUnread(UserPreferences.getInstance().getGamesCountNotify());
        supportTab.setUnread(UserPreferences.getInstance().getMessagesCount());
    }

    private void showTab(int tab) {
        // The launch intent is read here, so any extras still present decide how the play and
        // ratings fragments are built.
        Intent intent = getIntent();
        Fragment fragment;
        switch (tab) {
            case TAB_STORE:
                fragment = StoreFragment.newInstance();
                break;
            case TAB_RATINGS:
                fragment = intent.hasExtra(EXTRA_RAFFLE_ID)
                        ? RafflesFragment.newInstance(intent.getIntExtra(EXTRA_RAFFLE_ID, 0))
                        : RafflesFragment.newInstance();
                break;
            case TAB_PROFILE:
                // The own profile is opened by the user id in preferences, which is why
                // loadUserAndShowProfile saves the user before calling this.
                fragment = UserProfileFragment.newInstance(UserPreferences.getInstance().getId(), 0, null);
                break;
            case TAB_SUPPORT:
                fragment = ChatFragment.newInstance();
                break;
            case TAB_BALANCE:
                fragment = BalanceMainFragment.newInstance(false);
                break;
            default:
                // The default covers TAB_PLAY and any unknown number; an invite code takes
                // precedence over the play type and id.
                fragment = intent.hasExtra(EXTRA_CODE)
                        ? PlayFragment.newInstance(intent.getStringExtra(EXTRA_CODE))
                        : PlayFragment.newInstance(intent.getIntExtra(EXTRA_PLAY_TYPE, 0), intent.getIntExtra(EXTRA_PLAY_ID, 0));
        }
        // The extras of the intent apply to the first tab shown only.
        intent.removeExtra(EXTRA_CODE);
        // EXTRA_SPORTSMAN_ID and EXTRA_USER_ID stay, because only onCreate reads them, and only on
        // a fresh start.
        intent.removeExtra(EXTRA_PLAY_TYPE);
        intent.removeExtra(EXTRA_RAFFLE_ID);
        // Pops every back-stack entry, so nothing pushed over the previous tab stays above the new
        // fragment.
        getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pro_notification_main_container, fragment)
                .commit();
        selectTab(tab);
    }

    /**
     * Sets only the buttons and currentTab without changing the fragment, which is what onCreate
     * needs after recreation.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        playTab.setSelected(tab == TAB_PLAY);
        storeTab.setSelected(tab == TAB_STORE);
        ratingsTab.setSelected(tab == TAB_RATINGS);
        profileTab.setSelected(tab == TAB_PROFILE);
        supportTab.setSelected(tab == TAB_SUPPORT);
    }

    private void loadUserAndShowProfile() {
        // Fetches the current user first, because the profile fragment is built from the id stored
        // in preferences.
        asyncExecutor.execute(new UserRequest(this), new RequestCallback<User>() {
            @Override
            public void handleSuccess(TaskResult<User> result) {
                // Saved before showTab so the profile fragment gets this user's id.
                UserPreferences.getInstance().saveUser(result.getData());
                showTab(TAB_PROFILE);
            }

            @Override
            public void handleError(Exception e) {
                showMessage(R.string.user_profile_load_failed);
                // On failure the play tab is shown instead, so the container still gets a
                // fragment.
                showTab(TAB_PLAY);
            }
        });
    }

    private void openMessageDialog(int userId) {
        // The message dialog takes a full profile, so it is fetched by id first.
        asyncExecutor.execute(new UserProfileRequest(this, userId), new RequestCallback<UserProfile>() {
            @Override
            public void handleSuccess(TaskResult<UserProfile> result) {
                MessagePlayerDialog.newInstance(result.getData())
                        .show(getSupportFragmentManager(), MessagePlayerDialog.TAG);
            }

            @Override
            public void handleError(Exception e) {
                // On failure only a message is shown and no dialog opens.
                showMessage(R.string.user_profile_load_failed);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_TAB, currentTab);
    }

    /**
     * Results the SDKs deliver to the activity (VK sign-in from the settings) go on to the screen
     * in front.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.pro_notification_main_container);
        // The support library adds a non-zero marker in the upper 16 bits to requests started from
        // a fragment, and super already delivers those. Only codes with zero upper bits, started
        // by the activity itself, go on here. Request 7 marked with 1 arrives as 65543, shifts to
        // 1 and is skipped.
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Answers to permissions the screen in front asked for through the activity (the settings) go on to it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.pro_notification_main_container);
        // Same filter as for activity results: codes marked for a fragment were already delivered
        // by super.
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public String getSocketPage() {
        return "main";
    }

    @Override
    public void openAccount() {
        // Opens BalanceActivity as a separate screen, not the balance tab of this activity.
        BalanceActivity.start(this);
    }

    /**
     * Choosing or removing a sportsman in the details dialog opened here changes nothing on this
     * screen.
     */
    @Override
    public void onSportsmanChosen(Sportsman sportsman) {
    }

    @Override
    public void onSportsmanRemoved(Sportsman sportsman) {
    }
}
