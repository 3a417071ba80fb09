/*
 * Shows a chat channel as a scrolling list, sends typed text and picked images, and pages older
 * history in as the user scrolls. When the view is created it waits for ChannelManager to hand
 * over a channel and joins it. It then registers channelListener, reads the message count to set
 * up pagination, and looks up the other member as the operator for the avatar and typing label.
 * Paginate calls loadPreviousMessages, which walks backwards through message indexes using the
 * shared fields lastMessageIndex, itemLoaded and loading. Live channel events append or update
 * messages, or show and hide a typing row, and each of these handlers scrolls to the last item.
 */
package com.torrario.intercom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.paginate.Paginate;
import com.google.gson.Gson;
import com.khlfantasy.R;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Member;
import com.twilio.chat.Message;
import com.twilio.chat.Paginator;
import com.twilio.chat.StatusListener;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.UploadChatDocumentRequest;
import com.torrario.api.request.ChatUserRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.chat.ChatAttachment;
import com.torrario.dto.chat.ChatLink;
import com.torrario.dto.chat.ChatUser;
import com.torrario.dto.chat.MessageGroup;
import com.torrario.ui.fragments.AsyncFragment;
import com.torrario.util.ChannelManager;
import com.torrario.util.DimensionUtils;
import com.torrario.util.UriPathResolver;
import com.torrario.util.UserPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends AsyncFragment {

    public interface Callback {
        void onShowKeyboard();

        void onHideKeyboard();
    }

    /**
     * Page size passed to every history request that Paginate triggers through onLoadMore.
     */
    private final int DEFAULT_MESSAGES_COUNT = 20;
    public static final String TAG = ChatFragment.class.getSimpleName();

    @Bind(R.id.conversation_list)
    protected RecyclerView conversationList;

    @Bind(R.id.conversation_empty_view)
    protected View emptyView;

    @Bind(R.id.composer_input_view)
    protected ChatInputView inputView;

    protected String conversationId = "";
    /**
     * itemLoaded counts the messages received from history pages, and itemCount is the channel
     * total from getMessagesCount; hasLoadedAllItems compares the two.
     */
    private int itemLoaded;
    private int itemCount;
    private LinearLayoutManager layoutManager;

    private Channel channel;

    private ChatListAdapter adapter;

    protected List<MessageGroup> conversationParts;

    private Paginate paginate;

    private final Set<String> currentTypers = new HashSet<>();

    private List<MessageGroup> sendingFailures = new ArrayList<>();

    /**
     * Both request codes equal 1, so the permission request sent with UPLOAD_SELECTED_RESULT is
     * handled by the UPLOAD_CONFIRMED_RESULT case in onRequestPermissionsResult.
     */
    private static final int UPLOAD_CONFIRMED_RESULT = 1;
    private static final int UPLOAD_SELECTED_RESULT = 1;

    /**
     * True while a history request is in flight; loadPreviousMessages skips new requests until
     * its answer, success or error, clears it.
     */
    private boolean loading;


    /**
     * -1 means no page has arrived yet; after that it holds the index just before the oldest
     * message received, which anchors the next getMessagesBefore call.
     */
    private long lastMessageIndex = -1;

    /**
     * The other member's profile from getOperator; it stays null until that answer arrives, and
     * until then typing events add no label.
     */
    private ChatUser chatUser;

    /**
     * Registered only after a successful join, and removed in onDestroyView.
     */
    ChannelListener channelListener = new ChannelListener() {
        @Override
        public void onMemberChange(Member member) {

        }

        @Override
        public void onMessageAdd(Message message) {
            showEmptyView(false);
            adapter.addMessage(message);
            // Moves the consumed marker past every message, this new one included, while the chat
            // is on screen.
            channel.getMessages().setAllMessagesConsumed();
            conversationList.scrollToPosition(adapter.getItemCount() - 1);
            // Adds one to the stored count that the join step first set from getMessagesCount;
            // itemCount itself is not changed here.
            UserPreferences.getInstance().setMessagesCount(UserPreferences.getInstance().getMessagesCount() + 1);
        }

        @Override
        public void onMessageChange(Message message) {
            adapter.onMessageChange(message);
            conversationList.scrollToPosition(adapter.getItemCount() - 1);
        }

        @Override
        public void onMessageDelete(Message message) {

        }

        @Override
        public void onMemberJoin(Member member) {

        }

        @Override
        public void onMemberDelete(Member member) {

        }


        @Override
        public void onTypingStarted(Member member) {
            // With no operator loaded yet no typing row is added, but the list still scrolls.
            if (chatUser != null) {
                adapter.addTyping(chatUser.getName());
            }
            conversationList.scrollToPosition(adapter.getItemCount() - 1);
        }

        @Override
        public void onTypingEnded(Member member) {
            adapter.removeTyping();
            conversationList.scrollToPosition(adapter.getItemCount() - 1);
        }

        @Override
        public void onSynchronizationChange(Channel channel) {

        }
    };

    private Paginate.Callbacks paginateCallback = new Paginate.Callbacks() {
        @Override
        public boolean hasLoadedAllItems() {
            // Example: itemCount 45 with pages of 20 gives itemLoaded 20, 40 and 45, so loading
            // stops after the third page; an itemCount of 0 counts as fully loaded at once.
            return itemCount <= itemLoaded;
        }

        @Override
        public boolean isLoading() {
            // Lets Paginate hold off while a request is pending.
            return loading;
        }

        @Override
        public void onLoadMore() {
            loadPreviousMessages(DEFAULT_MESSAGES_COUNT);
        }
    };

    public ChatFragment() {
    }

    /**
     * The arguments bundle is empty; the channel comes from ChannelManager and counts and
     * identities come from UserPreferences.
     */
    public static ChatFragment newInstance() {
        ChatFragment fragment = new ChatFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Opens the picker at once when read access is granted; otherwise it asks for the permission
     * on API 23 and above, and the result reopens the picker. On older versions without the grant,
     * nothing happens.
     */
    private void attachmentTapped() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            launchContentSelector();
        } else {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        UPLOAD_SELECTED_RESULT);
            }
        }
    }

    /**
     * Runs each time the message count arrives; any earlier Paginate is unbound first so only one
     * watches the list, and the new one uses a threshold of five items and adds no loading row.
     */
    private void initPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
        // init pagination
        paginate = Paginate.with(conversationList, paginateCallback).setLoadingTriggerThreshold(5).addLoadingListItem(false).build();
        // more pages are expected only when the channel has messages
        paginate.setHasMoreDataToLoad(itemCount > 0);
    }

    /**
     * Accepts any image type; the chosen Uri comes back in onActivityResult under
     * UPLOAD_SELECTED_RESULT.
     */
    private void launchContentSelector() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, UPLOAD_SELECTED_RESULT);
    }

    /**
     * Fetches one page of history: the newest messagesCount messages on the first call, then the
     * page before lastMessageIndex. Calls made while a request is pending, or before the channel
     * and its message list exist, are dropped.
     */
    private void loadPreviousMessages(final int messagesCount) {
        CallbackListener<List<Message>> callback = new CallbackListener<List<Message>>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Only the flag is cleared and lastMessageIndex is left unchanged, so the next
                // trigger asks for the same page again.
                super.onError(errorInfo);
                loading = false;
            }

            @Override
            public void onSuccess(List<Message> messages) {
                showProgress(false);
                loading = false;
                // Only the first page sets the read marker, and it sets it to the last message of
                // that page.
                if (itemLoaded == 0) {
                    if (messages.size() != 0) {
                        setLastConsumedMessage(messages.get(messages.size() - 1));
                    }
                }

                if (messages.size() > 0) {
                    // Example: a page whose first message has index 60 sets the anchor to 59 and
                    // adds the page size to itemLoaded; an empty page changes neither.
                    lastMessageIndex = messages.get(0).getMessageIndex() - 1;
                    itemLoaded += messages.size();
                }

                // Checked before setData, so only a page that fills an empty adapter forces a
                // scroll to the bottom.
                boolean isEmpty = adapter.getItemCount() == 0;

                adapter.setData(messages, false);

                if (isEmpty) {
                    conversationList.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        };

        if (channel != null && channel.getMessages() != null) {
            if (!this.loading) {
                this.loading = true;
                // Only the initial -1 falls through to getLastMessages.
                if (this.lastMessageIndex >= 0) {
                    channel.getMessages().getMessagesBefore(this.lastMessageIndex, messagesCount, callback);
                } else {
                    channel.getMessages().getLastMessages(messagesCount, callback);
                }
            }
        }
    }

    /**
     * The list is not touched here; new messages reach the adapter only through channelListener. A
     * null result from createMessage sends nothing.
     */
    private void sendMessage(String body) {
        if (channel != null) {
            Message messageOptions = channel.getMessages().createMessage(body);
            if (messageOptions != null) {
                channel.getMessages().sendMessage(messageOptions, null);
            }
        }
    }

    /**
     * Does nothing until the channel and its message list exist.
     */
    private void setLastConsumedMessage(Message message) {
        if (channel != null && channel.getMessages() != null) {
            channel.getMessages().setLastConsumedMessageIndex(message.getMessageIndex());
        }
    }

    /**
     * The two views are exclusive, so exactly one of them is visible.
     */
    private void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        conversationList.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Once the upload returns, sends an empty-body message and attaches the uploaded file to it; a
     * failed upload sends nothing.
     */
    private void uploadAttach(Uri uri) {
        if (channel == null) {
            return;
        }
        // A Uri that cannot be resolved to a file path shows an error toast and uploads nothing.
        String imgPath = UriPathResolver.getRealPath(getContext(), uri);
        if (imgPath == null) {
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            return;
        }
        File attachment = new File(imgPath);
        // Created before the upload, so the success callback sends this same message and then sets
        // attributes on it.
        final Message messageOptions = channel.getMessages().createMessage("");

        asyncExecutor.execute(new UploadChatDocumentRequest(getContext(), attachment),
                new RequestCallback<ChatAttachment>() {
                    @Override
                    public void handleError(Exception e) {

                    }

                    @Override
                    public void handleSuccess(TaskResult<ChatAttachment> result) {
                        channel.getMessages().sendMessage(messageOptions, null);
                        ChatLink link = new ChatLink();
                        link.setType(0);
                        link.setData(result.getData());

                        // The link goes through Gson and is parsed again as a JSONObject because
                        // setAttributes takes that type.
                        Gson gson = new Gson();
                        String json = gson.toJson(link);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        messageOptions.setAttributes(object, null);
                    }
                });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results under UPLOAD_SELECTED_RESULT start an upload; super is called in
        // every case.
        if (resultCode == Activity.RESULT_OK && requestCode == UPLOAD_SELECTED_RESULT) {
            Uri fileUri = data.getData();
            Toast.makeText(getContext(), fileUri.getPath(), Toast.LENGTH_LONG).show();
            uploadAttach(fileUri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.conversationId = UserPreferences.getInstance().getChannelId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Must run before inputView or conversationList are used below.
        ButterKnife.bind(this, view);

        inputView.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText trims its value, so input made only of spaces sends nothing and leaves
                // the field as it is.
                if (inputView.getText() != null && !inputView.getText().isEmpty()) {
                    sendMessage(inputView.getText());
                    DimensionUtils.hideKeyboard(getActivity());
                    inputView.clear();
                }
            }
        });
        inputView.setOnAttachClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentTapped();
            }
        });

        inputView.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (channel != null) {
                    // Each text change reports typing to the channel, and is ignored until a
                    // channel is connected.
                    channel.typing();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        conversationParts = new ArrayList<>();
        adapter = new ChatListAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps the newest messages at the bottom.
        layoutManager.setStackFromEnd(true);

        conversationList.setLayoutManager(layoutManager);
        // The same adapter also supplies the sticky headers.
        conversationList.addItemDecoration(new com.stickyheaders.StickyHeaderDecoration(adapter));
        conversationList.setAdapter(adapter);

        // The progress state stays until the message count arrives, and while it shows, scrolling
        // is locked (see showProgress).
        showProgress(true);
        // All channel work starts here: join, then listener registration, count and members.
        // channel stays null until this callback fires, and the null checks elsewhere rely on
        // that.
        ChannelManager.getInstance().setListener(new ChannelManager.ConnectedListener() {
            @Override
            public void onConnected(Channel _channel) {
                channel = _channel;
                channel.join(new StatusListener() {
                    @Override
                    public void onSuccess() {
                        channel.addListener(channelListener);
                        channel.getMessagesCount(new CallbackListener<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                itemCount = integer;
                                UserPreferences.getInstance().setMessagesCount(itemCount);
                                // Pagination is built only once the total is known, because
                                // hasLoadedAllItems compares against itemCount.
                                initPagination();
                                showProgress(false);
                                if (itemCount == 0) {
                                    showEmptyView(true);
                                }
                                channel.getMessages().setAllMessagesConsumed();
                            }
                        });
                        channel.getMembers().getMembers(new CallbackListener<Paginator<Member>>() {
                            @Override
                            public void onSuccess(Paginator<Member> members) {
                                String chatIdentity = UserPreferences.getInstance().getChatIdentity();
                                for (Member member : members.getItems()) {
                                    // Every member whose identity differs from the stored chat
                                    // identity is looked up as an operator, and Long.parseLong
                                    // needs that identity to be numeric; with several such
                                    // members, the last answer to arrive is kept in chatUser.
                                    if (!chatIdentity.equals(member.getUserInfo().getIdentity())) {
                                        long operatorId = Long.parseLong(member.getUserInfo().getIdentity());
                                        getOperator(operatorId);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
        return view;
    }

    /**
     * Loads the operator profile, passes its avatar to the adapter and scrolls the current
     * layoutManager after a one-second delay.
     */
    private void getOperator(long operatorId) {
        asyncExecutor.execute(new ChatUserRequest(getContext(), operatorId),
                new RequestCallback<ChatUser>() {
                    @Override
                    public void handleError(Exception e) {

                    }

                    @Override
                    public void handleSuccess(TaskResult<ChatUser> result) {
                        chatUser = result.getData();
                        adapter.setOperatorAvatar(chatUser.getAvatar());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutManager.scrollToPosition(adapter.getItemCount());
                            }
                        }, 1000);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Removed here because the handlers use adapter and conversationList, which belong to this
        // view.
        if (channel != null) {
            channel.removeListener(channelListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case UPLOAD_CONFIRMED_RESULT:
                // An empty or denied result does nothing, and the user must tap attach again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchContentSelector();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void showProgress(boolean show) {
        // While showing, the adapter shows a placeholder as tall as the screen and a manager that
        // cannot scroll replaces the normal one. Hiding builds a fresh stack-from-end manager and
        // stores it in layoutManager, and every successful history page does this too.
        if (show) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            adapter.showEmptyView(getContext(), displaymetrics.heightPixels);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setStackFromEnd(true);
            conversationList.setLayoutManager(linearLayoutManager);
            conversationList.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            adapter.hideEmptyView();
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setStackFromEnd(true);
            conversationList.setLayoutManager(layoutManager);
        }
    }
}
