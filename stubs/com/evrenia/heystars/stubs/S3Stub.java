package com.evrenia.heystars.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Stand-in for S3 storage: answers the AWS client's path-style GETs (/bucket/.../key) with the
 * files under a folder, 404 for a missing key and 403 for a request not signed with its key.
 * Not part of the app.
 */
public class S3Stub extends StubServer {
    public final String accessKey = "AKIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
    public final String secretKey = UUID.randomUUID().toString();
    public final File root;

    public S3Stub(File root) throws IOException {
        this.root = root;
    }

    /** Puts an object at bucket/key, as an upload to the bucket would. */
    public void put(String bucketAndKey, byte[] content) throws IOException {
        File file = new File(root, bucketAndKey);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    @Override
    protected void handle(Received request, HttpExchange exchange) throws IOException {
        String auth = request.header("authorization");
        if (auth == null || !auth.contains(accessKey)) {
            send(exchange, 403, "application/xml", error("AccessDenied"));
            return;
        }
        File file = new File(root, request.path);
        if (!request.method.equals("GET") || !file.isFile()) {
            send(exchange, 404, "application/xml", error("NoSuchKey"));
            return;
        }
        byte[] content = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
        send(exchange, 200, "application/octet-stream", content);
    }

    private static byte[] error(String code) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>stub</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
