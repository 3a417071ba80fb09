/*
 * Maps a socket team record with flat fields into a MatchTeam that holds a nested Team, a host
 * flag and a score string. Input that is not an object yields a MatchTeam with nothing set.
 */
package com.torrario.api.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.torrario.dto.MatchTeam;
import com.torrario.dto.Team;

import java.lang.reflect.Type;

public class SocketTeamDeserializer implements JsonDeserializer<MatchTeam> {

    @Override
    public MatchTeam deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MatchTeam matchTeam = new MatchTeam();

        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();

            // Any value above zero counts as host. is_host and team_id must both be present: get
            // returns null for a missing key, and the getAsInt call on it would then throw.
            matchTeam.setHost(jsonObject.get("is_host").getAsInt() > 0);

            Team team = new Team();
            team.setId(jsonObject.get("team_id").getAsInt());
            // The title goes through the context, so any String adapter registered on the calling
            // Gson applies to it.
            team.setTitle(context.deserialize(jsonObject.get("title"), String.class));
            matchTeam.setTeam(team);

            // score_str takes precedence over score. When neither is present, the score stays
            // unset.
            if (jsonObject.has("score_str")) {
                matchTeam.setScore(jsonObject.get("score_str").getAsString());

            } else if (jsonObject.has("score")) {
                matchTeam.setScore(jsonObject.get("score").getAsString());
            }
        }

        return matchTeam;
    }
}
