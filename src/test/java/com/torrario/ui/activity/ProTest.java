package com.torrario.ui.activity;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.clickText;
import static com.torrario.StartRunner.page;
import static com.torrario.StartRunner.settle;
import static com.torrario.StartRunner.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.Account;
import com.torrario.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * PRO from the launcher: a PRO lock opens the PRO offer; a paid PRO comes from the bonus balance (refused while
 * it is too low), a free one from invited friends; then the lock opens and the PRO screen shows the status and
 * switches the prolongation.
 */
@RunWith(RobolectricTestRunner.class)
public class ProTest {

    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void lockedSlotOpensProPaidFromBonusBalance() throws Exception {
        Account player = server.account(1);
        Activity main = StartRunner.startApp("token-player");

        // the fourth slot is for PRO players: its lock offers PRO
        click(main, R.id.game_list_position_4);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(shows(locked.getWindow().getDecorView(), "This slot is locked"));
        Activity pro = click(main, locked.findViewById(android.R.id.button1));
        assertEquals(ProAdvertActivity.class, pro.getClass());
        assertTrue(shows(pro.getWindow().getDecorView(), "150 ◎") && shows(pro.getWindow().getDecorView(), "400 ◎"));

        // no bonus points: the server refuses and the offer stays
        clickText(pro, "for a month");
        assertEquals("Not enough bonus points", ShadowToast.getTextOfLatestToast());
        assertFalse(pro.isFinishing());
        assertEquals(0, player.user.get("pro").getAsInt());

        server.creditBonus(player, 200);
        clickText(pro, "for a month");
        assertEquals("PRO is active. Enjoy!", ShadowToast.getTextOfLatestToast());
        assertTrue(pro.isFinishing());
        assertEquals(50, player.money("bonus_balance"), 0);
        main = StartRunner.returnTo(main, pro);
        click(main, R.id.game_list_position_4);
        assertSame(locked, ShadowDialog.getLatestDialog());
        assertTrue(shows(page(main, 3), "Find"));

        // the PRO screen from the profile: the time left, and the prolongation the month's PRO brought
        Activity profile = click(main, R.id.main_tab_profile);
        Activity pref = click(profile, R.id.profile_pro_enabled);
        assertEquals(ProPrefActivity.class, pref.getClass());
        assertTrue(shows(pref.findViewById(R.id.pro_content), "Statistics"));
        assertTrue(((TextView) pref.findViewById(R.id.pro_info_pro_second)).getText().toString().matches("PRO until .* \\(\\d+ days left\\)"));
        assertTrue(renews(pref));
        click(pref, R.id.pro_info_renew_switch);
        assertFalse(renews(click(profile, R.id.profile_pro_enabled)));
        click(pref, R.id.pro_info_renew_switch);
        assertTrue(renews(click(profile, R.id.profile_pro_enabled)));
    }

    @Test
    public void invitedFriendsGiveFreeProThatOpensGameHistory() throws Exception {
        Account fan = server.account(3);
        StartRunner.installMessenger();
        StartRunner.startApp("token-vkfan");

        // another player's game history is for PRO players: its lock offers PRO
        Activity profile = StartRunner.openLink("khlfantasy://user/ivan");
        ((TabLayout) profile.findViewById(R.id.user_tab_page_indicator)).getTabAt(1).select();
        profile = settle(profile);
        Activity pro = click(profile, R.id.games_buy_pro_btn);
        assertTrue(shows(pro.getWindow().getDecorView(), "Invite 3 friends. When they install the app, you get PRO for 14 days."));

        // PRO for invites is not free yet: it shares the invite link through the messenger the user picks
        clickText(pro, "Get PRO for free");
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(shows(invite.getWindow().getDecorView(), "Telegram"));
        invite.findViewById(R.id.invite_dialog_left_btn).performClick();
        Intent share = shadowOf(pro).getNextStartedActivity();
        assertEquals("org.telegram.messenger", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(fan.str("inviteUrl")));

        // three friends join with the invite code: PRO for 14 days is free
        for (int i = 1; i <= 3; i++) server.newAccount("friend" + i + "@example.com").invitedBy = fan.id;
        pro.finish();
        pro = click(profile, R.id.games_buy_pro_btn);
        clickText(pro, "Free PRO");
        assertEquals("PRO is active. Enjoy!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fan.money("bonus_balance"), 0);
        profile = StartRunner.returnTo(profile, pro);
        assertFalse(profile.findViewById(R.id.games_non_pro_stub).isShown());
        assertTrue(shows(profile.findViewById(R.id.games_list), "Live: Dynamo – Avangard, SKA – Ak Bars"));
    }

    private static boolean renews(Activity pref) {
        return ((CompoundButton) pref.findViewById(R.id.pro_info_renew_switch)).isChecked();
    }
}
