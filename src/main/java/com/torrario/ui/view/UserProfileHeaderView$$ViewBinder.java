/*
 * Wires the profile header's view fields to their views and clears them again. bind looks up each
 * id under source through the finder, checks the view type with castView and stores the view
 * straight into the target's protected fields. Writing those fields directly is why this class
 * sits in the same package as the target. unbind drops the same 22 references so the target no
 * longer holds its views. bind must run before the target touches any of these fields.
 */
package com.torrario.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

/**
 * The T bound lets one binder serve UserProfileHeaderView and any subclass of it.
 */
public class UserProfileHeaderView$$ViewBinder<T extends UserProfileHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView fails with the same description when the found view is not a ProgressImageView.
    target.avatarView = (ProgressImageView) finder.castView(finder.findRequiredView(source, R.id.profile_avatar_view, "field 'avatarView'"), R.id.profile_avatar_view, "field 'avatarView'");
    target.levelView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_level, "field 'levelView'"), R.id.profile_level, "field 'levelView'");
    target.expView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_exp, "field 'expView'"), R.id.profile_exp, "field 'expView'");
    target.nameView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_name, "field 'nameView'"), R.id.profile_name, "field 'nameView'");
    target.cityView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_city, "field 'cityView'"), R.id.profile_city, "field 'cityView'");
    // Play achievement group: image, type title, progress text, wins, title and progress bar.
    target.playAchievementImageView = (ImageView) finder.castView(finder.findRequiredView(source, R.id.profile_play_achievement_image, "field 'playAchievementImageView'"), R.id.profile_play_achievement_image, "field 'playAchievementImageView'");
    target.playTypeView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_play_achievement_type_title, "field 'playTypeView'"), R.id.profile_play_achievement_type_title, "field 'playTypeView'");
    target.playProgressTextView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_play_achievement_progress_text, "field 'playProgressTextView'"), R.id.profile_play_achievement_progress_text, "field 'playProgressTextView'");
    target.playWinsView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_play_wins, "field 'playWinsView'"), R.id.profile_play_wins, "field 'playWinsView'");
    target.playAchievementTextView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_play_achievement_title, "field 'playAchievementTextView'"), R.id.profile_play_achievement_title, "field 'playAchievementTextView'");
    target.playAchievementProgressBar = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.profile_play_achievement_progress, "field 'playAchievementProgressBar'"), R.id.profile_play_achievement_progress, "field 'playAchievementProgressBar'");
    // The pvp group mirrors the play group id for id, with the pvp prefix.
    target.pvpAchievementImageView = (ImageView) finder.castView(finder.findRequiredView(source, R.id.profile_pvp_achievement_image, "field 'pvpAchievementImageView'"), R.id.profile_pvp_achievement_image, "field 'pvpAchievementImageView'");
    target.pvpTypeView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_pvp_achievement_type_title, "field 'pvpTypeView'"), R.id.profile_pvp_achievement_type_title, "field 'pvpTypeView'");
    target.pvpProgressTextView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_pvp_achievement_progress_text, "field 'pvpProgressTextView'"), R.id.profile_pvp_achievement_progress_text, "field 'pvpProgressTextView'");
    target.pvpWinsView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_pvp_wins, "field 'pvpWinsView'"), R.id.profile_pvp_wins, "field 'pvpWinsView'");
    target.pvpAchievementTextView = (TextView) finder.castView(finder.findRequiredView(source, R.id.profile_pvp_achievement_title, "field 'pvpAchievementTextView'"), R.id.profile_pvp_achievement_title, "field 'pvpAchievementTextView'");
    target.pvpAchievementProgressBar = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.profile_pvp_achievement_progress, "field 'pvpAchievementProgressBar'"), R.id.profile_pvp_achievement_progress, "field 'pvpAchievementProgressBar'");
    // Declared as a plain View, so no castView check is made and any view type with this id is
    // accepted.
    target.proEnabled = (View) finder.findRequiredView(source, R.id.profile_pro_enabled, "field 'proEnabled'");
    target.proDisabled = (View) finder.findRequiredView(source, R.id.profile_pro_disabled, "field 'proDisabled'");
    target.logoutButton = (ImageView) finder.castView(finder.findRequiredView(source, R.id.profile_logout, "field 'logoutButton'"), R.id.profile_logout, "field 'logoutButton'");
    target.settingsButton = (ImageView) finder.castView(finder.findRequiredView(source, R.id.profile_settings, "field 'settingsButton'"), R.id.profile_settings, "field 'settingsButton'");
    // Last of the bindings; unbind must clear every field assigned here.
    target.messageButton = (View) finder.findRequiredView(source, R.id.profile_send_message, "field 'messageButton'");
  }

  /**
   * Sets each bound field back to null in the same order as bind, so any field added to bind needs
   * a matching line here.
   */
  @Override public void unbind(T target) {
    target.avatarView = null;
    target.levelView = null;
    target.expView = null;
    target.nameView = null;
    target.cityView = null;
    target.playAchievementImageView = null;
    target.playTypeView = null;
    target.playProgressTextView = null;
    target.playWinsView = null;
    target.playAchievementTextView = null;
    target.playAchievementProgressBar = null;
    target.pvpAchievementImageView = null;
    target.pvpTypeView = null;
    target.pvpProgressTextView = null;
    target.pvpWinsView = null;
    target.pvpAchievementTextView = null;
    target.pvpAchievementProgressBar = null;
    target.proEnabled = null;
    target.proDisabled = null;
    target.logoutButton = null;
    target.settingsButton = null;
    target.messageButton = null;
  }
}
