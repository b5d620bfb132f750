// Stand-in for the house-ads server (…/games/gameNameNew.asp), an ad service that can't be had here.
// A small program of its own, not part of the app: it answers /games/gameNameNew.asp?appName=PACKAGE
// with the first game of games.txt (kept beside it) whose package isn't PACKAGE, as three JavaScript
// literals (image, html, package) joined by "_split_", the form that the app's MyWebRequest splits.
package houseads;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class HouseAdsServer {

    public static final String GAMES = "stubs/server/houseads/games.txt";

    // Serves on the loopback address; port 0 takes a free one (server.getAddress().getPort()).
    public static HttpServer start(int port, Path games) throws IOException {
        final List<String> lines = Files.readAllLines(games, StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/games/gameNameNew.asp", exchange -> {
            String appName = parameter(exchange.getRequestURI().getRawQuery(), "appName");
            String answer = "";
            for (String line : lines) {
                String[] game = line.split("\t");
                if (game.length == 3 && !game[0].equals(appName)) {
                    answer = literal(game[1]) + "_split_" + literal(game[2]) + "_split_" + literal(game[0]);
                    break;
                }
            }
            System.out.println(exchange.getRequestURI() + (answer.isEmpty() ? " -> 404" : " -> 200"));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer.isEmpty() ? 404 : 200, answer.isEmpty() ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String parameter(String query, String name) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static String literal(String text) {
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    // java stubs/server/houseads/HouseAdsServer.java [PORT [GAMES]], from the project's root
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : GAMES));
        System.out.println("house-ads stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
