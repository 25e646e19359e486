package com.evrenia.heystars.stubs;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Starts the stand-ins of stubs/ on this machine's loopback address and points the app at them
 * through its server settings. The run and the tests call start() before the app starts. Not part
 * of the app.
 */
public final class StandIns {
    public static S3Stub s3;
    public static BackendStub backend;
    public static SttStub stt;
    public static GraphStub graph;

    private StandIns() {
    }

    /** Starts fresh stand-ins, so every run begins with an empty backend. */
    public static synchronized void start() throws IOException {
        if (backend != null) {
            s3.stop();
            backend.stop();
            stt.stop();
            graph.stop();
        }
        s3 = new S3Stub(Files.createTempDirectory("s3-stand-in").toFile());
        backend = new BackendStub(s3);
        stt = new SttStub();
        graph = new GraphStub();
        System.setProperty("heystars.api.url", backend.url());
        System.setProperty("heystars.stt.url", stt.url());
        androidHost();
    }

    /**
     * Retrofit hands its callbacks to the main thread only when it sees Android's VM; the JVM
     * hosting the app says so while Retrofit looks, as the device's would.
     */
    private static void androidHost() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandIns.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
