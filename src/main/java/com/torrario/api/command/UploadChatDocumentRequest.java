/*
 * Uploads a file as a chat document and returns the ChatAttachment the server replies with.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.chat.ChatAttachment;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class UploadChatDocumentRequest extends ApiTask<ChatAttachment> {

    private RequestBody document;

    public UploadChatDocumentRequest(Context context, File document) {
        super(context);
        // At construction, the File is wrapped in an OkHttp RequestBody labelled
        // multipart/form-data, the same way SendAvatarRequest prepares its upload.
        this.document = RequestBody.create(MediaType.parse("multipart/form-data"), document);
    }

    @Override
    protected Call<ServerResponse<ChatAttachment>> createCall() {
        return getApi2().uploadChatDocument(document);
    }
}
