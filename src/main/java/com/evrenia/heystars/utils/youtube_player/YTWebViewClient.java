/*
 * Leaves page-start and page-finish events unhandled, and lets the WebView itself load every URL,
 * since shouldOverrideUrlLoading always returns false.
 */
package com.evrenia.heystars.utils.youtube_player;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class YTWebViewClient extends WebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }
}
