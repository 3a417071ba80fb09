/*
 * Drives the support chat end to end: the app starts signed in, and a second chat client joins the
 * user's channel as the operator. Messages, an image attachment and the unread count are then
 * checked from both sides. The operator's callbacks write into one-element arrays and a list,
 * which the test body reads after each StartRunner.idle(10) pause. The attachment part registers a
 * media store provider on the test resolver, answers the gallery picker, and checks both the
 * uploaded URL and the image view.
 */
package com.torrario.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.util.UserPreferences;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.Member;
import com.twilio.chat.Message;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * Support chat: a signed-in user opens the Support tab and talks with an operator on the same channel.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartRunner.startServers();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void userAndOperatorExchangeMessages() throws Exception {
        // Saving a token before start makes the app open signed in; the chat identity it then
        // stores is "1", the author the operator filters on below.
        UserPreferences.getInstance().saveToken("token-player");
        Activity main = StartRunner.startApp();
        assertEquals("1", UserPreferences.getInstance().getChatIdentity());

        // Anonymous callbacks can capture only final locals, so their results come out through a
        // list and one-element arrays.
        final List<String> operatorHeard = new ArrayList<>();
        final Channel[] operator = new Channel[1];
        final Message[] changed = new Message[1];
        ChatClient.create(RuntimeEnvironment.getApplication(), "900", new CallbackListener<ChatClient>() {
            @Override
            public void onSuccess(ChatClient client) {
                // The operator looks up the channel whose id the app stored for the user, so both
                // clients share one channel.
                client.getChannels().getChannel(UserPreferences.getInstance().getChannelId(), new CallbackListener<Channel>() {
                    @Override
                    public void onSuccess(Channel channel) {
                        operator[0] = channel;
                        channel.join(null);
                        channel.addListener(new OperatorListener() {
                            @Override
                            public void onMessageAdd(Message message) {
                                // Only messages authored by the user's identity are recorded, so
                                // the operator's own messages stay out of the list.
                                if (message.getAuthor().equals("1")) operatorHeard.add(message.getMessageBody());
                            }

                            @Override
                            public void onMessageChange(Message message) {
                                // Keeps only the latest changed message; the attachment check
                                // reads its attributes.
                                changed[0] = message;
                            }
                        });
                    }
                });
            }
        });
        // Lets the client creation and channel callbacks finish; operator[0] is first read after
        // the Support tab opens.
        StartRunner.idle(10);

        main.findViewById(R.id.main_tab_support).performClick();
        StartRunner.idle(10);
        operator[0].getMessages().sendMessage(operator[0].getMessages().createMessage("Hello, how can I help?"), null);
        StartRunner.idle(10);
        assertTrue(StartRunner.shows(main.getWindow().getDecorView(), "Hello, how can I help?"));

        operator[0].typing();
        StartRunner.idle(10);

        ((EditText) main.findViewById(R.id.chat_input_et)).setText("My deposit has not arrived");
        main.findViewById(R.id.chat_send_btn).performClick();
        StartRunner.idle(10);
        // A list of exactly one entry proves the send button delivered the typed text once, with
        // "1" as its author.
        assertEquals(Collections.singletonList("My deposit has not arrived"), operatorHeard);
        assertTrue(StartRunner.shows(main.getWindow().getDecorView(), "My deposit has not arrived"));

        // an image picked from the gallery is uploaded, then shows in the conversation from the URL the upload answers
        final File image = File.createTempFile("picked", ".png");
        // A real PNG from the app's drawables is copied so the upload has image bytes; the
        // relative path needs the module directory as the working directory.
        Files.copy(new File("src/main/res/drawable/ic_star.png").toPath(), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // the gallery's media store holds the file
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                // Only a first selection argument of "7", the number in the picked document id,
                // finds the file; any other query gets an empty cursor.
                if (args[0].equals("7")) cursor.addRow(new Object[] {image.getPath()});
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Granted before the attach click, which the next lines expect to start the picker
        // directly.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.chat_attach_btn).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A7")));
        StartRunner.idle(10);
        // The upload result arrives as a change to the sent message, whose attributes carry
        // data.url; the URL also serves as the assertion message.
        String url = changed[0].getAttributes().getJSONObject("data").getString("url");
        assertTrue(url, url.endsWith("/file.png"));
        StartRunner.idle(10);
        assertTrue(showsImage(main.findViewById(R.id.conversation_list)));
        // a file from the downloads provider is not the gallery's image of the same number
        main.findViewById(R.id.chat_attach_btn).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/7")));
        StartRunner.idle(10);
        // The registered provider would answer the number 7, so the Error toast shows a downloads
        // document is not looked up as a gallery image.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.main_tab_store).performClick();
        StartRunner.idle(10);
        main.findViewById(R.id.main_tab_support).performClick();
        StartRunner.idle(10);
        // Read after leaving and reopening the Support tab, then compared with the count after one
        // more operator message.
        int unread = UserPreferences.getInstance().getMessagesCount();
        operator[0].getMessages().sendMessage(operator[0].getMessages().createMessage("Anything else?"), null);
        StartRunner.idle(10);
        assertEquals(unread + 1, UserPreferences.getInstance().getMessagesCount());
    }

    /** Whether an attachment image shows under the view, with the picture loaded. */
    private static boolean showsImage(View view) {
        // Matches only a visible view with the attachment id whose drawable is set; the cast
        // assumes that id belongs to an ImageView.
        if (view.getId() == R.id.conversation_item_attach && view.isShown() && ((ImageView) view).getDrawable() != null) return true;
        // Searches depth-first and stops at the first match; for a view that is not a ViewGroup
        // the loop never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsImage(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * Gives empty bodies to the listed channel callbacks and leaves onMessageAdd to each subclass,
     * so the operator's listener overrides only what it records.
     */
    private abstract static class OperatorListener implements ChannelListener {
        public void onMessageChange(Message message) {}
        public void onMessageDelete(Message message) {}
        public void onMemberJoin(Member member) {}
        public void onMemberChange(Member member) {}
        public void onMemberDelete(Member member) {}
        public void onTypingStarted(Member member) {}
        public void onTypingEnded(Member member) {}
        public void onSynchronizationChange(Channel channel) {}
    }
}
