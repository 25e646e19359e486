package com.evrenia.heystars.utils.webview;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Sends WebView JS dialogs and window events to one optional callback. A later registerCallback
 * replaces the earlier one.
 */
public class ChromeClient extends WebChromeClient {
  private ChromeClientCallback callback;

  @Override
  public boolean onJsAlert(
      WebView view,
      String url,
      String message,
      JsResult result) {
    if (callback != null) {
      callback.onJsAlert(message, result);
    }
    // Returning true claims the alert, so the callback must confirm or cancel the JsResult. With no
    // callback the WebView shows its own dialog.
    return callback != null;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    if (callback != null) {
      callback.onJsConfirm(message, result);
    }
    return callback != null;
  }

  @Override
  public boolean onCreateWindow(
      WebView view,
      boolean dialog,
      boolean userGesture,
      Message resultMsg) {
    if (callback != null) {
      callback.onCreateWindow(view, resultMsg);
    }
    return true;
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage message) {
    // Only error messages report a loading error; logs, info and warnings don't.
    if (callback != null && message.messageLevel() == ConsoleMessage.MessageLevel.ERROR)
      callback.onLoadingError();
    return super.onConsoleMessage(message);
  }

  @Override
  public void onCloseWindow(WebView window) {
    super.onCloseWindow(window);
    if (callback != null)
      callback.onCloseWindow(window);
  }

  public void registerCallback(ChromeClientCallback callback) {
    this.callback = callback;
  }
}
