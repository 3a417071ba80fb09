/*
 * Builds a SocketTextNotification from a socket JSON payload, with id and action id from the top
 * level and the title, texts, button text, color and URL from params. Every params string here,
 * the URL included, passes through UTF8.decode, so one malformed value throws UTF8Exception and no
 * notification is returned. Without params only id and action id are set.
 */
package com.torrario.socket.parser;

import com.torrario.dto.socket.SocketTextNotification;

import io.socket.utf8.UTF8;
import io.socket.utf8.UTF8Exception;

import org.json.JSONObject;

public class TextNotificationParser {

    public SocketTextNotification parse(JSONObject jsonObject) throws UTF8Exception {
        SocketTextNotification textNotification = new SocketTextNotification();

        textNotification.setId(jsonObject.optString("id"));
        textNotification.setActionId(jsonObject.optInt("action_id"));

        JSONObject params = jsonObject.optJSONObject("params");
        if (params != null) {
            textNotification.setType(params.optInt("type"));
            textNotification.setTitle(UTF8.decode(params.optString("title")));
            textNotification.setButtonText(UTF8.decode(params.optString("button_text")));
            textNotification.setColor(UTF8.decode(params.optString("color")));
            textNotification.setShortText(UTF8.decode(params.optString("short_text")));
            textNotification.setSubTitle(UTF8.decode(params.optString("sub_title")));
            textNotification.setText(UTF8.decode(params.optString("text")));
            textNotification.setUrl(UTF8.decode(params.optString("url")));
        }

        return textNotification;
    }
}
