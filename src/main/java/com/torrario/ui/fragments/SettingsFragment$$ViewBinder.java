/*
 * Fills the view fields of a SettingsFragment from an inflated layout and clears them again. bind
 * looks up each resource id in source through the ButterKnife finder and assigns the typed result
 * to the matching protected field of the fragment. unbind sets the same twenty fields back to
 * null. The ids and field names mirror the @Bind annotations on the fragment, so a field added
 * there needs a line in both methods.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

/**
 * Generic over T so that subclasses of SettingsFragment can reuse the same binder. It sits in the
 * fragment's package because the fields it writes are protected, not public.
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T>  {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from
        // source. castView reports the same description when the view found is not of the declared
        // type. A layout change therefore surfaces here at bind time rather than as a later null.
        target.avatarView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.profile_avatar, "field 'avatarView'"), R.id.profile_avatar, "field 'avatarView'");
        target.changeAvaView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_change_photo, "field 'changeAvaView'"), R.id.profile_change_photo, "field 'changeAvaView'");
        target.locationButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.profile_get_location_button, "field 'locationButton'"), R.id.profile_get_location_button, "field 'locationButton'");
        target.nameEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.profile_name, "field 'nameEditText'"), R.id.profile_name, "field 'nameEditText'");
        target.emailEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.profile_email, "field 'emailEditText'"), R.id.profile_email, "field 'emailEditText'");
        target.nicknameEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.profile_nickname, "field 'nicknameEditText'"), R.id.profile_nickname, "field 'nicknameEditText'");
        target.regionEditText = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_region, "field 'regionEditText'"), R.id.profile_region, "field 'regionEditText'");
        target.sexAutoCompleteText = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_sex, "field 'sexAutoCompleteText'"), R.id.profile_sex, "field 'sexAutoCompleteText'");
        // sexClickView, languageClickView and content are declared as plain View, so they skip
        // castView and any view type with the id is accepted.
        target.sexClickView = (View) finder.findRequiredView(source, R.id.profile_sex_click, "field 'sexClickView'");
        target.languageAutoCompleteText = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_language, "field 'languageAutoCompleteText'"), R.id.profile_language, "field 'languageAutoCompleteText'");
        target.languageClickView = (View) finder.findRequiredView(source, R.id.profile_language_click, "field 'languageClickView'");
        target.birthdayEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.profile_birthday, "field 'birthdayEditText'"), R.id.profile_birthday, "field 'birthdayEditText'");
        target.phoneEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.profile_phone, "field 'phoneEditText'"), R.id.profile_phone, "field 'phoneEditText'");
        target.content = (View) finder.findRequiredView(source, R.id.profile_content_layout, "field 'content'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.profile_progress_bar, "field 'progressBar'"), R.id.profile_progress_bar, "field 'progressBar'");
        target.connectVk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_social_vk, "field 'connectVk'"), R.id.profile_social_vk, "field 'connectVk'");
        target.connectFb = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_social_fb, "field 'connectFb'"), R.id.profile_social_fb, "field 'connectFb'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.pushSwitch = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.profile_notifications_switch, "field 'pushSwitch'"), R.id.profile_notifications_switch, "field 'pushSwitch'");
        target.requisitiesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.profile_requisites, "field 'requisitiesTv'"), R.id.profile_requisites, "field 'requisitiesTv'");
    }

    /**
     * Sets every field assigned in bind back to null, so the fragment holds no reference to the
     * old view tree after unbinding. Code that reads these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {
        target.avatarView = null;
        target.changeAvaView = null;
        target.locationButton = null;
        target.nameEditText = null;
        target.emailEditText = null;
        target.nicknameEditText = null;
        target.regionEditText = null;
        target.sexAutoCompleteText = null;
        target.sexClickView = null;
        target.languageAutoCompleteText = null;
        target.languageClickView = null;
        target.birthdayEditText = null;
        target.phoneEditText = null;
        target.content = null;
        target.progressBar = null;
        target.connectVk = null;
        target.connectFb = null;
        target.toolbar = null;
        target.pushSwitch = null;
        target.requisitiesTv = null;
    }
}
