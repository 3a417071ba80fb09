/*
 * Presents priced offers and a friend-invite panel, acting as the view for a ProPresenter.
 * onCreate creates the presenter and attaches it with the inherited asyncExecutor, binds the views
 * and sets up the pager, then asks the presenter to load offer types and info. The presenter fills
 * or closes the screen by calling back into addProUser, showUsers, showCodeMessage, showProgress,
 * showMessage2 and clearForm. Tapping a price banner passes its item to presenter.buy, while
 * invite actions share the presenter's text through ShareIntents.
 */
package com.torrario.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.ProType;
import com.torrario.dto.User;
import com.torrario.ui.activity.base.NotificationActivity;
import com.torrario.ui.adapter.pager.ProAdvertPagerAdapter;
import com.torrario.ui.fragments.dialog.InviteFriendDialog;
import com.torrario.ui.mvp.TeamSelectView;
import com.torrario.ui.presenter.ProPresenter;
import com.torrario.ui.view.InviteFriendView;
import com.torrario.ui.view.PriceBanner;
import com.torrario.util.ShareIntents;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class ProAdvertActivity extends NotificationActivity implements TeamSelectView, InviteFriendDialog.InviteActionListener {
    @Bind(R.id.pro_advert_viewpager)                     protected ViewPager viewPager;
    @Bind(R.id.pro_advert_page_indicator)                protected CirclePageIndicator circlePageIndicator;
    @Bind(R.id.progress_view)
    protected View progressBar;
    @Bind(R.id.pro_advert_bottom_banner_container)       protected LinearLayout pricesContainer;
    @Bind(R.id.pro_advert_invite_view)
    protected InviteFriendView inviteFriendView;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;

    private ProPresenter presenter;


    /**
     * The clicked view is cast to PriceBanner to get the item to buy, so this listener must only
     * be attached to PriceBanner views, as addProUser does.
     */
    private View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        PriceBanner banner = (PriceBanner) view;
        presenter.buy(banner.getData());
        }
    };

    private View.OnClickListener inviteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        onInviteClicked();
        }
    };

    /**
     * The caller receives request code 3 in onActivityResult, with RESULT_OK when clearForm
     * finishes after a purchase.
     */
    public static void startForResult(Activity ctx) {
        ctx.startActivityForResult(new Intent(ctx, ProAdvertActivity.class), 3);
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, ProAdvertActivity.class));
    }

    /**
     * A msgRes of 0 or below falls back to the pro_message_options text. The positive button opens
     * this activity, and the negative one only dismisses the dialog.
     */
    public static void showStartDialog(final Context ctx, int msgRes) {
        new AlertDialog.Builder(ctx).setTitle(R.string.pro_advert_label)
                .setMessage(msgRes > 0 ? msgRes : R.string.pro_message_options)
                .setPositiveButton(R.string.pro_banner_text_begin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ProAdvertActivity.start(ctx);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    public static void startForResultFromFragment(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ProAdvertActivity.class), 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_advert);
        presenter = new ProPresenter();
        // The presenter is attached before initViews, but the load calls come after it, so the
        // views that the callbacks fill are already bound.
        presenter.attach(this, asyncExecutor);

        initViews();

        presenter.loadProTypes();
        presenter.loadProInfo();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ProAdvertPagerAdapter adapter = new ProAdvertPagerAdapter(this);
        viewPager.setAdapter(adapter);
        circlePageIndicator.setViewPager(viewPager);
        inviteFriendView.setOnInviteButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInviteClicked();
            }
        });
    }

    private void onInviteClicked() {
        // With no share targets available, a share intent without a target is started directly.
        // Otherwise the user picks a target in InviteFriendDialog, which reports back through
        // onInviteSelected or onCancel.
        if (ShareIntents.getShareTargets(this).isEmpty()) {
            startActivity(ShareIntents.createShareIntent(null, presenter.getShareText2()));
        } else {
            InviteFriendDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public void showCodeMessage(int currentCode, String winnerName) {
        inviteFriendView.setInviteHint(currentCode, winnerName);
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onInviteSelected(DialogFragment dialog, ShareIntents.ShareTarget shareTarget) {
        startActivity(ShareIntents.createShareIntent(shareTarget, presenter.getShareText2()));
    }

    @Override
    public void addProUser(ProType item, String monthText, String priceText, String costText, boolean tag) {
        PriceBanner banner = new PriceBanner(this);
        banner.setTexts(monthText, priceText, costText);
        banner.setData(item);
        // Sets the banner's click behaviour. Any type other than 10 buys, and a type-10 item buys
        // only when it is free. A type-10 item with isFree false gets inviteClickListener and
        // starts the invite flow instead.
        if ((item.getType() == 10 && item.isFree()) || item.getType() != 10) {
            banner.setOnClickListener(bannerClickListener);
        } else {
            banner.setOnClickListener(inviteClickListener);
        }

        // The banner's free flag is set from the type alone, not from isFree.
        banner.setIsFree(item.getType() == 10);
        // tag selects between the two banner backgrounds. Each banner gets equal left and right
        // margins from pro_price_banner_margin and is appended to the row in call order.
        banner.setBackgroundResource(tag ? R.drawable.btn_price_ad_enabled : R.drawable.btn_price_ad2_enabled);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.pro_price_banner_margin);
        params.setMargins(margin, 0, margin, 0);
        pricesContainer.addView(banner, params);
    }

    @Override
    public void showMessage2(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // Any message from the presenter closes the screen after the toast.
        finish();
    }

    @Override
    public void showUsers(List<User> friends) {
        // Only the first three friends get avatars, in slots 0 to 2: five friends fill all three
        // slots, and one friend fills only slot 0.
        for (int i = 0; i < friends.size() && i < 3; i++) {
            inviteFriendView.setAvatar(i, friends.get(i).getImage());
        }
    }

    @Override
    public void showProgress(boolean tag) {
        progressBar.setVisibility(tag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearForm() {
        Toast.makeText(this, R.string.pro_success_buy_message, Toast.LENGTH_LONG).show();
        // RESULT_OK tells a caller that used startForResult or startForResultFromFragment that the
        // purchase succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getSocketPage() {
        return "help";
    }
}
