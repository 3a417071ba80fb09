/*
 * Stand-in for the app's backend, for tests and the start runner: play (/v5/slots, /v5/game, /v5/sportsmen ...).
 * Real matches of real clubs (matches.json, teams.json; start times in hours from the server's start), sportsmen
 * with roles and prices (sportsmen.json), fantasy games over those matches (games.json) and each user's four slots
 * (slots.json; others start empty). A slot moves 1 choose a game, 2 build the team, 3 invite (a created game) or
 * 4 wait for the start, 5 live, 6 finished; slot 4 is locked (10) without PRO. Game and match states follow the
 * clock; sportsmen's box scores in started matches come from a generator seeded by sportsman and match, and
 * fantasy scores, places and awards follow from them and scoring.json. The entry fee is charged on confirming
 * the team (team_status 3). A slot's invite text links to a code of its game, which joins the invited user to it.
 * A game's ranking of confirmed teams comes a page at a time (its first page with the game); a real match shows
 * both clubs' line-ups and a timeline of its goals, assists and penalties.
 */
package com.torrario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class PlayEndpoints {

    private static final long HOUR = 3600_000L;
    /** A match lasts this long from its start. */
    private static final long MATCH_LENGTH = 3 * HOUR;
    private static final double[] PRIZE_SHARES = {0.5, 0.3, 0.2};
    private static final int SLOTS = 4, PRO_SLOT = 4, SPORTSMEN_PAGE = 20, PLAYERS_PAGE = 5, HISTORY_PAGE = 10, EVENTS_PAGE = 10, LAST_EVENTS = 3;
    /** The actions a match's timeline tells: goals, assists and penalties (one event of its minutes). */
    private static final int GOAL = 1, ASSIST = 2, PENALTY = 5;
    private static final String SEASON = "2024/2025";

    static class Match {
        int id, host, guest;
        long start;
        String score;
    }

    static class Game {
        int id, maxPlayers, prizes, creator;
        String title, code;
        boolean bonus;
        double entrance, bank;
        List<Match> matches = new ArrayList<>();
    }

    static class Team {
        int id, user, slot;
        Game game;
        String name;
        List<Integer> lineup = new ArrayList<>();
        boolean paid;
    }

    static class Slot {
        final int num;
        int type = 1;
        Game game;
        Team team;

        Slot(int num) {
            this.num = num;
        }
    }

    private final StubServer s;
    private final long start = System.currentTimeMillis();
    private final Map<Integer, JsonObject> clubs = new LinkedHashMap<>(), sportsmen = new LinkedHashMap<>();
    private final Map<Integer, Match> matches = new LinkedHashMap<>();
    private final Map<Integer, Game> games = new LinkedHashMap<>();
    /** Every confirmed (paid) team of every game, in the order they joined. */
    private final List<Team> teams = new ArrayList<>();
    private final Map<Integer, List<Slot>> slots = new HashMap<>();
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    private final Random random = new Random();
    private int nextGameId = 100, nextTeamId = 1;

    private PlayEndpoints(StubServer s) {
        this.s = s;
        for (JsonElement e : s.seed("teams").getAsJsonArray()) clubs.put(id(e), e.getAsJsonObject());
        for (JsonElement e : s.seed("sportsmen").getAsJsonArray()) sportsmen.put(id(e), e.getAsJsonObject());
        for (JsonElement e : s.seed("matches").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Match m = new Match();
            m.id = o.get("id").getAsInt();
            m.host = o.get("host").getAsInt();
            m.guest = o.get("guest").getAsInt();
            m.start = start + (long) (o.get("start_hours").getAsDouble() * HOUR);
            m.score = o.has("score") ? o.get("score").getAsString() : null;
            matches.put(m.id, m);
        }
        for (JsonElement e : s.seed("games").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Game g = new Game();
            g.id = o.get("id").getAsInt();
            g.title = o.get("title").getAsString();
            g.bonus = o.get("bonus").getAsInt() == 1;
            g.entrance = o.get("entrance_sum").getAsDouble();
            g.bank = o.get("bank").getAsDouble();
            g.maxPlayers = o.get("max_players_number").getAsInt();
            g.prizes = o.get("prize_number").getAsInt();
            for (JsonElement m : o.getAsJsonArray("matches")) g.matches.add(matches.get(m.getAsInt()));
            games.put(g.id, g);
            for (JsonElement t : o.getAsJsonArray("teams")) teams.add(seedTeam(t.getAsJsonObject(), g, 0));
        }
        for (Map.Entry<String, JsonElement> e : s.seed("slots").getAsJsonObject().entrySet()) {
            List<Slot> list = slots(Integer.parseInt(e.getKey()));
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject o = el.getAsJsonObject();
                Slot slot = list.get(o.get("num").getAsInt() - 1);
                slot.game = games.get(o.get("game").getAsInt());
                slot.team = seedTeam(o.getAsJsonObject("team"), slot.game, slot.num);
                slot.team.user = Integer.parseInt(e.getKey());
                teams.add(slot.team);
            }
        }
    }

    private Team seedTeam(JsonObject o, Game g, int slot) {
        Team t = new Team();
        t.id = nextTeamId++;
        t.user = o.has("user") ? o.get("user").getAsInt() : 0;
        t.game = g;
        t.slot = slot;
        t.name = o.get("name").getAsString();
        for (JsonElement e : o.getAsJsonArray("lineup")) t.lineup.add(e.getAsInt());
        t.paid = true;
        return t;
    }

    static void register(final StubServer s) {
        final PlayEndpoints p = new PlayEndpoints(s);
        s.play = p;

        s.route("GET /v5/slots", r -> {
            Account a = r.user();
            JsonArray list = new JsonArray();
            for (Slot slot : p.slots(a.id)) list.add(p.slotJson(a, slot));
            return list;
        });

        s.route("POST /v5/slots/{id}", r -> {
            Account a = r.user();
            int num = r.pathInt("id");
            if (num < 1 || num > SLOTS) throw new StubServer.Fail("No such slot");
            Slot slot = p.slots(a.id).get(num - 1);
            int status = p.status(a, slot);
            if (status == 10) throw new StubServer.Fail("This slot is open to PRO players");
            JsonObject body = r.jsonObject();
            if (body.has("create_game_id")) p.createGame(a, slot, status, r.intParam("create_game_id", 0), r.doubleParam("create_entrance_sum", 0));
            else if (body.has("team")) p.saveTeam(a, slot, status, body.getAsJsonObject("team"));
            else if (body.has("game_id")) p.chooseGame(a, slot, status, p.game(r.intParam("game_id", 0)));
            else if (body.has("team_status")) p.confirmTeam(a, slot, r.intParam("team_status", 0));
            else if (body.has("free")) p.free(slot, status);
            else if (body.has("type_id")) p.changeType(slot, status, r.intParam("type_id", 1));
            else if (body.has("random")) p.randomTeam(a, slot, status);
            else throw new StubServer.Fail("Nothing to change");
            return p.slotJson(a, slot);
        });

        // one page of the upcoming public games of a sport that the filters let through
        s.route("GET /v5/game", r -> {
            Account a = r.user();
            boolean bonus = r.intParam("bonus", 0) == 1;
            int league = r.intParam("league_id", 0), num = r.intParam("num", 0);
            double entrance = r.doubleParam("entrance", 0), fund = r.doubleParam("fund", 0);
            boolean retro = r.intParam("retro", 0) == 1;
            List<Game> all = new ArrayList<>(), found = new ArrayList<>();
            for (Game g : p.games.values()) {
                if (g.creator != 0 || g.bonus != bonus || p.sportId(g) != r.intParam("sport_id", 1) || p.gameStatus(g) != 1) continue;
                all.add(g);
                boolean inOtherSlot = false;
                for (Slot slot : p.slots(a.id)) inOtherSlot |= slot.num != num && slot.game == g;
                if (!retro && !inOtherSlot && (league <= 0 || league == p.leagueId(g)) && g.entrance >= entrance && p.bank(g) >= fund)
                    found.add(g);
            }
            p.sortByStart(found);
            int offset = Math.max(r.intParam("offset", 0), 0), limit = r.intParam("limit", 0);
            int end = limit > 0 ? Math.min(offset + limit, found.size()) : found.size();
            JsonArray list = new JsonArray();
            for (Game g : found.subList(Math.min(offset, end), end)) list.add(p.gameJson(a, g));
            JsonObject o = new JsonObject();
            o.addProperty("total_count", all.size());
            o.addProperty("filtered_count", found.size());
            o.add("list", list);
            return o;
        });

        s.route("GET /v5/game/online", r -> {
            Account a = r.user();
            JsonArray list = new JsonArray();
            for (Game g : p.games.values())
                if (g.creator == 0 && p.sportId(g) == r.intParam("sport_id", 1) && p.gameStatus(g) == 2) list.add(p.gameJson(a, g));
            return list;
        });

        s.route("GET /v5/game/{game_id}", r -> p.gameJson(r.user(), p.game(r.pathInt("game_id"))));

        // the game's teams by place, a page at a time, optionally those whose player or name holds the text
        s.route("GET /v5/game/players", r -> {
            Account a = r.user();
            Game g = p.game(r.intParam("game_id", 0));
            String text = r.param("text") == null ? "" : r.param("text").trim().toLowerCase();
            List<JsonObject> list = new ArrayList<>();
            for (Team t : p.ranked(g)) {
                Account u = s.account(t.user);
                String who = (t.name + " " + (u == null ? "" : u.str("nickname") + " " + u.str("name"))).toLowerCase();
                if (who.contains(text)) list.add(p.teamJson(a, t));
            }
            return new StubServer.Page(list, r.intParam("page", 1), PLAYERS_PAGE);
        });

        // a player's fantasy team in its game, each sportsman with his points and actions
        s.route("GET /v5/team/{team_id}", r -> {
            Account a = r.user();
            for (Team t : p.teams) if (t.id == r.pathInt("team_id")) return p.teamJson(a, t);
            throw new StubServer.Fail("No such team");
        });

        // a real match with both clubs' line-ups, each sportsman with his points and actions in it, the best first
        s.route("GET /v5/game/real-game-view", r -> {
            Account a = r.user();
            Match m = p.match(r.intParam("id", 0));
            JsonObject o = p.matchJson(m);
            for (JsonElement side : o.getAsJsonArray("realGameTeams")) {
                JsonObject club = side.getAsJsonObject().getAsJsonObject("team");
                List<JsonObject> lineup = new ArrayList<>();
                for (JsonObject sp : p.sportsmen.values())
                    if (sp.get("team_id").getAsInt() == club.get("id").getAsInt())
                        lineup.add(p.playing(a, sp.get("id").getAsInt(), Collections.singletonList(m)));
                lineup.sort((x, y) -> Double.compare(points(y), points(x)));
                club.add("sportsmen", s.gson.toJsonTree(lineup));
            }
            return o;
        });

        // a real match's timeline, the newest first, a page at a time
        s.route("GET /v5/game/events", r -> {
            r.user();
            return new StubServer.Page(p.timeline(p.match(r.intParam("id", 0))), r.intParam("page", 1), EVENTS_PAGE);
        });

        s.route("GET /v5/game/teams", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (int club : p.clubsOf(p.game(r.intParam("game_id", 0)))) list.add(p.club(club));
            return list;
        });

        s.route("GET /v5/sportsmen", r -> {
            Account a = r.user();
            int role = r.intParam("role_id", 0), club = r.intParam("team_id", 0), gameId = r.intParam("game_id", 0);
            Set<Integer> inGame = gameId > 0 ? p.clubsOf(p.game(gameId)) : p.clubs.keySet();
            String text = r.param("text") == null ? "" : r.param("text").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : p.sportsmen.values()) {
                String name = (o.get("first_name").getAsString() + " " + o.get("last_name").getAsString()).toLowerCase();
                if (inGame.contains(o.get("team_id").getAsInt()) && (role == 0 || role == o.get("role_id").getAsInt())
                        && (club == 0 || club == o.get("team_id").getAsInt()) && name.contains(text)) found.add(o);
            }
            final String key = r.intParam("sort", 2) == 1 ? "price" : "rating";
            final int direction = r.intParam("asc", 0) == 1 ? -1 : 1;
            Collections.sort(found, (x, y) -> direction * Double.compare(x.get(key).getAsDouble(), y.get(key).getAsDouble()));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : found) list.add(p.sportsmanJson(a, o.get("id").getAsInt()));
            return new StubServer.Page(list, r.intParam("page", 1), SPORTSMEN_PAGE);
        });

        // a sportsman's card: his summary and the season's averages by action
        s.route("GET /v5/sportsmen/{sportsman_id}", r -> {
            Account a = r.user();
            int id = r.pathInt("sportsman_id");
            JsonObject o = p.sportsmanJson(a, id);
            Map<Integer, Double> sums = new LinkedHashMap<>();
            List<Match> played = p.played(id);
            for (Match m : played)
                for (Map.Entry<Integer, Integer> e : p.stats(id, m).entrySet()) sums.merge(e.getKey(), (double) e.getValue(), Double::sum);
            JsonArray stats = new JsonArray();
            for (Map.Entry<Integer, Double> e : sums.entrySet()) {
                JsonObject st = new JsonObject();
                st.add("action", p.action(e.getKey()));
                st.addProperty("average", Math.round(e.getValue() / played.size() * 100) / 100.0);
                stats.add(st);
            }
            JsonObject season = new JsonObject();
            season.addProperty("year", SEASON);
            season.add("stats", stats);
            JsonArray seasons = new JsonArray();
            if (!played.isEmpty()) seasons.add(season);
            o.add("seasonStats", seasons);
            return o;
        });

        // the matches a sportsman played, newest first, with what he did and the points it gave
        s.route("GET /v5/game-history", r -> {
            r.user();
            int id = r.intParam("sportsman_id", 0);
            if (!p.sportsmen.containsKey(id)) throw new StubServer.Fail("No such sportsman");
            List<Match> played = p.played(id);
            Collections.reverse(played);
            List<JsonObject> list = new ArrayList<>();
            for (Match m : played) {
                JsonObject o = p.matchJson(m);
                o.addProperty("season", SEASON);
                o.addProperty("playerPoints", p.points(id, m));
                o.add("playerActions", p.actionsJson(id, m));
                list.add(o);
            }
            return new StubServer.Page(list, r.intParam("page", 1), HISTORY_PAGE);
        });

        s.route("POST /v5/user/toggle-favourite", r -> {
            Account a = r.user();
            int id = r.intParam("id", 0);
            if (!p.sportsmen.containsKey(id)) throw new StubServer.Fail("No such sportsman");
            Set<Integer> mine = p.favourites.computeIfAbsent(a.id, k -> new HashSet<>());
            if (!mine.remove(id)) mine.add(id);
            return null;
        });

        // the number of players online: the registered accounts
        s.route("GET /v5/start/online", r -> {
            int online = 0;
            for (Account a : s.accounts()) if (a.registered) online++;
            JsonObject o = new JsonObject();
            o.addProperty("online", online);
            return o;
        });

        // the banners; an image path is served (or not) by this server
        s.route("GET /v5/ads", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed("ads").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (!o.get("image").getAsString().contains("://")) o.addProperty("image", s.url() + o.get("image").getAsString());
                list.add(o);
            }
            return list;
        });

        // the code in a slot's invite text joins the invited user to its game; others go on to the users' own codes (AuthEndpoints)
        final StubServer.Handler userCode = s.route("GET /v5/invite/apply-code");
        s.route("GET /v5/invite/apply-code", r -> {
            for (Game g : p.games.values()) if (r.need("code").equalsIgnoreCase(g.code)) return p.join(r.user(), g);
            return userCode.handle(r);
        });

        // a banner's picture: a plain colour each (data/ads/)
        s.route("GET /ads/{name}", r -> {
            File f = new File(s.data, "ads/" + new File(r.path("name")).getName());
            if (!f.isFile()) throw new StubServer.Fail("No such picture");
            return new StubServer.Raw("image/png", Files.readAllBytes(f.toPath()));
        });

        s.route("GET /v5/ads/click", r -> {
            r.user();
            return null;
        });
    }

    // ---- slots ----

    List<Slot> slots(int account) {
        return slots.computeIfAbsent(account, k -> {
            List<Slot> list = new ArrayList<>();
            for (int i = 1; i <= SLOTS; i++) list.add(new Slot(i));
            return list;
        });
    }

    int status(Account a, Slot slot) {
        if (slot.num == PRO_SLOT && a.user.get("pro").getAsInt() == 0) return 10;
        if (slot.game == null) return 1;
        if (slot.team == null || !slot.team.paid) {
            // a game that started before the team was confirmed is gone from the slot
            if (gameStatus(slot.game) == 1) return 2;
            slot.game = null;
            slot.team = null;
            return 1;
        }
        int game = gameStatus(slot.game);
        return game == 1 ? (slot.type == 2 ? 3 : 4) : game == 2 ? 5 : 6;
    }

    void chooseGame(Account a, Slot slot, int status, Game g) {
        if (status >= 3) throw new StubServer.Fail("This slot already plays a game");
        if (gameStatus(g) != 1) throw new StubServer.Fail("This game has already started");
        for (Slot other : slots(a.id))
            if (other != slot && other.game == g) throw new StubServer.Fail("You already play this game in slot " + other.num);
        if (paidTeams(g).size() >= g.maxPlayers) throw new StubServer.Fail("This game is full");
        slot.game = g;
        slot.team = null;
    }

    /** A private game over the matches of an upcoming one, with the entry fee the creator chose. */
    private void createGame(Account a, Slot slot, int status, int templateId, double entrance) {
        if (status >= 3) throw new StubServer.Fail("This slot already plays a game");
        Game template = game(templateId);
        if (gameStatus(template) != 1) throw new StubServer.Fail("This game has already started");
        if (entrance <= 0) throw new StubServer.Fail("Choose an entry fee");
        Game g = new Game();
        g.id = nextGameId++;
        int matchesAt = template.title.indexOf(": ");
        g.title = a.str("nickname") + "'s game: " + template.title.substring(matchesAt < 0 ? 0 : matchesAt + 2);
        g.bonus = template.bonus;
        g.entrance = entrance;
        g.maxPlayers = 20;
        g.prizes = 3;
        g.creator = a.id;
        g.matches.addAll(template.matches);
        games.put(g.id, g);
        slot.type = 2;
        slot.game = g;
        slot.team = null;
    }

    /** Keeps the sportsmen chosen for the slot's game: each must play in it, in his own role, within the budget. */
    private void saveTeam(Account a, Slot slot, int status, JsonObject team) {
        if (slot.game == null) throw new StubServer.Fail("Choose a game first");
        if (status >= 5) throw new StubServer.Fail("The game has already started");
        Map<Integer, Integer> places = structure(slot.game);
        Set<Integer> inGame = clubsOf(slot.game);
        List<Integer> lineup = new ArrayList<>();
        double price = 0;
        for (JsonElement e : team.getAsJsonArray("sportsmen")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            if (id == 0) continue;
            JsonObject o = sportsmen.get(id);
            if (o == null || !inGame.contains(o.get("team_id").getAsInt()))
                throw new StubServer.Fail((o == null ? "This sportsman" : fullName(o)) + " does not play in this game");
            int role = o.get("role_id").getAsInt();
            if (e.getAsJsonObject().has("role_id") && e.getAsJsonObject().get("role_id").getAsInt() != role)
                throw new StubServer.Fail(fullName(o) + " does not play this position");
            if (lineup.contains(id)) throw new StubServer.Fail(fullName(o) + " is already in the team");
            if (places.merge(role, -1, Integer::sum) < 0) throw new StubServer.Fail("Too many players for this position");
            price += o.get("price").getAsDouble();
            lineup.add(id);
        }
        if (price > teamPrice(slot.game)) throw new StubServer.Fail("The team is over the budget");
        boolean complete = lineup.size() == size(slot.game);
        if (slot.team != null && slot.team.paid && !complete) throw new StubServer.Fail("A confirmed team must fill every position");
        if (slot.team == null) slot.team = newTeam(a, slot);
        if (team.has("name") && !team.get("name").isJsonNull()) slot.team.name = team.get("name").getAsString();
        slot.team.lineup = lineup;
    }

    /** A random full team for the slot's game within the budget. */
    private void randomTeam(Account a, Slot slot, int status) {
        if (slot.game == null) throw new StubServer.Fail("Choose a game first");
        if (status >= 3) throw new StubServer.Fail("The team is already confirmed");
        List<Integer> roles = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : structure(slot.game).entrySet())
            for (int i = 0; i < e.getValue(); i++) roles.add(e.getKey());
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject o : sportsmen.values()) if (clubsOf(slot.game).contains(o.get("team_id").getAsInt())) pool.add(o);
        Collections.shuffle(pool, random);
        List<Integer> lineup = new ArrayList<>();
        double left = teamPrice(slot.game);
        for (int i = 0; i < roles.size(); i++) {
            for (JsonObject o : pool) {
                int id = o.get("id").getAsInt();
                double price = o.get("price").getAsDouble();
                if (o.get("role_id").getAsInt() == roles.get(i) && !lineup.contains(id)
                        && price + cheapest(pool, roles.subList(i + 1, roles.size()), lineup, id) <= left) {
                    lineup.add(id);
                    left -= price;
                    break;
                }
            }
        }
        if (lineup.size() < roles.size()) throw new StubServer.Fail("No team fits the budget");
        if (slot.team == null) slot.team = newTeam(a, slot);
        slot.team.lineup = lineup;
    }

    /** The lowest price of filling these roles with sportsmen from the pool that are not yet taken. */
    private double cheapest(List<JsonObject> pool, List<Integer> roles, List<Integer> taken, int also) {
        List<JsonObject> sorted = new ArrayList<>(pool);
        sorted.sort(Comparator.comparingDouble(o -> o.get("price").getAsDouble()));
        Set<Integer> used = new HashSet<>(taken);
        used.add(also);
        double sum = 0;
        for (int role : roles)
            for (JsonObject o : sorted)
                if (o.get("role_id").getAsInt() == role && used.add(o.get("id").getAsInt())) {
                    sum += o.get("price").getAsDouble();
                    break;
                }
        return sum;
    }

    /** team_status 3: the full team enters the game, and the entry fee is charged once. */
    private void confirmTeam(Account a, Slot slot, int teamStatus) {
        if (teamStatus != 3) throw new StubServer.Fail("Unknown team status");
        if (slot.team == null || slot.team.lineup.size() < size(slot.game)) throw new StubServer.Fail("Fill every position of the team first");
        if (slot.team.paid) return;
        if (gameStatus(slot.game) != 1) throw new StubServer.Fail("This game has already started");
        if (paidTeams(slot.game).size() >= slot.game.maxPlayers) throw new StubServer.Fail("This game is full");
        if (slot.game.entrance > 0)
            s.charge(a, slot.game.entrance, slot.game.bonus, "Entry: " + slot.game.title, slot.game.id, slot.team.id);
        slot.team.paid = true;
        teams.add(slot.team);
    }

    /** Empties the slot for a new game: before a team is confirmed, or once its game is over. */
    private void free(Slot slot, int status) {
        if (status >= 3 && status <= 5) throw new StubServer.Fail("Your team is already in this game");
        slot.game = null;
        slot.team = null;
    }

    private void changeType(Slot slot, int status, int type) {
        if (type != 1 && type != 2) throw new StubServer.Fail("Unknown slot type");
        if (status >= 3 && status <= 5) throw new StubServer.Fail("Your team is already in this game");
        slot.type = type;
        slot.game = null;
        slot.team = null;
    }

    /** The invited user gets the game in his first free slot, to build a team for it; again and again is no error. */
    private Object join(Account a, Game g) {
        Slot free = null;
        for (Slot slot : slots(a.id)) {
            if (slot.game == g) return null;
            if (free == null && status(a, slot) == 1) free = slot;
        }
        if (free == null) throw new StubServer.Fail("You have no free slot for this game");
        chooseGame(a, free, 1, g);
        return null;
    }

    private Team newTeam(Account a, Slot slot) {
        Team t = new Team();
        t.id = nextTeamId++;
        t.user = a.id;
        t.slot = slot.num;
        t.game = slot.game;
        t.name = a.str("nickname") + "'s team";
        return t;
    }

    JsonObject slotJson(Account a, Slot slot) {
        int status = status(a, slot);
        JsonObject o = new JsonObject();
        o.addProperty("num", slot.num);
        o.addProperty("type_id", slot.type);
        o.addProperty("status", status);
        o.addProperty("locked", status == 10);
        o.add("game", slot.game == null ? null : gameJson(a, slot.game));
        o.add("team", slot.team == null ? null : teamJson(a, slot.team));
        if (slot.game != null && slot.game.code == null) slot.game.code = s.randomCode(6).toUpperCase();
        o.addProperty("inviteText", slot.game == null ? null
                : "Join me in \"" + slot.game.title + "\": " + StubServer.LINK_BASE + "invite?code=" + slot.game.code);
        // the four best rated sportsmen of the slot's game (of every club without one)
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject sp : sportsmen.values())
            if (slot.game == null || clubsOf(slot.game).contains(sp.get("team_id").getAsInt())) pool.add(sp);
        pool.sort((x, y) -> Double.compare(y.get("rating").getAsDouble(), x.get("rating").getAsDouble()));
        JsonArray recommends = new JsonArray();
        for (JsonObject sp : pool.subList(0, Math.min(4, pool.size()))) recommends.add(sportsmanJson(a, sp.get("id").getAsInt()));
        o.add("recommends", recommends);
        // the winner of the last public game that ended
        Game last = null;
        for (Game g : games.values())
            if (g.creator == 0 && gameStatus(g) == 3 && !paidTeams(g).isEmpty() && (last == null || end(g) > end(last))) last = g;
        o.add("last_winner", last == null ? null : teamJson(a, ranked(last).get(0)));
        return o;
    }

    // ---- games ----

    Game game(int id) {
        Game g = games.get(id);
        if (g == null) throw new StubServer.Fail("No such game");
        return g;
    }

    private long begin(Game g) {
        long t = Long.MAX_VALUE;
        for (Match m : g.matches) t = Math.min(t, m.start);
        return t;
    }

    private long end(Game g) {
        long t = 0;
        for (Match m : g.matches) t = Math.max(t, m.start + MATCH_LENGTH);
        return t;
    }

    /** 1 soon, 2 now, 3 ended. */
    int gameStatus(Game g) {
        long now = System.currentTimeMillis();
        return now < begin(g) ? 1 : now < end(g) ? 2 : 3;
    }

    /** 0 soon, 1 online, 3 ended. */
    private int matchStatus(Match m) {
        long now = System.currentTimeMillis();
        return now < m.start ? 0 : now < m.start + MATCH_LENGTH ? 1 : 3;
    }

    private void sortByStart(List<Game> list) {
        list.sort(Comparator.comparingLong(this::begin).thenComparingInt(g -> g.id));
    }

    private int leagueId(Game g) {
        return clubs.get(g.matches.get(0).host).get("league_id").getAsInt();
    }

    private int sportId(Game g) {
        for (JsonElement sp : s.seed("sports").getAsJsonArray())
            for (JsonElement l : sp.getAsJsonObject().getAsJsonArray("leagues"))
                if (id(l) == leagueId(g)) return id(sp);
        return 0;
    }

    private JsonObject league(Game g) {
        for (JsonElement l : s.sport(sportId(g)).getAsJsonArray("leagues")) if (id(l) == leagueId(g)) return l.getAsJsonObject();
        return null;
    }

    /** Roles and how many of each a team holds. */
    private Map<Integer, Integer> structure(Game g) {
        Map<Integer, Integer> places = new LinkedHashMap<>();
        for (JsonElement e : s.sport(sportId(g)).getAsJsonArray("team_structure"))
            places.put(id(e), e.getAsJsonObject().get("number").getAsInt());
        return places;
    }

    private int size(Game g) {
        int n = 0;
        for (int places : structure(g).values()) n += places;
        return n;
    }

    private double teamPrice(Game g) {
        return s.sport(sportId(g)).get("team_price").getAsDouble();
    }

    private Set<Integer> clubsOf(Game g) {
        Set<Integer> set = new HashSet<>();
        for (Match m : g.matches) {
            set.add(m.host);
            set.add(m.guest);
        }
        return set;
    }

    private List<Team> paidTeams(Game g) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams) if (t.game == g && t.paid) list.add(t);
        return list;
    }

    /** A created game's fund is what its players paid in; the others' is guaranteed. */
    private double bank(Game g) {
        return g.creator != 0 ? g.entrance * paidTeams(g).size() : g.bank;
    }

    /** The game's teams, best score first. */
    private List<Team> ranked(Game g) {
        List<Team> list = paidTeams(g);
        list.sort((x, y) -> Double.compare(score(y), score(x)));
        return list;
    }

    /** The games of this status (1 soon, 2 now, 3 ended) with a confirmed team of the account, newest first, with its teams as their teams. */
    List<JsonObject> gamesOf(Account a, int status) {
        List<Game> found = new ArrayList<>();
        for (Team t : teams) if (t.user == a.id && gameStatus(t.game) == status && !found.contains(t.game)) found.add(t.game);
        sortByStart(found);
        Collections.reverse(found);
        List<JsonObject> list = new ArrayList<>();
        for (Game g : found) {
            JsonObject o = gameJson(a, g);
            o.add("teams", o.get("myTeams"));
            list.add(o);
        }
        return list;
    }

    JsonObject gameJson(Account viewer, Game g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("title", g.title);
        o.addProperty("start_date", StubServer.date(new java.util.Date(begin(g))));
        o.addProperty("end_date", StubServer.date(new java.util.Date(end(g))));
        o.addProperty("status", gameStatus(g));
        o.addProperty("bonus", g.bonus ? 1 : 0);
        o.addProperty("entrance_sum", g.entrance);
        o.addProperty("bank", bank(g));
        o.addProperty("guaranteed_prize", g.creator == 0 ? 1 : 0);
        o.addProperty("max_players_number", g.maxPlayers);
        o.addProperty("players_number", paidTeams(g).size());
        o.addProperty("prize_number", g.prizes);
        o.addProperty("retro", 0);
        o.addProperty("multi", 0);
        o.addProperty("notify", false);
        o.add("league", league(g));
        JsonObject sport = new JsonObject();
        sport.addProperty("id", sportId(g));
        o.add("sport", sport);
        JsonArray real = new JsonArray();
        for (Match m : g.matches) real.add(matchJson(m));
        o.add("realGames", real);
        // the first page of the ranking; GET /v5/game/players gives the next ones
        JsonArray all = new JsonArray(), mine = new JsonArray();
        List<Team> ranked = ranked(g);
        for (Team t : ranked) {
            if (ranked.indexOf(t) < PLAYERS_PAGE) all.add(teamJson(viewer, t));
            if (t.user == viewer.id) mine.add(teamJson(viewer, t));
        }
        o.add("teams", all);
        o.add("myTeams", mine);
        o.add("scoring", scoringJson(g));
        o.add("lastEvents", new JsonArray());
        return o;
    }

    private JsonArray scoringJson(Game g) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed("scoring").getAsJsonArray()) {
            JsonObject action = action(e.getAsJsonObject().get("action").getAsInt());
            JsonArray awards = new JsonArray();
            for (Map.Entry<String, JsonElement> aw : e.getAsJsonObject().getAsJsonObject("awards").entrySet()) {
                JsonObject role = role(Integer.parseInt(aw.getKey()));
                JsonObject award = new JsonObject();
                award.addProperty("award", aw.getValue().getAsDouble());
                award.addProperty("role_id", role.get("id").getAsInt());
                award.add("title", role.get("title"));
                award.add("shortTitle", role.get("short_title"));
                awards.add(award);
            }
            JsonObject o = new JsonObject();
            o.add("id", action.get("id"));
            o.add("title", action.get("title"));
            o.add("awards", awards);
            list.add(o);
        }
        return list;
    }

    private JsonObject matchJson(Match m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.add("league_id", clubs.get(m.host).get("league_id"));
        o.addProperty("start_date", StubServer.date(new java.util.Date(m.start)));
        o.addProperty("past_start_date", StubServer.date(new java.util.Date(m.start)));
        o.addProperty("status", matchStatus(m));
        o.addProperty("length", 60);
        String[] score = matchStatus(m) == 0 || m.score == null ? null : m.score.split(":");
        int winner = score == null || matchStatus(m) != 3 ? 0 : Integer.parseInt(score[0]) > Integer.parseInt(score[1]) ? m.host : m.guest;
        o.addProperty("winner_team_id", winner);
        JsonArray sides = new JsonArray();
        for (int i = 0; i < 2; i++) {
            int club = i == 0 ? m.host : m.guest;
            JsonObject side = new JsonObject();
            side.addProperty("is_host", i == 0);
            side.addProperty("score", score == null ? null : score[i]);
            side.addProperty("is_winner", winner == club);
            side.add("team", club(club));
            sides.add(side);
        }
        o.add("realGameTeams", sides);
        List<JsonObject> events = timeline(m);
        o.add("lastEvents", s.gson.toJsonTree(events.subList(0, Math.min(LAST_EVENTS, events.size()))));
        return o;
    }

    // ---- fantasy teams and scores ----

    private double score(Team t) {
        double score = 0;
        for (int id : t.lineup) for (Match m : t.game.matches) score += points(id, m);
        return Math.round(score * 10) / 10.0;
    }

    JsonObject teamJson(Account viewer, Team t) {
        List<Team> ranked = ranked(t.game);
        int place = ranked.indexOf(t) + 1;
        int size = size(t.game);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("user_id", t.user);
        o.addProperty("name", t.name);
        o.addProperty("number", t.slot);
        o.addProperty("place", place);
        o.addProperty("score", score(t));
        o.addProperty("award", gameStatus(t.game) == 3 && place > 0 && place <= Math.min(t.game.prizes, PRIZE_SHARES.length)
                ? bank(t.game) * PRIZE_SHARES[place - 1] : 0);
        o.addProperty("status", 1);
        o.addProperty("slot_team_status", t.paid ? 3 : t.lineup.size() == size ? 2 : 1);
        JsonObject game = new JsonObject();
        game.addProperty("id", t.game.id);
        game.addProperty("bonus", t.game.bonus ? 1 : 0);
        o.add("game", game);
        JsonArray lineup = new JsonArray();
        for (int id : t.lineup) {
            JsonObject sp = playing(viewer, id, t.game.matches);
            JsonObject role = new JsonObject();
            role.add("role", role(sportsmen.get(id).get("role_id").getAsInt()));
            role.add("sportsman", sp);
            lineup.add(role);
        }
        o.add("lineup", lineup);
        o.add("user", publicUser(t.user));
        return o;
    }

    /** The sportsman with his points and actions in these matches. */
    private JsonObject playing(Account viewer, int id, List<Match> in) {
        JsonObject sp = sportsmanJson(viewer, id);
        JsonObject inGame = new JsonObject();
        double points = 0;
        JsonArray actions = new JsonArray();
        for (Match m : in) {
            points += points(id, m);
            actions.addAll(actionsJson(id, m));
        }
        inGame.addProperty("points", Math.round(points * 10) / 10.0);
        inGame.add("actions", actions);
        sp.add("game", inGame);
        return sp;
    }

    private static double points(JsonObject playing) {
        return playing.getAsJsonObject("game").get("points").getAsDouble();
    }

    private Match match(int id) {
        Match m = matches.get(id);
        if (m == null) throw new StubServer.Fail("No such match");
        return m;
    }

    /**
     * The goals, assists and penalties of both clubs' sportsmen in a started match, the newest first; the time of each
     * comes from a generator seeded by sportsman and match.
     */
    private List<JsonObject> timeline(Match m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sp : sportsmen.values()) {
            int id = sp.get("id").getAsInt(), role = sp.get("role_id").getAsInt();
            Random r = new Random(id * 7919L + m.id);
            for (Map.Entry<Integer, Integer> e : stats(id, m).entrySet()) {
                int action = e.getKey(), times = action == PENALTY ? Math.min(e.getValue(), 1) : e.getValue();
                if (action != GOAL && action != ASSIST && action != PENALTY) continue;
                for (int k = 0; k < times; k++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", (m.id * 100 + id) * 100 + action * 10 + k);
                    o.add("action", action(action));
                    o.addProperty("period", 1 + r.nextInt(3));
                    o.addProperty("minutes", r.nextInt(20));
                    o.addProperty("seconds", r.nextInt(60));
                    o.addProperty("additionalMinutes", 0);
                    o.addProperty("award", java.math.BigDecimal.valueOf(e.getValue() * award(action, role) / times).stripTrailingZeros().toPlainString());
                    JsonObject who = new JsonObject();
                    for (String f : new String[]{"id", "first_name", "last_name"}) who.add(f, sp.get(f));
                    who.add("team", club(sp.get("team_id").getAsInt()));
                    o.add("sportsman", who);
                    list.add(o);
                }
            }
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> (o.get("period").getAsInt() * 20 + o.get("minutes").getAsInt()) * 60 + o.get("seconds").getAsInt()).reversed());
        return list;
    }

    private JsonObject publicUser(int id) {
        Account a = s.account(id);
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        for (String f : new String[]{"name", "nickname", "city", "avatar"}) u.add(f, a == null ? null : a.user.get(f));
        u.addProperty("online", 0);
        return u;
    }

    // ---- sportsmen ----

    private JsonObject club(int id) {
        JsonObject o = clubs.get(id).deepCopy();
        o.remove("league_id");
        return o;
    }

    private String fullName(JsonObject o) {
        return o.get("first_name").getAsString() + " " + o.get("last_name").getAsString();
    }

    /** Started matches of the sportsman's club, oldest first. */
    private List<Match> played(int id) {
        int club = sportsmen.get(id).get("team_id").getAsInt();
        List<Match> list = new ArrayList<>();
        for (Match m : matches.values()) if (matchStatus(m) != 0 && (m.host == club || m.guest == club)) list.add(m);
        list.sort(Comparator.comparingLong(m -> m.start));
        return list;
    }

    /** What the sportsman did in a started match of his club, by action id: a box score seeded by both ids. */
    private Map<Integer, Integer> stats(int id, Match m) {
        Map<Integer, Integer> st = new LinkedHashMap<>();
        JsonObject o = sportsmen.get(id);
        int club = o.get("team_id").getAsInt();
        if (matchStatus(m) == 0 || (m.host != club && m.guest != club) || m.score == null) return st;
        Random r = new Random(id * 1000L + m.id);
        String[] score = m.score.split(":");
        int own = Integer.parseInt(score[m.host == club ? 0 : 1]), against = Integer.parseInt(score[m.host == club ? 1 : 0]);
        if (o.get("role_id").getAsInt() == 1) {
            st.put(6, 18 + r.nextInt(15));
            st.put(7, against);
            if (against == 0) st.put(8, 1);
            if (matchStatus(m) == 3 && own > against) st.put(9, 1);
        } else {
            boolean forward = o.get("role_id").getAsInt() == 3;
            st.put(1, Math.min(own, r.nextInt(forward ? 3 : 2)));
            st.put(2, r.nextInt(3));
            st.put(3, r.nextInt(forward ? 6 : 4));
            st.put(4, r.nextInt(5) - 2);
            if (r.nextInt(4) == 0) st.put(5, 2);
        }
        return st;
    }

    private double award(int action, int role) {
        for (JsonElement e : s.seed("scoring").getAsJsonArray()) {
            JsonObject awards = e.getAsJsonObject().getAsJsonObject("awards");
            if (e.getAsJsonObject().get("action").getAsInt() == action && awards.has(String.valueOf(role)))
                return awards.get(String.valueOf(role)).getAsDouble();
        }
        return 0;
    }

    private double points(int id, Match m) {
        double points = 0;
        int role = sportsmen.get(id).get("role_id").getAsInt();
        for (Map.Entry<Integer, Integer> e : stats(id, m).entrySet()) points += e.getValue() * award(e.getKey(), role);
        return Math.round(points * 10) / 10.0;
    }

    private JsonArray actionsJson(int id, Match m) {
        JsonArray list = new JsonArray();
        int role = sportsmen.get(id).get("role_id").getAsInt();
        for (Map.Entry<Integer, Integer> e : stats(id, m).entrySet()) {
            JsonObject action = action(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id * 100 + e.getKey());
            o.add("action", action);
            o.add("title", action.get("title"));
            o.addProperty("amount", e.getValue());
            o.addProperty("award", e.getValue() * award(e.getKey(), role));
            list.add(o);
        }
        return list;
    }

    JsonObject sportsmanJson(Account viewer, int id) {
        JsonObject seed = sportsmen.get(id);
        if (seed == null) throw new StubServer.Fail("No such sportsman");
        JsonObject o = seed.deepCopy();
        o.remove("team_id");
        o.remove("role_id");
        o.add("image", null);
        o.addProperty("sport_id", 1);
        o.addProperty("injury", 0);
        o.addProperty("favourite", favourites.getOrDefault(viewer.id, Collections.<Integer>emptySet()).contains(id));
        o.addProperty("recommended", seed.get("rating").getAsDouble() >= 8 ? 1 : 0);
        JsonArray roles = new JsonArray();
        roles.add(role(seed.get("role_id").getAsInt()));
        o.add("roles", roles);
        o.add("team", club(seed.get("team_id").getAsInt()));
        // how many confirmed teams picked him
        int picked = 0;
        for (Team t : teams) if (t.lineup.contains(id)) picked++;
        o.addProperty("game_use_number", picked);
        List<Match> played = played(id);
        double season = 0;
        for (Match m : played) season += points(id, m);
        if (!played.isEmpty()) {
            Match last = played.get(played.size() - 1);
            JsonObject previous = new JsonObject();
            previous.addProperty("date", StubServer.date(new java.util.Date(last.start)).substring(0, 10));
            previous.addProperty("points", points(id, last));
            o.add("previous_game", previous);
        }
        JsonObject all = new JsonObject();
        all.addProperty("gamesNumber", seed.get("games_number").getAsInt());
        all.addProperty("points", Math.round(seed.get("rating").getAsDouble() * seed.get("games_number").getAsInt()));
        JsonObject seasonRating = new JsonObject();
        seasonRating.addProperty("points", Math.round(season * 10) / 10.0);
        seasonRating.addProperty("season", SEASON);
        JsonObject summary = new JsonObject();
        summary.add("allRating", all);
        summary.addProperty("last5GamesPoints", (int) Math.round(season));
        summary.add("seasonRating", seasonRating);
        o.add("summary", summary);
        return o;
    }

    private JsonObject role(int id) {
        for (JsonElement e : s.seed("roles").getAsJsonArray()) if (id(e) == id) return e.getAsJsonObject();
        throw new StubServer.Fail("No such role");
    }

    private JsonObject action(int id) {
        for (JsonElement e : s.seed("actions").getAsJsonArray()) if (id(e) == id) return e.getAsJsonObject();
        throw new StubServer.Fail("No such action");
    }

    private static int id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsInt();
    }
}
