package com.torrario.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.util.UserPreferences;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.Member;
import com.twilio.chat.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void userAndOperatorExchangeMessages() throws Exception {
        UserPreferences.getInstance().saveToken("token-player");
        Activity main = StartRunner.startApp();
        assertEquals("1", UserPreferences.getInstance().getChatIdentity());

        final List<String> operatorHeard = new ArrayList<>();
        final Channel[] operator = new Channel[1];
        ChatClient.create(RuntimeEnvironment.getApplication(), "900", new CallbackListener<ChatClient>() {
            @Override
            public void onSuccess(ChatClient client) {
                client.getChannels().getChannel(UserPreferences.getInstance().getChannelId(), new CallbackListener<Channel>() {
                    @Override
                    public void onSuccess(Channel channel) {
                        operator[0] = channel;
                        channel.join(null);
                        channel.addListener(new OperatorListener() {
                            @Override
                            public void onMessageAdd(Message message) {
                                if (message.getAuthor().equals("1")) operatorHeard.add(message.getMessageBody());
                            }
                        });
                    }
                });
            }
        });
        idle();

        main.findViewById(R.id.main_tab_support).performClick();
        idle();
        operator[0].getMessages().sendMessage(operator[0].getMessages().createMessage("Hello, how can I help?"), null);
        idle();
        assertTrue(shows(main.getWindow().getDecorView(), "Hello, how can I help?"));

        ((EditText) main.findViewById(R.id.chat_input_et)).setText("My deposit has not arrived");
        main.findViewById(R.id.chat_send_btn).performClick();
        idle();
        assertEquals(Collections.singletonList("My deposit has not arrived"), operatorHeard);
        assertTrue(shows(main.getWindow().getDecorView(), "My deposit has not arrived"));
    }

    /** Lets server calls on background threads finish and the main looper run what they post. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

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
