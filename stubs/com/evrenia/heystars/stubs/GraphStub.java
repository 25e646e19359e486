package com.evrenia.heystars.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for Facebook's Graph API at the SDK's network boundary: the SDK's https requests
 * to graph.* are sent to this loopback server, which answers "me" with the profile registered for
 * the access token and every other Graph call with an empty object. Other https hosts can't be
 * reached here and fail as without a network. Not part of the app.
 */
public class GraphStub extends StubServer {
    private static final String PORT_PROPERTY = "heystars.graph.port";
    private final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();

    public GraphStub() throws IOException {
        System.setProperty(PORT_PROPERTY, String.valueOf(port()));
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new GraphRouting() : null);
        } catch (Error alreadySet) {
            // An earlier sandbox installed the routing; it reads the port property on every call.
        }
    }

    /** Registers the profile that "me" returns for the access token. */
    public void addProfile(String accessToken, String id, String firstName, String lastName, String email) {
        profiles.put(accessToken, map("id", id, "first_name", firstName, "last_name", lastName, "email", email));
    }

    @Override
    protected void handle(Received request, HttpExchange exchange) throws IOException {
        String token = null;
        String query = request.query != null ? request.query : request.text();
        for (String pair : query.split("&")) {
            if (pair.startsWith("access_token=")) token = pair.substring(13);
        }
        Map<String, Object> profile = token == null ? null : profiles.get(token);
        if (request.path.endsWith("/me")) {
            if (profile == null) {
                sendJson(exchange, 400, map("error", map("message", "Invalid OAuth access token.", "code", 190)));
            } else {
                sendJson(exchange, 200, profile);
            }
        } else {
            sendJson(exchange, 200, map());
        }
    }

    private static final class GraphRouting extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!url.getHost().startsWith("graph.")) {
                throw new IOException("No network here for " + url.getHost());
            }
            URL local = new URL("http", java.net.InetAddress.getLoopbackAddress().getHostAddress(),
                    Integer.parseInt(System.getProperty(PORT_PROPERTY)), url.getFile());
            URLConnection connection = local.openConnection();
            // Android's connection lets the SDK write a request body; the JDK's needs it allowed.
            connection.setDoOutput(true);
            return connection;
        }
    }
}
