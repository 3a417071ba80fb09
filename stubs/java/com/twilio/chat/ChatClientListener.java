/*
 * Stand-in for Twilio Chat's ChatClientListener (the SDK is not served by Maven Central): the
 * events of a chat client, as the app's ClientInternalListener forwards them. The in-memory client
 * raises none of them.
 */
package com.twilio.chat;

public interface ChatClientListener {

    void onChannelAdd(Channel channel);

    void onChannelChange(Channel channel);

    void onChannelDelete(Channel channel);

    void onChannelInvite(Channel channel);

    void onChannelSynchronizationChange(Channel channel);

    void onClientSynchronization(ChatClient.SynchronizationStatus status);

    void onConnectionStateChange(ChatClient.ConnectionState state);

    void onError(ErrorInfo errorInfo);

    void onToastFailed(ErrorInfo errorInfo);

    void onToastNotification(String channelSid, String messageSid);

    void onToastSubscribed();

    void onUserInfoChange(UserInfo userInfo, UserInfo.UpdateReason reason);
}
