// Stand-in for the channel settings server (SettingVM's ApiService.setting): a small working server,
// JDK only. GET /setting?channel=..&appversion=..&app=.. answers the entry "channel/app" of the JSON
// data file beside it as BaseResponse JSON: code 0 with that list, or code 1 with data null.
// Run: java stubs/server/SettingServer.java [port] [data file]   (defaults: 18090, settings.json beside it)
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class SettingServer {

    public static HttpServer start(int port, Path dataFile) throws IOException {
        Map<String, String> entries = entries(Files.readString(dataFile));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/setting", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String data = entries.get(query.get("channel") + "/" + query.get("app"));
            String body = data == null
                    ? "{\"code\":1,\"msg\":\"no settings for this channel\",\"data\":null}"
                    : "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The top-level members of a JSON object: each key with its value's JSON text as it stands. */
    static Map<String, String> entries(String json) {
        Map<String, String> map = new HashMap<>();
        int i = json.indexOf('{') + 1;
        while (true) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0) return map;
            int keyEnd = json.indexOf('"', keyStart + 1);
            int valueStart = json.indexOf(':', keyEnd) + 1;
            int valueEnd = valueEnd(json, valueStart);
            map.put(json.substring(keyStart + 1, keyEnd), json.substring(valueStart, valueEnd).trim());
            i = valueEnd + 1;
        }
    }

    // the index of the comma or closing brace that ends the value starting at start
    private static int valueEnd(String json, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (depth-- == 0) return i;
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        return json.length();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        Path data = args.length > 1 ? Path.of(args[1]) : Path.of("stubs/server/settings.json");
        start(port, data);
        System.out.println("settings server on http://127.0.0.1:" + port + "/ with " + data);
    }
}
