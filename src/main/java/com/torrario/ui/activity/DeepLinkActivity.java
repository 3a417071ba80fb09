/*
 * Routes incoming view intents to app screens by the link's URI host, and splits "show" links
 * further by their last path segment. Most targets need a stored non-empty token. Without one,
 * this activity starts email sign-in for a result and stays open, and an OK result makes it
 * dispatch the same intent again. Numeric ids come from the last path segment or a query
 * parameter. A failed parse falls back to a default value, a toast or another screen, depending on
 * the target, and a handler that launches its target then calls finish().
 */
package com.torrario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.khlfantasy.R;
import com.torrario.ui.activity.login.EmailSignInActivity;
import com.torrario.util.UserPreferences;

public class DeepLinkActivity extends Activity {

    /**
     * Reads getIntent() on every call, so calling it again after sign-in replays the original
     * link. An unknown host, or a "show" link whose last segment is neither "user" nor
     * "sportsman", matches no case and does not finish this activity.
     */
    private void handleDeepLink() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            switch (uri.getHost()) {
                case "slots":
                    openSlot(uri);
                    break;
                case "addGame":
                    openAddGame(uri);
                    break;
                case "invite":
                    openInvite(uri);
                    break;
                case "rating":
                    openRatings(uri);
                    break;
                case "profile":
                    openProfile(uri);
                    break;
                case "support":
                    openSupport(uri);
                    break;
                case "balance":
                    openBalance(uri);
                    break;
                case "show":
                    // The inner switch cannot take a null segment, hence the check; for example, a
                    // link with host "show", path "/user" and query "id=5" goes to
                    // openUserProfile, which opens user 5.
                    if (uri.getLastPathSegment() != null)
                        switch (uri.getLastPathSegment()) {
                            case "user":
                                openUserProfile(uri);
                                break;
                            case "sportsman":
                                openSportsmanById(uri);
                                break;
                        }
                    break;
                case "sportsman":
                    openSportsmanByPath(uri);
                    break;
                case "sendmessage":
                    sendMessage(uri);
                    break;
                case "open":
                    openSplash(uri);
                    break;
                case "login":
                    openLoginLink(uri);
                    break;
                case "approve":
                    approveLink(uri);
                    break;
                case "change-password":
                    openChangePasswordLink(uri);
                    break;
                case "settings":
                    openSettings(uri);
                    break;
                case "user":
                    openUserLink(uri);
                    break;
                case "games":
                    openGameDetails(uri);
                    break;
            }
        }
    }

    /**
     * msg is a string resource id, not text; the toast uses the long duration.
     */
    private void showToast(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Logged-out users get the sign-in flow instead, and this activity is not finished, so the
     * link can be replayed.
     */
    private void openBalance(Uri uri) {
        if (isLoggedIn()) {
            if("khl".equals("khl")){
                MainActivity.startPlay(this);
                BalanceActivity.startClearTask(this);
            }
            else {
                MainActivity.startBalance(this);
            }
            finish();
        } else {
            openSignIn();
        }
    }

    private void openSlot(Uri uri) {
        if (isLoggedIn()) {
            int num = 0;
            try {
                // The path segment wins when it is all digits: "/slots/7" gives 7. With no such
                // segment, "slot_num=3" gives 3. If slot_num is missing, parseInt(null) throws
                // NumberFormatException and num stays 0. An all-digit segment too large for int,
                // such as "99999999999", also leaves 0, and slot_num is not tried.
                if (uri.getLastPathSegment() != null && TextUtils.isDigitsOnly(uri.getLastPathSegment()))
                    num = Integer.parseInt(uri.getLastPathSegment());
                else
                    num = Integer.parseInt(uri.getQueryParameter("slot_num"));
            } catch (NumberFormatException ignored) {}
            MainActivity.startPlay(this, num);
            finish();
        } else {
            openSignIn();
        }
    }

    /**
     * A token counts as logged in only if it is neither null nor empty. The check runs on every
     * dispatch, so a token stored during sign-in is seen when the link is replayed.
     */
    private boolean isLoggedIn() {
        String token = UserPreferences.getInstance().getToken();
        return !(token == null || "".equals(token));
    }

    private void openSignIn() {
        // Started for a result rather than plainly, so that onActivityResult can re-dispatch the
        // link; no finish() follows any call to this method.
        EmailSignInActivity.startForResult(this);
    }

    private void openAddGame(Uri uri) {
        if (isLoggedIn()) {
            int gameId = 0;
            try {
                // Without a game_id query parameter, parseInt(null) throws and gameId 0 is passed
                // on.
                gameId = Integer.parseInt(uri.getQueryParameter("game_id"));
            } catch (NumberFormatException ignored) {}
            MainActivity.startAddGame(this, gameId);
            finish();
        } else {
            openSignIn();
        }
    }

    private void openInvite(Uri uri) {
        if (isLoggedIn()) {
            String myCode = null;
            try {
                // Prefers the "code" query parameter and falls back to the last path segment; when
                // both are absent, null is passed to startInvite.
                myCode = (uri.getQueryParameter("code") == null)
                        ? uri.getLastPathSegment()
                        : uri.getQueryParameter("code");
            } catch (NumberFormatException ignored) {}
            MainActivity.startInvite(this, myCode);
            finish();
        } else {
            openSignIn();
        }
    }

    private void openRatings(Uri uri) {
        if (isLoggedIn()) {
            try {
                // A link with host "rating" and path "/12" opens ratings for 12; a non-numeric or
                // missing segment opens the play screen instead.
                MainActivity.startRatings(this, Integer.parseInt(uri.getLastPathSegment()));
            } catch (NumberFormatException ignored) {
                MainActivity.startPlay(this);
            }
            finish();
        } else {
            openSignIn();
        }
    }

    private void openProfile(Uri uri) {
        if (isLoggedIn()) {
            MainActivity.startProfile(this);
            finish();
        } else {
            openSignIn();
        }
    }

    private void openSupport(Uri uri) {
        if (isLoggedIn()) {
            MainActivity.startSupport(this);
            finish();
        } else {
            openSignIn();
        }
    }

    private void openUserProfile(Uri uri) {
        if (isLoggedIn()) {
            try {
                // Takes the id from the "id" query parameter; a missing or non-numeric id shows a
                // toast, and the activity still finishes.
                UserProfileActivity.start(this, Integer.parseInt(uri.getQueryParameter("id")));
            } catch (NumberFormatException ignored) {
                showToast(R.string.user_profile_load_failed);
            }
            finish();
        } else {
            openSignIn();
        }
    }

    private void openSportsmanById(Uri uri) {
        if (isLoggedIn()) {
            try {
                // Same sportsman screen as openSportsmanByPath, but the id comes from the "id"
                // query parameter rather than the path.
                MainActivity.showSportsman(this, Integer.parseInt(uri.getQueryParameter("id")));
            } catch (NumberFormatException ignored) {
                showToast(R.string.user_profile_load_failed);
            }
            finish();
        } else {
            openSignIn();
        }
    }

    private void openSportsmanByPath(Uri uri) {
        if (isLoggedIn()) {
            try {
                // The id comes from the last path segment, as in "/sportsman/42".
                MainActivity.showSportsman(this, Integer.parseInt(uri.getLastPathSegment()));
            } catch (NumberFormatException ignored) {
                showToast(R.string.user_profile_load_failed);
            }
            finish();
        } else {
            openSignIn();
        }
    }

    private void sendMessage(Uri uri) {
        if (isLoggedIn()) {
            try {
                // The target user is read from the "user_id" query parameter; a parse failure
                // reuses the profile-load toast.
                MainActivity.sendMessage(this, Integer.parseInt(uri.getQueryParameter("user_id")));
            } catch (NumberFormatException ignored) {
                showToast(R.string.user_profile_load_failed);
            }
            finish();
        } else {
            openSignIn();
        }
    }

    /**
     * Needs no login check; it always launches the splash screen and finishes.
     */
    private void openSplash(Uri uri) {
        SplashActivity.start(this);
        finish();
    }

    private void openLoginLink(Uri uri) {
        // The three code links (login, approve, change-password) skip the login check, since they
        // feed a code into sign-in. An empty or missing last segment shows the auth error toast,
        // and each still finishes.
        String code = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(code))
            EmailSignInActivity.startWithCode(this, code);
        else
            showToast(R.string.link_auth_error);
        finish();
    }

    private void approveLink(Uri uri) {
        String code = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(code))
            EmailSignInActivity.startPasswordWithCode(this, code);
        else
            showToast(R.string.link_auth_error);
        finish();
    }

    private void openChangePasswordLink(Uri uri) {
        String code = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(code))
            EmailSignInActivity.startPasswordResetWithCode(this, code);
        else
            showToast(R.string.link_auth_error);
        finish();
    }

    private void openSettings(Uri uri) {
        if (isLoggedIn()) {
            SettingsActivity.start(this);
            finish();
        } else
            openSignIn();
    }

    private void openUserLink(Uri uri) {
        if (isLoggedIn()) {
            try {
                String idOrNickname = uri.getLastPathSegment();
                // An all-digit segment opens the profile by numeric id, and anything else is
                // treated as a nickname. An all-digit value beyond int range throws in parseInt
                // and ends in the toast.
                if (idOrNickname == null)
                    showToast(R.string.user_profile_load_failed);
                else if (TextUtils.isDigitsOnly(idOrNickname))
                    UserProfileActivity.start(this, Integer.parseInt(idOrNickname));
                else
                    UserProfileActivity.startByNickname(this, idOrNickname);
            } catch (NumberFormatException ignored) {
                showToast(R.string.user_profile_load_failed);
            }
            finish();
        } else
            openSignIn();
    }

    private void openGameDetails(Uri uri) {
        if (isLoggedIn()) {
            String val = uri.getLastPathSegment();
            try {
                // Integer.valueOf(null) throws NumberFormatException too, so a link with no path
                // segment gets the "game does not exist" toast.
                int requestGameId = Integer.valueOf(val);
                GameDetailsActivity.start(this, requestGameId);
            } catch (NumberFormatException ignored) {
                showToast(R.string.error_game_does_not_exist);
            }
            finish();
        } else
            openSignIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handle the link again once sign-in has succeeded
        if(requestCode == 2 && resultCode == Activity.RESULT_OK)
            handleDeepLink();
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first create only; a recreated instance waits for onActivityResult.
        if (savedInstanceState == null)
            handleDeepLink();
    }
}
