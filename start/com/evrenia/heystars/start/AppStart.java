/*
 * Launches the app under Robolectric as a user would. StandIns.start runs first so network calls
 * reach those servers, then IntroActivity is built from the launcher intent and its permission
 * request is granted. The 3 s splash is run off the clock before MainActivity is built from the
 * intent that Intro started. The portal WebView's bridge then opens three native screens in turn,
 * and show draws every screen reached into a PNG and prints a line for it.
 */
package com.evrenia.heystars.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.evrenia.heystars.R;
import com.evrenia.heystars.appservices.dashboard.IntroActivity;
import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.stubs.PortalPage;
import com.evrenia.heystars.stubs.StandIns;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as the launcher does: IntroActivity from the launcher
 * intent, then MainActivity after the 3 s splash, with the stand-ins of stubs/ running. Each screen
 * reached is printed and saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void run() throws IOException {
        StandIns.start();
        // The Facebook SDK's init provider is set up by hand under its authority before any
        // activity runs.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.evrenia.heystars.FacebookInitProvider");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        // Setup must have requested permissions. Otherwise asked is null and the join below
        // throws.
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        show(intro, "intro", "logo animation; asked for " + String.join(", ", asked.requestedPermissions));

        // The user allows everything in the system's permission dialog.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The result is delivered by hand, with a grant for each permission name asked, as the
        // dialog would do.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Runs 3 s of looper time so the splash's delayed work can start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next;
        // Started intents are drained until MainActivity's intent is found, and other intents,
        // such as the permission dialog's, are skipped. If none matches, next ends as null.
        while ((next = shadowOf(intro).getNextStartedActivity()) != null
                && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            // skip the permission dialog's intent
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView web = main.findViewById(R.id.web_view);
        show(main, "main-intro", "intro cover over the portal; WebView loaded " + shadowOf(web).getLastLoadedUrl()
                + " with bridge AndroidApp=" + (shadowOf(web).getJavascriptInterface("AndroidApp") != null));
        // Another 3 s lets the intro cover over the portal hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show(main, "main", "portal WebView at " + shadowOf(web).getLastLoadedUrl() + " (intro hidden)");

        // The portal's pages open the native screens through the bridge, as they would.
        String token = StandIns.backend.issueToken("google", "start-user", "start@example.com");
        // Each call runs a bridge method as the portal's script would. MainActivity starts a
        // screen from it, and open then builds that screen.
        PortalPage.call(web, "openTodayWords", WORDS, MEMBER, token, "/", "en");
        open(main, "words", "today's words list");
        PortalPage.call(web, "openWordsDetail", WORDS, 1, MEMBER, token, "/", "en");
        open(main, "word-detail", "word detail pager at the second word");
        PortalPage.call(web, "openDetailVideo", VIDEO, MEMBER, token, "/", "en");
        open(main, "video", "video lesson with its subtitle controls");
    }

    /**
     * These are the payloads for the bridge calls: a non-premium membership, two words, and a
     * video with a single subtitle.
     */
    private static final String MEMBER = "{\"status\": false, \"end_date\": null}";
    private static final String WORDS = "{\"data\": [{\"id\": 1, \"name\": \"사과\", \"name_trans\": \"apple\", \"symbol\": \"sa-gwa\"},"
            + " {\"id\": 2, \"name\": \"바다\", \"name_trans\": \"sea\", \"symbol\": \"ba-da\"}]}";
    private static final String VIDEO = "{\"data\": {\"id\": 7, \"id_video\": \"M7lc1UVf-VE\", \"symbol\": \"en\","
            + " \"resource\": \"Studio\", \"copyright\": \"Lesson one\", \"is_favorite\": false, \"subtitle\": ["
            + "{\"id\": 70, \"begin_at\": \"00:01\", \"end_at\": \"00:04\", \"sub\": \"안녕하세요\", \"sub_trans\": \"Hello\"}]}}";

    /**
     * Builds the activity for the next intent started from the given activity, so one must have
     * been started. An unknown class name is rethrown as an unchecked exception.
     */
    private static void open(Activity from, String name, String what) throws IOException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show(screen, name, what);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity, String name, String what) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // The window is measured at the full display size and laid out, because nothing attached
        // it to a real screen. Native graphics mode makes draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by screen, so each run overwrites the previous run's images.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + activity.getClass().getSimpleName() + " shows: " + what + " -> " + file);
    }
}
