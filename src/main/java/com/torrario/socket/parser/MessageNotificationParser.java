/*
 * Builds a SocketMessageNotification from a socket JSON payload, taking id and action id from the
 * top level and the sender, emotion and text from the nested params object. When params is absent
 * that whole part is skipped. Missing keys read as org.json defaults, an empty string or 0.
 */
package com.torrario.socket.parser;

import com.torrario.dto.User;
import com.torrario.dto.socket.SocketMessageNotification;

import io.socket.utf8.UTF8;
import io.socket.utf8.UTF8Exception;

import org.json.JSONObject;

public class MessageNotificationParser {

    public SocketMessageNotification parse(JSONObject jsonObject) throws UTF8Exception {
        SocketMessageNotification notification = new SocketMessageNotification();

        notification.setId(jsonObject.optString("id"));
        notification.setActionId(jsonObject.optInt("action_id"));

        JSONObject params = jsonObject.optJSONObject("params");
        if (params != null) {
            notification.setType(params.optInt("type"));
            User user = new User();
            user.setId(params.optInt("id"));
            // UTF8.decode turns UTF-8 encoded text into a Java string; a malformed sequence throws
            // UTF8Exception, which abandons the whole parse.
            user.setName(UTF8.decode(params.optString("name")));
            // The avatar value is stored as is, without decoding.
            user.setImage(params.optString("avatar"));
            user.setCity(UTF8.decode(params.optString("city")));
            // The boolean is stored as 1 or 0, and a missing key reads false, so 0.
            user.setOnline(params.optBoolean("online") ? 1 : 0);
            notification.setUser(user);
            notification.setEmotion(params.optInt("emotion"));
            notification.setText(UTF8.decode(params.optString("text")));
        }

        return notification;
    }
}
