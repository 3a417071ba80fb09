package com.torrario.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.util.UserPreferences;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.Member;
import com.twilio.chat.Message;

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
        StartRunner.idle(10);

        main.findViewById(R.id.main_tab_support).performClick();
        StartRunner.idle(10);
        operator[0].getMessages().sendMessage(operator[0].getMessages().createMessage("Hello, how can I help?"), null);
        StartRunner.idle(10);
        assertTrue(StartRunner.shows(main.getWindow().getDecorView(), "Hello, how can I help?"));

        ((EditText) main.findViewById(R.id.chat_input_et)).setText("My deposit has not arrived");
        main.findViewById(R.id.chat_send_btn).performClick();
        StartRunner.idle(10);
        assertEquals(Collections.singletonList("My deposit has not arrived"), operatorHeard);
        assertTrue(StartRunner.shows(main.getWindow().getDecorView(), "My deposit has not arrived"));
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
