package com.evrenia.heystars.utils.webview;

import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * Subclasses override only the events they need. By default the JS dialog hooks answer the page
 * (an alert is confirmed, a confirm cancelled), so its script never waits; the other hooks do
 * nothing.
 */
public abstract class ChromeClientCallback {
  public void onJsConfirm(String message, JsResult result) {
    result.cancel();
  }

  public void onJsAlert(String message, JsResult result) {
    result.confirm();
  }

  public void onCreateWindow(WebView view, Message resultMsg) {
  }

  public void onCloseWindow(WebView window) {
  }

  public void onLoadingError(){}
}
