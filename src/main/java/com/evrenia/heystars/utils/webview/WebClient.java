/*
 * Routes a WebView's navigation and load events to an optional WebClientCallback, and handles a
 * few cases itself. Market links are opened through an Intent from the stored context, and other
 * URLs go to the callback along with the default decision. SSL errors always cancel the load and
 * show a notice dialog. Load errors are logged and passed on unless their code is ERROR_UNKNOWN.
 * Until registerCallback is called, every event falls back to the default behaviour.
 */
package com.evrenia.heystars.utils.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.R;

public class WebClient extends WebViewClient {
  private Context mCtx;
  private WebClientCallback callback;

  public WebClient(Context mCtx) {
    this.mCtx = mCtx;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Market links are handed to whatever app handles the URI, and returning true keeps the
    // WebView from loading them itself.
    if (url.startsWith("market://")) {
      this.mCtx.startActivity(
          new Intent(
              Intent.ACTION_VIEW,
              Uri.parse(url)));
      return true;
    } else {
      if (this.callback != null) {
        // The callback receives the default decision as current, so it can keep it or override it
        // for this URL.
        return this.callback.shouldOverrideUrlLoading(url, super.shouldOverrideUrlLoading(view, url));
      } else {
        return super.shouldOverrideUrlLoading(view, url);
      }
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    if (callback != null)
      callback.onPageStarted();
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    if (callback != null)
      callback.onPageFinished();
  }

  @Override
  public void onReceivedSslError(
      WebView view,
      final SslErrorHandler handler,
      SslError error) {
    // The handler is cancelled first, so the page never loads over the invalid certificate; the
    // dialog only informs, since its one button just dismisses it.
    handler.cancel();
    // The dialog is built on mCtx, so that context must be able to host a window, such as an
    // activity.
    AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
    builder.setTitle(mCtx.getString(R.string.noti_title));
    String message = mCtx.getString(R.string.notification_error_ssl_cert_invalid);
    builder.setMessage(message)
        .setCancelable(false)
        .setPositiveButton(mCtx.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });
    AlertDialog alert = builder.create();
    alert.show();
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    Log.d("Resource Loading", "Error " + errorCode);
    Log.d("Resource Loading", "Error " + description);
    Log.d("Resource Loading", "Error " + failingUrl);
    // ERROR_UNKNOWN errors are logged but not passed to the callback.
    if (errorCode != ERROR_UNKNOWN)
      if (callback != null)
        callback.onReceivedError();
  }

  /**
   * From API M on, ERROR_UNKNOWN is filtered out as in the older overload; below M the error code
   * is not read here, so every error reaches the callback.
   */
  @Override
  public void onReceivedError(WebView view, WebResourceRequest request,
      WebResourceError error) {
    Log.d("Resource Loading", "Error " + request.getUrl());
    Log.d("Resource Loading", "Error " + request.getRequestHeaders());
    Log.d("Resource Loading", "Error " + request.getMethod());
    Log.d("Resource Loading", "Error " + request.hasGesture());
    // isRedirect is only available from API N, so it is logged only there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Log.d("Resource Loading", "Error " + request.isRedirect());
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Log.d("Resource Loading", "Error " + error.getErrorCode());
      if (error.getErrorCode() != ERROR_UNKNOWN)
        if (callback != null)
          callback.onReceivedError();
    } else {
      if (callback != null)
        callback.onReceivedError();
    }
  }

  public void registerCallback(WebClientCallback callback) {
    this.callback = callback;
  }
}
