/*
 * A profile header that inflates its own layout and shows a user's avatar, level, experience,
 * achievement progress and pro status. Every constructor runs applyAttributes, which binds the
 * child views, styles them from XML attributes and may rearrange the layout for an ally profile.
 * showProfile then fills the views from a UserProfile and can be called again to refresh them. Of
 * the listener setters, three also make their button visible, and logout clicks pass through a
 * confirmation dialog before reaching the stored listener.
 */
package com.torrario.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.UserProfile;
import com.torrario.util.TextFormatter;

public class UserProfileHeaderView extends RelativeLayout {
    @Bind(R.id.profile_avatar_view)
    protected ProgressImageView avatarView;
    @Bind(R.id.profile_level)
    protected TextView levelView;
    @Bind(R.id.profile_exp)
    protected TextView expView;
    @Bind(R.id.profile_name)
    protected TextView nameView;
    @Bind(R.id.profile_city)
    protected TextView cityView;
    @Bind(R.id.profile_play_achievement_image)
    protected ImageView playAchievementImageView;
    @Bind(R.id.profile_play_achievement_type_title)
    protected TextView playTypeView;
    @Bind(R.id.profile_play_achievement_progress_text)
    protected TextView playProgressTextView;
    @Bind(R.id.profile_play_wins)
    protected TextView playWinsView;
    @Bind(R.id.profile_play_achievement_title)
    protected TextView playAchievementTextView;
    @Bind(R.id.profile_play_achievement_progress)
    protected ProgressBar playAchievementProgressBar;
    @Bind(R.id.profile_pvp_achievement_image)
    protected ImageView pvpAchievementImageView;
    @Bind(R.id.profile_pvp_achievement_type_title)
    protected TextView pvpTypeView;
    @Bind(R.id.profile_pvp_achievement_progress_text)
    protected TextView pvpProgressTextView;
    @Bind(R.id.profile_pvp_wins)
    protected TextView pvpWinsView;
    @Bind(R.id.profile_pvp_achievement_title)
    protected TextView pvpAchievementTextView;
    @Bind(R.id.profile_pvp_achievement_progress)
    protected ProgressBar pvpAchievementProgressBar;
    @Bind(R.id.profile_pro_enabled)
    protected View proEnabled;
    @Bind(R.id.profile_pro_disabled)
    protected View proDisabled;
    @Bind(R.id.profile_logout)
    protected ImageView logoutButton;
    @Bind(R.id.profile_settings)
    protected ImageView settingsButton;
    @Bind(R.id.profile_send_message)
    protected View messageButton;

    /**
     * Read when the dialog's positive button is pressed, so the listener from the most recent
     * setOnLogoutListener call is the one that runs.
     */
    private OnClickListener logoutListener;

    /**
     * Stays null when the constructor throws NoSuchMethodException; showProfile checks for null
     * and falls back to a plain string.
     */
    private com.plurals.res.compat.PluralsFormatter resourceHelper;

    public UserProfileHeaderView(Context context) {
        super(context);
        // No AttributeSet here, so every styled lookup falls back to theme values or to the
        // defaults in applyAttributes (white, no drawable, not an ally profile).
        applyAttributes(null);
    }

    public UserProfileHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public UserProfileHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Inflation must come before bind, and bind must come before any field is used below.
        inflate(getContext(), R.layout.layout_profile_header, this);
        ButterKnife.bind(this);
        // Indices 0 to 11 below are positions in R.styleable.UserProfileHeaderView and must keep
        // matching its attribute order.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.UserProfileHeaderView);

        // Colors default to opaque white when the attribute is absent.
        int colorPrimary = ta.getColor(0, 0xFFFFFFFF);
        playTypeView.setTextColor(colorPrimary);
        pvpTypeView.setTextColor(colorPrimary);

        colorPrimary = ta.getColor(1, 0xFFFFFFFF);
        playProgressTextView.setTextColor(colorPrimary);
        pvpProgressTextView.setTextColor(colorPrimary);

        colorPrimary = ta.getColor(2, 0xFFFFFFFF);
        playWinsView.setTextColor(colorPrimary);
        pvpWinsView.setTextColor(colorPrimary);

