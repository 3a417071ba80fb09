/*
 * Builds a ChatLink from a JSON object by reading its integer type and, for the types it knows,
 * parsing the data member into the matching class. Input that is not an object, or that has no
 * type member, yields null rather than an empty link.
 */
package com.torrario.api.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.torrario.dto.chat.ChatAttachment;
import com.torrario.dto.chat.ChatLink;

import java.lang.reflect.Type;

public class ChatLinkDeserializer implements JsonDeserializer<ChatLink> {

    @Override
    public ChatLink deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        ChatLink chatLink = null;

        if (json.isJsonObject() && !json.isJsonNull()) {
            JsonObject jsonObject = json.getAsJsonObject();

            JsonElement typeElement = jsonObject.get("type");
            if (typeElement != null) {
                // A type value that is not numeric makes getAsInt throw, which aborts the whole
                // parse.
                int type = typeElement.getAsInt();

                chatLink = new ChatLink();
                chatLink.setType(type);
                switch (type) {
                    // Type 0 marks an attachment. data is parsed through the context, so adapters
                    // registered on the calling Gson also apply to ChatAttachment.
                    case 0: // ссылка на вложение
                        chatLink.setData(context.deserialize(jsonObject.get("data"), ChatAttachment.class));
                        break;

                    // Any other type still returns a link with its type set but with no data.
                    default:
                        break;
                }
            }
        }

        return chatLink;
    }
}
