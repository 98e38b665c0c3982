/*
 * Stand-in for the web servers the Common Words app talks to: the posts, likes and mnemonics of
 * BuildConfig's url1..url3, MyWebService's promo links, the user-details and payment scripts, the
 * dictionary service (api.dictionaryapi.dev) and the pictures their replies name. It is not the
 * original of any of them: a small local server on the JDK's own HTTP server that answers every
 * host name by path, from the plain sample data in <dataDir>, keeping likes and posted rows in
 * memory while it runs.
 * Run: java stubs/server/StandInServer.java <dataDir> <keystore.p12> <password>
 * (http on 127.0.0.1:80, https on 127.0.0.1:443).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public class StandInServer {

    static Path data;
    static List<Object> posts;
    static Map<String, Object> dictionary;
    static Map<String, List<Map<String, String>>> tables = new HashMap<>();
    static String src;
    static int pos;

    public static void main(String[] args) throws Exception {
        data = Paths.get(args[0]);
        posts = (List<Object>) parse(read("posts.json"));
        dictionary = (Map<String, Object>) parse(read("dictionary.json"));
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", StandInServer::handle);
        https.createContext("/", StandInServer::handle);
        http.start();
        https.start();
        System.out.println("Stand-in server listening on 127.0.0.1:80 and 127.0.0.1:443");
    }

    /** The pass that the app holds in its manifest's "test" meta-data and sends with its requests. */
    static final String PASS = "dev2019";

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path + " " + params);
        int status = 200;
        String type = "text/plain; charset=utf-8";
        String json = "application/json; charset=utf-8";
        byte[] body;
        if ((path.endsWith("/fetchCommonWordPostsAPI.php") && !PASS.equals(params.get("pass")))
                || (path.equals("/api/data") && !PASS.equals(params.get("token")))) {
            status = 403;
            body = bytes("Error: wrong pass");
        } else if (path.endsWith("/fetchCommonWordPostsAPI.php")) {
            type = json;
            body = bytes(write(posts));
        } else if (path.endsWith("/UpdateLikeCommonWordsEntryAPI.php")) {
            body = bytes(like(params.get("id"), params.get("action")));
        } else if (path.equals("/api/data")) {
            type = json;
            body = Files.readAllBytes(data.resolve("mnemonics.json"));
        } else if (path.endsWith("/fetchAdvertisementDetailsNewAPI.php")) {
            type = json;
            body = Files.readAllBytes(data.resolve("promos.json"));
        } else if (path.startsWith("/api/v2/entries/en/")) {
            type = json;
            // Only words present in dictionary.json are found, and the word is trimmed and
            // lower-cased before the lookup. Every other word gets the 404 reply, even words that
            // the public dictionary service does define.
            Object entries = dictionary.get(path.substring("/api/v2/entries/en/".length()).trim().toLowerCase());
            if (entries != null) {
                body = bytes(write(entries));
            } else {
                status = 404;
                body = Files.readAllBytes(data.resolve("no-definitions.json"));
            }
        } else if (path.endsWith("/insertAppUserDetails.php")) {
            body = bytes(insert(params, "tablename", "appname", "username", "emailid", "googleAcctId"));
        } else if (path.endsWith("/fetchPaymentDetails.php")) {
            body = bytes(insert(params, "tablename", "appname", "username", "emailid", "orderId", "purToken", "purTime"));
        } else if (path.endsWith(".png")) {
            type = "image/png";
            body = Files.readAllBytes(data.resolve("picture.png"));
        } else {
            status = 404;
            body = bytes("Not Found: " + path);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String like(String id, String action) {
        if (!"+".equals(action) && !"-".equals(action)) {
            return "Error: action must be + or -";
        }
        for (Object o : posts) {
            Map<String, Object> post = (Map<String, Object>) o;
            if (String.valueOf(post.get("ID")).equals(id)) {
                int likes = Integer.parseInt((String) post.get("totalLikes")) + ("+".equals(action) ? 1 : -1);
                post.put("totalLikes", "" + likes);
                return "Success: post " + id + " has " + likes + " likes";
            }
        }
        return "Error: no post with id " + id;
    }

    static String insert(Map<String, String> params, String... fields) {
        for (String field : fields) {
            if (params.get(field) == null || params.get(field).isEmpty()) {
                return "Error: missing field " + field;
            }
        }
        List<Map<String, String>> rows = tables.computeIfAbsent(params.get("tablename"), k -> new ArrayList<>());
        rows.add(params);
        System.out.println("Stored row " + rows.size() + " of " + params.get("tablename") + ": " + params);
        return "Success: row " + rows.size() + " stored in " + params.get("tablename");
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }

    static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // A plain JSON reader: objects become maps, arrays lists, numbers Long or Double.
    static Object parse(String text) {
        src = text;
        pos = 0;
        return value();
    }

    static Object value() {
        skipSpace();
        char c = src.charAt(pos);
        if (c == '{') {
            Map<String, Object> map = new LinkedHashMap<>();
            pos++;
            skipSpace();
            if (src.charAt(pos) == '}') {
                pos++;
                return map;
            }
            do {
                String key = (String) value();
                skipSpace();
                pos++;
                map.put(key, value());
                skipSpace();
            } while (src.charAt(pos++) == ',');
            return map;
        }
        if (c == '[') {
            List<Object> list = new ArrayList<>();
            pos++;
            skipSpace();
            if (src.charAt(pos) == ']') {
                pos++;
                return list;
            }
            do {
                list.add(value());
                skipSpace();
            } while (src.charAt(pos++) == ',');
            return list;
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (pos++; src.charAt(pos) != '"'; pos++) {
                char ch = src.charAt(pos);
                if (ch == '\\') {
                    ch = src.charAt(++pos);
                    if (ch == 'u') {
                        ch = (char) Integer.parseInt(src.substring(pos + 1, pos + 5), 16);
                        pos += 4;
                    } else if (ch == 'n') {
                        ch = '\n';
                    } else if (ch == 't') {
                        ch = '\t';
                    }
                }
                sb.append(ch);
            }
            pos++;
            return sb.toString();
        }
        int start = pos;
        while (pos < src.length() && ",]} \t\r\n".indexOf(src.charAt(pos)) < 0) {
            pos++;
        }
        String word = src.substring(start, pos);
        if (word.equals("null")) {
            return null;
        }
        if (word.equals("true") || word.equals("false")) {
            return Boolean.valueOf(word);
        }
        return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
    }

    static void skipSpace() {
        while (Character.isWhitespace(src.charAt(pos))) {
            pos++;
        }
    }

    static String write(Object o) {
        if (o instanceof Map) {
            StringJoiner joiner = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                joiner.add(write(e.getKey()) + ":" + write(e.getValue()));
            }
            return joiner.toString();
        }
        if (o instanceof List) {
            StringJoiner joiner = new StringJoiner(",", "[", "]");
            for (Object item : (List<?>) o) {
                joiner.add(write(item));
            }
            return joiner.toString();
        }
        if (o instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < ' ') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.append('"').toString();
        }
        return String.valueOf(o);
    }
}
