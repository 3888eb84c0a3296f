// Stand-in for the promotion server (https://cdn.lanvitec.example): serves the files of stubs/promotionserver
// over HTTP on 127.0.0.1, on an ephemeral port; "$BASE/" in a .json file becomes this server's own address.
package promotionserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PromotionServer {
    private final HttpServer server;

    public PromotionServer(final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            if (body != null && file.getName().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("$BASE/", url(""))
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    /** The address of a path on this server, e.g. url("studio/frames/listviewstart.json"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }
}
