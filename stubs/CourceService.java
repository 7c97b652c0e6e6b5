// A stand-in for the course web service that courceDataObject calls; the real one can't be had.
// It answers /courceSearch.php and /courceDetail.php from stubs/courses.jsonl, one course a line.
// Start it from the project's root: java stubs/CourceService.java PORT (it listens on localhost).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourceService {

    public static void main(String[] args) throws IOException {
        Map<String, String> courses = new HashMap<>();
        for (String line : Files.readAllLines(Path.of("stubs/courses.jsonl"))) {
            if (!line.isBlank()) {
                courses.put(field("id", line), line.trim());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/courceSearch.php", exchange -> {
            Map<String, String> query = query(exchange);
            String genre = query.getOrDefault("genre", "0");
            List<String> ids = new ArrayList<>(courses.keySet());
            ids.sort(Comparator.comparingLong(Long::parseLong));
            if ("1".equals(query.get("desc"))) {
                Collections.reverse(ids);
            }
            StringJoiner data = new StringJoiner(",", "{", "}");
            StringJoiner order = new StringJoiner(",", "[", "]");
            for (String id : ids) {
                if (genre.equals("0") || genre.equals(field("genre", courses.get(id)))) {
                    data.add("\"" + id + "\":" + courses.get(id));
                    order.add(id);
                }
            }
            reply(exchange, 200, "{\"data\":" + data + ",\"order\":" + order + "}");
        });
        server.createContext("/courceDetail.php", exchange -> {
            String course = courses.get(query(exchange).get("id"));
            if (course == null) {
                reply(exchange, 404, "{}");
            } else {
                reply(exchange, 200, "{\"data\":" + course + "}");
            }
        });
        server.start();
    }

    /** The value of a number or string field of a one-line JSON object. */
    static String field(String name, String json) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1).trim() : null;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
