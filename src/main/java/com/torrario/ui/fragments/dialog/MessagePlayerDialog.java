/*
 * Shows a bottom-anchored, screen-filling dialog from which the user sends a quick message to
 * another user: one of four emotes, one of five server-supplied message types, or, for pro users,
 * a short custom text. onCreate reads the recipient from the arguments. onCreateView binds the
 * views and wires the emote, custom-text and backdrop handlers. onActivityCreated then loads the
 * message types, whose callback fills and wires the five text buttons. Every send path ends in
 * sendMessage, which queues the request on the inherited executor, shows a toast and closes the
 * dialog.
 */
package com.torrario.ui.fragments.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.khlfantasy.R;
import com.torrario.api.command.SendMessageRequest;
import com.torrario.api.request.MessageTypesRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.util.UserPreferences;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.MessageType;
import com.torrario.dto.User;
import com.torrario.ui.activity.ProAdvertActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessagePlayerDialog extends FullscreenAsyncDialogFragment {

    public static final String TAG = MessagePlayerDialog.class.getSimpleName();

    @Bind(R.id.message_player_emote_1)
    protected ImageView emote1img;

    @Bind(R.id.message_player_emote_2)
    protected ImageView emote2img;

    @Bind(R.id.message_player_emote_3)
    protected ImageView emote3img;

    @Bind(R.id.message_player_emote_4)
    protected ImageView emote4img;

    @Bind(R.id.message_player_cool_game_btn)
    protected TextView text1Btn;

    @Bind(R.id.message_player_wow_btn)
    protected TextView text2Btn;

    @Bind(R.id.message_player_sorry_btn)
    protected TextView text3Btn;

    @Bind(R.id.message_player_good_btn)
    protected TextView text4Btn;

    @Bind(R.id.message_player_loose_btn)
    protected TextView text5Btn;

    @Bind(R.id.message_player_my_text)
    protected TextView myTextBtn;

    @Bind(R.id.message_player_container)
    protected View container;

    /**
     * The recipient, read from the EXTRA_USER argument in onCreate and passed to every sendMessage
     * call.
     */
    private User user;

    /**
     * Stores team.getUser() under the same key as the other factory, so both factories give
     * onCreate an identical argument.
     */
    public static MessagePlayerDialog newInstance(GameFantasyTeam team) {
        MessagePlayerDialog dialog = new MessagePlayerDialog();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_USER", team.getUser());
        dialog.setArguments(args);
        return dialog;
    }

    public static MessagePlayerDialog newInstance(User user) {
        MessagePlayerDialog dialog = new MessagePlayerDialog();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_USER", user);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Only an emote (1 to 4), a message type id or custom text is sent per call; the unused ones
     * are passed as 0 or null. The toast and dismiss() run as soon as the request is queued, because
     * both callbacks are empty and no result is waited for.
     */
    private void sendMessage(final User user, int textId, int emoteId, String message) {
        executor.execute(new SendMessageRequest(getActivity(), user.getId(), textId, emoteId, message), new RequestCallback<Void>() {

            @Override
            public void handleError(Exception exception) {
            }

            @Override
            public void handleSuccess(TaskResult<Void> data) {
            }
        });
        Toast.makeText(getActivity(), R.string.player_message_sent, Toast.LENGTH_LONG).show();
        dismiss();
    }

    /**
     * Fills the text buttons from the first five message types, in list order. Each button is
     * tagged with its type's id, so one shared listener can tell them apart. A null or empty list
     * leaves the buttons as laid out. Indexes 0 to 4 are read directly, so a non-empty list needs
     * at least five entries, and any entries past the fifth are ignored.
     */
    private void showMessageOptions(List<MessageType> messageTypes) {
        if (messageTypes == null || messageTypes.size() == 0) {
            return;
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the MessageType id set below; it is sent as textId, with emote 0
                // and no custom text.
                int typeId = (int) v.getTag();
                sendMessage(user, typeId, 0, null);
            }
        };
        text1Btn.setText(messageTypes.get(0).getText());
        text1Btn.setTag(messageTypes.get(0).getId());
        text1Btn.setOnClickListener(onClickListener);
        text2Btn.setText(messageTypes.get(1).getText());
        text2Btn.setTag(messageTypes.get(1).getId());
        text2Btn.setOnClickListener(onClickListener);
        text3Btn.setText(messageTypes.get(2).getText());
        text3Btn.setTag(messageTypes.get(2).getId());
        text3Btn.setOnClickListener(onClickListener);
        text4Btn.setText(messageTypes.get(3).getText());
        text4Btn.setTag(messageTypes.get(3).getId());
        text4Btn.setOnClickListener(onClickListener);
        text5Btn.setText(messageTypes.get(4).getText());
        text5Btn.setTag(messageTypes.get(4).getId());
        text5Btn.setOnClickListener(onClickListener);
    }

    // Custom messages must not contain links
    private boolean isUrl(String value) {
        // matches() requires the whole input to be URL-shaped. For example, "example.com" matches:
        // "example." fills the label group and "com" fills the 2 to 6 letter ending. "see
        // example.com" does not match, because a space fits nowhere in the pattern. Each label
        // needs at least two characters, so "a.com" also does not match.
        final String REGEXP_URL = "((http:\\/\\/|https:\\/\\/)?(www.)?(([a-zA-Z0-9-]){2,}\\.){1,4}([a-zA-Z]){2,6}(\\/([a-zA-Z-_\\/\\.0-9#:?=&;,]*)?)?)";
        Pattern p = Pattern.compile(REGEXP_URL);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * Opens a text-input dialog for a custom message. inputRange allows 1 to 24 characters, and
     * the filter set below then caps typing at 12. When the input matches isUrl, a warning toast
     * is shown and nothing is sent. Otherwise the text is sent and both dialogs are closed.
     */
    private void showCustomMessageDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.player_message_my_title)
                .content(R.string.player_message_my_hint)
                .inputType(1)
                .inputRange(1, 24)
                .positiveText(R.string.player_message_my_send)
                .negativeText(R.string.cancel)
                .input(null, null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (isUrl(input.toString())) {
                            Toast.makeText(getContext(), R.string.player_message_link_message, Toast.LENGTH_SHORT).show();
                        } else {
                            // Custom text is sent with textId 0 and emote 0.
                            sendMessage(user, 0, 0, String.valueOf(input));
                            dialog.dismiss();
                            MessagePlayerDialog.this.dismiss();
                        }
                    }
                }).show();
        // InputFilter.LengthFilter(12) caps typed input at 12 characters. It replaces any filters
        // already set on the view returned by getInputEditText().
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(12);
        // If getInputEditText() returns null, the exception is swallowed and only inputRange
        // limits the length.
        try {
            dialog.getInputEditText().setFilters(FilterArray);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Fetches the message types. A successful result hands its list, which may be null, to
     * showMessageOptions. An error leaves the text buttons as laid out.
     */
    private void loadMessageOptions() {
        executor.execute(new MessageTypesRequest(getActivity()), new RequestCallback<List<MessageType>>() {

            @Override
            public void handleError(Exception exception) {
            }

            @Override
            public void handleSuccess(TaskResult<List<MessageType>> data) {
                showMessageOptions(data.getData());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has bound the text buttons that the result fills
        // in.
        loadMessageOptions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments are present, which holds for instances made by either newInstance
        // factory.
        user = (User) getArguments().getSerializable("EXTRA_USER");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window changes come before inflation because requestFeature must be called before the
        // dialog's content is set. The gravity anchors the window to the bottom and stretches it
        // horizontally.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        View view = inflater.inflate(R.layout.fragment_message_player_dialog, container, false);
        // The fields are null until this bind call, so every listener below is attached after it.
        ButterKnife.bind(this, view);
        // The four emote views send emote ids 1 to 4 in order, with textId 0 and no custom text.
        emote1img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(user, 0, 1, null);
            }
        });
        emote2img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(user, 0, 2, null);
            }
        });
        emote3img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(user, 0, 3, null);
            }
        });
        emote4img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(user, 0, 4, null);
            }
        });
        // Custom text is offered only to pro users. Other users get the pro advert dialog instead.
        myTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPreferences.getInstance().isPro()) {
                    showCustomMessageDialog();
                } else {
                    ProAdvertActivity.showStartDialog(getActivity(), R.string.pro_message_options);
                }
            }
        });
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the backdrop container calls dismiss(), the same call made after a message is
                // sent.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window is sized to fill the screen here, after super.onStart(). getDialog() may
            // return null, so the call is guarded.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
