/*
 * Sends a message to one chat. When the call is built, it picks one of three endpoints: custom
 * text, image or predefined text.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class SendMessageRequest extends ApiTask<Void> {

    private int chatId;
    private int textId;
    private int imageId;
    private String customText;

    public SendMessageRequest(Context context, int chatId, int textId, int imageId, String customText) {
        super(context);
        this.chatId = chatId;
        this.textId = textId;
        this.imageId = imageId;
        this.customText = customText;
    }

    // Custom text wins over an image, an image over a predefined text.
    @Override
    protected Call<ServerResponse<Void>> createCall() {
        // Only null turns off custom text, so an empty string still goes to sendCustomMessage. An
        // imageId of 0 or below means no image; for example, null text, imageId 0 and textId 7
        // produce sendTextMessage(chatId, 7).
        return customText != null ? getApi2().sendCustomMessage(chatId, customText)
                : (imageId > 0 ? getApi2().sendImageMessage(chatId, imageId)
                : getApi2().sendTextMessage(chatId, textId));
    }
}
