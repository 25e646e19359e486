/*
 * Answers the app's REST calls from memory, keyed by bearer token. Login is the only path open
 * without a token. It refuses an empty social id with 403 and returns a null token when the email
 * already belongs to another social type. Otherwise it finds or creates the user and issues a new
 * token, reporting the login count before incrementing it. Points are granted once per user, id
 * and type, a favorite call toggles the video, and a transaction makes the user premium for one
 * month from start_at. These rules belong to this class and say nothing about the real service.
 */
package com.evrenia.heystars.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's REST backend (every call of RetrofitService but analysisRecord), written
 * from the app's callers and models. It keeps users, tokens, points, favorites, views, purchases,
 * push tokens and uploads in memory. Not part of the app.
 */
public class BackendStub extends StubServer {
    /** A member of the stand-in, as logins create them. */
    public static final class User {
        public final long id;
        public final String socialType;
        public final String socialId;
        public final String email;
        public final String language;
        public int loginCount;
        public boolean premium;
        public String pushToken;
        public int updateTimes;
        public final Set<Long> favorites = new HashSet<>();
        public final Set<Long> viewedVideos = new HashSet<>();
        public final Map<String, byte[]> lastRecord = new LinkedHashMap<>();

        User(long id, String socialType, String socialId, String email, String language) {
            this.id = id;
            this.socialType = socialType;
            this.socialId = socialId;
            this.email = email;
            this.language = language;
        }
    }

    private static final Map<Integer, Integer> POINTS_BY_TYPE = new HashMap<>();

    static {
        POINTS_BY_TYPE.put(3, 10); // watching a video to its end
        POINTS_BY_TYPE.put(4, 5);  // excellent pronunciation
        POINTS_BY_TYPE.put(5, 5);  // sentence quiz done
    }

    private final Map<String, User> usersBySocial = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Set<String> savedPoints = new HashSet<>();
    private final S3Stub s3;
    private long nextId = 1;

    public BackendStub(S3Stub s3) throws IOException {
        this.s3 = s3;
    }

    /** Signs a member in as the app would, for runs that start behind a login. */
    public synchronized String issueToken(String socialType, String socialId, String email) {
        return newToken(findOrCreate(socialType, socialId, email, "en"));
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return token;
    }

    public synchronized User userByToken(String token) {
        return usersByToken.get(token);
    }

    private User findOrCreate(String socialType, String socialId, String email, String language) {
        return usersBySocial.computeIfAbsent(socialType + ":" + socialId,
                k -> new User(nextId++, socialType, socialId, email, language));
    }

    @Override
    protected synchronized void handle(Received request, HttpExchange exchange) throws IOException {
        String path = request.path;
        if (path.equals("/api/v1/auth/login-social")) {
            login(request, exchange);
            return;
        }
        String auth = request.header("authorization");
        User user = auth != null && auth.startsWith("Bearer ") ? usersByToken.get(auth.substring(7)) : null;
        if (user == null) {
            sendJson(exchange, 401, status(401, "Unauthenticated."));
            return;
        }
        switch (request.method + " " + path) {
            case "POST /api/v1/users/point":
                points(user, json(request), exchange);
                break;
            case "POST /api/v1/users/history-view":
                user.viewedVideos.add(json(request).get("video_id").getAsLong());
                sendJson(exchange, 200, status(200, "OK"));
                break;
            case "POST /api/v1/videos/favorite/add": {
                long videoId = json(request).get("video_id").getAsLong();
                boolean favorite = user.favorites.add(videoId) || !user.favorites.remove(videoId);
                Map<String, Object> body = status(200, "OK");
                body.put("data", map("video_id", videoId, "is_favorite", favorite));
                sendJson(exchange, 200, body);
                break;
            }
            case "POST /api/v1/users/transaction":
                transaction(user, json(request), exchange);
                break;
            case "PUT /api/v1/auth/users/update-time":
                user.updateTimes++;
                sendJson(exchange, 200, status(200, "OK"));
                break;
            case "POST /api/v1/push-token":
                user.pushToken = json(request).get("token").getAsString();
                sendJson(exchange, 200, status(200, "OK"));
                break;
            case "POST /api/v1/records": {
                user.lastRecord.clear();
                user.lastRecord.putAll(multipart(request));
                int code = user.lastRecord.containsKey("sound") ? 200 : 422;
                sendJson(exchange, code, status(code, "OK"));
                break;
            }
            case "GET /api/v1/auth/key/s3-aws": {
                Map<String, Object> body = status(200, "OK");
                body.put("data", map("access_key", s3.accessKey, "secret_key", s3.secretKey, "base_aws_url", s3.url()));
                sendJson(exchange, 200, body);
                break;
            }
            default:
                sendJson(exchange, 404, status(404, "Not found."));
        }
    }

    private void login(Received request, HttpExchange exchange) throws IOException {
        JsonObject body = json(request);
        String socialId = text(body, "social_id");
        String socialType = text(body, "social_type");
        String email = text(body, "email");
        String language = request.header("x-localization") == null ? "en" : request.header("x-localization");
        if (socialId.isEmpty()) {
            Map<String, Object> refused = status(403, "Forbidden");
            refused.put("data", map("msg", "This account can not be used to sign in."));
            sendJson(exchange, 403, refused);
            return;
        }
        for (User other : usersBySocial.values()) {
            if (!email.isEmpty() && email.equals(other.email) && !other.socialType.equals(socialType)) {
                Map<String, Object> answer = status(200, "OK");
                answer.put("data", map("token", null, "msg", "This email is already registered with " + other.socialType + ".",
                        "user", map("setting", false, "login_count", 0, "language_config", language)));
                sendJson(exchange, 200, answer);
                return;
            }
        }
        User user = findOrCreate(socialType, socialId, email, language);
        String token = newToken(user);
        Map<String, Object> answer = status(200, "OK");
        answer.put("data", map("token", token, "msg", "",
                "user", map("setting", false, "login_count", user.loginCount, "language_config", user.language)));
        user.loginCount++;
        sendJson(exchange, 200, answer);
    }

    private void points(User user, JsonObject body, HttpExchange exchange) throws IOException {
        long id = body.get("id").getAsLong();
        int type = body.get("type").getAsInt();
        boolean first = savedPoints.add(user.id + ":" + id + ":" + type);
        Map<String, Object> answer = status(200, "OK");
        answer.put("shouldSavePoint", first);
        if (first) {
            int point = POINTS_BY_TYPE.getOrDefault(type, 1);
            answer.put("data", map("id", id, "point", point, "content", "Well done! Your points were saved.",
                    "type", String.valueOf(type), "title", "Points earned", "point_text", "points"));
        }
        sendJson(exchange, 200, answer);
    }

    private void transaction(User user, JsonObject body, HttpExchange exchange) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date start;
        try {
            start = format.parse(text(body, "start_at"));
        } catch (ParseException e) {
            sendJson(exchange, 422, status(422, "start_at is not a date."));
            return;
        }
        Calendar end = Calendar.getInstance();
        end.setTime(start);
        end.add(Calendar.MONTH, 1);
        user.premium = true;
        String now = format.format(new Date());
        Map<String, Object> answer = status(200, "OK");
        answer.put("data", map("id", nextId++, "user_id", user.id, "method", text(body, "method"), "title", text(body, "title"),
                "price", 0.0, "start_at", format.format(start), "end_at", format.format(end.getTime()),
                "created_at", now, "updated_at", now));
        sendJson(exchange, 200, answer);
    }

    private static JsonObject json(Received request) {
        return JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Map<String, Object> status(int code, String msg) {
        return map("status", map("code", code, "msg", msg));
    }
}
