// Stands for EZ-Connect, the web service that tells the app where the NAS of a cloud ID can be
// reached: a plain HTTP server on 127.0.0.1 that answers for the cloud IDs registered with it, naming
// the NAS replacement as the web relay's target (the relay itself is left out: the NAS answers directly).
package stubs.ezconnect;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class EzConnectServer {
    private final Map<String, String> nasUrls = new HashMap<>();
    private HttpServer http;

    /** cloudId now leads to the NAS at nasUrl (e.g. NasServer.baseUrl() + "/"). */
    public synchronized void register(String cloudId, String nasUrl) {
        nasUrls.put(cloudId, nasUrl);
    }

    /** Listens on 127.0.0.1:port (0: a free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The URL the app's EZ-Connect setting points at; a cloud ID is appended to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String cloudId = ex.getRequestURI().getPath().substring(1);
        String nasUrl;
        synchronized (this) {
            nasUrl = nasUrls.get(cloudId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", nasUrl != null);
        if (nasUrl == null) {
            answer.addProperty("error_code", 9208);
            answer.addProperty("error_msg", "Unknown cloud ID");
        } else {
            JsonObject infos = new JsonObject();
            infos.addProperty("velveza_relay", true);
            infos.addProperty("velveza_rtc", false);
            answer.add("infos", infos);
            answer.addProperty("web_relay_url", nasUrl);
            answer.addProperty("nas_url", nasUrl);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(nasUrl == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
