package com.zalvetia.taobusticket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Test helper: a router on 127.0.0.1 that answers each call with the JSON that the test gives for
 * its param_json (an HTTP 500 for null) and keeps the calls. While it is open the app's client
 * goes to it instead of the ticketing server's replacement; close points the client back.
 */
public final class FakeRouter implements AutoCloseable {

    public final List<JsonObject> calls = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final String previous = System.getProperty("ticket.server");
    private volatile Function<JsonObject, String> answers;

    public FakeRouter(Function<JsonObject, String> answers) throws IOException {
        this.answers = answers;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/router", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject param = new JsonObject();
            for (String pair : body.split("&")) {
                if (pair.startsWith("param_json=")) {
                    param = JsonParser.parseString(URLDecoder.decode(pair.substring(11), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
            calls.add(param);
            String answer = this.answers.apply(param);
            byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 500 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        http.start();
        System.setProperty("ticket.server", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    /** Answers the calls from now on. */
    public void answer(Function<JsonObject, String> answers) {
        this.answers = answers;
    }

    /** The answer of the server that the client went to before this router was opened. */
    public String forward(JsonObject param) {
        try {
            return Orders.call(previous, param).toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The last call of the method, or null. */
    public JsonObject last(String method) {
        JsonObject found = null;
        for (JsonObject call : calls) {
            if (call.has("method") && method.equals(call.get("method").getAsString())) {
                found = call;
            }
        }
        return found;
    }

    @Override
    public void close() {
        http.stop(0);
        if (previous == null) {
            System.clearProperty("ticket.server");
        } else {
            System.setProperty("ticket.server", previous);
        }
    }
}
