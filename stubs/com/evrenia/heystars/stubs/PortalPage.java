package com.evrenia.heystars.stubs;

import android.webkit.WebView;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plain stand-in for the portal's pages, which are not rebuilt: it calls the app's AndroidApp
 * bridge on the WebView as the pages' JavaScript does. Not part of the app.
 */
public final class PortalPage {
    private PortalPage() {
    }

    public static void call(WebView webView, String method, Object... args) {
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidApp");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(bridge, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("the bridge has no " + method + " with " + args.length + " arguments");
    }
}
