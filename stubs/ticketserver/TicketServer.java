/*
 * Replacement of the ticketing server behind the app's http(s)://m.<name>.example/router calls:
 * a small working server on the JDK's HTTP server, its state in memory, seeded from seed.json.
 */
package ticketserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Answers POST /router: the form field param_json is a JSON object whose "method" names the call
 * and whose other keys are its parameters. Every answer is one flat JSON object: error_code "0",
 * error_msg, error_stack_msg, result, userSessionId and the method's fields; a refused call has
 * another error_code and its reason in error_msg.
 * POST /servlet/goodsImageUploadServlet (multipart/form-data) keeps the file part idFile and
 * answers {result: "0", idFile: the file's address}, a GET of which serves the file.
 */
public class TicketServer {

    /** One server method: reads the call's parameters and puts its fields into the answer. */
    public interface Method {
        void answer(JsonObject param, JsonObject answer) throws Refusal;
    }

    /** A refused call: its error_code and error_msg. */
    public static class Refusal extends Exception {
        final String code;

        public Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Refusal(String msg) {
            this("1", msg);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store = new Store();
    final Map<String, Method> methods = new HashMap<>();
    private final HttpServer http;

    private TicketServer(int port) throws IOException {
        MemberMethods.register(methods, store);
        HomeMethods.register(methods, store);
        CharterMethods.register(methods, store);
        CouponMethods.register(methods, store);
        BookingMethods.register(methods, store);
        OrderMethods.register(methods, store);
        PassengerMethods.register(methods, store);
        TripMethods.register(methods, store);
        TripDetailMethods.register(methods, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/router", this::handle);
        http.createContext("/servlet/goodsImageUploadServlet", this::upload);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static TicketServer start(int port) throws IOException {
        return new TicketServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The pay service's notice that the trade transNo was paid (sent by tests that pay through the Alipay stand-in's test result). */
    public void paid(String transNo) {
        OrderMethods.paid(store, transNo);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        TicketServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ticket server on http://127.0.0.1:" + server.getPort()
                + " (run the app with -Dticket.server=http://127.0.0.1:" + server.getPort() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] out = GSON.toJson(call(form(body).get("param_json"))).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The upload: POST keeps the part idFile and answers its address; GET ?id= serves a kept file. */
    private void upload(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        String query = exchange.getRequestURI().getQuery();
        if ("GET".equals(exchange.getRequestMethod()) && query != null && query.startsWith("id=")
                && store.uploads.containsKey(query.substring(3))) {
            byte[] file = store.uploads.get(query.substring(3));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        byte[] file = null;
        if ("POST".equals(exchange.getRequestMethod()) && b >= 0) {
            // ISO-8859-1 keeps every byte as one char
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + type.substring(b + 9).replace("\"", "")), -1)) {
                int head = part.indexOf("\r\n\r\n");
                if (head >= 0 && part.substring(0, head).contains("name=\"idFile\"")) {
                    file = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        if (file == null) {
            answer.addProperty("result", "1");
            answer.addProperty("msg", "没有上传的文件");
        } else {
            String id = String.valueOf(store.uploads.size() + 1);
            store.uploads.put(id, file);
            answer.addProperty("result", "0");
            answer.addProperty("idFile", "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + exchange.getHttpContext().getPath() + "?id=" + id);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The code that the last sms to the mobile carried (there is no sms gateway), or null. */
    public String smsCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    /** Runs the method that param_json names and wraps its fields in the envelope. */
    JsonObject call(String paramJson) {
        JsonObject answer = new JsonObject();
        try {
            JsonElement parsed = paramJson == null ? null : JsonParser.parseString(paramJson);
            if (parsed == null || !parsed.isJsonObject()) {
                throw new Refusal("2", "param_json is not a JSON object");
            }
            JsonObject param = parsed.getAsJsonObject();
            Method method = methods.get(Store.str(param, "method"));
            if (method == null) {
                throw new Refusal("2", "unknown method: " + Store.str(param, "method"));
            }
            answer.addProperty("error_code", "0");
            answer.addProperty("error_msg", "SUCCESS");
            answer.addProperty("error_stack_msg", "");
            answer.addProperty("result", true);
            answer.addProperty("userSessionId", Store.str(param, "userSessionId"));
            method.answer(param, answer);
            return answer;
        } catch (JsonParseException e) {
            return refused(new Refusal("2", "param_json is not a JSON object"));
        } catch (Refusal r) {
            return refused(r);
        }
    }

    private static JsonObject refused(Refusal r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", r.code);
        answer.addProperty("error_msg", r.getMessage());
        answer.addProperty("error_stack_msg", "");
        answer.addProperty("result", false);
        return answer;
    }

    /** Decodes an application/x-www-form-urlencoded body. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
