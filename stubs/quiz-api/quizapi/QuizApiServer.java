/*
 * Stand-in for the quiz API (RetrofitAPI.url) and the image host (ConstantForAll.IMAGE_URL),
 * which can't be reached here. It answers from the data files beside it, on a free loopback
 * port, and the JVM's HTTP proxy setting points the app's requests at it with their addresses
 * unchanged.
 */
package quizapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizApiServer {
    static final Path DIR = Paths.get("stubs", "quiz-api");
    private static HttpServer server;

    /**
     * Starts the server once and points http.proxyHost and http.proxyPort at it; Retrofit and
     * Glide both honour them.
     */
    public static synchronized void startAsProxy() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", QuizApiServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Routes /index.php/DrivingPreparation/{call}/{value}/ and /drivingApp/upload/{file}; any
     * other path, or a missing image, gives 404.
     */
    static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        boolean api = path.length >= 4 && path[1].equals("index.php") && path[2].equals("DrivingPreparation");
        byte[] body = null;
        String type = "application/json";
        if (api && path.length == 5 && path[3].equals("getRandomMCQ") && path[4].matches("\\d+")) {
            List<JsonElement> questions = new ArrayList<>();
            read("questions.json").getAsJsonArray().forEach(questions::add);
            Collections.shuffle(questions);
            body = json(questions.subList(0, Math.min(Integer.parseInt(path[4]), questions.size())));
        } else if (api && path.length == 5 && path[3].equals("getTrafficSign")) {
            JsonObject signs = read("signs.json").getAsJsonObject();
            body = json(signs.has(path[4]) ? signs.get(path[4]) : new JsonArray());
        } else if (api && path.length == 4 && path[3].equals("getDrivingCenter")) {
            body = Files.readAllBytes(DIR.resolve("centres.json"));
        } else if (path.length == 4 && path[1].equals("drivingApp") && path[2].equals("upload")) {
            Path file = DIR.resolve("upload").resolve(path[3]);
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = "image/png";
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static JsonElement read(String file) throws IOException {
        try (Reader reader = Files.newBufferedReader(DIR.resolve(file))) {
            return new Gson().fromJson(reader, JsonElement.class);
        }
    }

    private static byte[] json(Object value) {
        return new Gson().toJson(value).getBytes(StandardCharsets.UTF_8);
    }
}
