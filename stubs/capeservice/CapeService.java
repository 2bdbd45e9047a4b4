/* Replacement for the cape service that CapeManager calls, on the JDK's HTTP server. It serves a folder of <uuid>.png
 * files: GET /api/public/capes/<uuid> answers the file's address and SHA-256, or {} when there is no file, and
 * GET /textures/<uuid>.png its bytes. Start: java capeservice.CapeService <port> <folder>. */
package capeservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class CapeService {
    public static final String CAPES = "/api/public/capes/";
    private static final String TEXTURES = "/textures/";

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CAPES, exchange -> {
            String uuid = exchange.getRequestURI().getPath().substring(CAPES.length());
            Path file = folder.resolve(uuid + ".png");
            String body = "{}";
            if (Files.isRegularFile(file)) {
                body = "{\"texture_url\": \"http://" + exchange.getRequestHeaders().getFirst("Host") + TEXTURES + uuid
                        + ".png\", \"texture_hash\": \"" + sha256(Files.readAllBytes(file)) + "\"}";
            }
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(TEXTURES, exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(TEXTURES.length()));
            if (Files.isRegularFile(file)) send(exchange, 200, Files.readAllBytes(file));
            else send(exchange, 404, new byte[0]);
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String sha256(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("cape service at http://127.0.0.1:" + server.getAddress().getPort() + CAPES);
    }
}
