// Stand-in for the app's API server, which cannot be had here: answers from api-data.json.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * POST /home, /matchDetails, /news take a RequestModel as JSON and answer with ResponseModel
 * names, all values strings. GET /images/NAME serves the class path resource images/NAME. Else 404.
 */
public class ApiServer {
    /** The app's string resource api_url is "http://localhost:8089/". */
    public static final int PORT = 8089;
    public static final String IMAGES = "http://localhost:8089/images/";
    public static final String[] LISTS = {"cricketList", "footballList", "kabaddiList", "basketbollList",
            "hockeyList", "volleyballList", "baseballList"};
    public static final String[] FLAGS = {"isCricket", "isFootbal", "isKabaddi", "isBasketbollList",
            "isHockey", "isVolleyball", "isBaseball"};
    public static HttpServer server;
    public static JsonObject data;

    /** Starts on 127.0.0.1:8089 with daemon threads; a no-op when already running, here or in another class loader. */
    public static synchronized void start() {
        if (server != null) return;
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("api-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            // Started by another class loader of this JVM (each Robolectric sandbox has its own)?
            if (System.getProperty("apistub.started") != null) return;
            throw new UncheckedIOException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ApiServer::handle);
        // Handlers run on the dispatcher thread, a daemon only when a daemon thread starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        System.setProperty("apistub.started", "true");
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
        } catch (RuntimeException notAnObject) {
            request = new JsonObject();
        }
        JsonObject reply = path.equals("/home") ? home()
                : path.equals("/matchDetails") ? matchDetails(text(request, "matchId"))
                : path.equals("/news") ? news(text(request, "PAGE_NO")) : null;
        byte[] out = reply != null ? reply.toString().getBytes(UTF_8) : image(path);
        ex.getResponseHeaders().set("Content-Type", reply != null ? "application/json; charset=utf-8"
                : out != null ? "image/png" : "text/plain");
        ex.sendResponseHeaders(out != null ? 200 : 404, out != null ? out.length : -1);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    /** The bytes of /images/NAME, or null. */
    static byte[] image(String path) throws IOException {
        String name = path.startsWith("/images/") ? path.substring(8) : "";
        if (!name.matches("[\\w.-]+") || name.contains("..")) return null;
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("images/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** Every sport's rows (matchId, team names, startDate) and flag, plus all of the data's "home". */
    public static JsonObject home() {
        JsonObject reply = status("1", null);
        for (int i = 0; i < LISTS.length; i++) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : matches(LISTS[i])) {
                JsonObject row = copy(e.getAsJsonObject(), "matchId", "teamName1", "teamName2");
                row.addProperty("startDate", startDate(e.getAsJsonObject()));
                rows.add(row);
            }
            reply.add(LISTS[i], rows);
            reply.addProperty(FLAGS[i], rows.isEmpty() ? "0" : "1");
        }
        JsonObject home = data.getAsJsonObject("home");
        for (String key : home.keySet()) reply.add(key, home.get(key));
        return reply;
    }

    /** One match of any sport with its details (none without html) and teams; status "0" for an unknown id. */
    public static JsonObject matchDetails(String matchId) {
        for (String list : LISTS) {
            for (JsonElement e : matches(list)) {
                JsonObject m = e.getAsJsonObject();
                if (!text(m, "matchId").equals(matchId)) continue;
                JsonObject reply = copy(m, "teamName1", "teamName2", "teamNote");
                JsonObject details = copy(m, "matchId", "isProTeam", "teamNote");
                details.addProperty("data", text(m, "html"));
                reply.addProperty("status", "1");
                reply.addProperty("startDate", startDate(m));
                if (!text(m, "html").isEmpty()) reply.add("matchDetails", details);
                reply.add("teamList", teams(m, "teams", matchId + "-"));
                reply.add("teamListPrime", teams(m, "proTeams", matchId + "-pro-"));
                return reply;
            }
        }
        return status("0", "Match not found.");
    }

    /** Teams as {id, title, image}: ids are idPrefix + 1, 2...; no image means slide.png. */
    static JsonArray teams(JsonObject match, String key, String idPrefix) {
        JsonArray teams = new JsonArray();
        JsonArray list = match.has(key) ? match.getAsJsonArray(key) : new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject team = copy(list.get(i).getAsJsonObject(), "title", "image");
            team.addProperty("id", idPrefix + (i + 1));
            if (text(team, "image").isEmpty()) team.addProperty("image", IMAGES + "slide.png");
            teams.add(team);
        }
        return teams;
    }

    /** Page PAGE_NO (missing or invalid: 1) of ten; items without images get news.png and slide.png. */
    public static JsonObject news(String pageNo) {
        int page = pageNo.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(pageNo)) : 1;
        JsonArray all = data.getAsJsonArray("news"), items = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            if (!item.has("image")) item.addProperty("image", IMAGES + "news.png");
            if (!item.has("imagearr")) {
                item.add("imagearr", JsonParser.parseString("['" + IMAGES + "news.png','" + IMAGES + "slide.png']"));
            }
            items.add(item);
        }
        if (items.isEmpty()) return status("0", "No more news.");
        JsonObject reply = status("1", null);
        reply.add("newsList", items);
        reply.addProperty("currentPage", String.valueOf(page));
        reply.addProperty("totalIteam", String.valueOf(all.size()));
        reply.addProperty("totalPage", String.valueOf((all.size() + 9) / 10));
        return reply;
    }

    static JsonArray matches(String list) {
        JsonElement e = data.getAsJsonObject("matches").get(list);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** Now plus the match's startsInMinutes, "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    static String startDate(JsonObject match) {
        long at = System.currentTimeMillis() + match.get("startsInMinutes").getAsLong() * 60_000L;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(at));
    }

    static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (message != null) reply.addProperty("message", message);
        return reply;
    }

    /** A new object with these members of source as strings ("" when missing). */
    static JsonObject copy(JsonObject source, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) copy.addProperty(key, text(source, key));
        return copy;
    }

    /** A string member, or "" when missing or null. */
    static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
