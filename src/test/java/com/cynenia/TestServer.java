package com.cynenia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynenia.library.utils.network.Api.BaseApi;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

/**
 * Starts the backend replacement in the test's JVM on a free port and points the app at it.
 */
public final class TestServer {

    private TestServer() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0, new File("stubs/server/seed.json"));
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        BaseApi.baseUrl = base;
        BaseApi.baseUrlQN = base + "qn/upload";
        // the static image host of the uploaded URLs is reached through the server
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
