/*
 * Checks the portal home screen in MainActivity: the start URL and its JavaScript bridge, the
 * intro layer that gives way to the web view after three seconds, which notification URLs are
 * honoured, and how losing and regaining the connection switches the error layer and reloads the
 * page. Each test builds its own activity through startMain and reads the outcome back through
 * lastUrl and the views' visibility.
 */
package com.evrenia.heystars;

import android.content.Intent;
import android.view.View;
import android.webkit.ConsoleMessage;

import com.evrenia.heystars.appservices.dashboard.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the portal home screen. */
public class PortalHomeTest extends AppTestBase {
    @Test
    public void loadsPortalWithBridgeAndHidesIntroAfterThreeSeconds() {
        MainActivity main = startMain(new Intent());
        assertEquals("https://app.sample-portal.example/", lastUrl(main));
        assertNotNull(shadowOf(webView(main)).getJavascriptInterface("AndroidApp"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.intro_layout).getVisibility());

        // Three seconds of main-looper time are enough for the delayed hide, and the assertion
        // above shows the intro is still visible before that time passes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, main.findViewById(R.id.intro_layout).getVisibility());
        assertEquals(View.VISIBLE, webView(main).getVisibility());
    }

    @Test
    public void notificationUrlOpensOnlyOnThePortalHost() {
        MainActivity portal = startMain(new Intent().putExtra("url", "https://app.sample-portal.example/notice/7"));
        assertEquals("https://app.sample-portal.example/notice/7", lastUrl(portal));

        // A URL on another host is not loaded, so the activity falls back to the portal root.
        MainActivity other = startMain(new Intent().putExtra("url", "https://elsewhere.example/notice/7"));
        assertEquals("https://app.sample-portal.example/", lastUrl(other));
    }

    @Test
    public void offlineShowsNetworkErrorAndReloadsWhenBackOnlineAfterAnError() {
        MainActivity main = startMain(new Intent());
        // A LOG-level console message goes to the chrome client first, so the reconnect that
        // follows shows such a message does not count as a page error.
        shadowOf(webView(main)).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("loaded", lastUrl(main), 1, ConsoleMessage.MessageLevel.LOG));
        setConnected(false);
        setConnected(true);
        assertEquals("https://app.sample-portal.example/", lastUrl(main)); // a log line is no error

        setConnected(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.network_error).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_layer).getVisibility());

        // After a load error is reported (code -2 here), regaining the connection runs a
        // JavaScript reload instead of leaving the URL unchanged.
        shadowOf(webView(main)).getWebViewClient().onReceivedError(webView(main), -2, "offline", lastUrl(main));
        setConnected(true);
        assertEquals("javascript:window.location.reload()", lastUrl(main));
    }
}
