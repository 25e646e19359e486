/*
 * Base for Robolectric tests that run the app's screens against the servers started by StandIns.
 * Before each test, startHost starts StandIns, keeps the Application, gives every MediaPlayer
 * source a fixed length and sets up the Facebook init provider. The JSON string constants are
 * fixtures that subclasses can use. The helpers grant permissions, launch MainActivity, follow the
 * screens it opens, call the page's bridge through PortalPage, switch connectivity and pump the
 * main looper.
 */
package com.evrenia.heystars;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.stubs.PortalPage;
import com.evrenia.heystars.stubs.StandIns;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-ins and the host's providers as the app's process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The four permissions that startMain grants before launching; HelpersTest uses the same array
     * to show that holding RECORD_AUDIO alone does not pass a check for all of them.
     */
    protected static final String[] ALL_PERMISSIONS = {
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * PREMIUM and NOT_PREMIUM differ in status and in whether end_date is set (null when status is
     * false).
     */
    protected static final String PREMIUM = "{\"status\": true, \"end_date\": \"2027-01-31\"}";
    protected static final String NOT_PREMIUM = "{\"status\": false, \"end_date\": null}";
    /**
     * Three words with ids 11 to 13; each has the same seven keys: name, name_trans, symbol,
     * sound, thumbnail, image and id.
     */
    protected static final String WORDS = "{\"data\": ["
            + "{\"id\": 11, \"name\": \"사과\", \"name_trans\": \"apple\", \"symbol\": \"sa-gwa\","
            + " \"sound\": \"https://cdn.example/w/11.mp3\", \"thumbnail\": \"https://cdn.example/w/11.png\", \"image\": \"https://cdn.example/w/11b.png\"},"
            + "{\"id\": 12, \"name\": \"닭\", \"name_trans\": \"chicken\", \"symbol\": \"dak\","
            + " \"sound\": \"https://cdn.example/w/12.mp3\", \"thumbnail\": \"https://cdn.example/w/12.png\", \"image\": \"https://cdn.example/w/12b.png\"},"
            + "{\"id\": 13, \"name\": \"바다\", \"name_trans\": \"sea\", \"symbol\": \"ba-da\","
            + " \"sound\": \"https://cdn.example/w/13.mp3\", \"thumbnail\": \"https://cdn.example/w/13.png\", \"image\": \"https://cdn.example/w/13b.png\"}]}";

    /**
     * A video with three subtitles built by sub: only 501 has has_quiz true, and only 502 has a
     * non-zero millisecond_start (500).
     */
    protected static final String VIDEO = "{\"data\": {\"id\": 77, \"id_video\": \"abc123XYZ\", \"title\": \"Lesson 1\","
            + " \"symbol\": \"en\", \"resource\": \"Studio K\", \"resource_link\": \"https://studio.example/k\","
            + " \"copyright\": \"Drama One\", \"is_favorite\": false, \"subtitle\": ["
            + sub(501, "00:02", 0, "00:05", "Good morning!", "좋은 아침", true) + ","
            + sub(502, "00:06", 500, "00:09", "잘 지내요", "I am fine", false) + ","
            + sub(503, "00:10", 0, "00:12", "고마워요", "Thank you", false) + "]}}";

    /**
     * Joins the strings without escaping, so text and trans must hold no quotes or backslashes.
     * Several fields are derived from id; for example, 501 gives pronunciation "p-501", keyword
     * "k-501", keyword_trans "kt-501" and a sub_audio path ending in "501.mp3". millisecond_end is
     * 0 for every subtitle.
     */
    private static String sub(int id, String begin, int beginMillis, String end, String text, String trans, boolean quiz) {
        return "{\"id\": " + id + ", \"begin_at\": \"" + begin + "\", \"millisecond_start\": " + beginMillis
                + ", \"end_at\": \"" + end + "\", \"millisecond_end\": 0, \"sub\": \"" + text + "\", \"sub_trans\": \""
                + trans + "\", \"sub_audio\": \"https://cdn.example/s/" + id + ".mp3\", \"pronunciation\": \"p-" + id
                + "\", \"keyword\": \"k-" + id + "\", \"keyword_trans\": \"kt-" + id + "\", \"has_quiz\": " + quiz + "}";
    }

    protected Application app;

    @Before
    public void startHost() throws Exception {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        // MediaInfo(duration, preparationDelay): every data source reports 60,000 ms and finishes
        // preparing 1 ms after prepare is called on the looper clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1));
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.evrenia.heystars.FacebookInitProvider");
    }

    /**
     * Granted on the Application, so every activity built afterwards sees them.
     */
    protected void grantAll() {
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
    }

    /** Starts the portal screen as Android does, with the permissions already granted. */
    protected MainActivity startMain(Intent intent) {
        grantAll();
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Starts the screen that the last bridge call opened, from the intent it was opened with. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call uses up
        // one start; the class check fails the test if the last start opened another screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static WebView webView(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /** Calls a method of the page's AndroidApp bridge, as the portal's JavaScript does. */
    protected static void bridge(MainActivity main, String method, Object... args) {
        PortalPage.call(webView(main), method, args);
    }

    protected static String lastUrl(Activity activity) {
        // The URL last passed to loadUrl on that screen's WebView, or null if nothing was loaded.
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** Switches the device's connection and tells the app, as the system broadcast does. */
    protected void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi NetworkInfo whose detailed state and state follow the flag; the same object is
        // set as active and as the Wi-Fi entry.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        // Clearing the mobile entry leaves Wi-Fi as the only network the app can find.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The broadcast is queued and the looper is idled, so receivers have run by the time this
        // returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, for delays such as a player's preparation. */
    protected static void idleFor(long millis) {
        // Advances Robolectric's clock and runs what falls due; for example, idleFor(1) covers the
        // 1 ms preparation delay set in startHost.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work that crosses threads. */
    protected static void await(BooleanSupplier condition) {
        // A 15-second wall-clock limit, because the awaited work runs on other threads that idling
        // the looper does not drive. The condition is checked after each idle, with a 20 ms sleep
        // between rounds. An interrupt sets the flag again and the loop keeps going.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in time");
    }
}
