/*
 * Converts a JSON array from a socket message into Game objects with the app's socket Gson
 * settings, keeping the array order.
 */
package com.torrario.socket.parser;

import com.torrario.api.gson.Gson;
import com.torrario.dto.Game;
import com.torrario.error.ApiException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GameListParser {

    public List<Game> parse(JSONArray jsonArray) throws JSONException, ParseException, ApiException {
        // A new Gson is built on each parse call.
        com.google.gson.Gson gson = Gson.commonSocketBuilder().create();
        List<Game> games = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is turned back into a string for Gson; an empty array gives an empty
            // list.
            games.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), Game.class));
        }
        return games;
    }
}
