package com.evrenia.heystars.utils.webview;

import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * Every hook is a no-op by default, so subclasses override only the events they need.
 */
public abstract class ChromeClientCallback {
  public void onJsConfirm(String message, JsResult result) {
  }

  public void onJsAlert(String message, JsResult result) {
  }

  public void onCreateWindow(WebView view, Message resultMsg) {
  }

  public void onCloseWindow(WebView window) {
  }

  public void onLoadingError(){}
}
