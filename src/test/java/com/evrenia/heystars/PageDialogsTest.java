/*
 * Tests MainActivity's WebChromeClient and WebViewClient. Confirming an alert reaches its
 * JsResult; dismissing a confirm with the negative button cancels it. A ChromeClient with no
 * callback leaves alerts to the WebView, and with an empty callback it cancels confirms. A
 * window.open adds a popup WebView to main_layer without the AndroidApp bridge, and closing
 * removes it. An SSL error is cancelled and shown in a dialog, and market: links open as an
 * activity instead of loading.
 */
package com.evrenia.heystars;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.utils.webview.ChromeClient;
import com.evrenia.heystars.utils.webview.ChromeClientCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the page's alert, confirm, window.open/close, SSL errors and store links. */
public class PageDialogsTest extends AppTestBase {
    @Test
    public void alertAndConfirmAnswerThePage() {
        MainActivity main = startMain(new Intent());
        // Records which results reached their receiver; the test expects only the alert's.
        List<String> answers = new ArrayList<>();
        JsResult alert = new JsResult(r -> answers.add("alert"));
        shadowOf(webView(main)).getWebChromeClient().onJsAlert(webView(main), "", "Saved", alert);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the button's click handling has run before the next dialog is
        // taken as the latest.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        JsResult confirm = new JsResult(r -> answers.add("confirm"));
        shadowOf(webView(main)).getWebChromeClient().onJsConfirm(webView(main), "", "Delete?", confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(List.of("alert"), answers);
        // Cancellation is read from the shadow, since the receiver list holds only the alert.
        assertTrue(shadowOf(confirm).wasCancelled());

        ChromeClient bare = new ChromeClient();
        // With no callback registered, onJsAlert returns false, which lets the WebView handle the
        // alert itself.
        assertFalse(bare.onJsAlert(webView(main), "", "Saved", new JsResult(r -> { })));
        JsResult unanswered = new JsResult(r -> { });
        // An anonymous callback that overrides nothing, so every method is the interface's
        // default; with it registered, the confirm is cancelled rather than left waiting.
        bare.registerCallback(new ChromeClientCallback() { });
        bare.onJsConfirm(webView(main), "", "Delete?", unanswered);
        assertTrue(shadowOf(unanswered).wasCancelled());
    }

    @Test
    public void popupWindowSslErrorAndStoreLink() {
        MainActivity main = startMain(new Intent());
        RelativeLayout layer = main.findViewById(R.id.main_layer);
        // A Message bound to a main-looper handler, with a WebViewTransport in obj, shaped like
        // the one WebView passes to onCreateWindow (not a dialog, from a user gesture).
        Message open = Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()));
        open.obj = webView(main).new WebViewTransport();
        shadowOf(webView(main)).getWebChromeClient().onCreateWindow(webView(main), false, true, open);
        // main_layer held only the main WebView, so two children means one popup was added, at
        // index 1.
        assertEquals(2, layer.getChildCount());
        WebView popup = (WebView) layer.getChildAt(1);
        // The popup gets no AndroidApp interface, so a page opened there cannot reach the app's
        // bridge.
        assertNull(shadowOf(popup).getJavascriptInterface("AndroidApp"));

        shadowOf(webView(main)).getWebChromeClient().onCloseWindow(popup);
        assertEquals(1, layer.getChildCount());

        boolean[] cancelled = {false};
        // Records cancel() so the test can see the load was refused; the SslError itself is passed
        // as null.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        shadowOf(webView(main)).getWebViewClient().onReceivedSslError(webView(main), handler, null);
        assertTrue(cancelled[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A true return means the WebView does not load the URL; the client opens it as an
        // activity with the URL as data.
        assertTrue(shadowOf(webView(main)).getWebViewClient().shouldOverrideUrlLoading(webView(main), "market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
