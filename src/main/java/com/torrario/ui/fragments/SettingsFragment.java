/*
 * Shows and edits the stored user profile: text fields, gender and language drop-downs, birthday
 * picker, city search, avatar upload, social account linking, a push switch and a location-based
 * city fill. onCreateView loads the stored User into the views before attaching listeners. Edits
 * are written into the shared user field and sent through saveProfile, whose success replaces the
 * stored user. Camera, gallery, location-settings and social login results return through
 * onActivityResult, and permission answers through onRequestPermissionsResult, keyed by the
 * request codes used where each request starts.
 */
package com.torrario.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.login.LoginResult;
import com.facebook.CallbackManager;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.khlfantasy.R;
import com.torrario.App;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.ChangeEmailRequest;
import com.torrario.api.command.SendAvatarRequest;
import com.torrario.api.command.UnbindSocialRequest;
import com.torrario.api.command.UpdateProfileRequest;
import com.torrario.api.command.UpdatePushRequest;
import com.torrario.api.request.CitiesRequest;
import com.torrario.api.request.SocialAuthRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.User;
import com.torrario.dto.status.AuthResponse;
import com.torrario.ui.activity.SettingsActivity;
import com.torrario.ui.adapter.AddressArrayAdapter;
import com.torrario.ui.adapter.AutoCompleteStringAdapter;
import com.torrario.ui.view.DelayedTextWatcher;
import com.torrario.ui.view.watcher.SettleTextWatcher;
import com.torrario.util.AppRestarter;
import com.torrario.util.StringUtils;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends AsyncFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, DelayedTextWatcher.TextChangeListener {

    public static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Assigned by the generated binder in bind and set back to null in unbind, so these fields are
     * null before binding and after unbinding.
     */
    @Bind(R.id.profile_avatar) protected ImageView avatarView;
    @Bind(R.id.profile_change_photo) protected TextView changeAvaView;
    @Bind(R.id.profile_get_location_button) protected ImageButton locationButton;
    @Bind(R.id.profile_name) protected EditText nameEditText;
    @Bind(R.id.profile_email) protected EditText emailEditText;
    @Bind(R.id.profile_nickname) protected EditText nicknameEditText;
    @Bind(R.id.profile_region) protected AutoCompleteTextView regionEditText;
    @Bind(R.id.profile_sex) protected AutoCompleteTextView sexAutoCompleteText;
    @Bind(R.id.profile_sex_click) protected View sexClickView;
    @Bind(R.id.profile_language) protected AutoCompleteTextView languageAutoCompleteText;
    @Bind(R.id.profile_language_click) protected View languageClickView;
    @Bind(R.id.profile_birthday) protected EditText birthdayEditText;
    @Bind(R.id.profile_phone) protected EditText phoneEditText;
    @Bind(R.id.profile_content_layout) protected View content;
    @Bind(R.id.profile_progress_bar) protected ProgressBar progressBar;
    @Bind(R.id.profile_social_vk) protected TextView connectVk;
    @Bind(R.id.profile_social_fb) protected TextView connectFb;
    @Bind(R.id.toolbar) protected Toolbar toolbar;
    @Bind(R.id.profile_notifications_switch) protected Switch pushSwitch;
    @Bind(R.id.profile_requisites) protected TextView requisitiesTv;

    /**
     * Built in setupAdapters. Its item order fixes the gender number each position stores
     * (position plus one) and how loadProfile maps the number back.
     */
    private AutoCompleteStringAdapter sexAdapter;
    /**
     * Holds six display names in a fixed order. The index checks in the language item listener and
     * in restoreLanguageSelection rely on that same order.
     */
    private AutoCompleteStringAdapter languageAdapter;

    /**
     * Created in onConnected and reused by startLocationUpdates, which therefore needs a
     * connection to have completed first.
     */
    private LocationRequest locationRequest;
    private GoogleApiClient apiClient;
    /**
     * Most recent fix from onLocationChanged. updateRegionFromLocation does nothing while it is
     * null.
     */
    private Location lastLocation;
    private com.facebook.login.LoginManager facebookLoginManager;
    private CallbackManager callbackManager;
    /**
     * Loaded from UserPreferences in loadProfile and changed in place by the listeners before
     * saveProfile sends it.
     */
    private User user;
    /**
     * The focus listener the birthday field had before setupListeners replaced it.
     * birthdayFocusListener forwards each focus change to it first.
     */
    private View.OnFocusChangeListener savedBirthdayFocusListener;
    /**
     * Media store URI reserved by takePhoto for the camera output. onActivityResult with code 2
     * reads the image back from it.
     */
    private Uri photoUri;
    private DelayedTextWatcher regionTextWatcher;
    private AddressArrayAdapter regionAdapter;
    /**
     * Set after a city is picked, so that the setText on the pick does not start another city
     * search. The next delayed callback clears it.
     */
    private boolean skipRegionSearch;

    /**
     * Shared by the name, nickname, birthday and phone fields. Once typing settles it calls
     * saveProfile.
     */
    private SettleTextWatcher changeWatcher = new SettleTextWatcher(new SettleTextWatcher.SettleListener() {
        @Override
        public void onSettled() {
            saveProfile();
        }
    });

    /**
     * Only connects the client. The location work itself starts in onConnected, or a toast appears
     * in onConnectionFailed.
     */
    private View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            apiClient.connect();
        }
    };

    /**
     * Gaining focus opens the email change dialog instead of allowing direct editing. A click is
     * routed here with true by setupListeners.
     */
    private View.OnFocusChangeListener emailFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                showEmailChangeDialog();
            } else {
                emailEditText.clearFocus();
            }
        }
    };

    private View.OnFocusChangeListener birthdayFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View birthdayText, boolean hasFocus) {
            // Runs before the date picker logic, so the behaviour of the previously installed
            // listener is kept.
            if (savedBirthdayFocusListener != null) {
                savedBirthdayFocusListener.onFocusChange(birthdayText, hasFocus);
            }
            if (hasFocus) {
                // Starts at today. When the stored birthday parses as yyyy-MM-dd the picker opens
                // on that date instead; a parse failure keeps today.
                Calendar c = Calendar.getInstance();
                try {
                    String date = user.getBirthday();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    c.setTime(formatter.parse(date));
                } catch (ParseException e) {
                    // cannot parse date
                }

                DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based, so March arrives as 2 and becomes 3.
                        month = month + 1;
                        // Pads to two digits: day 7 becomes "07" while day 12 stays "12". The
                        // month is padded the same way.
                        String dayStr = day / 10 > 0 ? day + "" : "0" + day;
                        String monthStr = month / 10 > 0 ? month + "" : "0" + month;

                        // The arguments are picked by index in reverse, so year 2001, month 3, day
                        // 7 shows as 2001/03/07. It is stored as 2001-03-07, the form the picker
                        // parses and loadProfile turns back into slashes.
                        birthdayEditText.setText(String.format("%3$s/%2$s/%1$s", dayStr, monthStr, year));
                        user.setBirthday(String.format("%3$s-%2$s-%1$s", dayStr, monthStr, year));
                        saveProfile();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            } else {
                birthdayEditText.clearFocus();
            }
        }
    };

    /**
     * Maps the EXIF orientation tag of the file to clockwise degrees. The three rotate values give
     * 90, 180 or 270. Any other tag value, a missing tag, or an IOException while reading gives 0.
     */
    public static int getImageRotation(String imageFile) {
        int result = 0;
        try {
            File f = new File(imageFile);
            ExifInterface exif = new ExifInterface(f.getPath());
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Passes no arguments: all state comes from UserPreferences when the view is created.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();

        return fragment;
    }

    /**
     * Shows a modal spinner that cannot be cancelled while the upload runs. On success the
     * returned image URL goes into UserPreferences, loadProfile redraws the views from stored
     * data, and the spinner is dismissed two seconds later through a post on avatarView. On error
     * the spinner is dismissed at once with no message.
     */
    private void uploadAvatar(File image) {
        final ProgressDialog dialog = ProgressDialog.show(getContext(), getString(R.string.wait), getString(R.string.uploading_photo), true, false);
        asyncExecutor.execute(new SendAvatarRequest(getContext(), image), new RequestCallback<User>() {
            @Override
            public void handleError(Exception e) {
                dialog.dismiss();
            }

            @Override
            public void handleSuccess(TaskResult<User> result) {
                UserPreferences.getInstance().setImage(result.getData().getImage());
                loadProfile();
                avatarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 2000l);
            }
        });
    }

    /**
     * network picks which account's local state is reset: 1 updates the vk flags, label and SDK
     * session, and 2 does the same for Facebook. service is the name sent to the server. On error
     * only the progress view is hidden and the link state stays as it was.
     */
    private void disconnectSocial(final String service, final int network) {
        showProgress(true);
        asyncExecutor.execute(new UnbindSocialRequest(getContext(), service), new RequestCallback<Void>() {
            @Override
            public void handleError(Exception e) {
                showProgress(false);
            }

            @Override
            public void handleSuccess(TaskResult<Void> result) {
                showProgress(false);
                switch (network) {
                    case 1:
                        user.setVkAttached(false);
                        UserPreferences.getInstance().setSocialAttached("vk", false);
                        connectVk.setText(R.string.profile_connect_vk);
                        com.vk.sdk.VKSdk.logout();
                        break;
                    case 2:
                        user.setFbAttached(false);
                        UserPreferences.getInstance().setSocialAttached("fb", false);
                        connectFb.setText(R.string.profile_connect_fb);
                        com.facebook.login.LoginManager.getInstance().logOut();
                        break;
                }
            }
        });
    }

    /**
     * Sends the new address together with the code typed in showEmailCodeDialog. Success only
     * shows a toast; neither the email field nor the stored user changes here. Errors are silent.
     */
    private void changeEmail(final String email, String code) {
        asyncExecutor.execute(new ChangeEmailRequest(getContext(), email, code), new RequestCallback<Void>() {
            @Override
            public void handleError(Exception e) {

            }

            @Override
            public void handleSuccess(TaskResult<Void> result) {
                Toast.makeText(getContext(), R.string.profile_email_change_verification_link, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called from the Facebook login callback and from the VK activity result, with the token and
     * user id. On success it marks the account as attached in both user and UserPreferences and
     * switches the button to its disconnect label. network uses the same 1 and 2 codes as
     * disconnectSocial.
     */
    private void connectSocial(String token, String service, String userId, final int network) {
        showProgress(true);
        asyncExecutor.execute(new SocialAuthRequest(getContext(), token, service, userId, null), new RequestCallback<AuthResponse>() {
            @Override
            public void handleError(Exception e) {
                showProgress(false);
                Toast.makeText(getContext(), R.string.vk_auth_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void handleSuccess(TaskResult<AuthResponse> result) {
                showProgress(false);
                switch (network) {
                    case 1:
                        user.setVkAttached(true);
                        UserPreferences.getInstance().setSocialAttached("vk", true);
                        connectVk.setText(R.string.profile_disconnect_vk);
                        break;
                    case 2:
                        user.setFbAttached(true);
                        UserPreferences.getInstance().setSocialAttached("fb", true);
                        connectFb.setText(R.string.profile_disconnect_fb);
                        break;
                }
            }
        });
    }

    /**
     * Compares language codes only, so choosing the current language shows no dialog. Confirming
     * stores the new code and restarts the app. Cancelling puts the drop-down text back to the
     * stored language.
     */
    private void changeLanguage(final Locale locale) {
        if(!UserPreferences.getInstance().getLanguage().equals(locale.getLanguage())) {
            new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext())
                    .content(R.string.profile_language_change_content)
                    .positiveText(R.string.profile_language_change_btn)
                    .negativeText(R.string.cancel)
                    .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                            UserPreferences.getInstance().setLanguage(locale.getLanguage());
                            AppRestarter.restart(App.getInstance());
                        }
                    }).onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                    restoreLanguageSelection();
                }
            }).show();
        }
    }

    /**
     * Has no callback, so a failed request is not reported and the switch stays where the user put
     * it.
     */
    private void updatePushSettings(boolean enabled) {
        asyncExecutor.execute(new UpdatePushRequest(getContext(), enabled));
    }

    /**
     * Back navigation closes the whole SettingsActivity when that activity hosts this fragment;
     * otherwise it pops this fragment off the back stack.
     */
    private void setupToolbar() {
        toolbar.setTitle(R.string.profile);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof SettingsActivity) {
                    getActivity().finish();
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Second step of the email change. The input is masked as a password and is passed, with the
     * email from the first dialog, to changeEmail.
     */
    private void showEmailCodeDialog(final String email) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext())
                .title(R.string.profile_email_change_verification_content)
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .positiveText(R.string.submit)
                .negativeText(R.string.cancel)
                .input(null, null, false, new com.afollestad.materialdialogs.MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(com.afollestad.materialdialogs.MaterialDialog dialog, CharSequence input) {
                        changeEmail(email, String.valueOf(input));
                    }
                }).show();
    }

    /**
     * Builds the client only once. The location button connects it and onStop disconnects it.
     */
    private void initGoogleApi() {
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)     // используем колбэки текущего класса
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .addApi(com.google.android.gms.location.LocationServices.API)     // добавляем API
                    .build();
        }
    }

    /**
     * Each language name is shown in its own language, with Russian and Spanish capitalized. The
     * array order is the index contract for the language listener and restoreLanguageSelection.
     */
    private void setupAdapters() {
        sexAdapter = new AutoCompleteStringAdapter(getContext(), R.array.sex);
        sexAutoCompleteText.setAdapter(sexAdapter);

        Locale en = Locale.ENGLISH;
        Locale ru = new Locale("ru", "RU");
        Locale sp = new Locale("es", "ES");
        Locale de = Locale.GERMAN;
        Locale fr = Locale.FRANCE;
        Locale ch = Locale.CHINESE;

        final String[] languages = new String[]{
                en.getDisplayLanguage(en),
                StringUtils.capitalize(ru.getDisplayLanguage(ru)),
                StringUtils.capitalize(sp.getDisplayLanguage(sp)),
                de.getDisplayLanguage(de),
                fr.getDisplayLanguage(fr),
                ch.getDisplayLanguage(ch),
        };

        languageAdapter = new AutoCompleteStringAdapter(getContext(), languages);
        languageAutoCompleteText.setAdapter(languageAdapter);
        // Both sides of the comparison are the same literal, so the requisites view is always
        // hidden.
        requisitiesTv.setVisibility("khl".equals("khl") ? View.GONE : View.VISIBLE);
    }

    private void setupListeners() {
        // Keeps the existing birthday focus listener before the new one replaces it.
        savedBirthdayFocusListener = birthdayEditText.getOnFocusChangeListener();

        // Both views open avatarView's context menu when clicked. Only avatarView's id gets items
        // in onCreateContextMenu.
        registerForContextMenu(avatarView);
        registerForContextMenu(changeAvaView);

        nameEditText.addTextChangedListener(changeWatcher);
        emailEditText.setOnFocusChangeListener(emailFocusListener);
        // A click on a field that already has focus fires no focus change, so clicks call the
        // focus listener directly.
        emailEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailFocusListener.onFocusChange(v, true);
            }
        });
        nicknameEditText.addTextChangedListener(changeWatcher);
        birthdayEditText.setOnFocusChangeListener(birthdayFocusListener);
        birthdayEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayFocusListener.onFocusChange(v, true);
            }
        });
        birthdayEditText.addTextChangedListener(changeWatcher);
        phoneEditText.addTextChangedListener(changeWatcher);
        // The keyboard Done action saves at once instead of waiting for changeWatcher to settle.
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveProfile();
                    return true;
                }

                return false;
            }
        });

        sexClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexAutoCompleteText.showDropDown();
            }
        });

        // Stores gender as position plus one: the first item gives 1 and the second gives 2, the
        // codes loadProfile reads back.
        sexAutoCompleteText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                sexAutoCompleteText.setText(sexAdapter.getItemText(i));
                user.setGender(i + 1);
                saveProfile();
            }
        });

        languageClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageAutoCompleteText.showDropDown();
            }
        });

        // Positions 0 to 5 match the array built in setupAdapters. changeLanguage then decides
        // whether a dialog is needed.
        languageAutoCompleteText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                languageAutoCompleteText.setText(languageAdapter.getItemText(i));
                if(i == 0) {
                    changeLanguage(Locale.ENGLISH);
                } else if(i == 1) {
                    changeLanguage(new Locale("ru", "RU"));
                } else if(i == 2) {
                    changeLanguage(new Locale("es", "ES"));
                } else if(i == 3) {
                    changeLanguage(Locale.GERMAN);
                } else if(i == 4) {
                    changeLanguage(Locale.FRENCH);
                } else if(i == 5) {
                    changeLanguage(Locale.CHINESE);
                }
            }
        });

        // After the delay, non-empty text that did not come from a city pick fetches matching
        // cities and replaces the drop-down adapter with them. Empty text, or text set by a pick,
        // only resets skipRegionSearch. Fetch errors are ignored.
        regionTextWatcher = new DelayedTextWatcher(regionEditText, new DelayedTextWatcher.TextChangeListener() {
            @Override
            public void onTextDelayed(TextView v, final String text) {
                if (!text.isEmpty() && !skipRegionSearch) {
                    asyncExecutor.execute(new CitiesRequest(getContext(), text), new RequestCallback<List<String>>() {
                        @Override
                        public void handleError(Exception e) {
                        }

                        @Override
                        public void handleSuccess(TaskResult<List<String>> result) {
                            List<String> list = result.getData();

                            regionAdapter = new AddressArrayAdapter(getContext(), (ArrayList<String>) list);
                            regionEditText.setAdapter(regionAdapter);
                            regionEditText.showDropDown();
                        }
                    });
                } else {
                    skipRegionSearch = false;
                }
            }
        });
        regionEditText.addTextChangedListener(regionTextWatcher);
        regionEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Moves the cursor to the end, then sets skipRegionSearch so the new text does not
                // search again, then saves the profile with the picked city.
                regionEditText.setText((CharSequence) regionAdapter.getItem(i));
                regionEditText.setSelection(regionEditText.length());

                skipRegionSearch = true;
                saveProfile();
            }
        });

        locationButton.setOnClickListener(locationClickListener);

        // Toggles on the current attached flag. A linked account is unbound on the server; an
        // unlinked one starts the VK login, whose result arrives in onActivityResult.
        connectVk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user.isVkAttached()) {
                    disconnectSocial("vk", 1);
                } else {
                    com.vk.sdk.VKSdk.login(getActivity(), "friends", "photos", "messages");
                }
            }
        });

        // Same toggle for Facebook. The login result reaches callbackManager in onActivityResult
        // and then the callback registered below.
        connectFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user.isFbAttached()) {
                    disconnectSocial("fb", 2);
                } else {
                    facebookLoginManager.logInWithReadPermissions(SettingsFragment.this, Arrays.asList("public_profile"));
                }
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().openContextMenu(avatarView);
            }
        });
        changeAvaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().openContextMenu(avatarView);
            }
        });

        // Facebook login results call connectSocial with network 2 when the token is not empty. An
        // empty token or an error shows the auth error toast; cancel does nothing.
        callbackManager = CallbackManager.Factory.create();
        facebookLoginManager = com.facebook.login.LoginManager.getInstance();
        facebookLoginManager.registerCallback(callbackManager, new com.facebook.FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(LoginResult result) {
                if (!TextUtils.isEmpty(result.getAccessToken().getToken())) {
                    connectSocial(result.getAccessToken().getToken(), "fb", result.getAccessToken().getUserId(), 2);
                } else {
                    Toast.makeText(getContext(), R.string.vk_auth_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(com.facebook.FacebookException error) {
                Toast.makeText(getContext(), R.string.vk_auth_error, Toast.LENGTH_LONG).show();
            }
        });

        // Sends the new state to the server and stores it locally at once, without waiting for the
        // request to finish.
        pushSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        updatePushSettings(isChecked);
                        UserPreferences.getInstance().setNotificationEnabled(isChecked);
                    }
                });
    }

    /**
     * Maps the stored language code, or the device language when none is stored, to the matching
     * drop-down item. Codes outside the six listed leave the field blank.
     */
    private void restoreLanguageSelection() {
        String lang = UserPreferences.getInstance().getLanguage();
        if(TextUtils.isEmpty(lang)) {
            lang = Locale.getDefault().getLanguage();
        }

        if("en".equals(lang)) {
            languageAutoCompleteText.setText(languageAdapter.getItemText(0));
        } else if("ru".equals(lang)) {
            languageAutoCompleteText.setText(languageAdapter.getItemText(1));
        } else if("es".equals(lang)) {
            languageAutoCompleteText.setText(languageAdapter.getItemText(2));
        } else if("de".equals(lang)) {
            languageAutoCompleteText.setText(languageAdapter.getItemText(3));
        } else if("fr".equals(lang)) {
            languageAutoCompleteText.setText(languageAdapter.getItemText(4));
        } else if("zh".equals(lang)) {
            languageAutoCompleteText.setText(languageAdapter.getItemText(5));
        } else {
            languageAutoCompleteText.setText("");
        }
    }

    private void showEmailChangeDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext())
                .title(R.string.profile_email_change_content)
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .positiveText(R.string.submit)
                .negativeText(R.string.cancel)
                .input(null, null, false, new com.afollestad.materialdialogs.MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(com.afollestad.materialdialogs.MaterialDialog dialog, CharSequence input) {
                        showEmailCodeDialog(String.valueOf(input));
                    }
                }).show();
    }

    /**
     * Reads the user from UserPreferences and writes every field into the views. The add-avatar
     * drawable is shown while the image loads, when it fails, or when there is no URL. Gender 1 or
     * 2 selects the first or second item and any other value blanks it; dashes in the stored
     * birthday become slashes. loadProfile only switches the social buttons to their disconnect
     * labels, never back.
     */
    private void loadProfile() {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder imageOptions = TextFormatter.createStubImageOptions();
        imageOptions.showImageForEmptyUri(R.drawable.bg_profile_add_avatar);
        imageOptions.showImageOnFail(R.drawable.bg_profile_add_avatar);
        imageOptions.showImageOnLoading(R.drawable.bg_profile_add_avatar);

        // заменяем все данные
        user = UserPreferences.getInstance().getUser();
        nameEditText.setText(user.getName());
        emailEditText.setText(user.getEmail());
        regionEditText.setText(user.getCity());
        // для пола учитываем, что у нас пока только 2 пола
        sexAutoCompleteText.setText(user.getGender() == 1 ? sexAdapter.getItemText(0) : user.getGender() == 2 ? sexAdapter.getItemText(1) : "");
        nicknameEditText.setText(user.getNickname());
        birthdayEditText.setText(user.getBirthday().replace("-", "/"));
        phoneEditText.setText(user.getPhone());
        if (user.isVkAttached()) {
            connectVk.setText(R.string.profile_disconnect_vk);
        }
        if (user.isFbAttached()) {
            connectFb.setText(R.string.profile_disconnect_fb);
        }
        pushSwitch.setChecked(user.getAppSettings().isNotification());
        ImageLoader.getInstance().displayImage(user.getImage(), avatarView, imageOptions.build());

        restoreLanguageSelection();
    }

    /**
     * Copies the five text fields, city included, into user; gender and birthday were already set
     * on it by their listeners. The user returned by the server replaces the stored one and a
     * toast confirms. Errors are dropped silently while user keeps the edits.
     */
    private void saveProfile() {
        user.setName(nameEditText.getText().toString());
        user.setEmail(emailEditText.getText().toString());
        user.setCity(regionEditText.getText().toString());
        user.setNickname(nicknameEditText.getText().toString());
        user.setPhone(phoneEditText.getText().toString());

        asyncExecutor.execute(new UpdateProfileRequest(getContext(), user), new RequestCallback<User>() {
            @Override
            public void handleError(Exception e) {
            }

            @Override
            public void handleSuccess(TaskResult<User> result) {
                UserPreferences.getInstance().saveUser(result.getData());
                showProfileUpdated();
            }
        });
    }

    /**
     * Request code 1 is handled in onActivityResult, which resolves the picked URI to a file path.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * Inserts a media store entry first so that the camera writes into it. photoUri keeps that URI
     * for request code 2.
     */
    private void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
        photoUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 2);
    }

    /**
     * Request code 202 is answered in onRequestPermissionsResult, which opens the gallery once the
     * permission is granted.
     */
    private void pickFromGalleryWithPermission() {
        int hasStoragePermission = android.support.v4.content.ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasStoragePermission == PackageManager.PERMISSION_DENIED) {
            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 202);
        } else {
            pickFromGallery();
        }
    }

    /**
     * Needs both the storage and the camera permission; otherwise it asks for both under code 200.
     * The grant handler for that code calls this method again, so both permissions are checked
     * again.
     */
    private void takePhotoWithPermission() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                && android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
            takePhoto();
        } else {
            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
        }
    }

    /**
     * Requires the fine location permission and apiClient.isConnected() to be true; otherwise nothing is
     * started.
     */
    private void startLocationUpdates() {
        int hasPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission == PackageManager.PERMISSION_GRANTED &&
                apiClient.isConnected()) {
            com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    /**
     * Reverse-geocodes lastLocation to at most one address and writes its locality into the region
     * field. That text change then passes through the region watcher just as typing does. A
     * geocoder IOException shows geo_failed.
     */
    private void updateRegionFromLocation() {
        Geocoder g = new Geocoder(getContext(), Locale.getDefault());
        if (lastLocation != null) {
            try {
                List<Address> addresses = g.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                if (addresses.size() > 0) {
                    String city = addresses.get(0).getLocality();
                    regionEditText.setText(city);
                }
            } catch (IOException e) {
                Toast.makeText(getContext(), R.string.geo_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showProfileUpdated() {
        Toast.makeText(getContext(), R.string.profile_updated, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the DATA column of the first row from the content resolver. It returns the URI's own
     * path when the query gives no cursor, and null for a null URI or an empty result.
     */
    public String getPathFromUri(Uri contentUri) {
        if (contentUri != null) {
            String res = null;
            Cursor cursor = getContext().getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                res = contentUri.getPath();
            } else {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    res = cursor.getString(column_index);
                }
                cursor.close();
            }

            return res;
        }

        return null;
    }

    /* Колбек, вызываемый при приостановке подключения */
    @Override
    public void onConnectionSuspended(int cause) {

    }

    /* Колбек вызываемый при смене местоположения */
    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix is used: updates are removed right after the city is filled in.
        lastLocation = location;
        updateRegionFromLocation();
        com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    /* Колбек вызываемый при первоначальном подключении */
    @Override
    public void onConnected(Bundle connectionHint) {
        // Kept in the field so that startLocationUpdates, which can run later after a permission
        // grant, reuses it.
        locationRequest = LocationRequest.create();

        // задаем приоритет использования геолокации (высокая точность)
        locationRequest.setPriority(100);

        // задаем интервал обновления данных в 30 секунд
        locationRequest.setInterval(30 * 1000L);

        // самый быстрый интервал обновления (5 секунд)
        locationRequest.setFastestInterval(5 * 1000L);

        int hasPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the permission it asks under code 201. The settings check below runs either way.
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        } else {
            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 201);
        }
        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.build();

        com.google.android.gms.location.LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build())
                .setResultCallback(new com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.LocationSettingsResult>() {

                    @Override
                    public void onResult(com.google.android.gms.location.LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // 0 starts updates and geocodes, 6 calls status.startResolutionForResult with request code 199,
                        // and 8502 shows geo_failed. Any other value does nothing.
                        switch (status.getStatusCode()) {
                            case 0:
                                // startLocationUpdates checks the permission and connection again.
                                // updateRegionFromLocation uses any fix already received and
                                // otherwise does nothing.
                                startLocationUpdates();
                                updateRegionFromLocation();
                                break;
                            case 6:
                                try {
                                    status.startResolutionForResult(getActivity(),
                                            199);
                                } catch (IntentSender.SendIntentException e) {
                                    // We failed to show the dialog, nothing more we can do
                                }
                                break;
                            case 8502:
                                Toast.makeText(getContext(), R.string.geo_failed, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }

    @Override
    public void onTextDelayed(TextView view, String text) {
        // Saves whenever a DelayedTextWatcher that uses this fragment as its listener reports
        // settled text.
        saveProfile();
    }

    /* Колбек вызываемый в случае ошибки подключения */
    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        // Builds a client only when none exists, so after a failure the existing client is kept
        // and only the toast shows.
        initGoogleApi();

        Toast.makeText(getContext(), R.string.geo_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the VK SDK and then to the Facebook callbackManager before the
        // local request codes are checked, so social logins need no branch of their own here.
        com.vk.sdk.VKSdk.onActivityResult(requestCode, resultCode, data, new com.vk.sdk.VKCallback<com.vk.sdk.VKAccessToken>() {
            @Override
            public void onResult(com.vk.sdk.VKAccessToken res) {
                // An empty res.accessToken counts as a failure. Otherwise res.accessToken is sent as the
                // token, with res.userId as the user id.
                if (!TextUtils.isEmpty(res.accessToken)) {
                    connectSocial(res.accessToken, "vk", res.userId, 1);
                } else {
                    Toast.makeText(getContext(), R.string.vk_auth_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(com.vk.sdk.api.VKError error) {
                Toast.makeText(getContext(), R.string.vk_auth_error, Toast.LENGTH_LONG).show();
            }
        });
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // 199 is the request code passed to status.startResolutionForResult in the connection callback.
        if (requestCode == 199) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    updateRegionFromLocation();
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(getContext(), R.string.geo_failed, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // Code 1 is a gallery pick, whose URI arrives in data. Code 2 is the camera, whose image
        // is read from the photoUri set in takePhoto.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                File image;
                String path = getPathFromUri(data.getData());
                if(path == null) {
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                } else {
                    image = new File(path);
                    uploadAvatar(image);
                }
            } else if (requestCode == 2) {
                File image;
                String path = getPathFromUri(photoUri);
                if(path == null) {
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                } else {
                    image = new File(path);
                    FileOutputStream out = null;
                    FileInputStream in = null;

                    try {
                        // Rewrites the photo upright before upload. With an EXIF rotation of 90, a
                        // 4000x3000 bitmap becomes 3000x4000 and is saved over the same file as
                        // JPEG at quality 100. If decoding returns null the file is uploaded
                        // unchanged.
                        Matrix matrix = new Matrix();

                        int rotation = SettingsFragment.getImageRotation(image.getPath());
                        matrix.postRotate(rotation);
                        in = new FileInputStream(image);
                        Bitmap myBitmap = BitmapFactory.decodeStream(in, null, null);
                        if (myBitmap != null) {
                            Bitmap rotated = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);

                            out = new FileOutputStream(image);
                            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                    } catch (FileNotFoundException ex) {

                        ex.printStackTrace();
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    uploadAvatar(image);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item 1 is the camera and item 2 the gallery. The cancel item has id Menu.NONE and falls
        // through to the default handling.
        switch (item.getItemId()) {
            case 1:
                takePhotoWithPermission();
                break;
            case 2:
                pickFromGalleryWithPermission();
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
        // Only avatarView's id adds items. changeAvaView is registered too, but its clicks open
        // avatarView's menu instead.
        switch (v.getId()) {
            case R.id.profile_avatar:
                menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.profile_upload_from_camera));
                menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.profile_upload_from_gallery));
                menu.add(Menu.NONE, Menu.NONE, Menu.NONE, getString(android.R.string.cancel));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_profile, container, false);
        // Order matters here. Adapters must exist before loadProfile reads their item text, and
        // listeners are attached after loadProfile so that filling the fields does not reach
        // changeWatcher and trigger saves.
        ButterKnife.bind(this, v);
        setupToolbar();
        initGoogleApi();
        setupAdapters();

        loadProfile();

        setupListeners();
        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch checks only the first grant result. For code 200 that result is the camera;
        // takePhotoWithPermission then checks both permissions again.
        if (requestCode == 200) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhotoWithPermission();
            }
        } else if (requestCode == 201) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            }
        } else if (requestCode == 202) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery();
            }
        }
    }

    /* Отключаем GoogleAPI при остановке фрагмента */
    @Override
    public void onStop() {
        super.onStop();
        // The location button connects the client again on its next tap.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    protected void showProgress(boolean show) {
        if (show) {
            content.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

}
