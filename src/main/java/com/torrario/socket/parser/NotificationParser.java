/*
 * Builds a SocketNotification from a socket JSON payload, reading id and action id at the top
 * level and the display fields and image list from params. Text fields go through UTF8.decode, and
 * its UTF8Exception aborts the parse. The button URL and the image entries are stored undecoded.
 */
package com.torrario.socket.parser;

import com.torrario.dto.socket.SocketNotification;

import io.socket.utf8.UTF8;
import io.socket.utf8.UTF8Exception;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationParser {

    public SocketNotification parse(JSONObject jsonObject) throws UTF8Exception {
        SocketNotification notification = new SocketNotification();

        notification.setId(jsonObject.optString("id"));
        notification.setActionId(jsonObject.optInt("action_id"));

        JSONObject params = jsonObject.optJSONObject("params");
        if (params != null) {
            notification.setType(params.optInt("type"));
            notification.setTitle(UTF8.decode(params.optString("title")));
            notification.setDesc(UTF8.decode(params.optString("desc")));
            notification.setButtonText(UTF8.decode(params.optString("button_text")));
            notification.setButtonUrl(params.optString("button_url"));
            notification.setText(UTF8.decode(params.optString("text")));

            JSONArray imagesJsonArray = params.optJSONArray("images");
            // When params is present the image list is always set, and it is empty if the images
            // array is missing, so it is never null then.
            List<String> images = new ArrayList<>();
            if (imagesJsonArray != null) {
                for (int i = 0; i < imagesJsonArray.length(); i++) {
                    // Entries keep array order, and optString turns a non-string entry such as a
                    // number into its string form.
                    String image = imagesJsonArray.optString(i);
                    images.add(image);
                }
            }
            notification.setImages(images);
        }

        return notification;
    }

}