        Drawable backgroundDrawable = ta.getDrawable(3);
        // Index 4 is read twice, giving each progress bar the drawable from its own lookup, while
        // the single index 3 drawable object is set as the background of both bars.
        Drawable playProgressDrawable = ta.getDrawable(4);
        Drawable pvpProgressDrawable = ta.getDrawable(4);

        playAchievementProgressBar.setBackgroundDrawable(backgroundDrawable);
        playAchievementProgressBar.setProgressDrawable(playProgressDrawable);
        pvpAchievementProgressBar.setBackgroundDrawable(backgroundDrawable);
        pvpAchievementProgressBar.setProgressDrawable(pvpProgressDrawable);

        colorPrimary = ta.getColor(5, 0xFFFFFFFF);
        playAchievementTextView.setTextColor(colorPrimary);
        pvpAchievementTextView.setTextColor(colorPrimary);

        colorPrimary = ta.getColor(6, 0xFFFFFFFF);
        expView.setTextColor(colorPrimary);

        colorPrimary = ta.getColor(7, 0xFFFFFFFF);
        nameView.setTextColor(colorPrimary);

        colorPrimary = ta.getColor(8, 0xFFFFFFFF);
        cityView.setTextColor(colorPrimary);

        // When true, both pro badges move beside the play achievement image, logout moves left of
        // the pvp achievement image, and the settings and logout icons are tinted.
        boolean isAllyProfile = ta.getBoolean(9, false);

