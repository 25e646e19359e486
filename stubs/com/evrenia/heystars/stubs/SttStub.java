package com.evrenia.heystars.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * Plain stand-in for the speech-to-text server (analysisRecord): Korean speech recognition can't
 * be had here, so it answers with the transcript it was given to hear, its length, and a duration
 * worked out from the uploaded MP3's size at the recorder's 32 kbit/s. Not part of the app.
 */
public class SttStub extends StubServer {
    private volatile String transcript = "";

    public SttStub() throws IOException {
    }

    /** What the next recordings are heard as saying. */
    public void hear(String transcript) {
        this.transcript = transcript;
    }

    @Override
    protected void handle(Received request, HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = multipart(request);
        byte[] file = parts.get("file");
        if (file == null) {
            sendJson(exchange, 400, map("status", "Fail", "data", "no file"));
            return;
        }
        String heard = transcript;
        String duration = String.format(Locale.US, "%.2f", file.length / 4000.0);
        sendJson(exchange, 200, map("status", "Success", "data", heard,
                "extra_data", map("stt_data", heard, "stt_length", heard.length(), "stt_duration", duration)));
    }
}
