package com.selsania.drivinglicence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.selsania.drivinglicence.helper.RetrofitAPI;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import quizapi.QuizApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens screens as a user does, from the home screen, with the app pointed at the stand-in server.
 */
final class Screens {
    /**
     * Set by failNextScreen, then used and cleared by the next launch only.
     */
    private static HttpServer failing;

    static <T extends Activity> T openFromHome(int buttonId, Class<T> screen) throws Exception {
        return launchFromHome(buttonId, screen).get();
    }

    static <T extends Activity> ActivityController<T> launchFromHome(int buttonId, Class<T> screen) throws Exception {
        QuizApiServer.startAsProxy();
        if (failing != null) {
            // Set after startAsProxy so that it wins for this launch. The next launch calls
            // startAsProxy again and goes back to the usual server.
            System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
            failing = null;
            // a new client, with no pooled connection to the stand-in
            RetrofitAPI.postService = null;
        }
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(buttonId).performClick();
        // The button must start exactly this screen class.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume. visible() shows the window so dialogs and
        // snackbars can be found.
        return Robolectric.buildActivity(screen, intent).setup().visible();
    }

    /**
     * Points the next screen opened at a server that answers every request with the given HTTP
     * status, or cuts it off unanswered for 0, and gives the count of quiz API requests it has
     * had (images still loading for an earlier screen come here too).
     */
    static AtomicInteger failNextScreen(int status) throws IOException {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 takes any free loopback port, and backlog 0 takes the system default.
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // Closing each connection leaves the client nothing to reuse.
            exchange.getResponseHeaders().set("Connection", "close");
            // Length -1 sends no body. For status 0 no headers go out, so closing cuts the request
            // off unanswered.
            if (status != 0) exchange.sendResponseHeaders(status, -1);
            exchange.close();
            // Only quiz API paths count, not image requests.
            if (exchange.getRequestURI().getPath().startsWith("/index.php/")) requests.incrementAndGet();
        });
        failing.start();
        return requests;
    }

    /**
     * Runs the main looper, where Retrofit and Glide deliver, until the condition holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits ten seconds at most. Each round moves the paused looper clock by 20 ms, so
        // main-thread timers advance too. The sleep lets Retrofit's network threads run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Sets the active network, null for none, and gives the one before.
     */
    static NetworkInfo setNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = connectivity.getActiveNetworkInfo();
        // null means no active network.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        return before;
    }
}