        if (isAllyProfile) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) proDisabled.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.profile_play_achievement_image);
            proDisabled.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) proEnabled.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.profile_play_achievement_image);
            proEnabled.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) logoutButton.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.profile_pvp_achievement_image);
            // A subject of 0 clears the ALIGN_PARENT_RIGHT rule from the layout, so LEFT_OF alone
            // decides the position.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0); // reset align right
            logoutButton.setLayoutParams(params);

            colorPrimary = ta.getColor(10, 0xFFFFFFFF);
            // Wrapping and mutating gives the button its own drawable state, so the tint does not
            // spread to other users of the same drawable resource.
            settingsButton.setImageDrawable(DrawableCompat.wrap(settingsButton.getDrawable()).mutate());
            DrawableCompat.setTint(settingsButton.getDrawable(), colorPrimary);
            logoutButton.setImageDrawable(DrawableCompat.wrap(logoutButton.getDrawable()).mutate());
            DrawableCompat.setTint(logoutButton.getDrawable(), colorPrimary);
        }

        // Each button gets the drawable from a separate lookup of index 11; with no such
        // attribute, both backgrounds become null.
        ViewCompat.setBackground(settingsButton, ta.getDrawable(11));
        ViewCompat.setBackground(logoutButton, ta.getDrawable(11));

        // Must come after the last read of ta, which cannot be used once recycled.
        ta.recycle();

        // Only the play bar is reset here; the pvp bar is not.
        playAchievementProgressBar.setProgress(0);

        try {
            // If this throws, resourceHelper stays null and win counts use
            // R.string.user_profile_wins instead of plurals.
            resourceHelper = new com.plurals.res.compat.PluralsFormatter(getResources());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from 0 to end over one second, writing each animated value into the bar. The bar's max
     * must be set first, and ProgressBar clamps values above it. For example, max 10 and end 4
     * fill the bar to 40%.
     */
    public void animateProgress(final ProgressBar progressBar, final int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer val = (Integer) valueAnimator.getAnimatedValue();
                progressBar.setProgress(val);
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    public void showProfile(UserProfile userProfile) {

        DisplayImageOptions imageOptions = TextFormatter.createStubImageOptions()
                .build();

        ImageLoader.getInstance().displayImage(userProfile.getImage(), avatarView, imageOptions);
        nameView.setText(userProfile.getName());
        cityView.setText(userProfile.getCity());
        // Exactly one of the two pro badges is visible after this.
        proEnabled.setVisibility(userProfile.isPro() ? VISIBLE : GONE);
        proDisabled.setVisibility(userProfile.isPro() ? GONE : VISIBLE);

        // Experience values are cast to int, dropping any fraction, before formatting.
        expView.setText(getContext().getString(R.string.user_profile_exp, String.valueOf((int) userProfile.getExperience()), String.valueOf((int) userProfile.getExperienceToNextLevel())));
        levelView.setText(getContext().getString(R.string.user_profile_level, userProfile.getLevel()));
        // The avatar ring shows progress within the current level: previous-level 100, next-level
        // 250 and experience 160 give max 150 and progress 60.
        avatarView.setMax((int) (userProfile.getExperienceToNextLevel() - userProfile.getExperiencePrevLevel()));
        avatarView.setProgress((int) (userProfile.getExperience() - userProfile.getExperiencePrevLevel()));

        if (userProfile.getAchievementProgress() != null) {
            int done = userProfile.getAchievementProgress().getDone();
            int need = userProfile.getAchievementProgress().getNeed();
            playProgressTextView.setVisibility(View.VISIBLE);
            playAchievementProgressBar.setVisibility(View.VISIBLE);
            playAchievementTextView.setVisibility(View.VISIBLE);
            playWinsView.setVisibility(View.VISIBLE);

            // Without an achievement, the image and title are left untouched and keep whatever an
            // earlier call set.
            if (userProfile.getAchievementProgress().getAchievement() != null) {
                ImageLoader.getInstance().displayImage(userProfile.getAchievementProgress().getAchievement().getImage(), playAchievementImageView);
                playAchievementTextView.setText(userProfile.getAchievementProgress().getAchievement().getTitle());
            }

            // Past the goal, only the done count is shown (done 12, need 10 gives "12"); otherwise
            // both numbers go into user_profile_progress.
            if (done > need) {
                playProgressTextView.setText(String.valueOf(done));
            } else {
                playProgressTextView.setText(getContext().getString(R.string.user_profile_progress, done, need));
            }

            playAchievementProgressBar.setMax(need);
            // setMax comes first so the animated progress is measured against need.
            animateProgress(playAchievementProgressBar, done);
            if (resourceHelper != null) {
                // The win count is passed twice: once to choose the plural form and once as the
                // format argument.
                playWinsView.setText(resourceHelper.getQuantityString(R.plurals.win,userProfile.getAchievementProgress().getWin(), userProfile.getAchievementProgress().getWin()));
            } else {
                playWinsView.setText(getContext().getString(R.string.user_profile_wins, userProfile.getAchievementProgress().getWin()));
            }
        } else {
            // These views stay hidden until a later call passes a profile with achievement
            // progress.
            playProgressTextView.setVisibility(View.GONE);
            playAchievementProgressBar.setVisibility(View.GONE);
            playAchievementTextView.setVisibility(View.GONE);
            playWinsView.setVisibility(View.GONE);
        }
    }

    public void setOnLogoutListener(OnClickListener listener) {
        this.logoutListener = listener;
        logoutButton.setVisibility(VISIBLE);
        // Each call replaces the click handler; only the dialog's positive button reaches
        // logoutListener.
        logoutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(getContext())
                        .content(R.string.profile_logout_message)
                        .positiveText(R.string.profile_logout_dialog_btn)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
                                // Passes logoutButton as the clicked view, not the dialog button.
                                logoutListener.onClick(logoutButton);
                            }
                        })
                        .build()
                        .show();
            }
        });
    }

    /**
     * Unlike the pro setters, this setter, like the settings and logout setters, also makes its
     * button visible.
     */
    public void setOnMessageListener(OnClickListener listener) {
        messageButton.setVisibility(VISIBLE);
        messageButton.setOnClickListener(listener);
    }

    public void setOnProDisabledListener(OnClickListener listener) {
        // Leaves visibility to showProfile, which shows this badge only for non-pro users.
        proDisabled.setOnClickListener(listener);
    }

    public void setOnProListener(OnClickListener listener) {
        proEnabled.setOnClickListener(listener);
    }

    public void setOnSettingsListener(OnClickListener listener) {
        settingsButton.setVisibility(VISIBLE);
        settingsButton.setOnClickListener(listener);
    }
}
