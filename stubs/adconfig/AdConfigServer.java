/*
 * Stand-in for the ad SDK's ad-config server (not served): a local HTTP server on 127.0.0.1 that
 * answers every request (the splash's POST) with the config JSON of adconfig.json beside it, and
 * points the system property "adconfig.url" (read by ADS_SplashActivity) at itself.
 */
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdConfigServer {
    public static final String FILE = "stubs/adconfig/adconfig.json";

    public static String config() throws IOException {
        return new String(Files.readAllBytes(Paths.get(FILE)), StandardCharsets.UTF_8);
    }

    /** Serves config on port (0: any free one) until stopped. */
    public static HttpServer start(int port, String config) throws IOException {
        final byte[] body = config.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try (InputStream in = exchange.getRequestBody()) {
                    while (in.read() != -1) ;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.setProperty("adconfig.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }
}
