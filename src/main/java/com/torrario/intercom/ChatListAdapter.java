/*
 * Feeds a RecyclerView chat list with sticky day headers, folding messages into MessageGroup rows,
 * each a run of consecutive messages from one sender on one calendar day, plus an optional
 * trailing typing row. setData inserts a page of groups at the front, addMessage appends one live
 * message, and onMessageChange swaps a message in place by sid. While placeholder mode is on, the
 * count, view type and header queries short-circuit to emptyCount alternating skeleton rows until
 * hideEmptyView. Each group row inflates one block view per message into its container, and header
 * ids are local-midnight timestamps of a group's first message.
 */
package com.torrario.intercom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.stickyheaders.adapter.StickyHeaderAdapter;
import com.khlfantasy.R;
import com.twilio.chat.Message;
import com.torrario.api.gson.Gson;
import com.torrario.dto.User;
import com.torrario.dto.chat.ChatAttachment;
import com.torrario.dto.chat.ChatLink;
import com.torrario.dto.chat.MessageGroup;
import com.torrario.ui.view.BypassTextView;
import com.torrario.util.ChatDateUtils;
import com.torrario.util.DateUtils;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private final static String TAG = ChatListAdapter.class.getSimpleName();

    /**
     * View type ids returned by getItemViewType and dispatched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    private static final int INPUT_MESSAGE_TYPE = 0;
    private static final int OUTPUT_MESSAGE_TYPE = 1;
    private static final int ADMIN_IS_TYPING = 7;
    private static final int EMPTY_VIEW_IN_TYPE = 8;


    /**
     * Placeholder row count. It is only used while emptyViewShown is true, and hideEmptyView resets
     * it to 0.
     */
    private int emptyCount;

    /**
     * Group rows in adapter order: setData inserts at index 0 and addMessage appends at the end.
     * While no placeholder is shown, adapter positions below its size map directly to indexes
     * here.
     */
    private List<MessageGroup> messageGroupList = new ArrayList<>();

    /**
     * Copy of messageGroupList, refreshed by setData only when isFirstPage is false.
     */
    private List<MessageGroup> messageGroupListOriginal = new ArrayList<>();

    /**
     * Chat identity of the current user, read once when the adapter is created; a message whose
     * author equals it counts as own and renders as outgoing.
     */
    private String identity = UserPreferences.getInstance().getChatIdentity();

    /**
     * Member shown as typing; an empty string means no typing row, and any non-empty value adds
     * one extra last row.
     */
    private String typingMember = "";

    /**
     * Set by showEmptyView and cleared by hideEmptyView; while true, positions stand for skeleton
     * rows rather than groups.
     */
    private boolean emptyViewShown = false;

    /**
     * Single avatar URL from setOperatorAvatar, used for every new group and the typing row; null
     * until set.
     */
    private String avatarUrl;

    /**
     * Ignores author, so every group gets the adapter-wide avatarUrl as it stands when the group
     * is created.
     */
    private String getAvatarUrl(String author) {
        return avatarUrl;
    }

    /**
     * Grouping key compared by setData: the raw author string, so two different non-own authors
     * start separate groups there.
     */
    private String getType(Message message) {
        return message.getAuthor();
    }


    /**
     * Exact string comparison of the author against identity; this decides the incoming or
     * outgoing side.
     */
    private boolean isMy(Message message) {
        return message.getAuthor().equals(identity);
    }




    /**
     * Appends one message: it joins the last group only when it is on the same side (own or not)
     * and on the same day as that group's first message, otherwise it starts a new one-message
     * group. Example: the last group holds another author's message from today and a third author
     * writes today; both are non-own, so the message joins that group, whereas setData would split
     * them on the author change.
     */
    public void addMessage(final Message message) {

        if(messageGroupList.isEmpty()){
            MessageGroup emptyGroup = new MessageGroup(new ArrayList<Message>(){{add(message);}}, isMy(message), getAvatarUrl(message.getAuthor()));
            messageGroupList.add(emptyGroup);
        } else {
            MessageGroup lastGroup = messageGroupList.get(messageGroupList.size()-1);
            // The day check uses the group's first message, not its latest one.
            Date lastTime = ChatDateUtils.parseTimeStamp(lastGroup.getMessages().get(0).getTimeStamp());
            Date messageTime = ChatDateUtils.parseTimeStamp(message.getTimeStamp());

            if(isMy(lastGroup.getMessages().get(0)) != isMy(message)) {
                MessageGroup emptyGroup = new MessageGroup(new ArrayList<Message>(){{add(message);}}, isMy(message), getAvatarUrl(message.getAuthor()));
                messageGroupList.add(emptyGroup);
            }
            else  if(ChatDateUtils.isSameDay(messageTime.getTime(), lastTime.getTime())){
                lastGroup.getMessages().add(message);
            }   else {
                MessageGroup emptyGroup = new MessageGroup(new ArrayList<Message>(){{add(message);}}, isMy(message), getAvatarUrl(message.getAuthor()));
                messageGroupList.add(emptyGroup);
            }

        }


        // A full refresh covers both outcomes, a new last row or a grown last row.
        notifyDataSetChanged();
    }

    /**
     * After the assignment getItemCount already includes the typing row, so getItemCount() - 1 is
     * its index, equal to the group count.
     */
    public void addTyping(String member) {
        typingMember = member;
        notifyItemInserted(getItemCount() - 1);
    }


    /**
     * Rows with the same id share one sticky header.
     */
    @Override
    public long getHeaderId(int i) {
        // All placeholder rows share header 0, whose text is the loading string.
        if (emptyViewShown) {
            return 0;
        }


        // Checked before indexing because the typing row's position equals the group count and is
        // past the end of messageGroupList.
        if (getItemViewType(i) == ADMIN_IS_TYPING) {
            return -1;
        }

        // Epoch milliseconds shifted by the local zone offset, then reduced modulo 86,400,000, cut
        // days at local midnight; in UTC, 90,000,000 gives 90,000,000 - 3,600,000 = 86,400,000.
        long timeNoOffset = ChatDateUtils.parseTimeStamp(messageGroupList.get(i).getMessages().get(0).getTimeStamp()).getTime();
        // getOffset accounts for daylight saving at that instant, so days split at local midnight
        // all year.
        timeNoOffset += TimeZone.getDefault().getOffset(timeNoOffset);

        // round down to the start of the day so all groups of one day share a header
        return timeNoOffset - (timeNoOffset % 86400000L);
    }

    /**
     * Group count plus one while a typing member is set, or only emptyCount in placeholder mode;
     * e.g. 5 groups with typing set give 6 rows.
     */
    @Override
    public int getItemCount() {

        if (emptyViewShown) {
            return emptyCount;
        }

        return TextUtils.isEmpty(typingMember) ? messageGroupList.size() : messageGroupList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (emptyViewShown) {
            return EMPTY_VIEW_IN_TYPE;
        }


        // Without a typing row every position is a group index; own groups get the outgoing type,
        // all others the incoming type.
        if (TextUtils.isEmpty(typingMember)) {
            return messageGroupList.get(position).isSelf() ? OUTPUT_MESSAGE_TYPE : INPUT_MESSAGE_TYPE;
        } else {
            // With typing set, the last position is the typing row and all earlier positions are
            // group indexes.
            if (position == getItemCount() - 1) {
                return ADMIN_IS_TYPING;
            } else {
                return  !messageGroupList.get(position).isSelf() ? INPUT_MESSAGE_TYPE : OUTPUT_MESSAGE_TYPE;
            }

        }

    }

    /**
     * Leaves placeholder mode and reports every skeleton row as removed.
     */
    public void hideEmptyView() {
        emptyViewShown = false;
        // Runs before emptyCount is reset because it supplies the number of removed rows.
        notifyItemRangeRemoved(0, emptyCount);
        emptyCount = 0;
    }

    @Override
    public boolean needDrawShadow() {
        return false;
    }

    /**
     * The header text is the loading string in placeholder mode, otherwise the relative day of the
     * first message of the group at that position.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            Context context = viewholder.itemView.getContext();
            if (emptyViewShown) {
                ((HeaderViewHolder) viewholder).populate(context.getString(R.string.chat_loading_text));
            } else {
                MessageGroup group = messageGroupList.get(position);
                Message message = group.getMessages().get(0);
                String text = DateUtils.formatRelativeDay(context, ChatDateUtils.parseTimeStamp(message.getTimeStamp()));
                ((HeaderViewHolder) viewholder).populate(text);
            }
    }

    /**
     * Dispatches on holder class rather than view type: group holders index messageGroupList by
     * position, the typing holder takes the shared avatarUrl, and the skeleton holder takes the
     * position to pick its side.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InMessageViewHolder) {
            ((InMessageViewHolder) holder).populate(messageGroupList.get(position));
        } else if (holder instanceof OutMessageViewHolder) {
            ((OutMessageViewHolder) holder).populate(messageGroupList.get(position));
        } else if (holder instanceof TypingMessageViewHolder) {
            ((TypingMessageViewHolder) holder).populate(avatarUrl);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).populate(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View inflatedHeaderView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_chat_list_header_item, parent, false);
        return new HeaderViewHolder(inflatedHeaderView);
    }

    /**
     * Each view type gets its own layout and holder class; header holders come from
     * onCreateHeaderViewHolder instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == INPUT_MESSAGE_TYPE) {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_conversation_item_in, parent, false);
            holder = new InMessageViewHolder(inflatedView);

        } else if (viewType == OUTPUT_MESSAGE_TYPE) {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_conversation_item_out, parent, false);
            holder = new OutMessageViewHolder(inflatedView);

        } else if (viewType == ADMIN_IS_TYPING) {
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_conversation_iten_typing, parent, false);
            holder = new TypingMessageViewHolder(inflatedView);

        } else if (viewType == EMPTY_VIEW_IN_TYPE) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_conversation_item_out_empty, parent, false);

            holder = new EmptyViewHolder(view);

        } else {
            throw new RuntimeException("there is no type that matches " + viewType);
        }

        return holder;
    }

    /**
     * Replaces the first message whose sid matches and redraws only that group's row; when no sid
     * matches nothing changes and nothing is notified.
     */
    public void onMessageChange(Message message) {
        for (int i = 0; i < messageGroupList.size(); i++) {
            MessageGroup group = messageGroupList.get(i);
            for (int j = 0; j < group.getMessages().size(); j++) {
                if(group.getMessages().get(j).getSid().equals(message.getSid())) {
                    group.getMessages().set(j, message);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Clearing the member removes the extra row from both getItemCount and getItemViewType.
     */
    public void removeTyping() {
        typingMember = "";
        notifyItemRemoved(getItemCount() - 1);
    }

    /**
     * Splits newMessages, in the given order, into groups and inserts them before the existing
     * ones. A group ends when the author changes or when a message falls on a different day than
     * the group's first message. Example: A, A and B today, then B tomorrow give three groups [A,
     * A], [B] and [B]. The new groups are never merged with the existing first group, even when
     * author and day match.
     */
    @SuppressWarnings({"Convert2streamapi", "Convert2streamapi"})
    public void setData(List<Message> newMessages, boolean isFirstPage) {


        // An empty page changes nothing and sends no notification.
        if (newMessages.size() != 0) {
            List<MessageGroup> newMessageList = new ArrayList<>();
            String type = getType(newMessages.get(0));
            // Starts empty with the first message's author, so the first loop pass takes the
            // same-author branch and simply adds that message.
            MessageGroup currentGroup = new MessageGroup(new ArrayList<Message>(), type.equals(identity), getAvatarUrl(newMessages.get(0).getAuthor()));

            for (Message message : newMessages) {
                String newType = getType(message);

                Date date;
                if (!type.equals(newType)) {
                    if (!currentGroup.getMessages().isEmpty()) newMessageList.add(currentGroup);
                    // An author change always closes the current group and opens a new one holding
                    // this message.
                    currentGroup = new MessageGroup(new ArrayList<Message>(), newType.equals(identity), getAvatarUrl(message.getAuthor()));
                    type = newType;
                    currentGroup.getMessages().add(message);

                } else {

                    if (currentGroup.getMessages().isEmpty()) {
                        currentGroup.getMessages().add(message);

                    } else {
                        date = ChatDateUtils.parseTimeStamp(message.getTimeStamp());
                        Date lastDateGroup = ChatDateUtils.parseTimeStamp(currentGroup.getMessages().get(0).getTimeStamp());
                        // Same author on the same day as the group's first message extends the
                        // group; a different day closes it and opens a new one.
                        if (ChatDateUtils.isSameDay(date.getTime(), lastDateGroup.getTime())) {
                            currentGroup.getMessages().add(message);

                        } else {
                            if (!currentGroup.getMessages().isEmpty())
                                newMessageList.add(currentGroup);
                            currentGroup = new MessageGroup(new ArrayList<Message>(), newType.equals(identity), getAvatarUrl(message.getAuthor()));
                            type = newType;
                            currentGroup.getMessages().add(message);
                        }
                    }
                }
            }

            // Flushes the last open group, which the loop itself never adds.
            if (!currentGroup.getMessages().isEmpty()) newMessageList.add(currentGroup);

            messageGroupList.addAll(0, newMessageList);

            // Reports exactly the inserted group count at position 0, so existing rows shift down
            // by that many instead of being redrawn.
            notifyItemRangeInserted(0, newMessageList.size());

            // The copy is refreshed only for pages other than the first.
            if (!isFirstPage) {
                messageGroupListOriginal.clear();
                messageGroupListOriginal.addAll(messageGroupList);
            }
        }


    }

    /**
     * Full refresh so the incoming rows and the typing row rebind with the new URL.
     */
    public void setOperatorAvatar(String url) {
        avatarUrl = url;
        notifyDataSetChanged();
    }





    /**
     * Enters placeholder mode. heightPx is divided, as an integer, by the placeholder row height
     * in pixels, then 4 rows are subtracted; e.g. 2000 px with 100 px rows gives 20 - 4 = 16 rows.
     */
    public void showEmptyView(Context context, int heightPx) {
        // Only sets state and sends no change notification of its own.
        emptyViewShown = true;
        int emptyItemHeight = context.getResources().getDimensionPixelOffset(R.dimen.chat_empty_item_height);
        // The clamp keeps short lists from going negative: 300 px with 100 px rows gives max(0, 3
        // - 4) = 0 rows.
        emptyCount = Math.max(0, (heightPx / emptyItemHeight) - 4);
    }

    /**
     * Typing indicator row; it shows only the avatar passed in, loaded with stub-image options.
     */
    class TypingMessageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.conversation_item_in_avatar)
        protected ImageView avatarView;

        public TypingMessageViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void populate(String avatarUrl) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatarUrl, avatarView, TextFormatter.createStubImageOptions().build());
        }
    }

    /**
     * Incoming group row whose container gets one inflated block per message, rebuilt on every
     * bind.
     */
    class InMessageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.conversation_item_in_message_layout)
        protected LinearLayout container;

        @Bind(R.id.conversation_item_in_avatar)
        protected ImageView avatarIamageView;


        public InMessageViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The container is cleared first because a recycled holder still holds the previous
         * group's blocks; each block is told whether another message follows, so only the last
         * block hides its divider.
         */
        public void populate(MessageGroup messageGroup) {
            container.removeAllViews();
            Context context = container.getContext();
            ListIterator<Message> iterator = messageGroup.getMessages().listIterator();
            container.removeAllViews();

              while (iterator.hasNext()) {
                // Inflated with the container as parent for layout params but not attached;
                // addView attaches it once it is filled.
                LinearLayout inMessageBlock = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_conversation_item_in_block, container, false);

                Message message = iterator.next();
                BlockHolder holder = new BlockHolder(inMessageBlock);
                holder.populate(message, context, iterator.hasNext());

                container.addView(inMessageBlock);
            }


            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(messageGroup.getAva(), avatarIamageView, TextFormatter.createStubImageOptions().build());
        }

        /**
         * Holder for one message block, bound by ButterKnife to the block view; a new one is
         * created per message on every bind.
         */
        class BlockHolder {
            @Bind(R.id.conversation_item_in_divider)
            protected View divider;

            @Bind(R.id.conversation_item_message)
            protected TextView inMessageTv;

            @Bind(R.id.conversation_item_time)
            protected TextView inMessageTimeTv;

            @Bind(R.id.conversation_item_attach)
            protected ImageView inAttachImageView;


            @Bind(R.id.conversation_item_bypass)
            protected BypassTextView bypassTextView;

            protected View rootView;

            BlockHolder(View rootView){
                this.rootView = rootView;
                ButterKnife.bind(this, rootView);
                bypassTextView.setImageAlign(11);
            }

            /**
             * Shows the body with HTML markup reduced to plain trimmed text, plus the message's
             * time or date.
             */
            void populate(Message message, Context context, boolean hasNext) {
                String baseMessage = message.getMessageBody();
                String text = Html.fromHtml(baseMessage).toString().trim();
                inMessageTv.setText(text);
                inMessageTimeTv.setText(DateUtils.formatTimeOrDate(ChatDateUtils.parseTimeStamp(message.getTimeStamp())));



                // Hidden first so a block without an attachment shows no image; it becomes visible
                // only when the attributes parse to a link of type 0 whose data is a
                // ChatAttachment.
                inAttachImageView.setVisibility(View.GONE);
                try {
                    ChatLink chatLink = Gson.baseBuilder().create().fromJson(message.getAttributes().toString(), ChatLink.class);
                    if (chatLink.getType() == 0) {
                        ChatAttachment attach = (ChatAttachment) chatLink.getData();
                        String attachUrl = attach.getUrl();
                        inAttachImageView.setVisibility(View.VISIBLE);
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(attachUrl, inAttachImageView);
                    }

                } catch (Exception e) {
                    // Parse errors, a null link and data that isn't a ChatAttachment all end here,
                    // so the image stays hidden and the divider below is still set.
                    e.printStackTrace();
                }



                // Visible between blocks and hidden after the group's last message.
                divider.setVisibility(hasNext ? View.VISIBLE : View.GONE);


            }
        }


    }

    /**
     * Outgoing group row; it uses the same block scheme as incoming rows, but its avatar is the
     * stored user's image instead of the group's.
     */
    class OutMessageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.conversation_item_out_message_layout)
        protected LinearLayout container;
        @Bind(R.id.conversation_item_out_avatar)
        protected ImageView avatarImageView;


        public OutMessageViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void populate(final MessageGroup messageGroup) {


            ListIterator<Message> iterator = messageGroup.getMessages().listIterator();
            Context context = container.getContext();
            container.removeAllViews();

            while (iterator.hasNext()) {
                LinearLayout outMessageBlock = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_conversation_item_out_block, container, false);

                Message message = iterator.next();
                BlockHolder holder = new BlockHolder(outMessageBlock);
                holder.populate(message, context, iterator.hasNext());

                container.addView(outMessageBlock);
            }


            // The avatar comes from the stored user, not from the group or avatarUrl.
            User user = UserPreferences.getInstance().getUser();
            String myAvatar = user.getImage();



            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(myAvatar, avatarImageView, TextFormatter.createStubImageOptions().build());
        }

        class BlockHolder {
            @Bind(R.id.conversation_item_out_divider)
            protected View divider;

            @Bind(R.id.conversation_item_message)
            protected TextView outMessageTv;
            @Bind(R.id.conversation_item_time)
            protected TextView outMessageTimeTv;
            @Bind(R.id.conversation_item_attach)
            protected ImageView outAttachImageView;

            @Bind(R.id.conversation_item_bypass)
            protected BypassTextView bypass;

            protected View rootView;

            BlockHolder(View rootView){
                this.rootView = rootView;
                ButterKnife.bind(this, rootView);
                bypass.setImageAlign(9);
            }

            /**
             * Unlike the incoming block, the body is shown as is, only trimmed, with no HTML
             * parsing.
             */
            void populate(Message message, Context context, boolean hasNext) {
                String messageBody = message.getMessageBody();
                outMessageTv.setText(messageBody.trim());
                outMessageTimeTv.setText(DateUtils.formatTimeOrDate(ChatDateUtils.parseTimeStamp(message.getTimeStamp())));


                // Same attachment rule as the incoming block: hidden unless the attributes parse
                // to a type 0 link with a ChatAttachment, and any failure is caught and keeps it
                // hidden.
                outAttachImageView.setVisibility(View.GONE);
                try {
                    ChatLink chatLink = Gson.baseBuilder().create().fromJson(message.getAttributes().toString(), ChatLink.class);
                    if(chatLink.getType() == 0) {
                        ChatAttachment attach = (ChatAttachment) chatLink.getData();
                        String attachUrl = attach.getUrl();
                        outAttachImageView.setVisibility(View.VISIBLE);
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(attachUrl, outAttachImageView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



                divider.setVisibility(hasNext ? View.VISIBLE : View.GONE);


            }
        }
    }

    /**
     * Skeleton row for placeholder mode; its content is replaced on every bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {


        public EmptyViewHolder(final View view) {
            super(view);
        }

        /**
         * Treats itemView as a ViewGroup and removes every child, including those the row was
         * inflated with, then adds one freshly inflated skeleton.
         */
        public void populate(final int position) {
            ((ViewGroup) this.itemView).removeAllViews();

            // Even positions show the outgoing skeleton and odd positions the incoming one, so
            // rows alternate: 0 out, 1 in, 2 out.
            if (position % 2 == 0) {
                ((ViewGroup) itemView).addView(LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_conversation_item_out_empty, (ViewGroup) itemView, false));
            } else {
                ((ViewGroup) itemView).addView(LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_conversation_item_in_empty, (ViewGroup) itemView, false));
            }
        }
    }


    /**
     * Sticky day header whose text is set by onBindHeaderViewHolder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.chat_header_tv)
        TextView headerTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void populate(String headerText) {
            headerTv.setText(headerText);
        }
    }



}
