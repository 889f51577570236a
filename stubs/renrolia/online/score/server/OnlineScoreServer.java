/*
 * Stand-in for the online score server that the score kit (renrolia.online.score.api) talks to:
 * a plain program on this machine, not the real service. It answers the kit's three requests
 * the way the kit reads them, keeps the submitted scores in memory and forgets them when it stops.
 * Start: java -cp <game class path> renrolia.online.score.server.OnlineScoreServer [port]
 * (127.0.0.1, port 8077 by default); the game reaches it through the application property
 * Score-Server-URL.
 */
package renrolia.online.score.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves three handlers on the loopback address, each reading the posted form and answering JSON
 * with status OK, or ERROR with detail 1 for a missing field (or installation code -1) and 2 for
 * an unparsable number. Registration hands out codes counting up from 1. A submit keeps one Score
 * per installation and game code in each table it names, overwriting it on a later submit. A
 * ranking request sorts each of the five tables by descending score, lists up to results rows
 * where gettableN is "yes", and gives the caller's 1-based position, or 0 when absent. The three
 * handlers are synchronized, so they share the counter and tables one at a time.
 */
public class OnlineScoreServer {

    private static final String[] REGISTRATION_FIELDS = {"gamecode", "gameversion", "language",
        "totalgames", "family", "devicedata", "firstexecutiondate"};
    private static final String[] SUBMIT_FIELDS = {"installationcode", "gamecode", "name", "avatar",
        "bestscoretable1"};
    private static final String[] TABLES_FIELDS = {"installationcode", "gamecode", "results",
        "gettable1", "gettable2", "gettable3", "gettable4", "gettable5", "getcurrentposition"};

    /** One submitted best score of one installation in one table. */
    private static final class Score {
        final String installationCode;
        final String gameCode;
        String name;
        String avatar;
        int score;

        Score(String installationCode, String gameCode) {
            this.installationCode = installationCode;
            this.gameCode = gameCode;
        }
    }

    private final HttpServer server;
    private int nextInstallationCode = 1;
    private final List<List<Score>> tables = new ArrayList<>();

    public OnlineScoreServer(int port) throws IOException {
        for (int i = 0; i < 5; i++) {
            tables.add(new ArrayList<Score>());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getInstallationCode", exchange -> reply(exchange, installationCode(form(exchange))));
        server.createContext("/addOnlineScore", exchange -> reply(exchange, addScore(form(exchange))));
        server.createContext("/getOnlineScores", exchange -> reply(exchange, scores(form(exchange))));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private synchronized JSONObject installationCode(Map<String, String> form) {
        if (!has(form, REGISTRATION_FIELDS)) {
            return error(1);
        }
        return ok().put("installationcode", String.valueOf(nextInstallationCode++));
    }

    private synchronized JSONObject addScore(Map<String, String> form) {
        if (!has(form, SUBMIT_FIELDS) || "-1".equals(form.get("installationcode"))) {
            return error(1);
        }
        try {
            for (int table = 1; table <= 5; table++) {
                String value = form.get("bestscoretable" + table);
                if (value != null) {
                    Score score = find(table, form.get("installationcode"), form.get("gamecode"));
                    score.name = form.get("name");
                    score.avatar = form.get("avatar");
                    score.score = Integer.parseInt(value);
                }
            }
        } catch (NumberFormatException e) {
            return error(2);
        }
        return ok();
    }

    private synchronized JSONObject scores(Map<String, String> form) {
        if (!has(form, TABLES_FIELDS)) {
            return error(1);
        }
        int results;
        try {
            results = Integer.parseInt(form.get("results"));
        } catch (NumberFormatException e) {
            return error(2);
        }
        JSONObject answer = ok();
        for (int table = 1; table <= 5; table++) {
            List<Score> ranking = new ArrayList<>();
            for (Score score : tables.get(table - 1)) {
                if (score.gameCode.equals(form.get("gamecode"))) {
                    ranking.add(score);
                }
            }
            ranking.sort((a, b) -> b.score - a.score);
            JSONObject json = new JSONObject();
            if ("yes".equals(form.get("gettable" + table))) {
                JSONArray rows = new JSONArray();
                for (int i = 0; i < ranking.size() && i < results; i++) {
                    rows.put(new JSONObject().put("name", ranking.get(i).name)
                            .put("avatar", ranking.get(i).avatar).put("score", ranking.get(i).score));
                }
                json.put("results", rows);
            } else {
                json.put("results", JSONObject.NULL);
            }
            int position = 0;
            if ("yes".equals(form.get("getcurrentposition"))) {
                for (int i = 0; i < ranking.size(); i++) {
                    if (ranking.get(i).installationCode.equals(form.get("installationcode"))) {
                        position = i + 1;
                        json.put("currentname", ranking.get(i).name)
                                .put("currentavatar", ranking.get(i).avatar)
                                .put("currentscore", ranking.get(i).score);
                    }
                }
            }
            json.put("currentposition", position);
            answer.put("table" + table, json);
        }
        return answer;
    }

    private Score find(int table, String installationCode, String gameCode) {
        for (Score score : tables.get(table - 1)) {
            if (score.installationCode.equals(installationCode) && score.gameCode.equals(gameCode)) {
                return score;
            }
        }
        Score score = new Score(installationCode, gameCode);
        tables.get(table - 1).add(score);
        return score;
    }

    private static boolean has(Map<String, String> form, String[] fields) {
        for (String field : fields) {
            if (form.get(field) == null) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject ok() {
        return new JSONObject().put("status", "OK");
    }

    private static JSONObject error(int detail) {
        return new JSONObject().put("status", "ERROR").put("status_details", String.valueOf(detail));
    }

    /** The kit posts form fields, starting with '&', values encoded as UTF-8. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("ISO-8859-1").split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The kit reads the reply as UTF-8. */
    private static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        OnlineScoreServer server = new OnlineScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8077);
        server.start();
        System.out.println("Online score server stand-in on http://127.0.0.1:" + server.getPort());
    }
}
