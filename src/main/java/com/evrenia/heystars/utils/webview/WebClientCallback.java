/*
 * The default hooks keep the WebClient's own URL decision and ignore page and error events.
 */
package com.evrenia.heystars.utils.webview;

public abstract class WebClientCallback {
  public boolean shouldOverrideUrlLoading(String url, boolean current) {
    return current;
  }

  public void onPageFinished() {
  }

  public void onPageStarted() {
  }

  public void onReceivedError() {
  }
}
